/*
 * Preference-screen counterpart of the plain base activity, with the same banner, interstitial,
 * isPaused and exit-dialog handling but no rating dialog. onCreate creates mLaunch, used by the
 * exit button and onDestroy. onPause sets isPaused, which Interstitial checks, and onResume clears
 * it and retries the interstitial.
 */
package com.solvonex.google.play.services;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.solvonex.app.promotion.lib.backpress.MyBackIntertialLaunch;

public class MyAdMobBasePreferenceActivity extends PreferenceActivity implements
		android.content.DialogInterface.OnClickListener {
	 
	protected Banner myBanner;
	private boolean isLauncher = false;
	private AlertDialog exitAlertDialog;
	/**
	 * Checked by Interstitial before showing; true from onPause until onResume.
	 */
	public boolean isPaused;

	private Interstitial interstitial;

	MyBackIntertialLaunch mLaunch;

	public void adMobAdd(int banner_ad_unit, int banner_container, int interstitial_ad_unit,
			boolean isLauncher, boolean isDisplay) {
		this.isLauncher = isLauncher;
		myBanner = new Banner(this, banner_ad_unit, banner_container);
		// When isDisplay is false, no interstitial is created here and the field keeps its earlier
		// value.
		if (isDisplay) {
			this.interstitial = new Interstitial(this, interstitial_ad_unit, false);
		}
	}

	public void adMobAddInterstitial(int ad_unit) {
		interstitial = new Interstitial(this, ad_unit, false);
	}

	public void moreApps() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=pub:Sample Publisher")));
	}

	@Override
	public void onBackPressed() {
		if (isLauncher) {
			// Created once, then reused on every later back press.
			if (exitAlertDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setPositiveButton("Yes", this);
				builder.setNegativeButton("Exit", this);
				builder.setTitle(getTitle());
				builder.setMessage("Do you want try more apps ?");
				exitAlertDialog = builder.create();
			}
			exitAlertDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only buttons of the exit dialog are handled; clicks from any other dialog fall through.
		if (dialog == exitAlertDialog) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:Sample Publisher")));
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// Depends on mLaunch from onCreate.
				mLaunch.mLaunch("finish_state");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLaunch=new MyBackIntertialLaunch(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myBanner!=null){
			myBanner.destroy();
		}
		mLaunch.mDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		if(myBanner!=null){
			myBanner.pause();
		}
		// Dismissed, not discarded, so the same dialog returns on the next back press.
		if (exitAlertDialog != null && exitAlertDialog.isShowing()) {
			exitAlertDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(myBanner!=null){
			myBanner.resume();
		}
		// Must be cleared before displayInterstitial, which skips the ad while isPaused is true.
		isPaused = false;
		if (interstitial != null) {
			interstitial.displayInterstitial();
		}
	}
}
