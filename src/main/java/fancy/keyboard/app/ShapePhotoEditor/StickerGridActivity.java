/*
 * Shows a grid of sticker images for one asset folder at a time, with eleven buttons that switch
 * folders, starting at sticker/sticker1. loadStickers lists the folder's files into fileNames,
 * builds a GridImageAdapter from them, and installs a click listener. That listener joins the
 * folder and the chosen file name into ImageBlurUtil.stickerPath and finishes with RESULT_OK, the
 * result StickerActivity handles under request 100. Back finishes without setting a result.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.GridImageAdapter;
import unnamed.ImageBlurUtil;

/**
 * Lists stickers from the asset folders "sticker/sticker1" to "sticker/sticker11". Picking one
 * stores its asset path in ImageBlurUtil.stickerPath and returns RESULT_OK.
 */
public class StickerGridActivity extends Activity implements View.OnClickListener {

    GridView gridView;
    ImageButton backButton, stickerButton1, stickerButton2, stickerButton3, stickerButton4, stickerButton5, stickerButton6, stickerButton7, stickerButton8, stickerButton9, stickerButton10, stickerButton11;
    HorizontalScrollView stickerScroll;
    /**
     * Names from the latest listing; the item click listener indexes it by position, so it must
     * match the adapter installed alongside it.
     */
    String[] fileNames;
    TextView titleText;
    /**
     * Records the folder last chosen; loadStickers receives the folder as a parameter and its
     * listener captures that parameter, not this field.
     */
    String currentFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tattoo_grid);


        bindViews();
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        currentFolder = "sticker/sticker1";
        titleText.setText("Sticker");
        loadStickers(currentFolder);

        stickerButton1.setOnClickListener(this);
        stickerButton2.setOnClickListener(this);
        stickerButton3.setOnClickListener(this);
        stickerButton4.setOnClickListener(this);
        stickerButton5.setOnClickListener(this);
        stickerButton6.setOnClickListener(this);
        stickerButton7.setOnClickListener(this);
        stickerButton8.setOnClickListener(this);
        stickerButton9.setOnClickListener(this);
        stickerButton10.setOnClickListener(this);
        stickerButton11.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }



    private void bindViews() {
        gridView = (GridView) findViewById(R.id.tattooGrid);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        stickerButton1 = (ImageButton) findViewById(R.id.btn_sticker1);
        stickerButton2 = (ImageButton) findViewById(R.id.btn_sticker2);
        stickerButton3 = (ImageButton) findViewById(R.id.btn_sticker3);
        stickerButton4 = (ImageButton) findViewById(R.id.btn_sticker4);
        stickerButton5 = (ImageButton) findViewById(R.id.btn_sticker5);
        stickerButton6 = (ImageButton) findViewById(R.id.btn_sticker6);
        stickerButton7 = (ImageButton) findViewById(R.id.btn_sticker7);
        stickerButton8 = (ImageButton) findViewById(R.id.btn_sticker8);
        stickerButton9 = (ImageButton) findViewById(R.id.btn_sticker9);
        stickerButton10 = (ImageButton) findViewById(R.id.btn_sticker10);
        stickerButton11 = (ImageButton) findViewById(R.id.btn_sticker11);
        titleText = (TextView) findViewById(R.id.txt_title);
        stickerScroll = (HorizontalScrollView) findViewById(R.id.hlv_stickers);
    }

    /**
     * No result is set, so the caller gets RESULT_CANCELED, which StickerActivity ignores.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns entry names inside the asset folder, not full paths; the folder prefix is added back
     * when an item is clicked.
     */
    private String[] listAssets(String path) throws IOException {
        return getAssets().list(path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            // Each folder button sets the folder and reloads the grid; switching replaces the
            // adapter and the listener rather than updating them.
            case R.id.btn_sticker1: {
                currentFolder = "sticker/sticker1";
                loadStickers(currentFolder);
            }break;
            case R.id.btn_sticker2: {
                currentFolder = "sticker/sticker2";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker3: {
                currentFolder = "sticker/sticker3";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker4: {
                currentFolder = "sticker/sticker4";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker5: {
                currentFolder = "sticker/sticker5";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker6: {
                currentFolder = "sticker/sticker6";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker7: {
                currentFolder = "sticker/sticker7";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker8: {
                currentFolder = "sticker/sticker8";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker9: {
                currentFolder = "sticker/sticker9";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker10: {
                currentFolder = "sticker/sticker10";
                loadStickers(currentFolder);
            }break;

            case R.id.btn_sticker11: {
                currentFolder = "sticker/sticker11";
                loadStickers(currentFolder);
            }break;

        }
    }

    private void loadStickers(final String folder) {
        try {
            // If listing throws, the stack trace is printed and fileNames keeps its earlier
            // contents.
            fileNames = listAssets(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The adapter gets a new ArrayList copy of the names together with the folder name.
        final GridImageAdapter gridImageAdapter = new GridImageAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(fileNames)), folder);
        gridView.setAdapter(gridImageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // For folder sticker/sticker3 and file s5.png, this stores
                // sticker/sticker3/s5.png, the asset path that StickerActivity opens.
                ImageBlurUtil.stickerPath = folder + "/" + fileNames[position];
                // No intent data is returned; the chosen path travels only through the static
                // field read in StickerActivity.onActivityResult.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
