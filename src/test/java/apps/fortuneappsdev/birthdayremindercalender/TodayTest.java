/*
 * Robolectric tests of today's list, which opens only from the notification that saving a birthday
 * posts. tapNotification recovers the intent inside that notification's PendingIntent and builds
 * the activity with it, as a tap would. The tests check which birthdays appear with their ages,
 * the option menu's four actions and its close button, and the home and back buttons.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.click;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.next;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.started;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.rows;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.text;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.today;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodayTest {

	/** Opens today's list as a tap on the birthday notification does. */
	static TodaysListActivity tapNotification(Context context) {
		// Notification id 1 is the one saving a birthday posts; Robolectric's shadow of its
		// PendingIntent gives back the wrapped intent.
		Intent open = shadowOf(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1).contentIntent).getSavedIntent();
		assertEquals(TodaysListActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(TodaysListActivity.class, open).setup().get();
	}

	@Test
	public void listShowsTodaysBirthdaysAndRemindersWithTheAgeTheyTurn() throws Exception {
		// Ravi's birthday is tomorrow, so with the default of one day before his reminder is
		// today; Zoe's was yesterday. Saving Asha, born on this day, posts the notification.
		UpcommingActivity saved = AppFlow.addBirthdays(AppFlow.home(), "Ravi", today(-20, 1), "Zoe", today(-10, -1), "Asha", today(-30, 0));
		List<View> rows = rows((ListView) tapNotification(saved).findViewById(R.id.reminder_list));
		// Zoe is left out because her date has passed; Ravi's reminder comes before Asha's
		// birthday.
		assertEquals(2, rows.size());
		View asha = rows.get(1);
		assertEquals("Asha", text(asha, R.id.txt_reName));
		// The date is shown as zero-padded day/month/year of the birth date.
		assertEquals(String.format("%1$td/%1$tm/%1$tY", today(-30, 0)), text(asha, R.id.txt_reDate));
		assertEquals("Today", text(asha, R.id.txt_reTime));
		assertEquals("TURNS", text(asha, R.id.txt_turns));
		// 30 is the current year minus the birth year.
		assertEquals("30", text(asha, R.id.txt_turnsAge));
		assertTrue(((ImageView) asha.findViewById(R.id.img_remindersImage)).getDrawable() != null);
		View ravi = rows.get(0);
		assertEquals("Ravi", text(ravi, R.id.txt_reName));
		// Ravi's age is worked out as the same year difference rather than written as a fixed
		// number.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - today(-20, 1).get(Calendar.YEAR)),
				text(ravi, R.id.txt_turnsAge));
	}

	@Test
	public void menuRatesSharesSendsFeedbackAndCloses() throws Exception {
		TodaysListActivity today = tapNotification(AppFlow.addBirthdays(AppFlow.home(), "Asha", today(-30, 0)));
		click(today, R.id.img_option2);
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = menu.findViewById(R.id.menu_listview);
		String[] labels = new String[items.getCount()];
		for (int i = 0; i < labels.length; i++) {
			// Rows are taken from the menu's adapter one at a time, and each must have its icon
			// set.
			View row = rows(items).get(i);
			labels[i] = text(row, R.id.txt);
			assertTrue(((ImageView) row.findViewById(R.id.img)).getDrawable() != null);
		}
		assertArrayEquals(new String[] { "Rate Us", "More Apps", "Share", "Feedback" }, labels);

		String page = "http://play.google.com/store/apps/details?id=" + today.getPackageName();
		// performItemClick calls the list's item listener with that position; positions 0 to 3
		// follow the label order checked above.
		items.performItemClick(null, 0, 0);
		assertEquals("market://details?id=" + today.getPackageName(), started().getDataString());
		items.performItemClick(null, 1, 1);
		assertEquals("market", started().getData().getScheme());
		items.performItemClick(null, 2, 2);
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Take a look at \"Birthday Reminder\"\n\n" + page, share.getStringExtra(Intent.EXTRA_TEXT));
		items.performItemClick(null, 3, 3);
		Intent chooser = started();
		// The feedback chooser takes its title from the send_mail string and wraps the mail
		// intent.
		assertEquals(today.getString(R.string.send_mail), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { today.getString(R.string.email) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		menu.findViewById(R.id.img_cancel_popup).performClick();
		assertFalse(menu.isShowing());
	}


	@Test
	public void homeAndBackGoHome() throws Exception {
		TodaysListActivity today = tapNotification(AppFlow.addBirthdays(AppFlow.home(), "Asha", today(-30, 0)));
		click(today, R.id.img_home);
		assertTrue(today.isFinishing());
		next(MainActivity.class);
		// The finished activity is used only as a Context to reach the notification manager; the
		// notification is still posted, so a second tap opens a new list.
		today = tapNotification(today);
		today.onBackPressed();
		assertTrue(today.isFinishing());
		next(MainActivity.class);
	}
}
