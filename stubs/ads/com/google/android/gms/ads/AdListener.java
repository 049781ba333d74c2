/*
 * Stand-in for Google Mobile Ads' AdListener (no jar of the ads SDK is served here): only the
 * callback that this app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
