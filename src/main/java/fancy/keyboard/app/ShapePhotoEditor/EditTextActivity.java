/*
 * Picks the sticker text and font: the field previews the font path stored in ImageBlurUtil, each
 * tap on the grid swaps in an asset under fontfile, and the done button writes the typed text and
 * the current path back to ImageBlurUtil's static fields, then closes.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.FontAdapter;
import unnamed.ImageBlurUtil;

/**
 * Asks for the text of a text sticker and its font from the assets folder "fontfile". Done
 * stores both in ImageBlurUtil and returns RESULT_OK to StickerActivity.
 */
public class EditTextActivity extends Activity implements View.OnClickListener {
    EditText editText;
    GridView fontGrid;
    Button doneButton;
    FontAdapter fontAdapter;
    String fontPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_text);

        editText = (EditText) findViewById(R.id.edt_text);
        fontGrid = (GridView) findViewById(R.id.grid_font);
        doneButton = (Button) findViewById(R.id.btn_done);

        // The last chosen font stays chosen until another is tapped.
        fontPath = ImageBlurUtil.defaultFontPath;
        // Previewing before any tap keeps the field in step with the path Done will store if the
        // user never picks a font.
        editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));

        ArrayList<String> fonts = new ArrayList<>();
        try {
            // The listed names are relative to the folder, so the click handler prefixes them; on
            // IOException the list stays empty.
            fonts.addAll(Arrays.asList(getAssets().list("fontfile")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontAdapter = new FontAdapter(this, fonts);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                fontPath = "fontfile/" + fontAdapter.getFontName(position);
                editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
            }
        });
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The text is stored as typed, an empty string included; fontPath is still the previously
        // stored path when no font was tapped.
        ImageBlurUtil.defaultText = editText.getText().toString();
        ImageBlurUtil.defaultFontPath = fontPath;
        setResult(RESULT_OK);
        finish();
    }
}
