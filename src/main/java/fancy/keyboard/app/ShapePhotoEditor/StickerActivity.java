/*
 * Edits the bitmap held in ImageBlurUtil.bitmap by layering stickers, text stickers and draggable
 * tag labels on it. It then captures the frame back into ImageBlurUtil.bitmap and opens
 * VignettActivity. Stickers arrive from StickerGridActivity (request 100) as an asset path in
 * ImageBlurUtil.stickerPath. Text arrives from EditTextActivity (request 200) through
 * ImageBlurUtil's default font, text and color fields. Tags are typed into a bottom popup; each
 * becomes an inflated view added to imageFrame and recorded in tagViews and tagDeleteButtons at
 * the index stored in its tag. Back shows an interstitial if one is loaded and goes to
 * ShapeActivity.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.xiaopo.flying.sticker.StickerView;

import fancy.keyboard.app.ShapePhotoEditor.maskableframelayout.EmojiTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.CollageUtils;
import unnamed.ImageBlurUtil;
import unnamed.TextLabelSticker;

public class StickerActivity extends Activity implements View.OnClickListener {
    StickerView stickerView;
    ImageButton backButton, stickerButton, textButton, saveButton, tagButton;
    FrameLayout imageFrame;
    PopupWindow tagPopup;
    EmojiTextView tagEditText;
    ImageView doneButton;
    InputMethodManager inputMethodManager;
    /**
     * Holds the last decoded sticker between results; onActivityResult adds whatever this field
     * holds after each load attempt.
     */
    Drawable stickerDrawable;
    public View.OnClickListener deleteListener;
    public View.OnTouchListener dragListener;
    /**
     * Index for the next tag. It starts at 0 and rises by one for each tag added to both lists, so
     * it equals tagViews.size() and is the index stored on each tag's views.
     */
    int tagCount;
    /**
     * Deleted tags are hidden but stay in these lists, so the indices stored as view tags keep
     * pointing at the right entries.
     */
    ArrayList<View> tagViews;
    ArrayList<ImageButton> tagDeleteButtons;

    //for Interstitial Ad
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);
        //Ad code
        NativeExpressAdView mAdview = (NativeExpressAdView) findViewById(R.id.adView);
        mAdview.loadAd(new AdRequest.Builder().build());

        bindViews();
        loadInterstitialAd();
        tagViews = new ArrayList<>();
        tagDeleteButtons = new ArrayList<>();

        // ImageBlurUtil.bitmap must be set by the previous screen before this activity starts.
        stickerView.setImageBitmap(ImageBlurUtil.bitmap);

        // Created once and shared by every tag view and delete button added later.
        dragListener = new DragTouchListener();
        deleteListener = new DeleteTagClickListener();
        backButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        tagButton.setOnClickListener(this);

    }

    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full1));

        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        stickerButton = (ImageButton) findViewById(R.id.btnSticker);
        textButton = (ImageButton) findViewById(R.id.btnText);
        saveButton = (ImageButton) findViewById(R.id.btnSave);
        tagButton = (ImageButton) findViewById(R.id.btnTag);
        stickerView = (StickerView) findViewById(R.id.img_gallary);
        imageFrame = (FrameLayout) findViewById(R.id.frm_img);
    }

    @Override
    public void onBackPressed() {

        // Neither branch calls super.onBackPressed or finish; each starts ShapeActivity, and the
        // ad branch does so only after the ad is closed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // A shown interstitial cannot be reused, so a new one is requested before
                    // navigating.
                    loadInterstitialAd();

                    startActivity(new Intent(getApplicationContext(),
                            ShapeActivity.class));

                }
            });
        } else {
            startActivity(new Intent(getApplicationContext(),
                    ShapeActivity.class));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                onBackPressed();
            }
            break;
            case R.id.btnSave: {
                // Selection handles and tag delete buttons are hidden first so they are not drawn
                // into the captured bitmap; the delete buttons stay hidden afterwards.
                stickerView.clearSelection();
                for (ImageButton delBtn : tagDeleteButtons) {
                    delBtn.setVisibility(View.GONE);
                }

                // Replaces the shared bitmap with a capture of imageFrame, which holds both the
                // sticker view and the added tag views.
                ImageBlurUtil.bitmap = CollageUtils.captureLayout(imageFrame);

                startActivity(new Intent(StickerActivity.this, VignettActivity.class));
            }
            break;
            case R.id.btnSticker: {
                // Request codes 100 and 200 are matched in onActivityResult to choose between
                // sticker and text handling.
                startActivityForResult(new Intent(StickerActivity.this, StickerGridActivity.class), 100);
            }
            break;
            case R.id.btnText: {
                startActivityForResult(new Intent(StickerActivity.this, EditTextActivity.class), 200);
            }
            break;
            case R.id.btnTag: {

                showTagPopup();

            }
            break;
        }
    }


    /**
     * Builds a new focusable popup from add_text on every call, anchors it at the bottom with a
     * height taken from an integer resource, focuses its field to raise the keyboard, and wires
     * its done button to AddTagClickListener.
     */
    private void showTagPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the tag input layout
        final View popupView = inflater.inflate(R.layout.add_text, null);

        doneButton = (ImageView) popupView.findViewById(R.id.btndone);
        tagEditText = (EmojiTextView) popupView.findViewById(R.id.ed_text);

        // Creating the PopupWindow
        int popupHeight = getResources().getInteger(R.integer.text_popup_height);
        tagPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
        tagPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A background drawable is set so that touches outside the popup can dismiss it.
        tagPopup.setBackgroundDrawable(new BitmapDrawable());
        tagPopup.setContentView(popupView);

        tagPopup.setOutsideTouchable(true);

        tagPopup.setFocusable(true);

        // Displaying the popup at the bottom of the screen.
        tagPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // Forces the keyboard up when the tag field gains focus and hides it when focus is lost.
        tagEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // Triggers the focus listener above, which forces the soft keyboard up.
        tagEditText.requestFocus();
        doneButton.setOnClickListener(new AddTagClickListener(inflater));

        if (!tagPopup.isShowing()) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    tagEditText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                try {

                    // stickerPath holds an asset path set by StickerGridActivity, such as
                    // "sticker/sticker1/" plus a file name. If opening it fails, stickerDrawable
                    // keeps its previous value and that value is passed on.
                    try (InputStream in = getAssets().open(ImageBlurUtil.stickerPath)) {
                        stickerDrawable = new BitmapDrawable(BitmapFactory.decodeStream(in));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                stickerView.addSticker(stickerDrawable);
            }

            if (requestCode == 200) {
                // The new text sticker reads its font path, text and color from ImageBlurUtil
                // fields at the moment the result arrives.
                TextLabelSticker textSticker = new TextLabelSticker();
                textSticker.setTypeface(getApplicationContext(), ImageBlurUtil.defaultFontPath);
                textSticker.setText(ImageBlurUtil.defaultText);
                textSticker.setTextColor(ImageBlurUtil.defaultColor);
                stickerView.addSticker(textSticker);
            }
        }
    }

    class DeleteTagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // One listener serves both dialog buttons and acts only on BUTTON_POSITIVE.
            DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(v);

            new AlertDialog.Builder(StickerActivity.this)
                    .setMessage("Delete this TAG?")
                    .setPositiveButton("Yes", deleteConfirmListener)
                    .setNegativeButton("No", deleteConfirmListener)
                    .show();
        }

        class DeleteConfirmListener implements DialogInterface.OnClickListener {

            private final View view;

            DeleteConfirmListener(View v) {

                this.view = v;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The delete button's tag holds its index: for the third tag added, tag 2
                        // hides tagViews.get(2). The view is hidden rather than removed, so the
                        // lists and later indices stay intact.
                        tagViews.get(Integer.parseInt(view.getTag().toString())).setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The cast holds because AddTagClickListener adds every tag view directly to
            // imageFrame, a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // getY is measured from the view's own top, so each move shifts the top margin
                    // by the finger's offset within the view; a touch 30 px below the top moves
                    // the tag down 30 px. The left margin is pinned at 0, so dragging is vertical
                    // only.
                    layoutParams.topMargin += (int) motionEvent.getY();
                    layoutParams.leftMargin = 0;
                    view.setLayoutParams(layoutParams);
                }
                break;
            }
            // Always consumes the touch, so ACTION_MOVE events keep arriving after ACTION_DOWN.
            return true;
        }
    }

    class AddTagClickListener implements View.OnClickListener {

        private final LayoutInflater inflater;

        AddTagClickListener(LayoutInflater inflater) {

            this.inflater = inflater;
        }

        @Override
        public void onClick(View v) {

            String tagText = tagEditText.getText().toString();
            // Empty text adds no tag, but the popup is still closed below.
            if (!tagText.equals("")) {

                // Full width and wrapping height; with no margins set, a new tag starts at the top
                // of imageFrame.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                View tagView = inflater.inflate(R.layout.add_tag_text, null);

                TextView tagTextView = (TextView) tagView.findViewById(R.id.add_text);
                ImageButton btnDelete = (ImageButton) tagView.findViewById(R.id.btn_del);

                tagTextView.setText(tagText);
                // The same index goes on both the text view and the delete button; only the delete
                // button's tag is read back, by DeleteConfirmListener.
                tagTextView.setTag(tagCount);
                btnDelete.setTag(tagCount);

                tagView.setOnTouchListener(dragListener);
                btnDelete.setOnClickListener(deleteListener);

                tagViews.add(tagView);
                tagDeleteButtons.add(btnDelete);

                imageFrame.addView(tagView, params);
                tagCount++;
            }

            tagEditText.clearFocus();
            inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(tagEditText.getWindowToken(), 0);
            tagPopup.dismiss();
        }
    }
}
