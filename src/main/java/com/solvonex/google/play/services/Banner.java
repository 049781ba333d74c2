package com.solvonex.google.play.services;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * One banner ad, added to the given container and loaded at once. The base activities hand their
 * pause, resume and destroy on to it.
 */
public class Banner {
	private AdView adView;

	public Banner(Activity activity, int adUnitId, int containerId) {
		adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(activity.getString(adUnitId));
		((ViewGroup) activity.findViewById(containerId)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void pause() {
		adView.pause();
	}

	public void resume() {
		adView.resume();
	}

	public void destroy() {
		adView.destroy();
	}
}
