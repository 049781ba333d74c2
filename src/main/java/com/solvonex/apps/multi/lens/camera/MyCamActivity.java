/*
 * Takes four photos in turn to fill a 2x2 collage, moving one live camera preview surface through
 * the four frame cells. When all cells are filled, it captures the whole collage as a bitmap and
 * passes it to SaveActivity through a static field. A take_picture tap starts TakePictureTask,
 * which fires the camera and waits for the picture callback to decode a bitmap for the current
 * cell. It then shows that bitmap and moves the preview on to the next frame. index counts
 * finished shots and selects both the cell and its image view, while busy blocks taps until a
 * capture or toggle is done. The screen runs at full brightness while resumed, and the previous
 * level is saved to preferences and put back on pause.
 */
package com.solvonex.apps.multi.lens.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvonex.app.promotion.lib.AdInterstitial;
import com.solvonex.apps.multi.lens.camera.save.SaveActivity;
import com.solvonex.apps.multi.lens.camera.utils.BitmapUtil;
import com.solvonex.apps.multi.lens.camera.utils.Frames;
import com.solvonex.apps.multi.lens.camera.utils.SimpleCamera;

public class MyCamActivity extends Activity implements View.OnClickListener {
    private static final String SCREEN_BRIGHTNESS = "screenBrightness";
    private boolean busy;
    private ImageView toggleFlash;
    /**
     * Number of collage cells; both arrays are sized by it, and init fills exactly indices 0 to 3.
     */
    protected static final int MAX = 4;
    protected SurfaceView cameraSurface = null;
    protected SimpleCamera simpleCamera = null;
    protected FrameLayout[] frames = new FrameLayout[MAX];
    protected ImageView[] imageViews = new ImageView[MAX];
    /**
     * Ranges from 0 to MAX; it reaches MAX only after the fourth shot, just before the activity
     * finishes.
     */
    protected int index = 0;
    protected ProgressDialog progress = null;
    protected ImageView quadFrame = null;
    protected Camera.ShutterCallback shutter = new Camera.ShutterCallback() {
        @Override // android.hardware.Camera.ShutterCallback
        public void onShutter() {
        }
    };

    /**
     * Acts as both the background task and the camera's picture callback; onPictureTaken fills
     * bitmap and unitFrame, and onPostExecute uses them.
     */
    private class TakePictureTask extends AsyncTask<Void, Void, Void> implements Camera.PictureCallback {
        private Bitmap bitmap;
        // Set from the camera callback while the background thread waits on it.
        private volatile boolean takingPicture;
        private ImageView unitFrame;

        private TakePictureTask() {
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            MyCamActivity.this.progress.show();
            // Set on the UI thread before doInBackground starts, so the wait loop cannot miss the
            // callback clearing it.
            this.takingPicture = true;
        }

        @Override // android.os.AsyncTask
        protected Void doInBackground(Void... params) {
            // Requests the picture, then loops until onPictureTaken clears the flag, so the task
            // completes only after the bitmap exists.
            MyCamActivity.this.simpleCamera.takePicture(MyCamActivity.this.shutter, this);
            while (this.takingPicture) {
            }
            return null;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Void result) {
            // For example, with index 1 the photo goes into imageViews[1], the surface leaves
            // frames[1], index becomes 2, and the preview resumes in frames[2]; after the fourth
            // shot index reaches 4 and the save path runs instead.
            this.unitFrame.setImageBitmap(this.bitmap);
            this.unitFrame.invalidate();
            MyCamActivity.this.simpleCamera.onPause();
            // The surface is removed before being added to the next frame, because a view with a
            // parent cannot be added to another group.
            MyCamActivity.this.frames[MyCamActivity.this.index].removeView(MyCamActivity.this.cameraSurface);
            MyCamActivity.this.frames[MyCamActivity.this.index].invalidate();
            MyCamActivity.this.index++;
            if (MyCamActivity.this.index >= MyCamActivity.MAX) {
                MyCamActivity.this.simpleCamera.onPause();
                // The bitmap is captured from the picture_frame view after all four cells are
                // filled and is handed over through the static field before SaveActivity starts.
                SaveActivity.bitmap = BitmapUtil.getBitmapFromView(MyCamActivity.this.findViewById(R.id.picture_frame));
                Intent intent = new Intent(MyCamActivity.this, SaveActivity.class);
                System.gc();
                MyCamActivity.this.startActivity(intent);
                MyCamActivity.this.finish();
            } else {
                MyCamActivity.this.frames[MyCamActivity.this.index].addView(MyCamActivity.this.cameraSurface);
                MyCamActivity.this.frames[MyCamActivity.this.index].invalidate();
                MyCamActivity.this.simpleCamera.onResume();
            }
            // Cleared on both branches, so the next tap is accepted.
            MyCamActivity.this.busy = false;
            System.gc();
            MyCamActivity.this.progress.dismiss();
        }

