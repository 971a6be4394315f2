/*
 * Collects a person's name, a birth date and an optional photo, works out their current age and
 * the time left until their next birthday, and saves it all as a Contact through DatabaseHelper.
 * Picking a date runs pickerListener, which calls today(), then ageIn(), then nextBday(). Together
 * they fill the selected* numbers, the zero-padded select* strings, myDuration and the result text
 * fields. The set button reads this shared state, so a valid date must be picked before saving. A
 * gallery pick flows through onActivityResult and displayPreviewImage into mybitmap. Saving
 * inserts the record, then saveReminder schedules the daily broadcast alarm and leaves for the
 * upcoming list.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.birthdayremindercalender.adapter.Menu_ListAdapter;
import apps.fortuneappsdev.birthdayremindercalender.broadcastreceiver.MyBroadcastReceiverForCall;
import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.gallery.CameraBitmapUtils;
import apps.fortuneappsdev.birthdayremindercalender.gallery.MainActivityHelper;
import apps.fortuneappsdev.birthdayremindercalender.gallery.PickImageConstant;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * The lint suppression covers the String.format("%02d") calls below, which format with the default
 * locale; the activity handles clicks on its own views and on the popup menu list.
 */
@SuppressLint("DefaultLocale")
public class AddActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * These image views act as buttons; initialization wires every one of them except
	 * img_calander's twin txt_getDate to onClick.
	 */
	ImageView img_calander,  img_home, img_option1,
			img_photo, img_set, img_phone_contact, img_cancel, img_share;
	/**
	 * The fields ending in 1 hold computed numbers (age in years, months and days, then months and
	 * days to the next birthday) that the share text reads back; the others are labels that only
	 * get the typeface.
	 */
	TextView txt_getDate, txt_age_year, txt_age_month, txt_age_day, txt_Bday,
			txt_Bmonth, txt_age_year1, txt_age_month1, txt_age_day1,
			txt_Bday1, txt_Bmonth1, txt_bName, txt_bDate, txt_agetxt,
			txt_nextinbirth, txt_addbirth, txt_setTxt, txt_cancelTxt;
	EditText edt_edit_name;
	Uri selectedImage;
	/**
	 * Filled by today() each time a date is picked.
	 */
	Calendar c;
	/**
	 * selectDate and selectMonths are zero-padded strings such as "05", saved as-is in the
	 * Contact; dateFormate is the placeholder shown until a valid date is picked and is compared
	 * against when saving.
	 */
	String selectDate, selectMonths, selectYear, dateFormate,
			selectedImagePath;
	DatabaseHelper helper;
	List<Contact> list;
	/**
	 * Id given to the next saved Contact, recomputed from the stored rows on every save.
	 */
	int uid;
	private LinearLayout footer;
	private AdView adView;

	/**
	 * Tells the date picker whether to open on today or on the last picked date.
	 */
	boolean datePicked = false;
	boolean male = true;
	/**
	 * The todays* values are captured once in initialization and feed the age maths; the today_*
	 * values are refreshed by today() on every pick and are only used to reject future dates.
	 */
	int todaysYear, todaysMonth, todaysDate, today_year, today_month,
			today_day;
	int DATE_DIALOG_ID = 999;
	/**
	 * myDuration is the "N Months, M Days Left" text built by nextBday and stored with the
	 * contact; it stays null until a date has been picked.
	 */
	String myName, myDuration = null;
	/**
	 * A 1-based month, as set by the picker listener; a selectedDate of 0 means no date was ever
	 * picked, which the save check relies on.
	 */
	int selectedDate = 0;
	int selectedMonth = 0;
	int selectedYear = 0;
	/**
	 * The time of day captured at creation, used by saveReminder to work out the delay until the
	 * next midnight.
	 */
	int tHour, tminute, tSeconds;
	private Typeface tf, menu_tf;
	// menu-----------
	private ListView menu_listview;
	/**
	 * onItemClick compares web entries by identity with these same String objects, so the labels
	 * and the array must stay shared.
	 */
	private String rate = "Rate Us", moreapps = "More Apps", share = "Share",
			feedback = "Feedback";
	/**
	 * web and imageId are parallel arrays: the item at position n shows web[n] with imageId[n].
	 */
	private String[] web = { rate, moreapps, share, feedback };
	private Integer[] imageId = { R.drawable.menu_rate, R.drawable.menu_more_apps,
			R.drawable.menu_share, R.drawable.menu_feedback };
	/**
	 * Set to true by nextBday when the picked day and month equal today's; this class never sets
	 * it back to false.
	 */
	public static boolean today_check = false;
	/**
	 * mybitmap holds the photo to save; null means the default drawable is stored instead.
	 */
	Bitmap the_image = null, mybitmap = null;
	// --------------------

	InputFilter alphaNumericFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String s;
			for (int k = start; k < end; k++) {
				if (!Character.isLetterOrDigit(source.charAt(k))
						|| !Character.isDigit(source.charAt(k))
						|| !Character.isLetter(source.charAt(k))) {
					s = "";
					return s;
				}
			}
			s = null;
			return s;
		}
	};

	/**
	 * dateFormate and both typefaces must be loaded before initialization, which sets the
	 * placeholder text and applies the fonts; footer must be found before the ad is placed in it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bday);
		dateFormate = getResources().getString(R.string.dateFormate);
		tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.details_title_font));
		menu_tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.menu_font));
		initialization();
		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();
	}

	/**
	 * Replaces anything in the footer with a smart banner; adView is kept so the lifecycle
	 * callbacks below can pause, resume and destroy it.
	 */
	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));
		footer.removeAllViews();
		footer.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Today's date and time are read here only once, so every age and next-birthday figure on this
	 * screen uses the moment the screen was created.
	 */
	private void initialization() {
		helper = new DatabaseHelper(this);
		Calendar calander = Calendar.getInstance();
		todaysYear = calander.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; adding 1 makes January 1, matching the selectedMonth that the
		// picker listener sets.
		todaysMonth = calander.get(Calendar.MONTH) + 1;
		todaysDate = calander.get(Calendar.DATE);
		tHour = calander.get(Calendar.HOUR_OF_DAY);
		tminute = calander.get(Calendar.MINUTE);
		tSeconds = calander.get(Calendar.SECOND);

		img_calander = (ImageView) findViewById(R.id.img_calander);
		img_photo = (ImageView) findViewById(R.id.img_photo);
		img_set = (ImageView) findViewById(R.id.img_set);
		img_cancel = (ImageView) findViewById(R.id.img_cancel);
		img_option1 = (ImageView) findViewById(R.id.img_option1);
		img_home = (ImageView) findViewById(R.id.img_home);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_phone_contact = (ImageView) findViewById(R.id.img_phone_contact);
		edt_edit_name = (EditText) findViewById(R.id.edt_edit_name);

		txt_getDate = (TextView) findViewById(R.id.txt_getDate);
		txt_getDate.setText(dateFormate);
		// The computed fields start empty; share treats an empty age field as "no valid date".
		txt_age_year1 = (TextView) findViewById(R.id.txt_age_year1);
		txt_age_year1.setText("");
		txt_age_month1 = (TextView) findViewById(R.id.txt_age_month1);
		txt_age_month1.setText("");
		txt_age_day1 = (TextView) findViewById(R.id.txt_age_day1);
		txt_age_day1.setText("");
		txt_Bmonth1 = (TextView) findViewById(R.id.txt_Bmonth1);
		txt_Bmonth1.setText("");
		txt_Bday1 = (TextView) findViewById(R.id.txt_Bday1);
		txt_Bday1.setText("");
		txt_age_year = (TextView) findViewById(R.id.txt_age_year);
		txt_age_month = (TextView) findViewById(R.id.txt_age_month);
		txt_age_day = (TextView) findViewById(R.id.txt_age_day);
		txt_Bmonth = (TextView) findViewById(R.id.txt_Bmonth);
		txt_Bday = (TextView) findViewById(R.id.txt_Bday);
		txt_bName = (TextView) findViewById(R.id.txt_bName);
		txt_bDate = (TextView) findViewById(R.id.txt_bDate);
		txt_agetxt = (TextView) findViewById(R.id.txt_agetxt);
		txt_nextinbirth = (TextView) findViewById(R.id.txt_nextinbirth);
		txt_addbirth = (TextView) findViewById(R.id.txt_addbirth);
		txt_setTxt = (TextView) findViewById(R.id.txt_setTxt);
		txt_cancelTxt = (TextView) findViewById(R.id.txt_cancelTxt);

		txt_getDate.setTypeface(tf);
		txt_age_year1.setTypeface(tf);
		txt_age_month1.setTypeface(tf);
		txt_age_day1.setTypeface(tf);
		txt_Bmonth1.setTypeface(tf);
		txt_Bday1.setTypeface(tf);
		txt_age_year.setTypeface(tf);
		txt_age_month.setTypeface(tf);
		txt_age_day.setTypeface(tf);
		txt_Bmonth.setTypeface(tf);
		txt_Bday.setTypeface(tf);
		txt_bName.setTypeface(tf);
		txt_bDate.setTypeface(tf);
		txt_agetxt.setTypeface(tf);
		txt_nextinbirth.setTypeface(tf);
		txt_addbirth.setTypeface(tf);
		txt_setTxt.setTypeface(tf);
		txt_cancelTxt.setTypeface(tf);
		edt_edit_name.setTypeface(tf);
		// set setOnClickListener
		img_calander.setOnClickListener(this);
		txt_getDate.setOnClickListener(this);
		img_home.setOnClickListener(this);
		img_option1.setOnClickListener(this);
		img_photo.setOnClickListener(this);
		edt_edit_name.setFocusableInTouchMode(true);
		img_phone_contact.setOnClickListener(this);
		img_share.setOnClickListener(this);
		img_set.setOnClickListener(this);
		img_cancel.setOnClickListener(this);
		txt_setTxt.setOnClickListener(this);
		txt_cancelTxt.setOnClickListener(this);

	}

	/**
	 * Refreshes the current date each time a date is picked, with the month made 1-based.
	 */
	private void today() {
		c = Calendar.getInstance();
		today_year = c.get(Calendar.YEAR);
		today_month = c.get(Calendar.MONTH) + 1;
		today_day = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onClick(View v) {
		final Dialog DPD;
		switch (v.getId()) {
		case R.id.img_home:
			// Opens the main screen and finishes this one so it is not left on the back stack.
			startActivity(new Intent(AddActivity.this, MainActivity.class));
			finish();
			break;
		case R.id.img_option1:
			// No finish here, so coming back from settings returns to this screen with its entries
			// kept.
			startActivity(new Intent(AddActivity.this, SettingActivity.class));

			break;
		case R.id.img_photo:
			// The chosen image comes back in onActivityResult under
			// PickImageConstant.GALLERY_REQUEST.
			MainActivityHelper.openGallery(AddActivity.this);
			break;
		case R.id.img_phone_contact:
			// Request code 1 is handled by the first case of onActivityResult.
			Intent contact = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(contact, 1);
			break;
		case R.id.img_cancel:
		case R.id.txt_cancelTxt:
			startActivity(new Intent(AddActivity.this, MainActivity.class));
			finish();
			break;
		case R.id.img_calander:
		case R.id.txt_getDate:
			if (datePicked == false) {
				// Converts back to the picker's 0-based month. Until a date is picked the picker
				// starts on today's date, and later opens start on the last picked date.
				DPD = new DatePickerDialog(AddActivity.this, pickerListener,
						todaysYear, todaysMonth - 1, todaysDate);
			} else {
				DPD = new DatePickerDialog(AddActivity.this, pickerListener,
						selectedYear, selectedMonth - 1, selectedDate);
			}

			// Either dialog reports the chosen date to pickerListener.
			DPD.show();

			break;
		case R.id.img_share:
			// Sharing needs both a name and a computed age; the age field is empty until a past or
			// present date is picked and is cleared again after a future one.
			if (edt_edit_name.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please enter the person's name first!",
						Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(txt_age_year1.getText())) {
				String share = "As of today you are "
						+ txt_age_year1.getText() + " years, "
						+ txt_age_month1.getText() + " months, "
						+ txt_age_day1.getText()
						+ " days old.\n\nYour Next Birthday will be in "
						+ txt_Bmonth1.getText() + " months, "
						+ txt_Bday1.getText() + " days.";
				Intent in = new Intent(Intent.ACTION_SEND);
				in.setType("text/plain");
				in.putExtra(Intent.EXTRA_TEXT, share);
				startActivity(Intent.createChooser(in, "Share via"));
			} else {
				Toast.makeText(getApplicationContext(),
						"Select a Valid BirthDay Date!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.img_set:
		case R.id.txt_setTxt:
			// Every save reloads all stored contacts to check for duplicates and to find the next
			// uid.
			myName = edt_edit_name.getText().toString();
			boolean sameEntry = false;
			list = helper.getallData();
			// The new id is one above the highest stored uid, so a delete never lets it repeat one.
			uid = 1;
			for (Contact cn : list) {
				uid = Math.max(uid, cn.getUid() + 1);
				String dbname = cn.getSave_name();
				// The stored strings are parsed as numbers, so a stored "05" matches a
				// selectedDate of 5; a non-numeric stored value makes Integer.valueOf throw
				// NumberFormatException.
				int bdate = Integer.valueOf(cn.getSave_date());
				int bmonth = Integer.valueOf(cn.getSave_month());
				int byear = Integer.valueOf(cn.getSave_year());
				// A duplicate has the same name ignoring case and the same day, month and year;
				// for example "anna" born 05-03-1990 matches a stored "Anna" born on the same
				// date.
				if (myName.equalsIgnoreCase(dbname)
						&& selectedDate == bdate
						&& selectedMonth == bmonth && selectedYear == byear)
					sameEntry = true;
			}
			if (myName.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please enter the person's name first!",
						Toast.LENGTH_SHORT).show();
			} else if (sameEntry) {
				Toast.makeText(getApplicationContext(),
						"You have already created this person's reminder!",
						Toast.LENGTH_SHORT).show();
			} else if (selectedDate == 0
					|| txt_getDate.getText().toString().equals(dateFormate)) {
				Toast.makeText(getApplicationContext(),
						"Select a Valid BirthDay Date!", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (mybitmap == null) {// no photo chosen, use the default one
					// PNG is lossless, so the quality value 80 has no effect on the stored bytes.
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					mybitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.male);
					mybitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
					byte[] image = stream.toByteArray();
					// The Contact holds the PNG bytes, the name, the zero-padded day and month,
					// the year, the duration text and the new uid.
					helper.addcontact(new Contact(image, myName, selectDate,
							selectMonths, selectYear, myDuration, uid));
					// saveReminder finishes this activity, so nothing after the insert may depend
					// on the screen staying open.
					saveReminder();
				} else {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					mybitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
					byte[] image = stream.toByteArray();
					helper.addcontact(new Contact(image, myName, selectDate,
							selectMonths, selectYear, myDuration, uid));
					saveReminder();
				}
			}

			break;

		}
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// The picker gives a 0-based month; the next two lines store it as 1-based, so March
			// is stored as 3.
			datePicked = true;
			selectedYear = year;
			selectedMonth = month;
			selectedMonth = selectedMonth + 1;
			selectedDate = day;
			// Zero-pads to two digits, so 5 becomes "05" both for display and for the saved
			// strings.
			String bday_m_v = String.format("%02d", selectedMonth);
			String bday_d_v = String.format("%02d", selectedDate);
			selectDate = String.format("%02d", selectedDate);
			selectMonths = String.format("%02d", selectedMonth);
			selectYear = String.valueOf(selectedYear);
			// Refreshes today_* so the future-date check uses the current date.
			today();

			Calendar c1 = Calendar.getInstance();
			// Both calendars take the 0-based month, so a picked 31st is not rolled into a later
			// month before they are compared.
			c1.set(selectedYear, selectedMonth - 1, selectedDate);
			long calltime = c1.getTimeInMillis();
			Calendar c2 = Calendar.getInstance();
			c2.set(today_year, today_month - 1, today_day);
			long today = c2.getTimeInMillis();

			// Both calendars keep the time of day from their getInstance call, and c2 is created
			// after c1, so picking today's date still counts as not in the future.
			if (calltime <= today) {
				// ageIn fills the age fields and then calls nextBday, which fills the
				// next-birthday fields and myDuration.
				ageIn();
				txt_getDate.setText(new StringBuilder().append(bday_d_v)
						.append("-").append(bday_m_v).append("-")
						.append(selectedYear).toString());
			} else {
				// On a future date the placeholder and empty fields are restored, but datePicked
				// and the selected* values keep the future date, so the picker reopens on it and
				// save is blocked by the placeholder check.
				Toast.makeText(getApplicationContext(),
						"Select a Valid BirthDay Date!", Toast.LENGTH_SHORT)
						.show();
				txt_getDate.setText(getResources().getString(
						R.string.dateFormate));
				txt_age_year1.setText("");
				txt_age_month1.setText("");
				txt_age_day1.setText("");
				txt_Bmonth1.setText("");
				txt_Bday1.setText("");
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// The contact picker returns a contact URI; managedQuery ties the cursor to this
				// activity's lifecycle.
				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// The name field is filled only for contacts whose HAS_PHONE_NUMBER column
					// reads "1"; other picks leave it unchanged.
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + id, null, null);
						phones.moveToFirst();
						phones.close();

						String nameContact = c
								.getString(c
										.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
						edt_edit_name.setText(nameContact);
					}
				}
			}
			break;
		case PickImageConstant.GALLERY_REQUEST:
			// A cancelled gallery pick has no data URI and leaves the photo as it was.
			if (data != null && data.getData() != null) {
				displayPreviewImage(data.getData(), AddActivity.this);
			}
			break;
		}
	}

	/**
	 * Down-samples the picked image with rotation applied, then scales it to the preview view's
	 * current size in pixels; any exception is logged and leaves mybitmap and the preview as they
	 * were.
	 */
	private void displayPreviewImage(Uri data, AddActivity addActivity) {
		try {

			// scale the image to save on memory

			Boolean needRotate = true;

			Bitmap downSample = CameraBitmapUtils.downSampleBitmap(data,
					addActivity, needRotate);
			mybitmap = Bitmap.createScaledBitmap(downSample,
					img_photo.getWidth(), img_photo.getHeight(), true);

			img_photo.setImageBitmap(mybitmap);
		} catch (Exception e) {
			Log.v("Tag", "some error occur");
			e.printStackTrace();
		}
		Log.i("Tag", "display ok");
	}

	private void saveReminder() {
		// Computes the time left until the next midnight. At 14:30:15 it uses 23/59/60 and gives 9
		// h 29 min 45 s; at 14:30:00 it gives 9 h 29 min 60 s, which is 9 h 30 min.
		long hours = 23 - tHour;
		long minutes = 59 - tminute;
		long seconds = 60 - tSeconds;

		// Converts the delay to milliseconds; 9 h 29 min 45 s gives 32,400,000 + 1,740,000 +
		// 45,000 = 34,185,000 ms.
		long milies = hours * 60 * 60 * 1000
				+ minutes * 60 * 1000 + seconds * 1000;
		AlarmManager service = (AlarmManager) getApplicationContext()
				.getSystemService(ALARM_SERVICE);
		Intent i = new Intent(getApplicationContext(),
				MyBroadcastReceiverForCall.class);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
		// receiver, so each save reschedules one app-wide daily alarm rather than adding one per
		// contact.
		PendingIntent pending = PendingIntent.getBroadcast(
				getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		service.setRepeating(AlarmManager.RTC_WAKEUP,
				(System.currentTimeMillis() + milies),
				AlarmManager.INTERVAL_DAY, pending);
		// Shows an immediate notice when the picked day and month equal the creation-time date,
		// whatever the birth year.
		if ((selectedDate == todaysDate) && (selectedMonth == todaysMonth)) {

			Uri sound = Uri.parse("android.resource://" + getPackageName() + "/raw/birthday");


			// Tapping the notification opens TodaysListActivity; notify id 1 replaces any earlier
			// notice with that id, so saving two birthdays on the same day shows only the latest
			// name.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this)
					.setSmallIcon(R.drawable.icon_app)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setSound(sound)
					.setOngoing(true)
					.setContentText("Today is " + myName + "'s birthday")
					.setAutoCancel(true);
			Intent intent = new Intent(this, TodaysListActivity.class);

			PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);

			mBuilder.setContentIntent(pi);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNotificationManager.notify(1, mBuilder.build());
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(500);
		}

		// Leaves for the upcoming list; the toast uses the application context, so it still shows
		// after finish.
		startActivity(new Intent(AddActivity.this, UpcommingActivity.class));
		finish();
		Toast.makeText(getApplicationContext(),
				"Reminder has been successfully created!", Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Builds a full-screen translucent popup listing the rate, more apps, share and feedback
	 * items; only its close icon dismisses it.
	 */
	private void moreOption() {

		final Dialog d = new Dialog(AddActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		d.setCanceledOnTouchOutside(false);
		d.setContentView(R.layout.menu_round);
		TextView txt_menu_header = (TextView) d
				.findViewById(R.id.txt_menu_header);
		txt_menu_header.setTypeface(menu_tf);
		menu_listview = (ListView) d.findViewById(R.id.menu_listview);
		menu_listview.setSelector(getResources().getDrawable(
				R.drawable.list_round));
		menu_listview.setOnItemClickListener(this);
		ImageView img_cancel_popup = (ImageView) d
				.findViewById(R.id.img_cancel_popup);
		img_cancel_popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		// Must run after setContentView, because adapter() uses the menu_listview found inside the
		// dialog.
		adapter();

		d.show();
	}

	private void adapter() {
		Menu_ListAdapter adapter = new Menu_ListAdapter(
				getApplicationContext(), R.layout.menu_round, web, imageId);
		menu_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		menu_listview.setOnItemClickListener(this);
	}

	/**
	 * Maps the clicked position through web to an action by identity, so reordering web changes
	 * which item triggers which action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (web[position] == share) {

			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("text/plain");
			in.putExtra(
					Intent.EXTRA_TEXT,
					"Take a look at \""
							+ getResources().getString(R.string.app_name)
							+ "\"" + "\n\n"
							+ "http://play.google.com/store/apps/details?id="
							+ getPackageName());
			startActivity(Intent.createChooser(in,
					"Share \""
							+ getResources().getString(R.string.app_name)
							+ "\" via"));
		} else if (web[position] == rate) {
			// Tries the store app's market scheme first and falls back to the store web page when
			// no activity can handle it.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName()));
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
				startActivity(intent);
			}
		} else if (web[position] == feedback) {
			// The message/rfc822 type makes the chooser offer mail apps; the recipient, subject
			// and chooser title come from resources and the body is empty.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources()
					.getString(R.string.email) });

			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
					R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, "");
			try {
				startActivity(Intent.createChooser(i, getResources().getString(R.string.send_mail)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(AddActivity.this,
						getResources().getString(R.string.send_mail_fail),
						Toast.LENGTH_SHORT).show();
			}

		} else if (web[position] == moreapps) {
			// Same fallback as rate, except that any Exception from the first attempt switches to
			// the web page.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\""));
				startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
				startActivity(intent);
			}
		}

	}

	/**
	 * Computes the age as years, months and days from today to the picked date. Example: today 10
	 * Mar 2024 and birth 20 May 2000 give 24 years, then 23 years and 10 months because March is
	 * before May, then 10 - 20 + 28 (February) = 18 days and one month borrowed, so 23 y 9 m 18 d.
	 */
	private void ageIn() {
		int sDate = selectedDate;
		int tDate = todaysDate;
		int dm;

		int daysInMonth;
		// The borrowed month length comes from the month before today's, and February always
		// counts as 28 days.
		int pMonth = todaysMonth - 1;
		if (pMonth == 0)
			pMonth = 12;
		if (pMonth == 1 || pMonth == 3 || pMonth == 5
				|| pMonth == 7 || pMonth == 8
				|| pMonth == 10 || pMonth == 12) {
			daysInMonth = 31;
		} else if (pMonth == 2) {
			daysInMonth = 28;
		} else {
			daysInMonth = 30;
		}

		dm = daysInMonth;

		int resYear = todaysYear - selectedYear;

		int resMonth = -1;
		// When the birth month is later in the year than today's, a year is borrowed: today in
		// March with a birth in May gives (3 - 5) + 12 = 10 months and one year less.
		if (todaysMonth >= selectedMonth) {
			resMonth = todaysMonth - selectedMonth;
		} else {
			resMonth = (todaysMonth - selectedMonth) + 12;
			resYear = resYear - 1;

		}

		int resDay = -1;
		if (todaysDate >= selectedDate) {

			resDay = tDate - sDate;

		} else {

			// When the birth day is later in the month than today's, the previous month's length
			// is added and a month is borrowed.
			resDay = (tDate - sDate) + dm;

			if (resDay == 31) {

				resDay = resDay - 1;
			}

			// Borrowing from 0 months wraps to 11 and takes a year: today 10 Mar 2024 and birth 20
			// Mar 2000 give 24 y 0 m, then 10 - 20 + 28 = 18 days, so 23 y 11 m 18 d.
			if (resMonth == 0) {
				resMonth = 11;
				resYear = resYear - 1;
			} else {
				resMonth = resMonth - 1;

			}

		}

		txt_age_year1.setText(String.valueOf(resYear));
		txt_age_month1.setText(String.valueOf(resMonth));
		txt_age_day1.setText(String.valueOf(resDay));
		nextBday();

	}

	/**
	 * Computes the months and days until the next birthday into txt_Bmonth1, txt_Bday1 and
	 * myDuration, choosing a case by comparing today's month with the birth month.
	 */
	private void nextBday() {
		// days of the month before the birthday month
		int sDm = selectedMonth - 1;
		if (sDm == 0)
			sDm = 12;
		int dm1;
		int durDays = 0, durMonths = 0, daysInMon;
		if (sDm == 1 || sDm == 3 || sDm == 5 || sDm == 7 || sDm == 8
				|| sDm == 10 || sDm == 12) {
			daysInMon = 31;
		} else if (sDm == 2) {
			daysInMon = 28;
		} else {
			daysInMon = 30;
		}

		dm1 = daysInMon;

		// The birthday month has passed this year: today 10 Mar and birthday 5 Jan give (12 - 3) +
		// 1 = 10 months; since 10 > 5 the days are 31 (December) - 10 + 5 = 26, so "9 Months, 26
		// Days Left".
		if (todaysMonth > selectedMonth) {
			durMonths = (12 - todaysMonth) + (selectedMonth);

			if (todaysDate > selectedDate) {
				durDays = (dm1 - todaysDate) + (selectedDate);
				durMonths = durMonths - 1;
			} else if (todaysDate <= selectedDate) {
				durDays = selectedDate - todaysDate;
			}
			txt_Bmonth1.setText(String.valueOf(durMonths));
			myDuration = String.valueOf(durMonths) + " Months, "
					+ String.valueOf(durDays) + " Days Left";
		} else if (todaysMonth < selectedMonth) {

			// The birthday month is later this year: today 25 Apr and birthday 5 May give 1 month;
			// since 25 > 5 the days are 30 (April) - 25 + 5 = 10 and the months drop to 0, so only
			// "10 Days Left" is written.
			durMonths = selectedMonth - todaysMonth;
			if (todaysDate > selectedDate) {
				durDays = (dm1 - todaysDate) + (selectedDate);
				durMonths = durMonths - 1;
			} else if (todaysDate <= selectedDate) {
				durDays = selectedDate - todaysDate;
			}
			if (durMonths == 0) {
				txt_Bmonth1.setText(String.valueOf(durMonths));
				myDuration = String.valueOf(durDays) + " Days Left";
			} else {
				txt_Bmonth1.setText(String.valueOf(durMonths));
				myDuration = String.valueOf(durMonths) + " Months, "
						+ String.valueOf(durDays) + " Days Left";
			}
		} else if (todaysMonth == selectedMonth) {
			// Same month: a past day gives 11 months plus borrowed days (today 20 Mar and birthday
			// 10 Mar give 28 - 20 + 10 = 18), a later day gives days only, and the same day gives
			// "Today" and sets today_check.
			if (todaysDate > selectedDate) {
				durDays = (dm1 - todaysDate) + (selectedDate);
				txt_Bmonth1.setText("11");
				myDuration = "11 Months, " + String.valueOf(durDays)
						+ " Days Left";
			} else if (todaysDate < selectedDate) {
				durDays = selectedDate - todaysDate;
				txt_Bmonth1.setText(String.valueOf(durMonths));
				myDuration = String.valueOf(durDays) + " Days Left";
			} else if (todaysDate == selectedDate) {
				txt_Bmonth1.setText(String.valueOf(durMonths));
				myDuration = "Today";
				today_check = true;

			}

		}
		// In the "Today" case durDays stays 0, so both result fields read 0.
		txt_Bday1.setText(String.valueOf(durDays));

	}

	/**
	 * Returns the DATA column of the first row for a media URI, read through a managed cursor.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	public void onBackPressed() {
		// Goes back to the main screen, as cancel does.
		super.onBackPressed();
		startActivity(new Intent(AddActivity.this, MainActivity.class));
		finish();

	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			// The banner is resumed after super.onResume and paused before super.onPause, so it
			// only runs while the screen is in the foreground.
			adView.resume();
			Log.i("Admob", "Resumed");
		}
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}
}
