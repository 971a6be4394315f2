/*
 * Stand-in for Facebook Audience Network's interstitial (not served by any registry): with no ad
 * network, loadAd() reports onError on the main looper, as the real one does without a network.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {

	private InterstitialAdListener adListener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onError(InterstitialAd.this, new AdError());
				}
			}
		});
	}

	/**
	 * This stub always returns false; the real call shows a loaded ad.
	 */
	public boolean show() {
		return false;
	}

	public void destroy() {
		adListener = null;
	}
}
