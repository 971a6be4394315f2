/*
 * Stand-in for Facebook Audience Network's ad type (not served by any registry).
 */
package com.facebook.ads;

public interface Ad {
}
