/*
 * Holds app-wide static settings and shared state, such as default text, font path and color, a
 * list of preset ids and a shared bitmap, and offers a RenderScript Gaussian blur for bitmaps.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint({"NewApi"})
public class ImageBlurUtil {
    public static boolean isEnabled = false;
    public static int defaultColor = Color.BLACK;
    public static String defaultFontPath="fontfile/0.ttf";
    public static String defaultText="Add Text";
    public static String[] presetIds={"2","8","10","11","14","15","16","17","20","21","22","27","38"};
    public static ArrayList<String> presetIdList=new ArrayList<>(Arrays.asList(presetIds));
    public static Bitmap bitmap;
    public static String stickerPath;

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        // The result is a new ARGB_8888 bitmap of the same size; the input bitmap is only read.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createFromBitmap(rs, outBitmap);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        script.setInput(input);
        // The intrinsic accepts radii in (0, 25], so the caller's radius is divided by 4 and must
        // lie in (0, 100]; for example 40 gives 10.
        script.setRadius(radius / 4.0F);
        script.forEach(output);
        output.copyTo(outBitmap);
        rs.destroy();
        return outBitmap;
    }
}
