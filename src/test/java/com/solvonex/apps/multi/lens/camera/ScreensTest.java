/*
 * Drives the app's screens under Robolectric: the launcher with its rating and exit dialogs, and
 * the 81-frame grid that opens the camera. It also covers saving a collage under the app's name in
 * Pictures, the error when a plain file blocks that spot, the share buttons with the full-size
 * view, and the interstitial ad's timing around pause. Each test reads the next screen's intent
 * from the activity's shadow, and only the grid test builds the next activity from it.
 * SaveActivity takes its image from the static SaveActivity.bitmap, so tests set it before
 * building the activity. Saving runs in the background, so tests wait for it with Looping.waitFor.
 */
package com.solvonex.apps.multi.lens.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.solvonex.apps.multi.lens.camera.grid.ChooseCollageActivity;
import com.solvonex.apps.multi.lens.camera.home.MainActivity;
import com.solvonex.apps.multi.lens.camera.save.SaveActivity;
import com.solvonex.apps.multi.lens.camera.share.ShareActivity;
import com.solvonex.apps.multi.lens.camera.utils.FileUtil;
import com.solvonex.apps.multi.lens.camera.utils.Frames;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs what is queued on the main looper, so that a dialog button's listener, which Android
     * delivers through a message, has acted before the test checks the activity.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensGridShowsRatingAndExitsOnBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rating dialog appears during setup() alone, before any click.
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        assertEquals("Thank you Using this app.", shadowOf(rating).getTitle());

        // The click only records the intent; Robolectric does not create ChooseCollageActivity
        // from it.
        activity.findViewById(R.id.start_app).performClick();
        assertEquals(ChooseCollageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back asks first through an exit dialog instead of finishing, as the next assertions
        // show.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridHas81FramesAndATapOpensTheCameraWithThatFrame() {
        ChooseCollageActivity grid = Robolectric.buildActivity(ChooseCollageActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.select_cologe_grid);
        assertEquals(81, gridView.getAdapter().getCount());

        // Position 49 must come back as the "_id" extra 49, and the camera then shows
        // Frames.frames[49], which is frame_50: grid positions count from zero while frame
        // resource names count from one.
        gridView.performItemClick(null, 49, 49);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(MyCamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(49, intent.getIntExtra("_id", -1));

        MyCamActivity camera = Robolectric.buildActivity(MyCamActivity.class, intent).setup().get();
        ImageView frame = camera.findViewById(R.id.quad_frame_view);
        assertEquals(Frames.frames[49], shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.frame_50, Frames.frames[49]);
    }

    @Test
    public void saveWritesTheJpegWithExifAndSharesItsPath() throws Exception {
        // The 64 by 48 size is what the EXIF width and length below must report.
        Bitmap collage = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.RED);
        SaveActivity.bitmap = collage;
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        save.findViewById(R.id.save_image).performClick();
        // Saving happens off the main thread and the activity finishes only after it, so the test
        // waits for that instead of checking right away.
        Looping.waitFor(() -> save.isFinishing());

        Intent share = shadowOf(save).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("Key_path"));
        String appName = save.getString(R.string.app_name);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName),
                file.getParentFile());
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        assertEquals(appName, exif.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals(appName, exif.getAttribute(ExifInterface.TAG_MODEL));
        assertEquals("64", exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
        assertEquals("48", exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        // The timestamp changes from run to run, so only its "yyyy:MM:dd HH:mm:ss" shape is
        // checked.
        assertTrue(exif.getAttribute(ExifInterface.TAG_DATETIME).matches("\\d{4}:\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Discard needs no wait: the activity finishes at once and the static bitmap is cleared.
        SaveActivity discard = Robolectric.buildActivity(SaveActivity.class).setup().get();
        discard.findViewById(R.id.discard_image).performClick();
        assertTrue(discard.isFinishing());
        assertNull(SaveActivity.bitmap);
    }

    @Test
    public void saveThatCannotWriteReportsAnErrorAndStays() throws Exception {
        SaveActivity.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        String appName = save.getString(R.string.app_name);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file with the app's name sits where the save folder must go, so writing fails;
        // true from createNewFile proves nothing was there already.
        assertTrue(new File(pictures, appName).createNewFile());
        save.findViewById(R.id.save_image).performClick();
        // On failure the activity stays open, so the test waits for the toast rather than for
        // finishing.
        Looping.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error saving file.", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isFinishing());
        assertNull(shadowOf(save).getNextStartedActivity());
        // FileUtil likewise gives no Uri for that blocked folder.
        assertNull(FileUtil.getOutputMediaFileUri(0, appName));
    }

    @Test
    public void shareButtonsSendTheImageAndPlusShowsItFull() throws Exception {
        // A real JPEG in the cache dir plays the saved collage, and its path travels in the same
        // "Key_path" extra that SaveActivity sends.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("Key_path", file.getAbsolutePath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        // The arrays run in parallel: button i must target packages[i] and carry the same file Uri
        // as its stream.
        int[] buttons = {R.id.share_on_whatsapp, R.id.share_on_twitter, R.id.share_on_instagram};
        String[] packages = {"com.whatsapp", "com.twitter.android", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/jpeg", sent.getType());
            assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The remaining button names no package and wraps the send intent in a chooser instead.
        share.findViewById(R.id.share_on_others).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(sent.getPackage());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The plus sign opens a dialog showing the image full size, and a tap on that image closes
        // it.
        share.findViewById(R.id.plus_sign).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        ImageView image = full.findViewById(R.id.full_image_iv);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertFalse(full.isShowing());
    }

    @Test
    public void interstitialShowsOnceLoadedButNotWhilePaused() {
        SaveActivity.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class).setup();
        // Two reflective reads reach the ad: SaveActivity's private "interstitial" field holds an
        // object whose own "interstitial" field is the InterstitialAd.
        InterstitialAd ad = ReflectionHelpers.getField(
                ReflectionHelpers.getField(controller.get(), "interstitial"), "interstitial");
        controller.pause();
        // One second of looper time passes the 500 ms after which InterstitialAd reports loaded,
        // so the load completes while the activity is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("loaded and held back while paused", ad.isLoaded());
        controller.resume();
        // Resuming shows the held ad, and show() clears isLoaded, which is how the test detects
        // the display.
        assertFalse("shown on return", ad.isLoaded());
    }
}
