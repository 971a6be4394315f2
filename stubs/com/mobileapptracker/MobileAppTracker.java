/*
 * Stand-in for the MobileAppTracker attribution SDK (not served by any registry): it keeps what
 * it is given and sends nothing.
 */
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public final class MobileAppTracker {

	private static MobileAppTracker instance;

	private String googleAdvertisingId;
	private boolean limitAdTrackingEnabled;
	private String androidId;
	private Activity referralSource;
	private int sessions;

	/**
	 * Unlike the SDK, which uses these values to identify the app, init here ignores all three
	 * arguments; only the first call makes an instance.
	 */
	public static synchronized void init(Context context, String advertiserId, String conversionKey) {
		if (instance == null) {
			instance = new MobileAppTracker();
		}
	}

	public static synchronized MobileAppTracker getInstance() {
		return instance;
	}

	public void setGoogleAdvertisingId(String googleAdvertisingId, boolean limitAdTrackingEnabled) {
		this.googleAdvertisingId = googleAdvertisingId;
		this.limitAdTrackingEnabled = limitAdTrackingEnabled;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setReferralSources(Activity activity) {
		this.referralSource = activity;
	}

	public void measureSession() {
		sessions++;
	}
}
