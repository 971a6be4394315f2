/*
 * Stand-in for Google Mobile Ads' banner size (not served by any registry).
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
