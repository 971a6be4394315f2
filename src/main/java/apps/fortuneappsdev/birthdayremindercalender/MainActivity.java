/*
 * Home screen of the reminder app: it shows add and view image buttons plus a header that opens
 * the store listing, fills the banner container with an AdMob banner, and registers the session
 * with MobileAppTracker. On the launch where the static Variables.isSplash flag is set, it may
 * also load an interstitial that shows itself once loaded. A privacy dialog appears until the user
 * accepts it once, which is stored in default SharedPreferences. Back presses open an app-list
 * dialog instead of leaving directly, and the activity closes only from that dialog's listener.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.fortuneappsdev.alertdialog.AnimatedAlertDialog;
import apps.fortuneappsdev.alertdialog.AnimatedAppInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;

/**
 * The activity is the click listener for its own header and both image buttons, and onClick routes
 * by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener{

	private ImageView addBirthday, viewBirthday;
	/**
	 * Holds the stored preference value: true until the user taps OK on the privacy dialog.
	 */
	private boolean FirstTimePrivacyFlag;
	private LinearLayout footer,header1;
	private AdView adView;
	/**
	 * Assigned in onCreate and used in onResume and the id thread, so it must be set before those
	 * run.
	 */
	public MobileAppTracker mobileAppTracker = null;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// init must come before getInstance, because the instance it returns is the one the thread
		// and onResume report to.
		MobileAppTracker.init(getApplicationContext(), "YOUR_ADVERTISER_ID", "YOUR_CONVERSION_KEY");
		mobileAppTracker = MobileAppTracker.getInstance();
		// Report the advertising id, or the Android id when it can't be read
		new Thread(new Runnable() {
			public void run() {
				try {
					// getAdvertisingIdInfo blocks and may not run on the main thread, which is why
					// it runs on a new thread.
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
					mobileAppTracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
				}
				catch (Exception e) {
					// Any exception, such as Play services being unavailable, falls back to the
					// device's Android id.
					mobileAppTracker.setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
				}
			}
		}).start();

		header1 =(LinearLayout) findViewById(R.id.header1);
		addBirthday = (ImageView) findViewById(R.id.addRemider);
		viewBirthday = (ImageView) findViewById(R.id.viewallRemider);
		addBirthday.setOnClickListener(this);
		viewBirthday.setOnClickListener(this);
		header1.setOnClickListener(this);

		/**
		 * show persistent advertisement
		 */
		footer = (LinearLayout) findViewById(R.id.banner);
		// footer must already be assigned because showAdmobAdvertisement adds the banner into it.
		showAdmobAdvertisement();

		// Both branches clear isSplash, so recreating this activity later never loads the
		// interstitial again; when isAdmob is true no interstitial is loaded here at all.
		if (Variables.isSplash) 
		{
			if (Variables.isAdmob ) 
			{
				Variables.isSplash = false;
			}
			else 
			{
				loadInterstitialAd();
				Variables.isSplash = false;
			}
		}

		getFirstTimePrivacyFlag() ;
	}

	/**
	 * The default of true means a fresh install sees the dialog; it cannot be cancelled, so only
	 * OK writes false and stops it reappearing.
	 */
	private void getFirstTimePrivacyFlag() 
	{
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		FirstTimePrivacyFlag  = sharedPreferences.getBoolean("FirstTimePrivacyFlag",true);

		if(FirstTimePrivacyFlag)
		{
			AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
            .setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("Privacy Policy")
			.setMessage(R.string.privacy_Text1).setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					dialog.dismiss();
					FirstTimePrivacyFlag = false;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("FirstTimePrivacyFlag", FirstTimePrivacyFlag);
					editor.commit();
				}
			})
			.create();
			dialog.show();
                        ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private void loadInterstitialAd() 
	{
		// Once loaded the ad shows itself, so nothing else has to call show.
		interstitialAd = new InterstitialAd(MainActivity.this,"YOUR_PLACEMENT_ID");

		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onLoggingImpression(Ad ad) {}
			
			@Override
			public void onError(Ad ad, AdError message) {
				// For example, if no ad can be loaded, the user is sent to FullScreenAd and this
				// home screen is closed.
				Intent localIntent = new Intent(MainActivity.this, FullScreenAd.class);
				startActivity(localIntent);
				finish();
			}
			
			@Override
			public void onAdLoaded(Ad ad) { 
				interstitialAd.show();  
			}
			
			@Override
			public void onAdClicked(Ad ad) { 
			}
			
			@Override
			public void onInterstitialDisplayed(Ad ad) { 
			}
			
			@Override
			public void onInterstitialDismissed(Ad ad) { 
				// The ad is destroyed after it is dismissed, and onDestroy also destroys it while
				// the field is non-null.
				if(interstitialAd != null)
				{
					interstitialAd.destroy(); 
				}
			}
			
		});
		interstitialAd.loadAd();
	}

	private void showAdmobAdvertisement() 
	{
		Log.i("Admob","Admob");
		// A new AdView is built on each call, and removeAllViews clears whatever the banner
		// container held before it is added.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));
		footer.removeAllViews();
		footer.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{

		// The market scheme opens the store app; if no activity handles it, the web store URL is
		// opened instead.
		case R.id.header1:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+ getPackageName())));
			}


			break;
		case R.id.addRemider:
			startActivity(new Intent(MainActivity.this, AddActivity.class));
			// Finishing keeps the home screen off the back stack while the other screen is open.
			finish();
			break;
		case R.id.viewallRemider:
			startActivity(new Intent(MainActivity.this, UpcommingActivity.class));
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() 
	{
		// The ads are released before super.onDestroy tears the activity down.
		if (adView != null) 
		{
			adView.destroy();
			Log.i("Admob","Destroyed");
		}

		if(interstitialAd != null)
		{
			interstitialAd.destroy(); 
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		if (adView != null) 
		{
			adView.resume();
			Log.i("Admob","Resumed");

		}
		// Referral sources are read from this activity, and a session is measured on every resume,
		// not only the first.
		mobileAppTracker.setReferralSources(this);
		// Measure session upon opening of activity.
		mobileAppTracker.measureSession();
	}


	@Override
	protected void onPause() {
		// The banner is paused before the activity's own pause runs.
		if (adView != null) 
		{
			adView.pause();
			Log.i("Admob","Paused");
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		
		 // Nine entries, each holding a label, a drawable and a package name, are passed to
		 // AnimatedAlertDialog.
		 ArrayList<AnimatedAppInfo> appInfos = new ArrayList<AnimatedAppInfo>();
		 appInfos.add(
	    		    new AnimatedAppInfo("FlashAlerts",
	    		                        R.drawable.flash_alerts,
	    		                        "apps.fortuneappsdev.flashlightalertscallandsms"));
		    appInfos.add(
		    		new AnimatedAppInfo("Recorder",
		                    R.drawable.voice_recorder,
		                    "apps.fortuneappsdev.voicerecorderhdaudiorecord"));
		    appInfos.add(
		    		new AnimatedAppInfo("Flashlight",
	    		                        R.drawable.flashlight,
	    		                        "apps.fortuneappsdev.flashlightbrightledtorch"));
		    appInfos.add(
	    		    new AnimatedAppInfo("Stopwatch",
	    		                        R.drawable.stopwatch,
	    		                        "apps.fortuneappsdev.stopwatchandcountdowntimer"));
		    appInfos.add(
	    		    new AnimatedAppInfo("MODI GAME",
	    		                        R.drawable.modi_game,
	    		                        "games.fortuneappsdev.moditosschallengegame"));
		    appInfos.add(
	    		    new AnimatedAppInfo("Vol.Control",
	    		                        R.drawable.volume_controller,
	    		                        "apps.fortuneappsdev.smartvolumecontroller"));
		    appInfos.add(
	    		    new AnimatedAppInfo("3DRingtones",
	    		                        R.drawable.threed_ringtones,
	    		                        "apps.fortuneappsdev.threedeffectsringtones"));
		    appInfos.add(
	    		    new AnimatedAppInfo("AgeCalc",
	    		                        R.drawable.age_calc,
	    		                        "apps.fortuneappsdev.agecalculator"));
		    

		    appInfos.add(
		    		new AnimatedAppInfo("AppsBackup",
	                R.drawable.backup_restore,
	                "apps.fortuneappsdev.appsbackuprestoreshareuninstaller"));

		 AnimatedAlertDialog aad = new AnimatedAlertDialog();

		 // The default back behaviour runs only inside this listener, so the activity stays open
		 // until the dialog calls it.
		 aad.showDialog(MainActivity.this, appInfos, false, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						MainActivity.super.onBackPressed();
					}
				});
	}
}
