/*
 * Robolectric tests of the daily alarm and the reminder it arms. Each test saves birthdays through
 * the Add screen, sets the reminder time to 23:59 in Settings, and then fires scheduled alarms by
 * hand through the shadow alarm manager. The daily alarm must rearm itself for the next midnight
 * and rewrite every stored countdown the way the Add screen computes it. With reminders on, it
 * must also store the due names and arm the reminder, whose firing posts the notification.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.click;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.next;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import apps.fortuneappsdev.birthdayremindercalender.broadcastreceiver.MyBroadcastReceiverForCall;
import apps.fortuneappsdev.birthdayremindercalender.broadcastreceiver.ReminderOnBirthday;
import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	/**
	 * The list that the last save opened; it serves as the context for the database, preferences
	 * and system services.
	 */
	private UpcommingActivity list;
	/**
	 * Taken once setup is done; fire and alarmFor read the scheduled alarms from it.
	 */
	private ShadowAlarmManager alarms;

	/**
	 * Saves Asha (born on this day), Ravi (born tomorrow) and Mira (born on 1 March) from the app's
	 * start, then sets the reminder time to 23:59 in the settings.
	 */
	private void saveThreeAndSetTheTime() throws Exception {
		Calendar march1 = today(-25, 0);
		march1.set(Calendar.MONTH, Calendar.MARCH);
		march1.set(Calendar.DATE, 1);
		saveAndSetTheTime("Asha", today(-30, 0), "Ravi", today(-20, 1), "Mira", march1);
	}

	private void saveAndSetTheTime(Object... namesAndDates) throws Exception {
		list = AppFlow.addBirthdays(AppFlow.home(), namesAndDates);
		click(list, R.id.img_option2);
		SettingActivity settings = next(SettingActivity.class);
		SettingsTest.pickTime(settings, 23, 59);
		click(settings, R.id.img_back);
		alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
	}

	/** Fires the scheduled alarm that broadcasts to the given receiver; it must be there. */
	private void fire(Class<?> receiver) {
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(receiver);
		assertNotNull("no alarm for " + receiver.getSimpleName(), alarm);
		alarms.fireAlarm(alarm);
		// Runs the main looper so that work the receiver posted has happened before the test
		// checks.
		AppFlow.idle();
	}

	private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		ShadowAlarmManager.ScheduledAlarm found = null;
		// When more than one alarm targets the receiver, the last listed one wins; if none does,
		// the result is null.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				found = alarm;
			}
		}
		return found;
	}

	private Map<String, String> countdowns() {
		Map<String, String> countdowns = new HashMap<>();
		for (Contact c : new DatabaseHelper(list).getallData()) {
			countdowns.put(c.getSave_name(), c.getSave_duration());
		}
		return countdowns;
	}

	/** Returns the saved countdowns and overwrites them, so that only the alarm can restore them. */
	private Map<String, String> staleCountdowns() {
		Map<String, String> saved = countdowns();
		DatabaseHelper db = new DatabaseHelper(list);
		// Rows are rewritten by a delete and then an add, with the countdown set to "stale" in
		// between.
		for (Contact c : db.getallData()) {
			db.deleteContact(c);
			c.setSave_duration("stale");
			db.addcontact(c);
		}
		return saved;
	}

	/**
	 * The start of tomorrow; the milliseconds keep their current value, so callers compare within
	 * 62 seconds.
	 */
	private static long nextMidnight() {
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DATE, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		return midnight.getTimeInMillis();
	}

	/**
	 * One firing of the daily alarm must rearm it for midnight and restore each countdown the Add
	 * screen stored. It must also store, in save order under TOAST, the two names born today and
	 * tomorrow, and arm the reminder for 23:59 today.
	 */
	@Test
	public void dailyAlarmRefreshesCountdownsCollectsWhoIsDueAndArmsTheReminder() throws Exception {
		saveThreeAndSetTheTime();
		Map<String, String> saved = staleCountdowns();

		fire(MyBroadcastReceiverForCall.class);

		ShadowAlarmManager.ScheduledAlarm daily = alarmFor(MyBroadcastReceiverForCall.class);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		// The 62 seconds of slack cover the seconds and milliseconds that the compared times leave
		// unreset.
		assertTrue(Math.abs(daily.getTriggerAtMs() - nextMidnight()) <= 62000);
		// The alarm keeps the countdown rules of the Add screen, February's 28 days among them.
		assertEquals("Today", saved.get("Asha"));
		assertEquals(saved, countdowns());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
		assertEquals("Birthdays : Asha, Ravi", prefs.getString("TOAST", null));
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 23);
		at.set(Calendar.MINUTE, 59);
		assertTrue(Math.abs(alarmFor(ReminderOnBirthday.class).getTriggerAtMs() - at.getTimeInMillis()) <= 62000);
	}

	/**
	 * A January 1 birthday, whose countdown borrows December's 31, comes out of the alarm as the
	 * Add screen stored it, and turning ON_BIRTHDAY off does not stop that refresh.
	 */
	@Test
	public void alarmCountsAsTheAddScreenDoesForJanuaryAndWithTheDayItselfOff() throws Exception {
		Calendar january1 = today(-30, 0);
		january1.set(Calendar.DAY_OF_YEAR, 1);
		saveAndSetTheTime("Lena", january1, "Asha", today(-30, 0));
		PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("ON_BIRTHDAY", false).commit();
		Map<String, String> saved = staleCountdowns();
		assertEquals("Today", saved.get("Asha"));
		fire(MyBroadcastReceiverForCall.class);
		assertEquals(saved, countdowns());
	}

	/**
	 * With REMINDER off, the daily alarm still rearms for midnight, but it arms no reminder and
	 * stores no TOAST.
	 */
	@Test
	public void withRemindersOffTheAlarmOnlyRearmsItself() throws Exception {
		saveThreeAndSetTheTime();
		PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("REMINDER", false).commit();
		// Fired on a whole minute, as the daily alarm itself fires at midnight.
		Calendar now = Calendar.getInstance();
		// Sleeps until 50 ms past the next whole minute; for example, at 40.300 s into a minute it
		// sleeps 60000 - 40000 - 300 + 50 = 19750 ms.
		Thread.sleep(60000 - now.get(Calendar.SECOND) * 1000 - now.get(Calendar.MILLISECOND) + 50);
		fire(MyBroadcastReceiverForCall.class);
		assertTrue(Math.abs(alarmFor(MyBroadcastReceiverForCall.class).getTriggerAtMs() - nextMidnight()) <= 62000);
		assertNull(alarmFor(ReminderOnBirthday.class));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(list).contains("TOAST"));
	}

	/**
	 * The reminder posts notification id 1 with the stored TOAST text under the app's name, the
	 * app icon, the raw birthday sound and a 500 ms vibration, and tapping it opens today's list.
	 */
	@Test
	public void reminderPostsTheNotificationThatOpensTodaysList() throws Exception {
		saveThreeAndSetTheTime();
		fire(MyBroadcastReceiverForCall.class);
		fire(ReminderOnBirthday.class);
		Notification notification = shadowOf((NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals(PreferenceManager.getDefaultSharedPreferences(list).getString("TOAST", null),
				notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(list.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.icon_app, notification.getSmallIcon().getResId());
		assertEquals("android.resource://" + list.getPackageName() + "/raw/birthday", notification.sound.toString());
		assertEquals(500, shadowOf((Vibrator) list.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		TodayTest.tapNotification(list);
	}
}
