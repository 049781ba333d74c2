/*
 * Loads one interstitial ad as soon as the object is built and shows it once it is ready, unless
 * the hosting activity reports itself paused. The object is its own ad listener, so a finished
 * load leads straight to displayInterstitial. The host activities call displayInterstitial again
 * from onResume, which shows an ad that finished loading while they were paused.
 */
package com.solvonex.google.play.services;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial extends AdListener {
	private InterstitialAd interstitial;
	private Activity activity;
	private boolean onBackPressed;	
	AdRequest adRequest;

	public Interstitial(Activity activity, int adUnitId, boolean onBackPressed) {
		this.activity = activity;
		this.onBackPressed = onBackPressed;

		// Create an ad.
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(activity.getString(adUnitId));

		// Create an ad request.
		adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
	}

	public void displayInterstitial() {
		// Both base activities expose their own paused state
		boolean paused = activity instanceof MyAdMobBaseActivity
				? ((MyAdMobBaseActivity) activity).isPaused
				: activity instanceof MyAdMobBasePreferenceActivity
						&& ((MyAdMobBasePreferenceActivity) activity).isPaused;
		// An activity of any other type counts as not paused, so only loading gates the ad there.
		if (interstitial.isLoaded()
				&& !paused) {
			interstitial.show();
		}
	}

	public void onAdLoaded() {
		super.onAdLoaded();
		// With false, a load shows the ad at once; with true, the ad waits for an explicit
		// displayInterstitial call.
		if (!onBackPressed) {
			displayInterstitial();
		}
	}
}
