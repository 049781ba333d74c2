package com.solvonex.app.promotion.smartbanner.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the banner's alarm and loads the next promotion into the view.
 */
public class AdSBannerBroadcastReceiver extends BroadcastReceiver {
    private final AdSmartBannerView adSmartBannerView;

    public AdSBannerBroadcastReceiver(AdSmartBannerView adSmartBannerView) {
        this.adSmartBannerView = adSmartBannerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new AdSmartBannerLoaderTask(this.adSmartBannerView).execute();
    }
}
