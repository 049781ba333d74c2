/*
 * Stand-in for Google Mobile Ads' AdSize: only the standard banner size, which the stand-in
 * AdView does not use.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
