/*
 * Robolectric tests of MyCamActivity with a camera shadow that returns queued JPEGs. Four shots
 * fill the four collage cells in order, and the fourth finishes the activity and opens
 * SaveActivity. The flash button cycles its modes and images, volume up zooms, and the switch
 * opens camera 1, whose shot is turned and mirrored. Other checks cover the full-brightness
 * override, which lasts until pause, and SimpleCamera's choice of preview and picture sizes.
 */
package com.solvonex.apps.multi.lens.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvonex.apps.multi.lens.camera.save.SaveActivity;
import com.solvonex.apps.multi.lens.camera.utils.SimpleCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import stubs.camera.ShadowPhoneCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The collage image views in shot order: index i is the cell that picture i + 1 fills.
     */
    private static final int[] CELLS = {R.id.collage_iv_1, R.id.collage_iv_2, R.id.collage_iv_3, R.id.collage_iv_4};

    private static ActivityController<MyCamActivity> startCamera() {
        // Every test starts the camera with this same intent; setup takes the activity through
        // create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCamActivity.class).putExtra("_id", 0);
        return Robolectric.buildActivity(MyCamActivity.class, intent).setup();
    }

    /** A JPEG of one colour, with the top-right quarter in another when marked. */
    private static byte[] jpeg(int color, int mark) {
        // 160 by 120 is landscape, so a quarter turn shows as a result taller than it is wide. The
        // mark covers x 80 to 159 and y 0 to 59.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int x = 80; x < 160; x++) {
            for (int y = 0; y < 60; y++) {
                bitmap.setPixel(x, y, mark);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy, which is why assertColor allows a margin on each channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by less than 40, to absorb JPEG and scaling error. The failure
        // message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private static Bitmap shot(MyCamActivity activity, int cell) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(CELLS[cell])).getDrawable()).getBitmap();
    }

    private static void takePicture(MyCamActivity activity, int cell) throws InterruptedException {
        activity.findViewById(R.id.take_picture).performClick();
        ImageView view = activity.findViewById(CELLS[cell]);
        // The picture reaches the cell after the click returns, so the test waits for the drawable
        // instead of checking at once.
        Looping.waitFor(() -> view.getDrawable() != null);
    }

    @Test
    public void fourShotsFillTheCellsInOrderAndGoToSave() throws Exception {
        MyCamActivity activity = startCamera().get();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        // The colours are queued in order, so the four takes return red, green, blue and yellow.
        for (int color : colors) {
            ShadowPhoneCamera.queueJpeg(jpeg(color, color));
        }
        // Only the first three shots are waited for by cell; after the fourth the test waits for
        // the activity to finish.
        for (int cell = 0; cell < 3; cell++) {
            takePicture(activity, cell);
        }
        activity.findViewById(R.id.take_picture).performClick();
        Looping.waitFor(() -> activity.isFinishing());

        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The collage is read from the static field SaveActivity.bitmap.
        Bitmap collage = SaveActivity.bitmap;
        int w = collage.getWidth();
        int h = collage.getHeight();
        // The expected layout is red top-left, green top-right, blue bottom-left and yellow
        // bottom-right, so the cells fill row by row. The quarter-point samples sit well inside
        // each cell.
        assertColor(Color.RED, collage.getPixel(w / 4, h / 4));
        assertColor(Color.GREEN, collage.getPixel(3 * w / 4, h / 4));
        assertColor(Color.BLUE, collage.getPixel(w / 4, 3 * h / 4));
        assertColor(Color.YELLOW, collage.getPixel(3 * w / 4, 3 * h / 4));
    }

    @Test
    public void flashCyclesWithItsImageAndVolumeUpZooms() {
        MyCamActivity activity = startCamera().get();
        ImageView flash = activity.findViewById(R.id.toggle_flash);
        // The flash starts in auto. Each click then moves on through on, off and auto, changing
        // the camera parameter and the image together.
        assertEquals(R.drawable.auto_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        String[] modes = {"on", "off", "auto"};
        int[] images = {R.drawable.flash, R.drawable.flash_off, R.drawable.auto_flash};
        for (int i = 0; i < modes.length; i++) {
            flash.performClick();
            assertEquals(modes[i], SimpleCamera.sCamera.getParameters().getFlashMode());
            assertEquals(images[i], shadowOf(flash.getDrawable()).getCreatedFromResId());
        }

        // True means the activity consumed volume up instead of passing it on; the zoom reads 1
        // afterwards.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(1, SimpleCamera.sCamera.getParameters().getZoom());
    }

    @Test
    public void switchOpensTheFrontCameraWhoseShotIsMirrored() throws Exception {
        MyCamActivity activity = startCamera().get();
        // Camera id 0 opens at start, and the switch reopens with id 1.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.toggle_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // Blue with a red top-right mark.
        ShadowPhoneCamera.queueJpeg(jpeg(Color.BLUE, Color.RED));
        takePicture(activity, 0);
        // Turned a quarter for the front sensor, then mirrored: the marked top-right quarter
        // lands bottom-left.
        Bitmap shot = shot(activity, 0);
        int w = shot.getWidth();
        int h = shot.getHeight();
        assertTrue(h > w);
        // Red at the bottom-left quarter point, and blue at bottom-right and top-left, pin down
        // where the mark landed.
        assertColor(Color.RED, shot.getPixel(w / 4, 3 * h / 4));
        assertColor(Color.BLUE, shot.getPixel(3 * w / 4, 3 * h / 4));
        assertColor(Color.BLUE, shot.getPixel(w / 4, h / 4));
    }

    @Test
    public void screenIsFullyBrightUntilPaused() {
        ActivityController<MyCamActivity> controller = startCamera();
        WindowManager.LayoutParams attributes = controller.get().getWindow().getAttributes();
        // Brightness 1.0 is the full-brightness override held while running; pausing resets it to
        // BRIGHTNESS_OVERRIDE_NONE.
        assertEquals(1.0f, attributes.screenBrightness, 0f);
        controller.pause();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                controller.get().getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void sizeChoiceTakesTheFirstAboveTheThresholdElseTheLargest() {
        // Camera.Size is an inner class, so an opened camera is needed to create sizes.
        Camera camera = Camera.open(0);
        List<Camera.Size> sizes = new ArrayList<>(Arrays.asList(camera.new Size(800, 600),
                camera.new Size(352, 288), camera.new Size(640, 480), camera.new Size(320, 240)));
        DisplayMetrics metrics = new DisplayMetrics();
        // Only dpi is set here; widthPixels and heightPixels are still 0 for the preview call,
        // which is expected to give 640.
        metrics.xdpi = 320;
        metrics.ydpi = 320;
        Camera.Size preview = SimpleCamera.selectSizeFromDisplayMetrics(sizes, metrics, true, true);
        assertEquals(640, preview.width);
        // The caller's list is reordered: it now starts at 320 and, by the later check, ends at
        // 800, which fits a sort by ascending width.
        assertEquals(320, sizes.get(0).width);

        metrics.widthPixels = 1080;
        metrics.heightPixels = 1920;
        metrics.density = 3;
        Camera.Size picture = SimpleCamera.selectSizeFromDisplayMetrics(sizes, metrics, true, false);
        // The very object at the end of the reordered list, the 800-wide size and so the largest,
        // is returned.
        assertSame(sizes.get(3), picture);
        assertEquals(800, picture.width);
        // An empty list gives null, not an exception.
        assertNull(SimpleCamera.selectSizeFromDisplayMetrics(new ArrayList<Camera.Size>(), metrics, true, false));
    }
}
