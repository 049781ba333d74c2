package com.solvonex.app.promotion.lib;

import android.app.Activity;

import com.solvonex.apps.multi.lens.camera.R;
import com.solvonex.google.play.services.Interstitial;

/**
 * Full-screen ad for screens that do not extend the ad base activities: initialize starts loading
 * one for the activity, show displays it once it has loaded.
 */
public class AdInterstitial {
	private static Interstitial interstitial;

	public static void initialize(Activity activity) {
		interstitial = new Interstitial(activity, R.string.addmob_full_screenadd_id, false);
	}

	public static void show(Activity activity) {
		interstitial.displayInterstitial();
	}
}
