/*
 * Works through fields it shares with AdSmartBannerView. doInBackground reads the feed and the
 * image off the main thread and, on success, sets packageName and imageUrl. onPostExecute then
 * runs on the main thread: it shows the bitmap, advances and saves addId, and schedules the next
 * alarm with the view's pendingIntent.
 */
package com.solvonex.app.promotion.smartbanner.lib;

import android.app.AlarmManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solvonex.apps.multi.lens.camera.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads promotion number addId from the feed (one "package imageUrl" line each, taken modulo the
 * number of lines) into the banner, then sets the alarm for the next one. A feed or image that
 * can't be read leaves the banner as it is until the next alarm.
 */
public class AdSmartBannerLoaderTask extends AsyncTask<Void, Void, Bitmap> {
    private final AdSmartBannerView view;

    public AdSmartBannerLoaderTask(AdSmartBannerView view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            List<String[]> promotions = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new URL(this.view.context.getString(R.string.smart_banner_feed_url)).openStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        // Lines are trimmed and split on runs of whitespace. Blank lines are
                        // skipped, so they never take a turn.
                        promotions.add(line.trim().split("\\s+"));
                    }
                }
            } finally {
                reader.close();
            }
            // The modulo wraps round the feed: with 3 promotions, addId 4 picks index 1. An empty
            // feed divides by zero and a line with one field has no index 1; the RuntimeException
            // catch turns both into null.
            String[] promotion = promotions.get(this.view.addId % promotions.size());
            InputStream image = new URL(promotion[1]).openStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(image);
                // The view's target changes only when the image decodes, so it stays with the last
                // promotion that loaded.
                if (bitmap != null) {
                    this.view.packageName = promotion[0];
                    this.view.imageUrl = promotion[1];
                }
                return bitmap;
            } finally {
                image.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            this.view.mSmartBannerImage.setImageBitmap(bitmap);
            // addId moves on only after a promotion is shown, so a failed load retries the same
            // promotion at the next alarm.
            this.view.addId++;
            this.view.sharedEditor.putInt("mySmartBannCounter", this.view.addId);
            this.view.sharedEditor.commit();
        }
        // The alarm is set whether or not the load worked, which keeps the rotation running.
        this.view.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AdSmartBannerView.TWENTY_SECONDS,
                this.view.pendingIntent);
    }
}
