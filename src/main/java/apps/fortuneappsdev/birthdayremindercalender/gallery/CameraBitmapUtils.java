/*
 * Reads the image at a content URI in up to three passes, each on a fresh stream: first its bounds
 * only, then a down-sampled decode, then, if asked for, its EXIF orientation. The sample size is
 * the smallest power of two that brings both sides to MAX_SIZE or below. A 90, 180 or 270 degree
 * EXIF tag is undone by rotating the decoded bitmap.
 */
package apps.fortuneappsdev.birthdayremindercalender.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked image down-sampled, so that neither side is much larger than MAX_SIZE, and
 * turns it upright from its EXIF orientation.
 */
public class CameraBitmapUtils {

    private static final int MAX_SIZE = 1024;

    public static Bitmap downSampleBitmap(Uri uri, Activity activity, Boolean needRotate) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Halves the size until both sides fit, e.g. 4000 x 3000 is read at 1000 x 750.
        options.inSampleSize = 1;
        // Integer division: a 1500 x 1000 picture gives 1500 > 1024 at size 1 and 750 x 500 at
        // size 2, so it is read at half size.
        while (options.outWidth / options.inSampleSize > MAX_SIZE
                || options.outHeight / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // A failed decode returns null here, and with needRotate false the bitmap comes back
        // unrotated.
        if (bitmap == null || !needRotate) {
            return bitmap;
        }
        int orientation;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        } else {
            // Every other tag, flips and transposes included, leaves the bitmap as decoded.
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
