/*
 * Shows a splash screen whose progress bar fills over about eight seconds on a background task
 * while an interstitial ad loads. When the task ends, it shows the ad if the ad is ready;
 * otherwise it opens MainActivity at once. Either path sets Variables.isSplash and records in
 * Variables.isAdmob whether an ad was shown, and the ad's close callback starts MainActivity on
 * the ad path. Destroying the screen cancels the task, so a destroyed instance never continues to
 * MainActivity.
 */
package apps.fortuneappsdev.birthdayremindercalender;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {

	ProgressBar seek_loading;
	public int displayheight;
	public int displaywidth;
	
	//Admob
	InterstitialAd mInterstitialAd;
	AsyncTask<Void, Void, Void> splashTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitialID));
		// On the ad path, MainActivity opens only after the interstitial is closed, with isAdmob
		// set true.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent intent = new Intent(SplashScreen.this, MainActivity.class);
				Variables.isSplash=true;
				Variables.isAdmob=true;
				startActivity(intent);
				finish();
			}
		});
		requestNewInterstitial();
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().
		getMetrics(displayMetrics);
		displayheight = displayMetrics.heightPixels;
		displaywidth = displayMetrics.widthPixels;

		// Fonts
		Typeface tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.splash_font));

		TextView txt_loading = (TextView) findViewById(R.id.txt_loading);
		txt_loading.setTypeface(tf);

		seek_loading = (ProgressBar) findViewById(R.id.seek_loading);

		RelativeLayout rl_seek = (RelativeLayout) findViewById(R.id.rl_seek);

		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rl_seek
				.getLayoutParams();
		// The side and bottom margins are all a fifth of the screen width, e.g. 216 px on a 1080
		// px wide screen.
		relativeParams.leftMargin=(displaywidth / 5);
		relativeParams.rightMargin=(displaywidth / 5);
		relativeParams.bottomMargin=(displaywidth / 5);
		// The task reference is kept so onDestroy can cancel it.
		splashTask = new BackgroundSplashTask().execute();
	}

	@Override
	protected void onDestroy() {
		// A back press or a rotation ends the run, so only the running screen opens MainActivity.
		splashTask.cancel(false);
		super.onDestroy();
	}
	
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	    	.build();

	    mInterstitialAd.loadAd(adRequest);
	}

	private class BackgroundSplashTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			int myProgress = 0;

			// 101 steps from 0 to 100 at 80 ms each gives about 8.1 seconds, unless cancelled. An
			// interrupt skips the increment, so that step is retried.
			while (myProgress <= 100 && !isCancelled()) {
				try {
					Thread.sleep(80);
					seek_loading.setProgress(myProgress);
					myProgress++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * AsyncTask calls onCancelled instead of this method once the task is cancelled, so a
		 * cancelled run neither shows the ad nor starts MainActivity.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// If the ad has not finished loading when the bar completes, the screen moves on
			// without it and sets isAdmob false.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
			Intent intent = new Intent(SplashScreen.this, MainActivity.class);
			Variables.isSplash=true;
			Variables.isAdmob=false;
			startActivity(intent);
			finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

}
