/*
 * Base activity that sets up a banner, an optional interstitial and optional rating dialog, and,
 * for launcher screens, a dialog shown on back press. onCreate creates mLaunch, which the exit
 * button and onDestroy later use. The pause, resume and destroy callbacks pass on to the banner
 * when one exists and keep isPaused current. Interstitial reads isPaused before showing an ad, and
 * onResume retries the interstitial after isPaused is cleared.
 */
package com.solvonex.google.play.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvonex.app.promotion.lib.backpress.MyBackIntertialLaunch;

public class MyAdMobBaseActivity extends Activity implements
		android.content.DialogInterface.OnClickListener {
	protected Banner myBanner;
	private boolean isLauncher = false;
	private AlertDialog exitAlertDialog;
	/**
	 * Read by Interstitial.displayInterstitial; true between onPause and the next onResume.
	 */
	public boolean isPaused;

	private Interstitial interstitial;

	private boolean rateDialog = false;
	MyBackIntertialLaunch mLaunch;

	public void adMobAdd(int banner_ad_unit, int banner_container, int interstitial_ad_unit,
			boolean isLauncher, boolean isDisplay) {
		this.isLauncher = isLauncher;
		myBanner = new Banner(this, banner_ad_unit, banner_container);
		// With isDisplay false the interstitial field keeps whatever value it already had, null
		// unless adMobAddInterstitial ran earlier.
		if (isDisplay) {
			this.interstitial = new Interstitial(this, interstitial_ad_unit, false);
		}
		rateDialog = false;
		if (rateDialog) {
			ratedialogShow();
		}
	}

	public void adMobAdd(int banner_ad_unit, int banner_container, int interstitial_ad_unit,
			boolean isLauncher, boolean isDisplay, boolean rateDialog) {
		this.isLauncher = isLauncher;
		myBanner = new Banner(this, banner_ad_unit, banner_container);
		if (isDisplay) {
			this.interstitial = new Interstitial(this, interstitial_ad_unit, false);
		}
		// Stored before the check, so passing true opens the rating dialog immediately during
		// setup.
		this.rateDialog = rateDialog;
		if (rateDialog) {
			ratedialogShow();
		}
	}

	/**
	 * Replaces any earlier interstitial; the new one starts loading at once and shows itself when
	 * loaded.
	 */
	public void adMobAddInterstitial(int ad_unit) {
		interstitial = new Interstitial(this, ad_unit, false);
	}

	public void ratedialogShow() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Title
		alertDialog.setTitle("Thank you Using this app.");

		// Setting Dialog Message
		alertDialog
				.setMessage("We are constantly working to improve this app for.you\nPlease help us by giving your valuable feedback.\n\nHow about sharing your experience?");

		// Setting Positive "Later" Button
		alertDialog.setPositiveButton("Later",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}

				});

		alertDialog.setNegativeButton("Love it!",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The store link is built from this app's package name; any failure to
						// start it is swallowed, so the dialog just closes.
						final Uri uri = Uri.parse("market://details?id="
								+ getPackageName());
						final Intent myAppLinkToMarket = new Intent(
								Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (Exception e) {
						}
					}
				});

		alertDialog.show();
	}

	public void moreApps(String pub) {
		// pub is appended unchanged to the store search query.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=pub:" + pub)));
	}

	@Override
	public void onBackPressed() {
		if (isLauncher) {
			// Built on the first press and kept, so later presses reuse the same dialog instance.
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
			// Activities not marked as launcher keep the default back behaviour.
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The rating dialog has its own listeners, so this shared handler only acts on buttons of
		// the exit dialog.
		if (dialog == exitAlertDialog) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Guarded as the rating dialog is: with no store app the tap does nothing.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:Sample Publisher")));
				} catch (ActivityNotFoundException e) {
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// mLaunch is created in onCreate, so this relies on onCreate having run first.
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
		// The exit dialog is closed on pause but kept, so the next back press shows it again.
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
		// Cleared before the retry; otherwise displayInterstitial would still read paused and skip
		// the ad.
		isPaused = false;
		if (interstitial != null) {
			interstitial.displayInterstitial();
		}
	}
}
