/*
 * Stand-in for Play services' advertising id client (not served by any registry): without Play
 * services the id can't be read, so getAdvertisingIdInfo throws, as it does on such a device.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services is not available");
	}

	public static final class Info {

		public String getId() {
			return null;
		}

		public boolean isLimitAdTrackingEnabled() {
			return true;
		}
	}
}
