/*
 * Lets the user view and change birthday-reminder settings kept in the default SharedPreferences
 * under the keys REMINDER, BDAYS, BHOUR, BMINUTE and ON_BIRTHDAY, and offers rate, more-apps,
 * share and feedback links plus a banner ad. onCreate runs init (binds views, fonts, listeners),
 * spineerSet (fills the 1–10 day list), loadprefrances (reads stored values into fields and
 * creates the shared editor) and setValue (pushes those fields into the views), in that order,
 * because each step needs what the one before it set up. Each change handler commits its own key
 * at once through the shared editor. setPref rewrites all five keys on home, back and destroy.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	TextView txt_settings, txt_notification_title, txt_reminder,
			txt_act_deact_bday_remind, txt_before, txt_spin_day, txt_settime,
			txt_sameonBirthday, txt_remind_will_shown, txt_rateus,
			txt_moreapss, txt_share, txt_feedback, txt_gettime,txt_fortune_appdev;

	RelativeLayout rl_remind, rl_spin_remind_before, rl_remind_time,
			rl_remind_on_bday;

	ImageView img_back, img_home;

	CheckBox chk_Reminder, chk_Birthday;

	private Typeface tf;

	/**
	 * Both flags start true but are replaced by the stored values in loadprefrances before
	 * setValue reads them.
	 */
	boolean reminderon = true;

	boolean samedayon = true;

	ArrayAdapter<String> dataAdapter;

	/**
	 * Day count of 1 to 10, taken from the spinner entry and saved as BDAYS.
	 */
	int days;

	/**
	 * Hour is kept in 24-hour form (0–23), as the time picker reports it; only updateTime converts
	 * it for display.
	 */
	int hour, minute;

	/**
	 * Created once in loadprefrances and reused by every save path, so loadprefrances must run
	 * before any handler can save.
	 */
	SharedPreferences.Editor editor;

	Spinner spinner1;
	
	private AdView adView;
	private LinearLayout footer;
	
	/*****************************************************************************************
	 * On create
	 *****************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// The font must be loaded before init, which applies tf to every label.
		tf = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.details_title_font));

		init();
		spineerSet();
		loadprefrances();
		setValue();
		
		// footer must be found before showAdmobAdvertisement, which empties it and puts the new
		// AdView inside.
		footer=(LinearLayout)findViewById(R.id.banner);
		
		showAdmobAdvertisement();
		
	}
  
	/**********************************************************************************************
	 *  Show Admob Advertisement
	 **********************************************************************************************/
	private void showAdmobAdvertisement()
	{
		Log.i("Admob", "Admob");

		adView = new AdView(this);
		// SMART_BANNER lets the ad size itself to the screen width.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));

		// Clearing the container first leaves the new banner as its only child.
		footer.removeAllViews();
		footer.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}

	/*****************************************************************************************
	 * Init views
	 *****************************************************************************************/
	void init() {
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		txt_settings = (TextView) findViewById(R.id.txt_settings);
		txt_settings.setText(getResources().getString(R.string.settings));
		txt_settings.setTextColor(getResources().getColor(R.color.title_txt_color));
		txt_notification_title = (TextView) findViewById(R.id.txt_notification_title);

		rl_remind = (RelativeLayout) findViewById(R.id.rl_remind);
		chk_Reminder = (CheckBox) findViewById(R.id.chk_Reminder);
		// Disable Chkbox click
		chk_Reminder.setClickable(false);
		// This initial check state is provisional; setValue overwrites it from the stored
		// preference.
		chk_Reminder.setChecked(true);
		txt_reminder = (TextView) findViewById(R.id.txt_reminder);
		txt_act_deact_bday_remind = (TextView) findViewById(R.id.txt_act_deact_bday_remind);

		rl_spin_remind_before = (RelativeLayout) findViewById(R.id.rl_spin_remind_before);
		txt_before = (TextView) findViewById(R.id.txt_before);
		txt_spin_day = (TextView) findViewById(R.id.txt_spin_day);

		rl_remind_time = (RelativeLayout) findViewById(R.id.rl_remind_time);
		txt_settime = (TextView) findViewById(R.id.txt_settime);
		txt_gettime = (TextView) findViewById(R.id.txt_gettime);

		rl_remind_on_bday = (RelativeLayout) findViewById(R.id.rl_remind_on_bday);
		chk_Birthday = (CheckBox) findViewById(R.id.chk_Birthday);
		// Disable Chkbox click
		chk_Birthday.setClickable(false);
		chk_Birthday.setChecked(false);
		txt_sameonBirthday = (TextView) findViewById(R.id.txt_sameonBirthday);
		txt_remind_will_shown = (TextView) findViewById(R.id.txt_remind_will_shown);

		txt_fortune_appdev = (TextView) findViewById(R.id.txt_fortune_appdev);
		txt_rateus = (TextView) findViewById(R.id.txt_rateus);
		txt_moreapss = (TextView) findViewById(R.id.txt_moreapss);
		txt_share = (TextView) findViewById(R.id.txt_share);
		txt_feedback = (TextView) findViewById(R.id.txt_feedback);

		img_back = (ImageView) findViewById(R.id.img_back);
		img_home = (ImageView) findViewById(R.id.img_home);

		// Set Fonts to all Views
		txt_settings.setTypeface(tf);
		txt_notification_title.setTypeface(tf);
		txt_reminder.setTypeface(tf);
		txt_act_deact_bday_remind.setTypeface(tf);
		txt_before.setTypeface(tf);
		txt_spin_day.setTypeface(tf);
		txt_settime.setTypeface(tf);
		txt_gettime.setTypeface(tf);
		txt_sameonBirthday.setTypeface(tf);
		txt_remind_will_shown.setTypeface(tf);
		
		txt_fortune_appdev.setTypeface(tf);
		txt_rateus.setTypeface(tf);
		txt_moreapss.setTypeface(tf);
		txt_share.setTypeface(tf);
		txt_feedback.setTypeface(tf);

		// Set Listener for Clicks
		spinner1.setOnItemSelectedListener(this);

		// Each row and both of its labels share one listener; onClick groups their ids, so a tap
		// anywhere on a row does the same thing.
		rl_remind.setOnClickListener(this);
		txt_reminder.setOnClickListener(this);
		txt_act_deact_bday_remind.setOnClickListener(this);

		rl_spin_remind_before.setOnClickListener(this);
		txt_before.setOnClickListener(this);
		txt_spin_day.setOnClickListener(this);

		rl_remind_time.setOnClickListener(this);
		txt_settime.setOnClickListener(this);
		txt_gettime.setOnClickListener(this);

		rl_remind_on_bday.setOnClickListener(this);
		txt_sameonBirthday.setOnClickListener(this);
		txt_remind_will_shown.setOnClickListener(this);
		
		txt_fortune_appdev.setOnClickListener(this);
		txt_rateus.setOnClickListener(this);
		txt_moreapss.setOnClickListener(this);
		txt_share.setOnClickListener(this);
		txt_feedback.setOnClickListener(this);

		img_back.setOnClickListener(this);
		img_home.setOnClickListener(this);
	}

	/*****************************************************************************************
	 * Set Values to spinner
	 *****************************************************************************************/
	void spineerSet() {
		// Spinner Drop down elements
		List<String> categories = new ArrayList<String>();
		// Entries must stay plain integer strings: onItemSelected parses the chosen one back to an
		// int, and loadprefrances finds a stored count by its string form.
		categories.add("1");
		categories.add("2");
		categories.add("3");
		categories.add("4");
		categories.add("5");
		categories.add("6");
		categories.add("7");
		categories.add("8");
		categories.add("9");
		categories.add("10");

		// Creating adapter for spinner
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, categories);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner1.setAdapter(dataAdapter);		
	
	}

	/*****************************************************************************************
	 * Load Preferences
	 *****************************************************************************************/
	private void loadprefrances() {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(SettingActivity.this);

		// This is the only place the editor is created, which is why loadprefrances must come
		// before any user interaction that saves.
		editor = spf.edit();

		// With nothing stored, the lead time defaults to 1 day.
		days = spf.getInt("BDAYS", 1);
		// The lookup matches by string, so a stored 3 becomes "3", found at index 2, and the
		// spinner shows it.
		int spinnerPostion = dataAdapter.getPosition(String.valueOf(days));
		spinner1.setSelection(spinnerPostion);

		// With nothing stored, the time defaults to 0:00, which updateTime shows as 12:00 AM;
		// txt_gettime must already be bound by init.
		hour = spf.getInt("BHOUR", 0);
		minute = spf.getInt("BMINUTE", 0);
		updateTime(hour, minute);

		reminderon = spf.getBoolean("REMINDER", true);
		samedayon = spf.getBoolean("ON_BIRTHDAY", true);

	}

	/*****************************************************************************************
	 * Set Value to Views
	 *****************************************************************************************/
	void setValue() {

		// The singular form is used only for exactly one day: 1 gives "1 Day", 5 gives "5 Days".
		if (days > 1) {
			txt_spin_day.setText(String.valueOf(days) + " Days");
		} else {
			txt_spin_day.setText(String.valueOf(days) + " Day");
		}
		chk_Reminder.setChecked(reminderon);
		chk_Birthday.setChecked(reminderon);

		// While reminders are off, every lead-time, time and same-day control is disabled; onClick
		// keeps the same list in step when the switch is toggled.
		chk_Birthday.setEnabled(reminderon);
		rl_spin_remind_before.setEnabled(reminderon);
		txt_before.setEnabled(reminderon);
		txt_spin_day.setEnabled(reminderon);
		rl_remind_time.setEnabled(reminderon);
		txt_settime.setEnabled(reminderon);
		txt_gettime.setEnabled(reminderon);
		rl_remind_on_bday.setEnabled(reminderon);
		txt_sameonBirthday.setEnabled(reminderon);
		txt_remind_will_shown.setEnabled(reminderon);
		spinner1.setEnabled(reminderon);

		// The same-day box ends up checked only when both flags are true. For example, reminderon
		// false with samedayon true shows it unchecked, while the stored samedayon stays true.
		if (reminderon && samedayon) {
			chk_Birthday.setChecked(true);
		} else {
			chk_Birthday.setChecked(false);
		}

	}

	/*****************************************************************************************
	 * Save Preferences
	 *****************************************************************************************/
	void setPref() {
		// Writes all five fields in one synchronous commit, so the in-memory values end up stored
		// whichever way the screen is left.
		editor.putBoolean("REMINDER", reminderon);
		editor.putInt("BDAYS", days);
		editor.putInt("BHOUR", hour);
		editor.putInt("BMINUTE", minute);
		editor.putBoolean("ON_BIRTHDAY", samedayon);
		editor.commit();
	}

	/*****************************************************************************************
	 * On item click
	 *****************************************************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saves everything, opens MainActivity and closes this screen.
		case R.id.img_home:
			setPref();
			startActivity(new Intent(SettingActivity.this,
					MainActivity.class));
			finish();
			break;
		case R.id.img_back:
			// Routed through onBackPressed so the back icon saves the same way as the hardware
			// back key.
			onBackPressed();
			break;
		case R.id.rl_remind:
		case R.id.txt_reminder:
		case R.id.txt_act_deact_bday_remind:
			// Toggles from the box's shown state rather than the field; the two agree because the
			// box is only set from reminderon after setValue.
			if (chk_Reminder.isChecked()) {
				reminderon = false;
			} else {
				reminderon = true;
			}

			chk_Reminder.setChecked(reminderon);
			// Turning reminders on shows the same-day box as samedayon, as setValue does.
			chk_Birthday.setChecked(reminderon && samedayon);

			// A disabled view does not fire its click listener, so the same-day, time and
			// lead-time branches below cannot run while reminders are off.
			chk_Birthday.setEnabled(reminderon);
			rl_spin_remind_before.setEnabled(reminderon);
			txt_before.setEnabled(reminderon);
			txt_spin_day.setEnabled(reminderon);
			rl_remind_time.setEnabled(reminderon);
			txt_settime.setEnabled(reminderon);
			txt_gettime.setEnabled(reminderon);
			rl_remind_on_bday.setEnabled(reminderon);
			txt_sameonBirthday.setEnabled(reminderon);
			txt_remind_will_shown.setEnabled(reminderon);
			spinner1.setEnabled(reminderon);

			// Only REMINDER is written here and samedayon is left unchanged, so switching
			// reminders back on restores the earlier same-day choice.
			editor.putBoolean("REMINDER", reminderon);
			editor.commit();

			break;
		case R.id.rl_spin_remind_before:
		case R.id.txt_before:
		case R.id.txt_spin_day:
			// performClick on the spinner opens its drop-down, so tapping the row or its labels
			// works like tapping the spinner itself.
			spinner1.performClick();
			break;
		case R.id.rl_remind_time:
		case R.id.txt_settime:
		case R.id.txt_gettime:
			// The Activity builds this dialog through onCreateDialog on its first show and reuses
			// the same instance after that.
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.rl_remind_on_bday:
		case R.id.txt_sameonBirthday:
		case R.id.txt_remind_will_shown:
			// Flips the same-day setting from the box's current state and commits ON_BIRTHDAY at
			// once.
			if (chk_Birthday.isChecked()) {
				samedayon = false;
			} else {
				samedayon = true;
			}
			chk_Birthday.setChecked(samedayon);
			editor.putBoolean("ON_BIRTHDAY", samedayon);
			editor.commit();
			break;
		case R.id.txt_rateus:
		// The market scheme opens the store app; if no app handles it, the web store page is
		// opened instead.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
					+ getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));
		}
		break;
		case R.id.txt_moreapss:
			// Any failure here, not only a missing handler, falls back to the web developer page.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\"")));
			} catch (Exception e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
			}
			break;
		case R.id.txt_share:
			// A plain-text share containing the app name and its store link, sent through a
			// chooser.
			Intent in = new Intent(android.content.Intent.ACTION_SEND);
			in.setType("text/plain");
			in.putExtra(
					android.content.Intent.EXTRA_TEXT,
					"Take a look at \""
							+ getResources()
							.getString(R.string.app_name)
							+ "\"\n\n"
							+ "http://play.google.com/store/apps/details?id="
							+ getPackageName());
			startActivity(Intent.createChooser(in, "Share \""
					+ getResources().getString(R.string.app_name) + "\" via"));
			break;
		case R.id.txt_feedback:
			// The message/rfc822 type narrows the chooser to email apps; if none can handle it, a
			// toast is shown instead.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getResources().getString(R.string.email) });
			i.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, "");
			try {
				startActivity(Intent.createChooser(i, getResources().getString(R.string.send_mail)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(SettingActivity.this,
						getResources().getString(R.string.send_mail_fail),
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/*****************************************************************************************
	 * On Item select
	 *****************************************************************************************/
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen string is parsed back to a day count, e.g. position 4 gives "5" and so 5
		// Days, and BDAYS is committed at once.
		String txt_spinner = parent.getItemAtPosition(position).toString();
		days = Integer.valueOf(txt_spinner);

		if (days > 1) {
			txt_spin_day.setText(String.valueOf(days) + " Days");
		} else {
			txt_spin_day.setText(String.valueOf(days) + " Day");
		}
		editor.putInt("BDAYS", days);
		editor.commit();

	}

	/*****************************************************************************************
	 * On nothing selected
	 *****************************************************************************************/
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/*****************************************************************************************
	 * Time picker
	 *****************************************************************************************/

	static final int TIME_DIALOG_ID = 1111;

	/**
	 * Only TIME_DIALOG_ID builds a dialog; any other id returns null. The picker starts at the
	 * current hour and minute fields, and false selects 12-hour display.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case TIME_DIALOG_ID:
			// set time picker to the saved reminder time
			dialog = new TimePickerDialog(this, timePickerListener, hour,
					minute, false);
			break;
		}
		return dialog;
	}

	/**
	 * Receives the hour in 0–23 form, stores both fields, commits them and then refreshes the
	 * shown time.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour1, int minutes) {
			hour = hour1;
			minute = minutes;

			editor.putInt("BHOUR", hour);
			editor.putInt("BMINUTE", minute);
			editor.commit();
			// Show selected time
			updateTime(hour, minute);

		}
	};

	/**
	 * Converts 24-hour time to a zero-padded 12-hour label: 0 gives 12 AM, 9 gives 09 AM, 12 gives
	 * 12 PM, 13 gives 01 PM, and minute 5 gives "05". The hour parameter hides the field, so the
	 * field keeps its 24-hour value.
	 */
	private void updateTime(int hour, int minute1) {
		 String timeSet = "";
		    if (hour > 12) {
		        hour -= 12;
		        timeSet = "PM";
		    } else if (hour == 0) {
		        hour += 12;
		        timeSet = "AM";
		    } else if (hour == 12) {
		        timeSet = "PM";
		    }else{
		        timeSet = "AM";
		    }

		String formattedHour = String.format("%02d", hour);
		String formattedMinute = String.format("%02d", minute1);
		txt_gettime.setText(new StringBuilder().append(formattedHour)
				.append(":").append(formattedMinute).append(" ").append(timeSet).toString());
	}
	
	
	/**
	 * Releases the banner and then saves all settings before the Activity goes away.
	 */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		setPref();
		
		super.onDestroy();
	}
	
	/**
	 * Passes resume and pause on to the AdView so the banner follows the Activity lifecycle.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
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

	@Override
	public void onBackPressed() {
		// Saves all fields before the default back handling closes the screen.
		setPref();
		super.onBackPressed();
	}

}
