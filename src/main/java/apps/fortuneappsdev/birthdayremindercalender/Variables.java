/*
 * Two static flags shared app-wide, false until code sets them.
 */
package apps.fortuneappsdev.birthdayremindercalender;

public class Variables {

	public static boolean isSplash;

	public static boolean isAdmob;
}