        @Override // android.hardware.Camera.PictureCallback
        public void onPictureTaken(byte[] data, Camera camera) {
            int displayOrientation = MyCamActivity.this.simpleCamera.getDisplayOrientation();
            // index is only advanced in onPostExecute, so this still names the cell the photo was
            // taken for.
            this.unitFrame = MyCamActivity.this.imageViews[MyCamActivity.this.index];
            // The decoder gets the cell's current width and height, the display orientation and
            // whether the front camera is in use.
            this.bitmap = BitmapUtil.decodeSampledBitmapFromByteArray(data, this.unitFrame.getWidth(), this.unitFrame.getHeight(), displayOrientation, MyCamActivity.this.simpleCamera.isFrontCamera());
            data = null;
            // Cleared only after bitmap and unitFrame are assigned, so onPostExecute never finds
            // them unset.
            this.takingPicture = false;
        }
    }

    /**
     * Uses the preferences file named by the action_settings string and the same key that
     * saveCurrentBrightness writes.
     */
    private void restorePreviousBrightness() {
        // Falls back to full brightness when no level was stored.
        float brightness = getSharedPreferences(getString(R.string.action_settings), Context.MODE_PRIVATE)
                .getFloat(SCREEN_BRIGHTNESS, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        getWindow().setAttributes(attributes);
    }

    /**
     * Returns the window's attributes object, which setMaxBrightness then edits and applies.
     */
    private WindowManager.LayoutParams saveCurrentBrightness() {
        SharedPreferences.Editor edit = getSharedPreferences(getString(R.string.action_settings), Context.MODE_PRIVATE).edit();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        edit.putFloat(SCREEN_BRIGHTNESS, attributes.screenBrightness);
        edit.commit();
        return attributes;
    }

    private void setMaxBrightness() {
        WindowManager.LayoutParams attributes = saveCurrentBrightness();
        // Runs after the save, so the stored value is the level in use before the override.
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(attributes);
    }

    /**
     * Called once from onCreate, so an interstitial is requested each time the activity is
     * created.
     */
    public void addAdd() {
        AdInterstitial.initialize(this);
        AdInterstitial.show(this);
    }

    /**
     * Cell i maps to collage_iv_{i+1} and collage_{i+1}; this must run after setContentView.
     */
    public void init() {
        this.imageViews[0] = findViewById(R.id.collage_iv_1);
        this.imageViews[1] = findViewById(R.id.collage_iv_2);
        this.imageViews[2] = findViewById(R.id.collage_iv_3);
        this.imageViews[3] = findViewById(R.id.collage_iv_4);
        this.frames[0] = findViewById(R.id.collage_1);
        this.frames[1] = findViewById(R.id.collage_2);
        this.frames[2] = findViewById(R.id.collage_3);
        this.frames[3] = findViewById(R.id.collage_4);
        this.quadFrame = findViewById(R.id.quad_frame_view);
        this.cameraSurface = findViewById(R.id.camera_surface);
        this.toggleFlash = findViewById(R.id.toggle_flash);
    }

    public void initCamera() {
        this.simpleCamera = new SimpleCamera(this);
        this.simpleCamera.onCreate(R.id.camera_surface);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Taps while busy are dropped; a capture keeps busy set until onPostExecute, while the
        // camera and flash toggles clear it at once.
        if (!this.busy) {
            this.busy = true;
            int id = view.getId();
            if (id == R.id.take_picture) {
                new TakePictureTask().execute();
                return;
            } else if (id == R.id.toggle_camera) {
                this.simpleCamera.switchCamera();
                this.busy = false;
                return;
            } else if (id == R.id.toggle_flash) {
                // The returned mode picks the icon by case-insensitive match; any other mode keeps
                // the current icon.
                String flashMode = this.simpleCamera.toggleFlash();
                if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO)) {
                    this.toggleFlash.setImageResource(R.drawable.auto_flash);
                } else if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_ON)) {
                    this.toggleFlash.setImageResource(R.drawable.flash);
                } else if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF)) {
                    this.toggleFlash.setImageResource(R.drawable.flash_off);
                }
                this.toggleFlash.invalidate();
                this.busy = false;
                return;
            }
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        int intExtra;
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        initCamera();
        init();
        this.progress = new ProgressDialog(this);
        this.progress.setTitle(R.string.app_name);
        this.progress.setMessage(getString(R.string.please_wait));
        // With neither back nor outside touches able to cancel it, the dialog stays until
        // onPostExecute or onPause dismisses it.
        this.progress.setCancelable(false);
        this.progress.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        // A missing intent or extra yields -1; for example, _id 2 selects Frames.frames[2] if the
        // table is long enough, while -1 or an out-of-range value keeps the layout's own overlay.
        if (intent != null) {
            intExtra = intent.getIntExtra("_id", -1);
        } else {
            intExtra = -1;
        }
        if (intExtra >= 0 && intExtra < Frames.frames.length) {
            this.quadFrame.setImageResource(Frames.frames[intExtra]);
        }
        addAdd();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        this.simpleCamera.onDestroy();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys zoom the camera; other keys, and volume keys without zoom, go on as usual.
        return this.simpleCamera.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        // The saved brightness comes back first, then the preview stops; the dialog is dismissed
        // in case the pause comes during a capture.
        restorePreviousBrightness();
        this.simpleCamera.onPause();
        this.progress.dismiss();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // The preview restarts before the screen brightness is raised to full.
        this.simpleCamera.onResume();
        setMaxBrightness();
    }
}
