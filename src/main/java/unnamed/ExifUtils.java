/*
 * Reads a photo file's EXIF orientation tag and turns it into a rotation in degrees, giving 0 when
 * the tag is absent or is not one of the three plain rotations.
 */
package unnamed;

import android.media.ExifInterface;
import android.text.TextUtils;

public class ExifUtils {
    public static int getExifRotation ( String path ) {
        try {
            ExifInterface exif = new ExifInterface ( path );
            String orientation = exif.getAttribute ( ExifInterface.TAG_ORIENTATION );
            if ( !TextUtils.isEmpty ( orientation ) ) {
                switch ( Integer.parseInt ( orientation ) ) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        } catch ( Exception e ) {
        }

        // Reached for a missing or empty tag, a normal, flipped or transposed orientation, a
        // non-numeric value, or any exception while opening or parsing the file.
        return 0;
    }
}
