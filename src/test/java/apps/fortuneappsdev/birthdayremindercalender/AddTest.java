/*
 * Robolectric tests of the Add screen, each reaching it from the home screen through the AppFlow
 * helpers. They cover the age and countdown derived from a picked date, and what a save stores and
 * schedules. They also cover refusals, contact and photo picks, sharing, the ways out of the
 * screen, and how uids are numbered.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.click;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.next;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.started;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.pickDate;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.text;
import static apps.fortuneappsdev.birthdayremindercalender.AppFlow.today;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import apps.fortuneappsdev.birthdayremindercalender.broadcastreceiver.MyBroadcastReceiverForCall;
import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddTest {

	/**
	 * Taps Add on a freshly reached home screen and returns the Add screen it starts.
	 */
	private static AddActivity openAdd() throws Exception {
		click(AppFlow.home(), R.id.addRemider);
		return next(AddActivity.class);
	}

	/**
	 * A picked date fills the date text and the age and countdown fields, borrowing a month's days
	 * wherever the day part would go below zero.
	 */
	@Test
	public void pickedDateShowsAgeAndCountdown() throws Exception {
		AddActivity add = openAdd();
		assertEquals("DD-MM-YYYY", text(add, R.id.txt_getDate));
		// Born exactly thirty years ago today, so the age is 30 years and every other field is 0.
		Calendar born = today(-30, 0);
		pickDate(add, born);
		assertEquals(String.format("%1$td-%1$tm-%1$tY", born), text(add, R.id.txt_getDate));
		assertEquals("30", text(add, R.id.txt_age_year1));
		assertEquals("0", text(add, R.id.txt_age_month1));
		assertEquals("0", text(add, R.id.txt_age_day1));
		assertEquals("0", text(add, R.id.txt_Bmonth1));
		assertEquals("0", text(add, R.id.txt_Bday1));
		// The days borrow the month before the birthday's, which for January is December's 31.
		Calendar january1 = today(-30, 0);
		january1.set(Calendar.DAY_OF_YEAR, 1);
		pickDate(add, january1);
		int date = Calendar.getInstance().get(Calendar.DATE);
		// The countdown's day part is 32 - d for today's date d, for example 22 on the 10th of any
		// month; on the 1st the result is 0.
		assertEquals(String.valueOf(date == 1 ? 0 : 32 - date), text(add, R.id.txt_Bday1));
		// The age's days borrow the month before today's (February as 28 days), here against a
		// birth month of another length.
		Calendar lastMonth = today(0, 0);
		lastMonth.add(Calendar.MONTH, -1);
		// The number of days in the month before today's, with February always taken as 28, leap
		// year or not.
		int borrowed = lastMonth.get(Calendar.MONTH) == Calendar.FEBRUARY ? 28 : lastMonth.getActualMaximum(Calendar.DATE);
		Calendar born30th = today(-30, 0);
		// The birth month is chosen with a length other than the borrowed one: January (31) when
		// that is 30, April (30) otherwise. Borrowing from the wrong month therefore changes the
		// result.
		born30th.set(born30th.get(Calendar.YEAR), borrowed == 30 ? Calendar.JANUARY : Calendar.APRIL, 30);
		pickDate(add, born30th);
		// For example, on March 10 the borrowed month is February at 28, and a birth on April 30
		// gives 10 - 30 + 28 = 8 days; from the 30th on, nothing is borrowed.
		assertEquals(String.valueOf(date - 30 + (date < 30 ? borrowed : 0)), text(add, R.id.txt_age_day1));
	}

	/**
	 * Saving with no photo picked stores one row and arms the daily alarm. Because the birthday is
	 * today, it also notifies and vibrates at once before leaving for the upcoming list.
	 */
	@Test
	public void saveStoresRowArmsAlarmNotifiesAndOpensUpcoming() throws Exception {
		AddActivity add = openAdd();
		((EditText) add.findViewById(R.id.edt_edit_name)).setText("Asha");
		Calendar born = today(-30, 0);
		pickDate(add, born);
		click(add, R.id.img_set);

		List<Contact> rows = new DatabaseHelper(add).getallData();
		assertEquals(1, rows.size());
		Contact row = rows.get(0);
		assertEquals("Asha", row.getSave_name());
		// Day, month and year are stored apart and zero-padded, for example the 5th of March as
		// "05" and "03", so their concatenation matches the ddmmyyyy form.
		assertEquals(String.format("%1$td%1$tm%1$tY", born), row.getSave_date() + row.getSave_month() + row.getSave_year());
		assertEquals("Today", row.getSave_duration());
		assertEquals(1, row.getUid());
		ByteArrayOutputStream male = new ByteArrayOutputStream();
		BitmapFactory.decodeResource(add.getResources(), R.drawable.male).compress(Bitmap.CompressFormat.PNG, 80, male);
		// Without a picked photo the stored image is the male drawable compressed to PNG, so the
		// bytes must match an identical compression of it.
		assertArrayEquals(male.toByteArray(), row.get_image());

		// The daily alarm repeats every day and broadcasts to the receiver that the alarm tests
		// fire.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) add.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(MyBroadcastReceiverForCall.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		Notification notification = shadowOf((NotificationManager) add.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Today is Asha's birthday", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(TodaysListActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(500, shadowOf((Vibrator) add.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("Reminder has been successfully created!", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		next(UpcommingActivity.class);
	}

	/**
	 * Save and share both check the name first and the date second, so each step fixes one thing
	 * and the next message appears.
	 */
	@Test
	public void saveAndShareRefuseWhatIsMissingOrWrong() throws Exception {
		AddActivity add = openAdd();
		EditText name = add.findViewById(R.id.edt_edit_name);
		click(add, R.id.img_set);
		assertEquals("Please enter the person's name first!", ShadowToast.getTextOfLatestToast());
		click(add, R.id.img_share);
		assertEquals("Please enter the person's name first!", ShadowToast.getTextOfLatestToast());

		name.setText("Ravi");
		click(add, R.id.img_set);
		assertEquals("Select a Valid BirthDay Date!", ShadowToast.getTextOfLatestToast());
		click(add, R.id.img_share);
		assertEquals("Select a Valid BirthDay Date!", ShadowToast.getTextOfLatestToast());

		// A valid pick followed by a future one shows that the refused date also clears what the
		// valid pick had filled in.
		pickDate(add, today(-20, 0));
		pickDate(add, today(0, 1));
		assertEquals("Select a Valid BirthDay Date!", ShadowToast.getTextOfLatestToast());
		assertEquals("DD-MM-YYYY", text(add, R.id.txt_getDate));
		assertEquals("", text(add, R.id.txt_age_year1));
		assertEquals("", text(add, R.id.txt_Bday1));
		click(add, R.id.img_set);
		assertEquals("Select a Valid BirthDay Date!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DatabaseHelper(add).getallData().size());

		pickDate(add, today(-20, 0));
		click(add, R.id.img_set);
		click(AppFlow.next(UpcommingActivity.class), R.id.img_addnew);
		AddActivity again = next(AddActivity.class);
		((EditText) again.findViewById(R.id.edt_edit_name)).setText("RAVI");
		pickDate(again, today(-20, 0));
		click(again, R.id.img_set);
		// The same name in other letter case, with the same date, is refused as a duplicate, and
		// the table keeps its single row.
		assertEquals("You have already created this person's reminder!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DatabaseHelper(add).getallData().size());
	}

	/** A contacts provider with one contact who has a phone number. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any query, whatever its URI, projection or selection, gets the same single row: id
			// 7, a phone-number flag of "1" and a display name.
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME });
			cursor.addRow(new Object[] { 7, "1", "Meena Iyer" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The contact picker is answered with the URI of contact 7, which the screen resolves through
	 * the provider registered below.
	 */
	@Test
	public void pickedContactFillsTheName() throws Exception {
		// Registering under the contacts authority makes the screen's contact queries reach the
		// Contacts class above.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		AddActivity add = openAdd();
		click(add, R.id.img_phone_contact);
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("Meena Iyer", text(add, R.id.edt_edit_name));
	}

	/**
	 * The photo pick must use request code 222 and a chooser wrapping an image GET_CONTENT. The
	 * returned photo is scaled to the photo view's size, both when shown and when saved.
	 */
	@Test
	public void pickedPhotoIsScaledShownAndSaved() throws Exception {
		AddActivity add = openAdd();
		click(add, R.id.img_photo);
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(222, pick.requestCode);
		Intent getContent = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
		assertEquals("image/*", getContent.getType());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri photo = Uri.parse("content://media/external/images/media/5");
		// The supplier builds a new stream for every open, so the screen can read the picture more
		// than once.
		shadowOf(add.getContentResolver()).registerInputStreamSupplier(photo,
				() -> new ByteArrayInputStream(png.toByteArray()));
		ImageView view = add.findViewById(R.id.img_photo);
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(view.getWidth(), shown.getWidth());
		assertEquals(view.getHeight(), shown.getHeight());
		assertTrue(view.getWidth() > 0);

		((EditText) add.findViewById(R.id.edt_edit_name)).setText("Kiran");
		pickDate(add, today(-8, 0));
		click(add, R.id.img_set);
		byte[] stored = new DatabaseHelper(add).getallData().get(0).get_image();
		// The saved image keeps the width it was shown with, not the 400 of the source picture.
		assertEquals(view.getWidth(), BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
	}

	/**
	 * Sharing sends a chooser wrapping a plain-text message built from the age and countdown the
	 * screen shows; born thirty years ago today gives 30 years and 0 for the rest.
	 */
	@Test
	public void shareSendsTheAgeAndCountdown() throws Exception {
		AddActivity add = openAdd();
		((EditText) add.findViewById(R.id.edt_edit_name)).setText("Asha");
		pickDate(add, today(-30, 0));
		click(add, R.id.img_share);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("As of today you are 30 years, 0 months, 0 days old.\n\n"
				+ "Your Next Birthday will be in 0 months, 0 days.", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Tries each way out of the Add screen. The settings icon opens Settings without finishing.
	 * The cancel text, the cancel and home icons and Back each lead to the home screen, which is
	 * used to reach Add again.
	 */
	@Test
	public void headerCancelAndBackLeaveTheScreen() throws Exception {
		AddActivity add = openAdd();
		click(add, R.id.img_option1);
		next(SettingActivity.class);
		// The Add screen is still alive after Settings opens, so its own cancel text can still be
		// tapped.
		click(add, R.id.txt_cancelTxt);
		assertTrue(add.isFinishing());
		click(next(MainActivity.class), R.id.addRemider);
		add = next(AddActivity.class);
		click(add, R.id.img_cancel);
		click(next(MainActivity.class), R.id.addRemider);
		add = next(AddActivity.class);
		click(add, R.id.img_home);
		click(next(MainActivity.class), R.id.addRemider);
		add = next(AddActivity.class);
		add.onBackPressed();
		assertTrue(add.isFinishing());
		next(MainActivity.class);
	}

	/**
	 * Rows A, B and C get uids 1 to 3, and deleting the first listed row removes A. The next save
	 * then gets 4, one past the highest stored uid, where a count plus one would have repeated C's
	 * 3.
	 */
	@Test
	public void newUidStaysAboveEveryStoredOneAfterADelete() throws Exception {
		UpcommingActivity list = AppFlow.addBirthdays(AppFlow.home(), "A", today(-10, 0), "B", today(-10, 0));
		click(list, R.id.img_addnew);
		AddActivity add = next(AddActivity.class);
		((EditText) add.findViewById(R.id.edt_edit_name)).setText("C");
		pickDate(add, today(-10, 0));
		// The text save button saves just as the icon does.
		click(add, R.id.txt_setTxt);
		list = next(UpcommingActivity.class);
		ListView rows = list.findViewById(R.id.reminder_list);
		// Builds row 0 as the adapter would and taps its delete icon.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_del_Image).performClick();
		click(list, R.id.img_addnew);
		add = next(AddActivity.class);
		((EditText) add.findViewById(R.id.edt_edit_name)).setText("D");
		pickDate(add, today(-10, 0));
		click(add, R.id.img_set);

		StringBuilder uids = new StringBuilder();
		for (Contact c : new DatabaseHelper(add).getallData()) {
			uids.append(c.getSave_name()).append(c.getUid());
		}
		assertEquals("B2C3D4", uids.toString());
	}
}
