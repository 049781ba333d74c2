/*
 * Robolectric tests for AdSmartBannerView and its loader task. One test serves the feed and images
 * from a local HTTP server and checks the turns and the store links. Another runs with no server
 * and checks that the failed load leaves the banner empty and a tap opens nothing. The last checks
 * that detaching removes the alarm and attaching again sets it. Looping.waitFor holds each test
 * until the background load's result has reached the view.
 */
package com.solvonex.app.promotion.smartbanner.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.solvonex.apps.multi.lens.camera.Looping;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.promotion.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class AdSmartBannerViewTest {

    private static int bannerColor(AdSmartBannerView view) {
        // The test tells promotions apart by the colour of this one pixel of the shown bitmap.
        Bitmap bitmap = ((BitmapDrawable) view.mSmartBannerImage.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void showsPromotionsInTurnAndOpensTheirStorePage() throws Exception {
        // The server is started from a directory whose feed, going by the expected colours and
        // package names, has at least two promotions.
        HttpServer server = PromotionServer.start(Paths.get("stubs/promotion").toAbsolutePath());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdSmartBannerView view = new AdSmartBannerView(activity, null);
            activity.setContentView(view);
            Looping.waitFor(() -> view.mSmartBannerImage.getDrawable() != null);
            assertEquals(0xFFEF6C00, bannerColor(view));

            view.mSmartBannerImage.performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.example.promo.one", store.getDataString());
            // Promotion one was shown, so addId moved on to 1 and was committed to the
            // preferences.
            assertEquals(1, activity.getSharedPreferences("mySmartBannerAds", Context.MODE_PRIVATE)
                    .getInt("mySmartBannCounter", 0));

            ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
            // Firing the scheduled alarm's PendingIntent starts the next load; the wait ends when
            // the second colour shows.
            alarms.getNextScheduledAlarm().operation.send();
            Looping.waitFor(() -> bannerColor(view) == 0xFF6A1B9A);
            view.mSmartBannerImage.performClick();
            assertEquals("market://details?id=com.example.promo.two",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutAServerShowsNothingAndATapSendsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSmartBannerView view = new AdSmartBannerView(activity, null);
        activity.setContentView(view);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Takes away the alarm that attaching set, so the wait below is for the load's own.
        alarms.getNextScheduledAlarm();
        // With no server the load fails, yet onPostExecute still sets an alarm, so that alarm
        // appearing marks the load as finished.
        Looping.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        // A failed load never sets a bitmap, so the image is still empty.
        assertNull(view.mSmartBannerImage.getDrawable());
        view.mSmartBannerImage.performClick();
        // The tap is expected to start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void survivesBeingRemovedAndAddedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        AdSmartBannerView view = new AdSmartBannerView(activity, null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        screen.addView(view);
        screen.removeView(view);
        // Once removed, the banner has no alarm left to reload it.
        assertNull(alarms.peekNextScheduledAlarm());
        // Added again, the banner takes up its turns again.
        screen.addView(view);
        // Attaching again schedules a new alarm.
        assertNotNull(alarms.peekNextScheduledAlarm());
        screen.removeView(view);
        // The final removal leaves the view detached.
        assertFalse(view.isAttachedToWindow());
    }
}
