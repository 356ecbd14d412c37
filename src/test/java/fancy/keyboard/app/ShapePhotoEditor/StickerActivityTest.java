/*
 * Robolectric tests for StickerActivity. setUp puts a 200x200 photo in the PHOTO colour into
 * ImageBlurUtil.bitmap, resets the default text, font and colour statics that EditTextActivity
 * overwrites, and builds the activity. The helpers render views or single stickers into bitmaps
 * and sample them near the centre. pickSticker and the text test run the child screens
 * (StickerGridActivity, EditTextActivity) themselves and replay their result codes. The choices
 * travel back through ImageBlurUtil statics, not through result data. The tests cover picking,
 * dragging, text stickers in a chosen font, tag popups with a confirm-to-delete dialog, saving on
 * to VignettActivity, and the back key.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.ImageBlurUtil;
import unnamed.TextLabelSticker;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    /**
     * The photo's fill colour; reading it at a point means no sticker or frame covers that point.
     */
    static final int PHOTO = 0xFF0000FF;
    StickerActivity activity;
    StickerView stickerView;
    FrameLayout frame;

    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // The screen takes its photo from this static rather than from an intent.
        ImageBlurUtil.bitmap = photo;
        // No sticker path is set until the grid screen writes one.
        ImageBlurUtil.stickerPath = null;
        ImageBlurUtil.defaultText = "Add Text";
        ImageBlurUtil.defaultFontPath = "ebrimabd.ttf";
        ImageBlurUtil.defaultColor = Color.BLACK;
        activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        stickerView = activity.findViewById(R.id.img_gallary);
        frame = activity.findViewById(R.id.frm_img);
        // Drains posted work so the photo and layout are in place before any pixel is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shot(View v) {
        // Draws the view into a bitmap of its current size; the view must already be laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    int centre(View v, int dx) {
        // The pixel dx px to the right of the view's centre (or to the left when dx is negative),
        // at half height.
        return shot(v).getPixel(v.getWidth() / 2 + dx, v.getHeight() / 2);
    }

    /** Sticker button -> StickerGridActivity; picks item 0 of the folder behind folderButton. */
    void pickSticker(int folderButton) {
        activity.findViewById(R.id.btnSticker).performClick();
        // The sticker button starts the grid for a result with request code 100.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickerGridActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(100, sent.requestCode);
        StickerGridActivity grid = Robolectric.buildActivity(StickerGridActivity.class, sent.intent).setup().get();
        GridView gridView = grid.findViewById(R.id.tattooGrid);
        // The folder button picks which folder the grid lists before item 0 is chosen.
        grid.findViewById(folderButton).performClick();
        gridView.performItemClick(null, 0, 0);
        assertTrue(grid.isFinishing());
        // The grid's result code is replayed with null data, so the activity has to read the
        // chosen sticker from ImageBlurUtil.stickerPath.
        shadowOf(activity).receiveResult(sent.intent, shadowOf(grid).getResultCode(), null);
    }

    @Test
    public void stickerPickedFromChosenFolderAppearsOnPhoto() {
        // Before any pick the centre shows the photo.
        assertEquals(PHOTO, centre(stickerView, 0));
        pickSticker(R.id.btn_sticker3);
        // Item 0 of folder 3 maps to the file 1.png in that folder.
        assertEquals("sticker/sticker3/1.png", ImageBlurUtil.stickerPath);
        assertEquals(0xFFFDD835, centre(stickerView, 0));
    }

    @Test
    public void stickerGridListsFirstFolderAndBackAddsNothing() {
        activity.findViewById(R.id.btnSticker).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        StickerGridActivity grid = Robolectric.buildActivity(StickerGridActivity.class, sent).setup().get();
        // Without a folder button press the grid lists the first folder, which has three stickers.
        assertEquals(3, ((GridView) grid.findViewById(R.id.tattooGrid)).getAdapter().getCount());
        grid.findViewById(R.id.btnBack).performClick();
        // The back button finishes the grid as cancelled, and replaying that adds nothing to the
        // photo.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(grid).getResultCode());
        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertEquals(PHOTO, centre(stickerView, 0));
    }

    @Test
    public void stickerDragsWithFinger() {
        pickSticker(R.id.btn_sticker1);
        float x = stickerView.getWidth() / 2f, y = stickerView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag of 60 px to the right that starts on the sticker at the centre; every event
        // shares one time stamp.
        stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 60, y, 0));
        // 40 px left of centre is no longer covered, and the sticker's colour is now found 60 px
        // to the right.
        assertEquals(PHOTO, centre(stickerView, -40));
        assertEquals(0xFFE53935, centre(stickerView, 60));
    }

    @Test
    public void textScreenAddsTextStickerInChosenFont() {
        activity.findViewById(R.id.btnText).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditTextActivity.class.getName(), sent.intent.getComponent().getClassName());
        // The text button starts EditTextActivity with request code 200.
        assertEquals(200, sent.requestCode);
        EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, sent.intent).setup().get();
        ((EditText) edit.findViewById(R.id.edt_text)).setText("Hi there");
        GridView fonts = edit.findViewById(R.id.grid_font);
        // The font grid has a single font, whose path is written as the default on pick.
        assertEquals(1, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 0, 0);
        edit.findViewById(R.id.btn_done).performClick();
        // Done stores the text and font in the ImageBlurUtil defaults and finishes the screen.
        assertEquals("Hi there", ImageBlurUtil.defaultText);
        assertEquals("fontfile/0.ttf", ImageBlurUtil.defaultFontPath);
        assertTrue(edit.isFinishing());

        Bitmap before = shot(stickerView);
        shadowOf(activity).receiveResult(sent.intent, shadowOf(edit).getResultCode(), null);
        assertFalse(before.sameAs(shot(stickerView)));
        // StickerView keeps its stickers in a private "stickers" field, which is read by
        // reflection.
        List<Sticker> stickers = ReflectionHelpers.getField(stickerView, "stickers");
        Sticker added = stickers.get(0);
        assertTrue(added instanceof TextLabelSticker);
        // The added sticker must draw like a label in the picked font and unlike one in the old
        // default font.
        assertTrue(render(added).sameAs(render(label("fontfile/0.ttf", added))));
        assertFalse(render(added).sameAs(render(label("ebrimabd.ttf", added))));
    }

    /**
     * A reference label with the same text, colour and matrix as like, so that only the font can
     * make the rendering differ.
     */
    TextLabelSticker label(String font, Sticker like) {
        TextLabelSticker s = new TextLabelSticker();
        s.setTypeface(activity, font);
        s.setText("Hi there");
        s.setTextColor(Color.BLACK);
        s.getMatrix().set(like.getMatrix());
        return s;
    }

    Bitmap render(Sticker s) {
        // Draws one sticker alone on a canvas the size of the sticker view, so two stickers
        // compare pixel for pixel.
        Bitmap b = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        return b;
    }

    View addTag(String text) {
        activity.findViewById(R.id.btnTag).performClick();
        // The tag button opens a PopupWindow; Robolectric keeps track of the latest one shown.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.ed_text)).setText(text);
        popup.getContentView().findViewById(R.id.btndone).performClick();
        assertFalse(popup.isShowing());
        // Returns the frame's last child, which is the new tag only when one was added; with empty
        // text it is whatever child was already last.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void tagAddedDraggedVerticallyAndDeletedOnYes() {
        int views = frame.getChildCount();
        addTag("");
        // Empty text closes the popup without adding a tag.
        assertEquals(views, frame.getChildCount());
        View tag = addTag("Summer");
        assertEquals(views + 1, frame.getChildCount());
        assertEquals("Summer", ((TextView) tag.findViewById(R.id.add_text)).getText().toString());

        long t = SystemClock.uptimeMillis();
        // A single MOVE event at (70,40), with no DOWN first, sets the top margin to the y value
        // and leaves the left margin at 0, so tags move only vertically.
        tag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 70, 40, 0));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tag.getLayoutParams();
        assertEquals(40, lp.topMargin);
        assertEquals(0, lp.leftMargin);

        tag.findViewById(R.id.btn_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing No in the delete dialog keeps the tag visible.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tag.getVisibility());
        tag.findViewById(R.id.btn_del).performClick();
        // Yes hides the tag (GONE) instead of removing it from the frame.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tag.getVisibility());
    }

    @Test
    public void saveCapturesStickersWithoutFramesAndOpensVignette() {
        pickSticker(R.id.btn_sticker4);
        int cx = stickerView.getWidth() / 2, cy = stickerView.getHeight() / 2;
        // The selection frame runs along the round sticker's 96 px box, over the photo at its corners.
        assertEquals(Color.WHITE, shot(stickerView).getPixel(cx - 40, cy - 48));
        View tag = addTag("Tag");
        activity.findViewById(R.id.btnSave).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VignettActivity.class.getName(), next.getComponent().getClassName());
        // Save hides the tag's delete button so it is left out of the capture.
        assertEquals(View.GONE, tag.findViewById(R.id.btn_del).getVisibility());
        Bitmap saved = ImageBlurUtil.bitmap;
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        // The capture keeps the sticker at the centre, but the box corner now shows the photo, so
        // the selection frame was not drawn into it.
        assertEquals(0xFF43A047, saved.getPixel(cx, cy));
        assertEquals(PHOTO, saved.getPixel(cx - 40, cy - 48));
    }

    @Test
    public void backOpensShapeEditor() {
        // Back starts ShapeActivity, the shape editor.
        activity.onBackPressed();
        assertEquals(ShapeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
