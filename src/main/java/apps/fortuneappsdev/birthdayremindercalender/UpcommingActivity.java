/*
 * Lists every stored contact with its date and remaining-time text, lets the user narrow the list
 * by typing part of a name, and shows a banner ad. Two lists share the state: searchlist keeps
 * every loaded entry, while listdata holds what is on screen. setList reloads both from
 * DatabaseHelper on each resume. Typing runs filter, which rebuilds listdata from searchlist and
 * sets a fresh adapter, and the search back icon empties the text to show everything again. Header
 * icons open MainActivity, SettingActivity or AddActivity, and the lifecycle callbacks pause,
 * resume and destroy the AdView.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.birthdayremindercalender.adapter.Menu_ListAdapter;
import apps.fortuneappsdev.birthdayremindercalender.adapter.UpcomingAdapter;
import apps.fortuneappsdev.birthdayremindercalender.database.DatabaseHelper;
import apps.fortuneappsdev.birthdayremindercalender.model.Contact;
import apps.fortuneappsdev.birthdayremindercalender.model.Upcoming_Model;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpcommingActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private DatabaseHelper help;
	private List<Contact> list1;
	/**
	 * Rows currently shown: every entry after setList, or only the matching ones after filter.
	 */
	private ArrayList<Upcoming_Model> listdata;
	/**
	 * Unfiltered copy of every loaded entry; filter reads from it and never changes it.
	 */
	private ArrayList<Upcoming_Model> searchlist;
	/**
	 * Always points to the adapter set by the most recent setList or filter call, since both
	 * replace it with a new UpcomingAdapter.
	 */
	public static UpcomingAdapter adapter;
	static boolean check_delet = false;
	private ListView reminder_list, menu_listview;
	private ImageView img_search_back, img_searchIcon, home, addnew, option2;
	private TextView addnewtxt, upcoming;
	private Typeface tf;
	private Typeface menu_tf;
	private String rate = "Rate Us", moreapps = "More Apps", share = "Share",
			feedback = "Feedback";
	private String[] web = { rate, moreapps, share, feedback };
	private Integer[] imageId = { R.drawable.menu_rate,
			R.drawable.menu_more_apps, R.drawable.menu_share,
			R.drawable.menu_feedback };
	EditText edt_search;
	private LinearLayout footer;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upcoming_bday);
		// Typefaces load before initialization, which applies tf to the search field and the
		// header texts.
		tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.details_title_font));
		menu_tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.menu_font));

		initialization();
		// footer must be set before showAdmobAdvertisement adds the ad view to it.
		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();
	}

	/**
	 * Creates a smart-banner AdView in code, clears the banner container so it holds only this
	 * view, and starts loading an ad.
	 */
	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");
		adView = new AdView(UpcommingActivity.this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));

		footer.removeAllViews();
		footer.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void initialization() {
		reminder_list = (ListView) findViewById(R.id.reminder_list);
		listdata = new ArrayList<Upcoming_Model>();
		searchlist = new ArrayList<Upcoming_Model>();
		listdata.clear();
		searchlist.clear();

		help = new DatabaseHelper(this);
		upcoming = (TextView) findViewById(R.id.txt_upcoming_birthday);
		option2 = (ImageView) findViewById(R.id.img_option2);
		home = (ImageView) findViewById(R.id.img_home);
		addnew = (ImageView) findViewById(R.id.img_addnew);
		img_search_back = (ImageView) findViewById(R.id.img_search_back);
		img_searchIcon = (ImageView) findViewById(R.id.img_searchIcon);
		addnewtxt = (TextView) findViewById(R.id.txt_addnewTxt);
		edt_search = (EditText) findViewById(R.id.edt_search);

		edt_search.setTypeface(tf);
		edt_search.setSingleLine();
		edt_search.setHintTextColor(getResources().getColor(R.color.edt_hint));
		edt_search.setTextColor(getResources().getColor(R.color.txt_color));
		edt_search.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			// Runs after every edit, including the setText("") done by the search back icon, so
			// each change filters again from the full list.
			public void afterTextChanged(Editable arg0) {

				// Lowercased with the device locale; filter lowercases it again, so mixed-case
				// input reaching filter gives the same result.
				String text = edt_search.getText().toString()
						.toLowerCase(Locale.getDefault());
				filter(text);
			}
		});

		upcoming.setTypeface(tf);
		addnewtxt.setTypeface(tf);
		option2.setOnClickListener(this);
		home.setOnClickListener(this);
		addnew.setOnClickListener(this);
		img_search_back.setOnClickListener(this);

	}

	/**
	 * Reloads every contact, making one Upcoming_Model per contact with the date joined as
	 * day/month/year (5, 7 and 1990 give "5/7/1990") and R.drawable.cancel as its drawable. The
	 * same objects go into both lists, so filter can choose from searchlist what listdata shows.
	 */
	public void setList() {

		// Both lists are emptied first, so a resume does not duplicate rows.
		listdata.clear();
		searchlist.clear();
		list1 = help.getallData();
		for (Contact cn : list1) {

			byte[] mImage = cn.get_image();
			String mName = cn.getSave_name();
			String mDate = cn.getSave_date();
			String mMonth = cn.getSave_month();
			String mYear = cn.getSave_year();
			String mDuration = cn.getSave_duration();
			String getdate = mDate + "/" + mMonth + "/" + mYear;
			Upcoming_Model data = new Upcoming_Model(mImage, mName, getdate,
					mDuration, R.drawable.cancel);
			listdata.add(data);
			searchlist.add(data);

		}
		adapter = new UpcomingAdapter(getApplicationContext(),
				R.layout.upcoming_bday, listdata);
		adapter.setNotifyOnChange(true);
		reminder_list.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// Here img_option2 opens SettingActivity while this screen stays open, so coming back
		// triggers onResume and a reload.
		switch (v.getId()) {
		case R.id.img_home:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		case R.id.img_option2:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.img_search_back:

			// Restores the full list. Clearing the text then fires afterTextChanged, which runs
			// filter("") and sets a new adapter over every entry, since every name contains the
			// empty string.
			listdata.clear();
			listdata.addAll(searchlist);

			edt_search.setText("");
			// Brings back the search icon once the search is reset.
			img_searchIcon.setVisibility(View.VISIBLE);

			break;
		case R.id.img_addnew:
			// AddActivity replaces this screen, since finish ends it.
			startActivity(new Intent(this, AddActivity.class));
			finish();
			break;
		default:
			break;
		}

	}

	private void moreOption() {
		final Dialog d = new Dialog(UpcommingActivity.this,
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

		adapter1();
		d.show();
	}

	private void adapter1() {
		Menu_ListAdapter adapter = new Menu_ListAdapter(
				getApplicationContext(), R.layout.menu_round, web, imageId);
		menu_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		menu_listview.setOnItemClickListener(this);

	}

	/**
	 * Keeps the entries whose name contains charText, ignoring case, in searchlist order: "an"
	 * keeps "Anna" and "Dan" but drops "Bob", and empty text keeps all of them. A new adapter is
	 * set each time rather than updating the previous one.
	 */
	@SuppressLint("DefaultLocale")
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		if (listdata != null)
			listdata.clear();
		for (Upcoming_Model wp : searchlist) {
			// Names are lowercased with the default locale, hence the suppressed lint warning,
			// matching how charText was lowercased.
			if (wp.getrName().toLowerCase().contains(charText))

			{
				listdata.add(wp);
			}

		}

		adapter = new UpcomingAdapter(getApplicationContext(),
				R.layout.upcoming_bday, listdata);

		adapter.notifyDataSetChanged();
		reminder_list.setAdapter(adapter);

	}

	@Override
	public void onDestroy() {
		// Releases the ad view when the activity ends; onPause and onResume pause and resume it in
		// the meantime.
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so entries added in AddActivity appear; it also resets listdata to
		// the full list.
		setList();
		super.onResume();

		if (adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");
		}
	}

	@Override
	protected void onPause() {
		// The ad is paused whenever the screen leaves the foreground.
		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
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
			try {
				startActivity(Intent.createChooser(
						i,
						getResources().getString(R.string.send_mail)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(
						UpcommingActivity.this,
						getResources().getString(R.string.send_mail_fail),
						Toast.LENGTH_SHORT).show();
			}
		} else if (web[position] == moreapps) {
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
		// Back always opens MainActivity and ends this screen instead of returning to the previous
		// one.
		startActivity(new Intent(this, MainActivity.class));
		finish();
		super.onBackPressed();
	}

}
