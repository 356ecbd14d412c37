/*
 * Loads an image picked by Uri as a bitmap whose longer side is at most a given length, turned
 * upright by its Exif rotation. loadBitmap resolves the Uri to a file path with getRealPath and
 * passes it to decodeSampledBitmap, which reads the bounds, decodes a subsampled bitmap, then
 * scales and rotates it in one createBitmap. If that path throws, the full image is read through
 * MediaStore instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;

public class BitmapUtils {
	public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
		Bitmap bitmap = null;
		String picturePath = getRealPath(uri, context);
		try {
			bitmap = decodeSampledBitmap(picturePath, 800);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		}
		return bitmap;
	}
	
	@SuppressLint("UseValueOf")
	public static Bitmap decodeSampledBitmap(String pathName, int min) {
		Bitmap bm = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
		sampleOptions.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, min);

		bm = BitmapFactory.decodeFile(pathName, sampleOptions);

		Matrix matrix = new Matrix();

		// When decodeFile returned null, for example for a null or undecodable path, this call
		// throws and loadBitmap falls back to MediaStore.
		if (bm.getWidth() > min || bm.getHeight() > min) {
			BitmapFactory.Options optionsScale = computeScaledOptions(bm.getWidth(), bm.getHeight(), min);
			// Each axis is scaled so the longer side becomes min; e.g. a 1500x1000 bitmap with min
			// 800 gets factor 800/1500 and ends up 800x533.
			matrix.postScale(optionsScale.outWidth / ((float) bm.getWidth()), optionsScale.outHeight / ((float) bm.getHeight()));
		}
		
		// Build.VERSION.SDK is the API level as a string, so Exif rotation is applied only above
		// level 4.
		if (new Integer(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.DONUT) {
			int rotation = ExifUtils.getExifRotation(pathName);
			if (rotation != 0) {
				matrix.postRotate(rotation);
			}
		}
		
		bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		
		return bm;
	}
	
	private static BitmapFactory.Options computeScaledOptions(int photoWidth, int photoHeight, int minSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		float scaleFactor;
		if (photoWidth > photoHeight) {
			scaleFactor = (float) minSide / photoWidth;
		}
		else if (photoHeight > photoWidth) {
			scaleFactor = (float) minSide / photoHeight;
		} else {
			scaleFactor = (float) minSide / photoWidth;
		}

		options.outWidth = (int)(photoWidth * scaleFactor + 0.5f);
		options.outHeight = (int)(photoHeight * scaleFactor + 0.5f);

		return options;
	}
	
	/**
	 * Returns the largest whole factor whose product with minSide does not exceed the longer side,
	 * and at least 1. For sides 3000x2000 and minSide 800 the loop stops at 4 (3200 > 3000) and
	 * returns 3, while a 500-pixel image returns 1.
	 */
	private static int calculateInSampleSize(int outWidth, int outHeight, int minSide) {
		final int maxLength = Math.max(outWidth, outHeight);

		int sampleSize = 1;

		while (sampleSize < Integer.MAX_VALUE) {
			if (sampleSize * minSide > maxLength) {
				sampleSize--;
				break;
			}
			sampleSize++;
		}
		return sampleSize <= 0 ? 1 : sampleSize;

	} 
	
	public static String getRealPath(Uri contentUri, Context context) {
		// With no cursor the Uri path is used as is; otherwise the DATA column of the first row is
		// returned, or null when there is no row or no such column.
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			try {
				boolean hasRow = cursor.moveToFirst();
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				return hasRow && idx >= 0 ? cursor.getString(idx) : null;
			} finally {
				cursor.close();
			}
		}
	}
}
