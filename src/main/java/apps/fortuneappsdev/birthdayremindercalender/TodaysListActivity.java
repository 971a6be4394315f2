/*
 * Shows the contacts whose reminder falls on today, along with a banner ad and a menu dialog for
 * sharing, rating, more apps and feedback. On every resume, setlist reads all contacts from
 * DatabaseHelper and the "BDAYS" preference. It keeps those whose birthday is today or lies that
 * many days ahead, and hands them to a fresh TodayAdapter. The header icons either open the menu
 * dialog or return to MainActivity. The lifecycle callbacks pause, resume and destroy the AdView
 * built in onCreate.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.birthdayremindercalender.adapter.Menu_ListAdapter;
import apps.fortuneappsdev.birthdayremindercalender.adapter.TodayAdapter;
import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;
import apps.fortuneappsdev.birthdayremindercalender.model.Today_Model;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TodaysListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView today_list;
	private ImageView option2, home;
	private LinearLayout footer;
	private AdView adView;
	/**
	 * days holds the "BDAYS" preference, todaysMonth is 1-based (January is 1) and todaysDate is
	 * the day of the month; setlist refreshes all three on each call.
	 */
	int days, todaysMonth, todaysDate;
	Today_Model data;
	private List<Contact> todaylist;
	/**
	 * Rows handed to the adapter; setlist clears and refills it, so a resume does not duplicate
	 * entries.
	 */
	private ArrayList<Today_Model> datalist1;
	private ListView lv;
	private DatabaseHelper helpr;
	private Typeface tf, menu_tf;
	private ImageView img_cancel_popup;
	private TextView txt_menu_header;
	private String rate = "Rate Us", moreapps = "More Apps", share = "Share",
			feedback = "Feedback";
	/**
	 * Menu labels in display order, paired by index with the icons in imageId; onItemClick
	 * compares web[position] against these same field references.
	 */
	private String[] web = { rate, moreapps, share, feedback };
	private Integer[] imageId = { R.drawable.menu_rate,
			R.drawable.menu_more_apps, R.drawable.menu_share,
			R.drawable.menu_feedback };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_bday);
		// Both typefaces are loaded before initialization, because it applies tf to the title
		// text.
		tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.details_title_font));
		menu_tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.menu_font));

		initialization();
		// footer must be set before showAdmobAdvertisement, which puts the ad view into it.
		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();
	}

	/**
	 * Builds a smart-banner AdView in code, empties the banner container so it holds only this
	 * view, and starts loading an ad; onPause, onResume and onDestroy later pause, resume and
	 * release this same adView.
	 */
	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");
		adView = new AdView(TodaysListActivity.this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));

		footer.removeAllViews();
		footer.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void initialization() {
		lv = (ListView) findViewById(R.id.reminder_list);
		helpr = new DatabaseHelper(getApplicationContext());
		today_list = (TextView) findViewById(R.id.todays_birthday);
		option2 = (ImageView) findViewById(R.id.img_option2);
		home = (ImageView) findViewById(R.id.img_home);
		today_list.setTypeface(tf);
		option2.setOnClickListener(this);
		home.setOnClickListener(this);
		// Created empty here; setlist fills it on each onResume.
		datalist1 = new ArrayList<Today_Model>();

	}

	/**
	 * Rebuilds today's reminders. A contact is listed on its birthday itself or on the day that
	 * lies "days" before it, and the year is never compared, so every entry repeats each year.
	 */
	private void setlist() {

		if (datalist1.size() > 0) {
			datalist1.clear();
		}
		todaylist = helpr.getallData();
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Days of advance notice, defaulting to 1 when the preference was never saved.
		days = spf.getInt("BDAYS", 1);
		Calendar calander = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so 1 is added to match the stored month numbers.
		todaysMonth = calander.get(Calendar.MONTH) + 1;
		todaysDate = calander.get(Calendar.DATE);

		if (datalist1.size() != 0) {
			datalist1.clear();
		}
		for (Contact cn : todaylist) {

			byte[] mImage = cn.get_image();
			String mName = cn.getSave_name();
			String mDate = cn.getSave_date();
			String mMonth = cn.getSave_month();
			String mYear = cn.getSave_year();
			String mDuration = cn.getSave_duration();

			// Turns the stored "1 Days Left" into the singular form for display; any other
			// duration text passes through unchanged.
			if (mDuration.equals("1 Days Left")) {
				mDuration = "1 Day Left";
			}
			String toDate = mDate + "/" + mMonth + "/" + mYear;
			// The stored date and month are strings; Integer.valueOf throws NumberFormatException
			// if either is not a plain number.
			int date = Integer.valueOf(mDate);
			int month = Integer.valueOf(mMonth);
			// A birthday today is listed whatever the days setting is.
			if (todaysDate == date && todaysMonth == month) {

				data = new Today_Model(mImage, mName, toDate, mDuration);
				datalist1.add(data);
			} else if (days < date) {

				// The reminder day stays in the same month: an entry on 10 May with BDAYS 3 is
				// listed when today is 7 May.
				if (todaysDate == date - days && todaysMonth == month) {
					data = new Today_Model(mImage, mName, toDate, mDuration);
					datalist1.add(data);

				}
			} else if (days >= date) {
				// Reminder day falls into the previous month
				int totaldayofmonth = 30;
				int gMonth = month - 1;
				// January entries wrap to December: 1 January with BDAYS 2 gives gDate 31 - (2 -
				// 1) = 30, so it is listed on 30 December.
				if (gMonth == 0)
					gMonth = 12;
				// Length of the previous month: 31 for the listed months, 28 or 29 for February
				// depending on whether the current year is a leap year, and 30 otherwise.
				if (gMonth == 1 || gMonth == 3 || gMonth == 5 || gMonth == 7
						|| gMonth == 8 || gMonth == 10 || gMonth == 12)
					totaldayofmonth = 31;
				else if (gMonth == 2)
					totaldayofmonth = new GregorianCalendar().isLeapYear(calander.get(Calendar.YEAR)) ? 29 : 28;
				// Worked example: an entry on 2 March with BDAYS 3 gives gMonth 2, 28 days, gDate
				// = 28 - (3 - 2) = 27, so it is listed on 27 February (the 28th in a leap year).
				int gDate = totaldayofmonth - (days - date);
				if (todaysDate == gDate && todaysMonth == gMonth) {
					data = new Today_Model(mImage, mName, toDate, mDuration);
					datalist1.add(data);

				}

			}

		}
		// A new adapter is built on every call over the refilled rows.
		TodayAdapter adapter = new TodayAdapter(getApplicationContext(),
				R.layout.today_bday, datalist1);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		// img_option2 opens the menu dialog, while img_home returns to MainActivity and ends this
		// screen.
		switch (v.getId()) {
		case R.id.img_option2:

			moreOption();

			break;
		case R.id.img_home:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the menu in a translucent full-screen dialog. Taps on its rows reach onItemClick
	 * through the list's listener, and the cancel image dismisses it because touches outside do
	 * not.
	 */
	private void moreOption() {

		final Dialog d = new Dialog(TodaysListActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		d.setCanceledOnTouchOutside(false);

		d.setContentView(R.layout.menu_round);

		txt_menu_header = (TextView) d.findViewById(R.id.txt_menu_header);

		txt_menu_header.setTypeface(menu_tf);

		final ListView menu_listview = (ListView) d
				.findViewById(R.id.menu_listview);

		menu_listview.setSelector(getResources().getDrawable(
				R.drawable.list_round));

		menu_listview.setOnItemClickListener(this);

		img_cancel_popup = (ImageView) d.findViewById(R.id.img_cancel_popup);

		img_cancel_popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});

		// web and imageId give each row its label and icon by index.
		Menu_ListAdapter adapter = new Menu_ListAdapter(
				getApplicationContext(), R.layout.menu_round, web, imageId);
		menu_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		menu_listview.setOnItemClickListener(this);
		d.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Labels are matched by reference, which works because web was filled from these same
		// fields.
		if (web[position] == share) {
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("text/plain");
			in.putExtra(Intent.EXTRA_TEXT, "Take a look at \""
					+ getResources().getString(R.string.app_name)
					+ "\"\n\n"
					+ "http://play.google.com/store/apps/details?id="
					+ getPackageName());
			startActivity(Intent.createChooser(in, "Share \""
					+ getResources().getString(R.string.app_name) + "\" via"));

		} else if (web[position] == rate) {

			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
		} else if (web[position] == feedback) {

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getResources().getString(R.string.email) });
			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
					R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, "");
			// Without any app able to send mail the chooser cannot start, and a short toast
			// reports this instead.
			try {
				startActivity(Intent.createChooser(
						i,
						getResources().getString(R.string.send_mail)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(
						TodaysListActivity.this,
						getResources().getString(R.string.send_mail_fail),
						Toast.LENGTH_SHORT).show();
			}
		} else if (web[position] == moreapps) {
			// Same store-then-web fallback as rate, but here any exception leads to the web page.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:\"Fortune Apps Dev\"")));

			} catch (Exception e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Fortune Apps Dev")));
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back always opens MainActivity and ends this screen rather than returning to whichever
		// screen came before.
		startActivity(new Intent(this, MainActivity.class));
		finish();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Reloads the list before the ad resumes, so changes made elsewhere, or a new date reached
		// while paused, are shown.
		setlist();
		super.onResume();
		if (adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");
		}
	}

	@Override
	protected void onPause() {
		// Pauses the ad while the screen is hidden; onResume resumes it and onDestroy releases it.
		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}
}
