/*
 * Shows one image centred in a RelativeLayout and, when it is tapped while it holds a drawable,
 * opens the store listing for packageName. The constructor builds the image view, prepares the
 * broadcast PendingIntent and the AlarmManager, reads a saved counter from private preferences,
 * and then starts a loader task that is handed this view. The alarm and the receiver share one
 * action string. Attaching arms the alarm 20 seconds ahead, and detaching cancels it and
 * unregisters the receiver, so attach and detach must alternate.
 */
package com.solvonex.app.promotion.smartbanner.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Banner that shows one image and opens its store page when tapped. It pairs a broadcast receiver
 * with an alarm while the view is attached to a window.
 */
public class AdSmartBannerView extends RelativeLayout implements View.OnClickListener {
    static final long ONE_SECOND = 1000;
    /**
     * Delay in milliseconds added to the current wall-clock time when the alarm is armed on
     * attach.
     */
    static final long TWENTY_SECONDS = 20000;
    AlarmManager alarmManager;
    String imageUrl;
    Context context;
    ImageView mSmartBannerImage;
    String packageName;
    PendingIntent pendingIntent;
    private SharedPreferences sharedPref;
    SharedPreferences.Editor sharedEditor = null;
    int timeOut = 0;
    /**
     * Starts from the stored "mySmartBannCounter" value, or 0 when nothing has been stored yet.
     */
    int addId = 0;
    /**
     * Created at field initialisation, so it exists before the constructor body runs, but it
     * receives broadcasts only while registered.
     */
    private BroadcastReceiver broadcastReceiver = new AdSBannerBroadcastReceiver(this);

    public AdSmartBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setGravity(Gravity.CENTER);
        setupBannerImageView();
        // The receiver is registered on attach and unregistered in cancelAlarm on detach.
        setupAlarm();
        this.sharedPref = context.getSharedPreferences("mySmartBannerAds", Context.MODE_PRIVATE);
        this.addId = this.sharedPref.getInt("mySmartBannCounter", 0);
        // The editor is kept for later writes; nothing is written or committed here.
        this.sharedEditor = this.sharedPref.edit();
        // Started last, so the image view, alarm objects and preference fields are all set before
        // the task gets this view.
        new AdSmartBannerLoaderTask(this).execute();
    }

    /**
     * Must follow an onAttachedToWindow, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private void cancelAlarm() {
        this.alarmManager.cancel(this.pendingIntent);
        this.context.unregisterReceiver(this.broadcastReceiver);
    }

    private void setupAlarm() {
        // Request code 0 and the fixed action give an equal PendingIntent each time, so the cancel
        // call matches the alarm that was set.
        this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.sampleauthor.wakeywakey"), 0);
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    private void setupBannerImageView() {
        this.mSmartBannerImage = new ImageView(this.context);
        this.mSmartBannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.mSmartBannerImage.setOnClickListener(this);
        addView(this.mSmartBannerImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The filter uses exactly the action the PendingIntent broadcasts, so the alarm reaches
        // this receiver.
        this.context.registerReceiver(this.broadcastReceiver, new IntentFilter("com.sampleauthor.wakeywakey"));
        // Starts again the turns that a detach cancelled; a load that ends later sets the same alarm anew.
        this.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + TWENTY_SECONDS, this.pendingIntent);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAlarm();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A tap is ignored until an image has been loaded.
        if (this.mSmartBannerImage.getDrawable() != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If no app handles the market URI, startActivity throws
                // ActivityNotFoundException, which is caught so the tap just does nothing.
                intent.setData(Uri.parse("market://details?id=" + this.packageName));
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
