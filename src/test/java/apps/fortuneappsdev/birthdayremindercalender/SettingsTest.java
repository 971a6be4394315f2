/*
 * Robolectric tests of the settings screen reached from the upcoming list. They check the reminder
 * switch and the rows it turns on and off, the days-before spinner, the time picker and the
 * on-the-day box. They also check how these are stored under the REMINDER, BDAYS, BHOUR, BMINUTE
 * and ON_BIRTHDAY keys, and the rate, share and feedback rows. Every read uses the application's
 * default preferences with a default opposite to the expected value, so a key that was never
 * written fails the check.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.click;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.next;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.started;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Home, View all, then the list's option button. */
	private static SettingActivity open() throws Exception {
		click(AppFlow.home(), R.id.viewallRemider);
		click(next(UpcommingActivity.class), R.id.img_option2);
		return next(SettingActivity.class);
	}

	private static SharedPreferences prefs() {
		// The tests expect the activity to read and write this same default preferences file.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Picks the reminder time in the time row's dialog and presses OK. */
	static void pickTime(SettingActivity settings, int hour, int minute) {
		click(settings, R.id.rl_remind_time);
		// Assumes that the time row's click showed the latest dialog and that it is a
		// TimePickerDialog; the cast fails otherwise.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Work posted by the OK click runs here, so the caller sees the stored time and the
		// updated label.
		AppFlow.idle();
	}

	private static boolean checked(SettingActivity settings, int id) {
		return ((CheckBox) settings.findViewById(id)).isChecked();
	}


	@Test
	public void reminderRowTurnsRemindersOffAndOn() throws Exception {
		SettingActivity settings = open();
		// On a fresh install reminders start switched on.
		assertTrue(checked(settings, R.id.chk_Reminder));
		click(settings, R.id.rl_remind);
		// Switching reminders off also clears the on-the-day box and disables the time row, the
		// day label and the spinner below.
		assertFalse(checked(settings, R.id.chk_Reminder));
		assertFalse(checked(settings, R.id.chk_Birthday));
		assertFalse(settings.findViewById(R.id.rl_remind_time).isEnabled());
		assertFalse(settings.findViewById(R.id.txt_spin_day).isEnabled());
		assertFalse(settings.findViewById(R.id.spinner1).isEnabled());
		assertFalse(prefs().getBoolean("REMINDER", true));
		// The row's label toggles the switch as the row does; switching back on re-enables the
		// on-the-day row.
		click(settings, R.id.txt_reminder);
		assertTrue(checked(settings, R.id.chk_Reminder));
		assertTrue(settings.findViewById(R.id.rl_remind_on_bday).isEnabled());
		assertTrue(prefs().getBoolean("REMINDER", false));
	}

	@Test
	public void daysBeforeShowsAndStoresTheChosenCount() throws Exception {
		SettingActivity settings = open();
		// The default count is 1, shown in the singular.
		assertEquals("1 Day", text(settings, R.id.txt_spin_day));
		click(settings, R.id.rl_spin_remind_before);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(6);
		// Selection position 6 gives 7 Days and BDAYS 7, so the count is the position plus one and
		// takes the plural above one.
		AppFlow.idle();
		assertEquals("7 Days", text(settings, R.id.txt_spin_day));
		assertEquals(7, prefs().getInt("BDAYS", 1));
	}

	@Test
	public void timeRowStoresThePickedTime() throws Exception {
		SettingActivity settings = open();
		// With nothing stored the label reads 12:00 AM, which matches hour 0 and minute 0 in
		// 12-hour form.
		assertEquals("12:00 AM", text(settings, R.id.txt_gettime));
		pickTime(settings, 18, 5);
		// Hour 18 shows as 06 PM (18 - 12 = 6, zero-padded), and the stored hour stays in 24-hour
		// form.
		assertEquals("06:05 PM", text(settings, R.id.txt_gettime));
		assertEquals(18, prefs().getInt("BHOUR", 0));
		assertEquals(5, prefs().getInt("BMINUTE", 0));
	}

	@Test
	public void onTheDayRowFlipsItsBox() throws Exception {
		SettingActivity settings = open();
		assertTrue(checked(settings, R.id.chk_Birthday));
		click(settings, R.id.rl_remind_on_bday);
		assertFalse(checked(settings, R.id.chk_Birthday));
		assertFalse(prefs().getBoolean("ON_BIRTHDAY", true));
		// Switching reminders off and on again leaves the on-the-day box unchecked, so turning
		// reminders on does not tick it.
		click(settings, R.id.rl_remind);
		click(settings, R.id.rl_remind);
		assertFalse(checked(settings, R.id.chk_Birthday));
		// The box's label row toggles it too and stores true.
		click(settings, R.id.txt_remind_will_shown);
		assertTrue(checked(settings, R.id.chk_Birthday));
		assertTrue(prefs().getBoolean("ON_BIRTHDAY", false));
	}

	@Test
	public void reopenedScreenShowsWhatWasStoredAndBackAndHomeStoreItAgain() throws Exception {
		click(AppFlow.home(), R.id.viewallRemider);
		UpcommingActivity list = next(UpcommingActivity.class);
		click(list, R.id.img_option2);
		SettingActivity settings = next(SettingActivity.class);
		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(2);
		// Position 2 means 3 days, by the same position-plus-one rule.
		AppFlow.idle();
		click(settings, R.id.rl_remind);
		// Clearing the preferences before pressing back means that BDAYS 3 afterwards can only
		// come from the back button storing the screen's state again.
		prefs().edit().clear().commit();
		click(settings, R.id.img_back);
		assertTrue(settings.isFinishing());
		assertEquals(3, prefs().getInt("BDAYS", 1));

		// The list stays usable under the settings screen, so its option button opens a new
		// settings screen that shows the values back stored.
		click(list, R.id.img_option2);
		settings = next(SettingActivity.class);
		assertEquals("3 Days", text(settings, R.id.txt_spin_day));
		assertFalse(checked(settings, R.id.chk_Reminder));
		assertFalse(checked(settings, R.id.chk_Birthday));
		assertFalse(settings.findViewById(R.id.rl_remind_time).isEnabled());
		// Cleared once more so that the home button's own save is what the final checks see.
		prefs().edit().clear().commit();
		click(settings, R.id.img_home);
		assertTrue(settings.isFinishing());
		next(MainActivity.class);
		assertFalse(prefs().getBoolean("REMINDER", true));
		assertEquals(3, prefs().getInt("BDAYS", 1));
	}

	@Test
	public void rowsRateShareAndSendFeedback() throws Exception {
		SettingActivity settings = open();
		click(settings, R.id.txt_rateus);
		assertEquals("market://details?id=" + settings.getPackageName(), started().getDataString());
		click(settings, R.id.txt_moreapss);
		// Only the scheme is checked for More Apps.
		assertEquals("market", started().getData().getScheme());
		click(settings, R.id.txt_share);
		assertEquals("Take a look at \"Birthday Reminder\"\n\nhttp://play.google.com/store/apps/details?id="
				+ settings.getPackageName(),
				((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		click(settings, R.id.txt_feedback);
		// Feedback is also wrapped in a chooser, addressed to the app's email string.
		assertArrayEquals(new String[] { settings.getString(R.string.email) },
				((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
