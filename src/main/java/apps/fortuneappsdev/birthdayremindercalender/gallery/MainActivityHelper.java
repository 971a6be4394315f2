/*
 * Handles picking a contact photo for AddActivity: openGallery starts a system chooser, and one
 * JPEG path at the root of external storage serves as a temporary image file. The other methods
 * each rebuild that same path from PickImageConstant.TEMP_FILE_JPG, so they share only the file on
 * disk, not any field.
 */
package apps.fortuneappsdev.birthdayremindercalender.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import apps.fortuneappsdev.birthdayremindercalender.AddActivity;

import java.io.File;

public class MainActivityHelper {
    /**
     * Returns a file Uri only when the temp file already exists, otherwise null, so callers must
     * check for null.
     */
    public static Uri getTempFile(AddActivity ctx) {
        File file =Environment.getExternalStorageDirectory();
        File file1 = new File(file.getAbsolutePath()+ PickImageConstant.TEMP_FILE_JPG);
        if (file1.exists()) {
            return Uri.fromFile(file1);
        }

        return null;
    }


    public static void openGallery(AddActivity activity) {
        Intent getCont = new Intent();
        getCont.setType("image/*");
        getCont.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen image returns to the activity's onActivityResult tagged with GALLERY_REQUEST.
        activity.startActivityForResult(Intent.createChooser(getCont, "Select Picture"),
                PickImageConstant.GALLERY_REQUEST);

    }

    /**
     * Any exception is logged and swallowed, so callers are never interrupted.
     */
    public static void clearTempFile() {
        try {
            File file =Environment.getExternalStorageDirectory();
            File file1 = new File(file.getAbsolutePath()+ PickImageConstant.TEMP_FILE_JPG);
            if (file1.exists()) {
                file1.delete();
            }
        } catch (Exception exception) {

            Log.v("TAG", "can not delete temp file");
            exception.printStackTrace();
        }
    }
    /**
     * Returns Uri.EMPTY rather than null when the file cannot be created.
     */
    private static Uri createTempFile(AddActivity ctx) {
        Uri fileURI = Uri.EMPTY;

        try {
            File file =Environment.getExternalStorageDirectory();
            File file1 = new File(file.getAbsolutePath()+ PickImageConstant.TEMP_FILE_JPG);
            file1.createNewFile();
            fileURI = Uri.fromFile(file1);

        } catch (Exception ex) {
            Log.v("TAG", "Can't create file to take picture!");
        }
        return fileURI;
    }

}
