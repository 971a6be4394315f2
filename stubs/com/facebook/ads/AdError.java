/*
 * Stand-in for Facebook Audience Network's ad error (not served by any registry).
 */
package com.facebook.ads;

public final class AdError {
}
