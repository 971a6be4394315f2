/*
 * Robolectric tests of the upcoming list. They check that its rows match DatabaseHelper.getallData
 * in order, and that the search box filters by name while its back button restores everything.
 * They check that delete removes the row's contact from the database and schedules an alarm whose
 * intent reopens the list, and that the add, settings, home and back controls lead where expected.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.click;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.next;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.today;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.rows;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpcomingTest {

	private static List<View> shown(UpcommingActivity list) {
		return rows((ListView) list.findViewById(R.id.reminder_list));
	}

	/**
	 * Names are joined with spaces and trimmed, so "Asha Shanti" has no trailing space.
	 */
	private static String names(UpcommingActivity list) {
		StringBuilder names = new StringBuilder();
		for (View row : shown(list)) {
			names.append(text(row, R.id.txt_reName)).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void listShowsEveryStoredReminder() throws Exception {
		UpcommingActivity list = AppFlow.addBirthdays(AppFlow.home(), "Asha", today(-30, 0), "Ravi", today(-20, -40));
		// Rows are compared with the stored contacts by index, so the list must keep the
		// database's order.
		List<Contact> stored = new DatabaseHelper(list).getallData();
		List<View> rows = shown(list);
		assertEquals(2, rows.size());
		for (int i = 0; i < 2; i++) {
			Contact c = stored.get(i);
			assertEquals(c.getSave_name(), text(rows.get(i), R.id.txt_reName));
			// The date cell is the stored day, month and year joined with slashes.
			assertEquals(c.getSave_date() + "/" + c.getSave_month() + "/" + c.getSave_year(), text(rows.get(i), R.id.txt_reDate));
			assertEquals(c.getSave_duration(), text(rows.get(i), R.id.txt_reTime));
			assertNotNull(((BitmapDrawable) ((ImageView) rows.get(i).findViewById(R.id.img_remindersImage)).getDrawable()).getBitmap());
		}
		// Asha, born on this day, sorts first and shows Today.
		assertEquals("Today", text(rows.get(0), R.id.txt_reTime));
	}

	@Test
	public void searchKeepsNamesHoldingTheTextAndBackShowsAll() throws Exception {
		UpcommingActivity list = AppFlow.addBirthdays(AppFlow.home(), "Asha", today(-30, 0), "Ravi", today(-20, 0), "Shanti", today(-10, 0));
		((EditText) list.findViewById(R.id.edt_search)).setText("SHA");
		// "SHA" keeps Asha and Shanti but not Ravi, so case is ignored and the text may match
		// anywhere in the name.
		assertEquals("Asha Shanti", names(list));
		click(list, R.id.img_search_back);
		// The back button empties the box and brings back all three names in stored order.
		assertEquals("", ((EditText) list.findViewById(R.id.edt_search)).getText().toString());
		assertEquals("Asha Ravi Shanti", names(list));
	}

	@Test
	public void deleteRemovesTheTappedReminderAndReopensTheList() throws Exception {
		UpcommingActivity list = AppFlow.addBirthdays(AppFlow.home(), "Asha", today(-30, 0), "Ravi", today(-20, 0), "Shanti", today(-10, 0));
		((EditText) list.findViewById(R.id.edt_search)).setText("ravi");
		// Filtering to "ravi" leaves one row, so the tapped row is Ravi's even though he is second
		// in the full list.
		View delete = shown(list).get(0).findViewById(R.id.img_del_Image);
		delete.performClick();
		// The tapped button is disabled straight away.
		assertFalse(delete.isEnabled());
		assertEquals("Reminder has been successfully deleted!", ShadowToast.getTextOfLatestToast());
		StringBuilder stored = new StringBuilder();
		for (Contact c : new DatabaseHelper(list).getallData()) {
			stored.append(c.getSave_name()).append(' ');
		}
		// The trailing space comes from appending one after every name.
		assertEquals("Asha Shanti ", stored.toString());

		Intent reopen = shadowOf(shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(UpcommingActivity.class.getName(), reopen.getComponent().getClassName());
		assertEquals("Asha Shanti", names(Robolectric.buildActivity(UpcommingActivity.class, reopen).setup().get()));
	}

	@Test
	public void buttonsOpenAddSettingsAndHome() throws Exception {
		click(AppFlow.home(), R.id.viewallRemider);
		UpcommingActivity list = next(UpcommingActivity.class);
		click(list, R.id.img_option2);
		next(SettingActivity.class);
		// Opening settings leaves the list open, so its home button still works afterwards and
		// finishes it.
		click(list, R.id.img_home);
		assertTrue(list.isFinishing());
		click(next(MainActivity.class), R.id.viewallRemider);
		list = next(UpcommingActivity.class);
		// Back from the list finishes it and goes home.
		list.onBackPressed();
		assertTrue(list.isFinishing());
		click(next(MainActivity.class), R.id.viewallRemider);
		list = next(UpcommingActivity.class);
		click(list, R.id.img_addnew);
		assertTrue(list.isFinishing());
		next(AddActivity.class);
	}
}
