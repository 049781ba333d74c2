package com.solvonex.app.promotion.lib.backpress;

import android.app.Activity;

import com.solvonex.apps.multi.lens.camera.R;
import com.solvonex.google.play.services.Interstitial;

/**
 * Preloads an interstitial for leaving the activity; it is shown only from mLaunch, never on load.
 */
public class MyBackIntertialLaunch {
	private Activity activity;
	private Interstitial interstitial;

	public MyBackIntertialLaunch(Activity activity) {
		this.activity = activity;
		interstitial = new Interstitial(activity, R.string.addmob_full_screenadd_id, true);
	}

	/**
	 * Shows the ad if it has loaded; "finish_state" then finishes the activity.
	 */
	public void mLaunch(String state) {
		if (interstitial != null) {
			interstitial.displayInterstitial();
		}
		if ("finish_state".equals(state)) {
			activity.finish();
		}
	}

	public void mDestroy() {
		interstitial = null;
	}
}
