/*
 * Bitmap helpers for the collage screens: joining two bitmaps side by side, rotating, capturing a
 * view into a bitmap, blending a faint overlay, loading the font asset and saving a JPEG.
 * saveBitmap stores its activity in a static field that scanMediaFile then uses to register the
 * file with MediaStore, so the scan works only after a save has set it.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import fancy.keyboard.app.ShapePhotoEditor.MirrorActivity;
import fancy.keyboard.app.ShapePhotoEditor.maskableframelayout.ImageViewVignette;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CollageUtils {
	/**
	 * Set by saveBitmap and read by scanMediaFile; it is null until the first save.
	 */
	static Activity activity;
	public static void countChildren(){
		
		int count = MirrorActivity.touchLayout.getChildCount();
		for (int i=0; i<count; i++) {
			
		}
	}
	
	public static Bitmap appendBitmap(Bitmap bmp1, Bitmap bmp2) {
		int w1,w2,h1,h2;
		w1 = bmp1.getWidth();
		w2 = bmp2.getWidth();
		h1 = bmp1.getHeight();
		h2 = bmp2.getHeight();

		// The width is the sum of both widths and the height is the taller of the two. For
		// example, 100x50 and 200x80 give 300x80, with the second bitmap drawn at x=100 and the
		// unused area left transparent.
		Bitmap bitmap = Bitmap.createBitmap(w1+w2, h1>h2?h1:h2, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		
		canvas.drawBitmap(bmp1, 0, 0, null);
		canvas.drawBitmap(bmp2, bmp1.getWidth(), 0, null);
		return bitmap;    
	}
	
	public static Bitmap rotateBitmap(Bitmap src, float degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap bmp = null;
		// The method returns null when createBitmap throws, so callers have to check the result.
		try{
		bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),matrix, true);}
		catch(Exception e){}
		return bmp;
	}
	
	public static Bitmap captureVignette(ImageViewVignette view) {
		Bitmap screenshot;
	    try {
	        // The view is drawn at its current laid-out size; a view not yet measured has a width
	        // or height of 0, which createBitmap rejects with an exception.
	        screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas c = new Canvas(screenshot);
	        view.draw(c);
	    } finally {
	        view.destroyDrawingCache();
	    }
	    return screenshot;
	}
	
	public static Bitmap captureLayout(FrameLayout layout) {
		Bitmap screenshot;
	    try {
	        screenshot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas c = new Canvas(screenshot);
	        layout.draw(c);
	    } finally {
	        layout.destroyDrawingCache();
	    }
	    return screenshot;
	}
	
	public static String saveBitmap(Activity act, Bitmap bitmap) {
		CollageUtils.activity = act;
	    // Saves go to one fixed folder under the external storage root. The name has one-second
	    // resolution, so a second save in the same second replaces the first.
	    File folder = new File(Environment.getExternalStorageDirectory().toString(), "/MirrorCollage");
	    folder.mkdirs();
	    String fileName = "Image-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
	    File file = new File(folder, fileName);
	    if (file.exists()) {
	        file.delete();
	    }
	    // The stream is closed even when writing fails; a failed save returns null, not the path.
	    try (FileOutputStream out = new FileOutputStream(file)) {
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        out.flush();
	        // This runs inside the try, so the MediaStore insert happens only after the JPEG bytes
	        // were written and flushed; its own failures are swallowed.
	        scanMediaFile(file);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	    return file.getAbsolutePath();
	}
	
	private static void scanMediaFile(File photo) {
		  try{
		  ContentValues mediaValues = new ContentValues();
		  mediaValues.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
		  mediaValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		  activity.getContentResolver ().insert(
		   MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);
		  }catch(Exception e){}
		 }
	
	 public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overlay) {
		  Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
		    bitmap.getHeight(), bitmap.getConfig());
		  Canvas canvas = new Canvas(resultBitmap);
		  canvas.drawBitmap(bitmap, 0, 0, null);
		  Paint paint = new Paint();
		  // The overlay is stretched to the base bitmap's size and drawn at alpha 50 of 255, about
		  // 20 percent opacity, over a copy of the base.
		  paint.setAlpha(50);
		  canvas.drawBitmap(Bitmap.createScaledBitmap(overlay,bitmap.getWidth(), bitmap.getHeight(), true), 0, 0, paint);
		  return resultBitmap;
		 }
	 
	 public static Typeface loadTypeface(Context context){
			return  Typeface.createFromAsset(context.getAssets(), "ebrimabd.ttf");
		}

}
