/*
 * Shared temp image file name and gallery request code for MainActivityHelper.
 */
package apps.fortuneappsdev.birthdayremindercalender.gallery;

public class PickImageConstant {

    public static final String TEMP_FILE_JPG = "/tmp_file.jpg";

    public static final int GALLERY_REQUEST = 222;
}
