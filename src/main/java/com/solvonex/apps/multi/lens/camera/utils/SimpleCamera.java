/*
 * Wraps the legacy android.hardware.Camera API for one Activity: onCreate binds a SurfaceView,
 * finds the cameras and builds an orientation listener, onResume opens the camera and configures
 * zoom, flash, preview size and picture size, and onPause stops the preview and releases it. The
 * preview is started from the surface's surfaceChanged callback, from onResume after a screen-off,
 * or from switchCamera. The opened camera is kept in a static field, so it is shared by every
 * instance. onCreate must run before onResume and onPause, and onDestroy must follow onCreate to
 * unregister the screen on/off receiver.
 */
package com.solvonex.apps.multi.lens.camera.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimpleCamera
{
	public static final String FLASH_MODE_ON = "on";
	public static final String FLASH_MODE_OFF = "off";
	public static final String FLASH_MODE_AUTO = "auto";
	
	/**
	 * Null whenever no camera is open; releaseCamera resets it, and openCamera may leave it null
	 * when opening fails, so each public entry point checks it or catches the resulting
	 * RuntimeException.
	 */
	public static Camera sCamera;
	/**
	 * Id passed to Camera.open(int) on newer APIs; switchCamera cycles it through 0 to
	 * numberOfCameras - 1, and the orientation listener reads it on each event.
	 */
	private int cameraCurrentlyLocked;
	/**
	 * Set by updateCameraInfo to the last back-facing id found; it stays 0 on FROYO or older or
	 * when no back camera is reported.
	 */
	private int defaultCameraId;
	/**
	 * Stays 0 on FROYO or older because updateCameraInfo skips the query there, which makes
	 * switchCamera a no-op.
	 */
	private int numberOfCameras;
	
	/**
	 * Degrees last applied by setCameraDisplayOrientation; only updated in startPreview on APIs
	 * newer than FROYO, so it reads 0 before the first preview.
	 */
	private int displayOrientation;
	
	private SurfaceHolder cameraHolder;
	
	private Activity activity;
	
	/**
	 * Flash mode cached after each change; it is re-read from the camera after setting, so it
	 * holds what the driver accepted and may be null when the camera reports no flash mode.
	 */
	private String flashMode;
	/**
	 * Set by the screen receiver and consumed by onResume, which restarts the preview only when it
	 * is true.
	 */
	private boolean wasScreenOff;
	
	private boolean isZoomSupported;
	private int maxZoom;
	private int zoom;	
	/**
	 * Direction of the last volume-key zoom step, +1 for up and -1 for down.
	 */
	private int zoomSign;
	
	private Size pictureSize;
	private Size previewSize;
	
	/**
	 * Strategy for selectSizeFromFactor; Default and a null factor both yield null.
	 */
	public static enum SizeFactor{ AspectRatioAuto, Default, Highest, Lowest, Medium };
	
        private OrientationListener orientationListener;
        
        /**
         * Preview starting hangs on surfaceChanged, which reports the surface's size, rather than
         * on surfaceCreated.
         */
        private SurfaceHolder.Callback cameraSurfaceCallback = new SurfaceHolder.Callback()
        {
                public void surfaceCreated(SurfaceHolder holder)
                {
                }
                
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
                {
                        startPreview();
                }
                
                public void surfaceDestroyed(SurfaceHolder holder)
                {
                }
        };	
	
	/**
         * Empty callbacks passed to takePicture for the postview and raw images
         */
        private PictureCallback postview = new PictureCallback()
        {
                public void onPictureTaken(byte[] data, Camera camera)
                {
                }
        };
        private PictureCallback raw = new PictureCallback()
        {
                public void onPictureTaken(byte[] data, Camera camera)
                {
                }
        };
	
	/**
         * If the screen goes to sleep, it causes the onPause then onResume
         * thing.
         * This code will be used to check if the screen went to sleep.
         */
        private BroadcastReceiver screenOffReceiver = new BroadcastReceiver()
        {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                        // The filter only carries SCREEN_OFF and SCREEN_ON, so any other action
                        // leaves the flag untouched.
                        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
                        {
                                // onResume uses it to restart the preview and then clears it.
                                wasScreenOff = true;
                        }
                        else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON))
                        {
                                wasScreenOff = false;
                        }
                }
        };
	
	/**
	 * Ascending order by width, then by height on equal widths, so after sorting index 0 is the
	 * smallest size; for example 640x480 sorts before 800x480, which sorts before 800x600.
	 */
	public static Comparator<Size> cameraSizeComparator = new Comparator<Size>()
        {
                public int compare(Size size1, Size size2)
                {
                        if(size1.width > size2.width)
                        {
                                return 1;
                        }
                        else if(size1.width < size2.width)
                        {
                                return -1;
                        }
                        else
                        {
                                if(size1.height > size2.height)
                                {
                                        return 1;
                                }
                                else if(size1.height < size2.height)
                                {
                                        return -1;
                                }
                        }
                        
                        return 0;
                }
        };
	
	public SimpleCamera(Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Camera.open() with no id opens the first back-facing camera; any exception is swallowed and
	 * null is returned, so callers must check for null.
	 */
	private static Camera getCameraInstance()
        {
                Camera c = null;
                try
                {
                        c = Camera.open();
                }
                catch(Exception e)
                {
                }
                return c;
        }
	
	/**
	 * Same null-on-failure contract as the no-argument version, but opens the given camera id, an
	 * API that does not exist on FROYO or older.
	 */
	@SuppressLint("NewApi")
        private Camera getCameraInstance(int cameraId)
        {
                Camera c = null;
                try
                {
                        c = Camera.open(cameraId);
                }
                catch(Exception e)
                {
                }
                return c;
        }
	
	/**
	 * Two passes: first it keeps sizes whose width/height ratio is within 0.1 of w/h and picks the
	 * height closest to h; if none qualify it picks the closest height from all sizes. Example
	 * with w=1280, h=720 (ratio 1.78): 640x480 (1.33) is skipped, 1920x1080 differs by 360, and
	 * 1280x720 differs by 0 and wins. The strict less-than keeps the first of equally close sizes.
	 */
	private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h)
        {
                final double ASPECT_TOLERANCE = 0.1;
                // When h is 0 the ratio becomes infinite or NaN, no size passes the tolerance
                // test, and the second pass decides.
                double targetRatio = (double)w / h;
                if(sizes == null)
                        return null;
                
                Camera.Size optimalSize = null;
                double minDiff = Double.MAX_VALUE;
                
                int targetHeight = h;
                
                // Try to find an size match aspect ratio and size
                for(Camera.Size size : sizes)
                {
                        double ratio = (double)size.width / size.height;
                        if(Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                                continue;
                        if(Math.abs(size.height - targetHeight) < minDiff)
                        {
                                optimalSize = size;
                                minDiff = Math.abs(size.height - targetHeight);
                        }
                }
                
                // Cannot find the one match the aspect ratio, ignore the
                // requirement
                if(optimalSize == null)
                {
                        minDiff = Double.MAX_VALUE;
                        for(Camera.Size size : sizes)
                        {
                                if(Math.abs(size.height - targetHeight) < minDiff)
                                {
                                        optimalSize = size;
                                        minDiff = Math.abs(size.height - targetHeight);
                                }
                        }
                }
                
                return optimalSize;
        }

	/**
	 * Reads the zoom range, sets flash to auto only when no mode is cached yet, applies the
	 * parameters, then re-reads the flash mode. Any RuntimeException aborts the remaining steps
	 * silently.
	 */
	private void initCameraParams()
        {
		try
		{
			Camera.Parameters p = sCamera.getParameters();
                        isZoomSupported = p.isZoomSupported();
                        if(isZoomSupported)
                        {
                                maxZoom = p.getMaxZoom();
                                zoom = p.getZoom();
                        }
			if(flashMode == null)
                        {
                                flashMode = FLASH_MODE_AUTO;
				p.setFlashMode(FLASH_MODE_AUTO);                                
                        }
			
			setCameraParams(p);
			
			// Reading back catches drivers that reject or change the mode; if this gives null, the
			// next call to this method tries auto again.
			Camera.Parameters pFlash = sCamera.getParameters();
			flashMode = pFlash.getFlashMode();
		}
		catch(RuntimeException e)
		{}
		
        }
	
	/**
	 * Must run before the camera is used, since startPreview binds the camera to the holder stored
	 * here.
	 */
	private void initCameraSurface(int cameraSurfaceId)
        {
                SurfaceView cameraSurface = activity.findViewById(cameraSurfaceId);
                
                cameraHolder = cameraSurface.getHolder();
                
                // Push buffers are required for camera previews on older platform versions; newer
                // versions ignore this setting.
                cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                
                // Registering the callback is what starts the preview once the surface reports its
                // size.
                cameraHolder.addCallback(cameraSurfaceCallback);
        }
	
        /**
         * Picks preview and picture sizes from screen metrics, with both lists sorted ascending,
         * and applies them in one setParameters call. Errors, including a null list from the
         * driver, are swallowed and leave the sizes unchanged.
         */
        private void initPreviewPictureSize()
        {
        	try
		{
			Camera.Parameters p = sCamera.getParameters();
			
			List<Size> previewSizes = p.getSupportedPreviewSizes();
                	List<Size> pictureSizes = p.getSupportedPictureSizes();
                	
                	DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                	
                	// Preview example: with xdpi = ydpi = 400 the threshold is 160,000 pixels, so
                	// 320x240 (76,800) is passed over and 640x480 (307,200) is chosen.
                	previewSize = selectSizeFromDisplayMetrics(previewSizes, metrics, true, true);
                	
                	// Picture example: a 1080x1920 screen at density 3 gives 6,220,800 pixels, so
                	// 2592x1944 (5,038,848) is passed over and 3264x2448 (7,990,272) is chosen.
                	pictureSize = selectSizeFromDisplayMetrics(pictureSizes, metrics, true, false);
                	
                	//In case we have no resolutions on the list that match our criteria
                	if(previewSize != null)
                	{
	                	p.setPreviewSize(previewSize.width, previewSize.height);
	                }
                	
                	if(pictureSize != null)
                	{
                		p.setPictureSize(pictureSize.width, pictureSize.height);
                	}
                	
                	setCameraParams(p);
		}
		catch(RuntimeException e) {}
        }
	
	/**
	 * FROYO and older have no camera-id API, so the default camera is opened there regardless of
	 * cameraCurrentlyLocked; the result may be null.
	 */
	private void openCamera()
        {
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
                {
                        sCamera = getCameraInstance();
                }
                else
                {
                        sCamera = getCameraInstance(cameraCurrentlyLocked);
                }
        }
	
	/**
	 * Screen on and off broadcasts are only delivered to receivers registered at runtime, which is
	 * why this happens in onCreate; onDestroy unregisters it.
	 */
	private void registerScreenOffReceiver()
        {
                //Filter broadcast received by system
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                
                activity.registerReceiver(screenOffReceiver, filter);
        }
	
	/**
	 * The preview is stopped before release; the field is cleared even if either call throws, so
	 * later calls treat the camera as closed and onResume opens it again.
	 */
	private void releaseCamera()
        {
                if(sCamera != null)
                {
                        try
                        {
                                sCamera.stopPreview();
                                sCamera.release();        // release the camera for other applications
                        }
                        catch(RuntimeException e)
                        {}
                        
                        sCamera = null;
                        
                        System.gc();
                }
        }
	
	/**
	 * Returns the first size in list order whose pixel count is strictly above a threshold, or the
	 * last size when none is, or null for an empty list. With sortCameras the list is sorted in
	 * place, so the last size is the largest; otherwise the caller's order decides.
	 */
	public static Size selectSizeFromDisplayMetrics(List<Size> listSize, DisplayMetrics metrics, boolean sortCameras, boolean isPreview)
        {
                Size cameraSize = null;

                int size = listSize.size();
                
                if(sortCameras)
                {
                        Collections.sort(listSize, cameraSizeComparator);
                }
                
                float pixelThreshold = 0;
                
                if(isPreview)
                {
                        // The preview threshold is the product of the horizontal and vertical dots
                        // per inch, not a pixel count of the screen.
                        pixelThreshold = metrics.xdpi * metrics.ydpi;
                }
                else
                {
                        // The picture threshold scales the screen's pixel count by its density, so
                        // denser screens ask for larger pictures.
                        pixelThreshold = metrics.widthPixels * metrics.heightPixels * metrics.density;
                }
                
                for(int x = 0 ; x < size ; x++)
                {
                        cameraSize = listSize.get(x);
                        if(isPreview)
                        {
                                if(cameraSize.width * cameraSize.height > pixelThreshold)
                                {
                                        return cameraSize;
                                }
                        }
                        else
                        {
                                if(cameraSize.width * cameraSize.height > pixelThreshold)
                                {
                                        return cameraSize;
                                }
                        }
                }
                
                // Reached only when no size passed the threshold; cameraSize then holds the last
                // element examined.
                return cameraSize;
        }
        
        /**
         * Highest, Lowest and Medium index into the list, so they assume ascending order
         * (sortCameras true or a list sorted beforehand) and need a non-empty list.
         * AspectRatioAuto defers to the aspect-ratio search using width and height.
         */
        public static Size selectSizeFromFactor(List<Size> listSize, SizeFactor factor, int width, int height, boolean sortCameras)
        {
                if(sortCameras)
                {
                        Collections.sort(listSize, cameraSizeComparator);
                }
                
                int size = listSize.size();
                Size cameraSize = null;
                
                if(factor != null)
                {
                        switch(factor)
                        {
                                case AspectRatioAuto :
                                {
                                        cameraSize = getOptimalPreviewSize(listSize, width, height);
                                        break;
                                }
                                
                                case Default :
                                {

                                        break;
                                }
                                
                                case Highest :
                                {
                                        cameraSize = listSize.get(size - 1);
                                        break;
                                }
                                
                                case Lowest :
                                {
                                        cameraSize = listSize.get(0);
                                        break;
                                }
                                
                                case Medium :
                                {
                                        // Both parities take index size/2: for 5 sizes that is the
                                        // exact middle (index 2), and for 4 sizes it is the upper
                                        // of the two middle ones (index 2).
                                        if(size % 2 != 0)
                                        {
                                                cameraSize = listSize.get(size / 2);
                                        }
                                        else
                                        {
                                                cameraSize = listSize.get(size / 2);
                                        }
                                        break;
                                }
                        }
                }
                
                return cameraSize;
        }

	/**
	 * Combines the sensor's mounting angle with the display rotation and applies the result to the
	 * preview. Back camera example: sensor 90 and rotation 90 give (90 - 90 + 360) % 360 = 0.
	 * Front camera example: sensor 270 and rotation 0 give 270, and the mirror step turns that
	 * into (360 - 270) % 360 = 90.
	 */
	@SuppressLint("NewApi")
        public static int setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera)
        {
                android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                
                android.hardware.Camera.getCameraInfo(cameraId, info);
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;
                switch(rotation)
                {
                        case Surface.ROTATION_0:
                                degrees = 0;
                                break;
                        
                        case Surface.ROTATION_90:
                                degrees = 90;
                                break;
                        
                        case Surface.ROTATION_180:
                                degrees = 180;
                                break;
                        
                        case Surface.ROTATION_270:
                                degrees = 270;
                                break;
                }
                
                int result;
                if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                        result = (info.orientation + degrees) % 360;
                        result = (360 - result) % 360; // compensate the mirror
                }
                else
                { // back-facing
                        // Adding 360 before the modulo keeps the result non-negative when degrees
                        // exceeds the sensor angle.
                        result = (info.orientation - degrees + 360) % 360;
                }
                camera.setDisplayOrientation(result);
                
                return result;
        }
	
	/**
	 * Returns false when the driver rejects the parameters or the camera is null (both surface as
	 * RuntimeException); toggleFlash uses the result to decide whether to re-read the flash mode.
	 */
	private boolean setCameraParams(Camera.Parameters p)
        {
		boolean status = false;
		try
		{
			sCamera.setParameters(p);
			status = true;
		}
		catch(RuntimeException e){}
		
		return status;
        }

	/**
         * Start camera preview in it's own holder
         */
        private void startPreview()
        {
                // The preview can be requested from surfaceChanged while the camera is closed, for
                // example between onPause and onResume, so this guard is needed.
                if(sCamera != null)
                {
                        try
                        {
                                // Recomputed on each start so rotation changes since the last
                                // start are applied; this is skipped on FROYO or older, where the
                                // camera-info API is missing.
                                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
                                {
                                        displayOrientation = setCameraDisplayOrientation(activity, cameraCurrentlyLocked, sCamera);
                                }
                                // The holder must be bound before startPreview; a failure in
                                // either call is swallowed, leaving the preview off.
                                sCamera.setPreviewDisplay(cameraHolder);
                        sCamera.startPreview();
                        
                        }
                        catch(RuntimeException | IOException e)
                        {
                        	
                        }
                }
        }
	
	/**
         * When switching the flash, we need to check the current flash state
         * and then we switch the state to the other value
         * 
         * This will make sure the future state is correct
         */
	private void toggleCameraFlash(final Camera.Parameters pref)
        {
		try
		{
			// Cycles auto to on, on to off, and off to auto; any other reported mode, such as
			// torch, restarts the cycle at auto. Only the field changes here; toggleFlash applies
			// it.
			String currentFlashMode = pref.getFlashMode();
			if(currentFlashMode != null)
	                {
	                        if(currentFlashMode.equalsIgnoreCase(FLASH_MODE_AUTO))
	                        {
	                                flashMode = FLASH_MODE_ON;
	                        }
	                        else if(currentFlashMode.equalsIgnoreCase(FLASH_MODE_ON))
	                        {
	                                flashMode = FLASH_MODE_OFF;
	                        }
	                        else if(currentFlashMode.equalsIgnoreCase(FLASH_MODE_OFF))
	                        {
	                                flashMode = FLASH_MODE_AUTO;
	                        }
	                        else
	                        {
	                                flashMode = FLASH_MODE_AUTO;
	                        }
	                }
	                else
	                {
	                        // No flash mode reported: keep it null
	                        flashMode = currentFlashMode;
	                }
		}
		catch(RuntimeException e){}        
        }
	
	/**
	 * Counts the cameras and records a back-facing id; because the loop does not stop at the first
	 * match, ids 0 (back), 1 (front) and 2 (back) yield 2.
	 */
	@SuppressLint("NewApi")
        private void updateCameraInfo()
        {
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
                {
			try
			{
                        	numberOfCameras = android.hardware.Camera.getNumberOfCameras();
                        	android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
                        	for(int i = 0 ; i < numberOfCameras ; i++)
                        	{
                                	android.hardware.Camera.getCameraInfo(i, cameraInfo);
                                	if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                                	{
                                        	defaultCameraId = i;
                                	}
                        	}
			}
			catch(RuntimeException e)
			{}
                }
        }

        /**
         * Degrees the preview was rotated by, for callers that need to map preview coordinates.
         */
        public int getDisplayOrientation()
        {
                return displayOrientation;
        }

        /**
         * Returns the current flash mode of the camera,
         * or null if the camera is not open or reports no flash mode.
         */
        public String getFlashMode()
        {
		// Queries the live parameters rather than the cached field, so it reflects what the driver
		// currently reports.
		if(sCamera != null)
                {
                        try
                        {
				Camera.Parameters p = sCamera.getParameters();
				return p.getFlashMode();
			}
			catch(RuntimeException ex) {}
                }
		
		return null;
        }
	
	public boolean isFrontCamera()
        {
                // Decided by comparing the current id with the facing constant, not by reading
                // CameraInfo; it is always false on FROYO or older.
                return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && cameraCurrentlyLocked == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
	
	/**
	 * Must run before onResume and onPause, which use orientationListener and cameraHolder.
	 */
	public void onCreate(int cameraSurfaceId)
        {
                registerScreenOffReceiver();

		initCameraSurface(cameraSurfaceId);
                updateCameraInfo();
                
                // On FROYO or older this is 0, which openCamera ignores there anyway.
                cameraCurrentlyLocked = defaultCameraId;
                
                // The listener is created disabled; onResume enables it only after a camera has
                // opened.
                orientationListener = new OrientationListener(activity);
        }
	
	public void onDestroy()
        {
                // Pairs with the registration in onCreate; unregistering a receiver that was never
                // registered throws IllegalArgumentException.
                activity.unregisterReceiver(screenOffReceiver);
        }
	
	/**
	 * Volume keys are consumed whenever zoom is supported, even if the zoom update then fails;
	 * other keys, or volume keys without zoom support, return false so the Activity handles them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
        {
                boolean keyUsed = false;
                if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                {
                        if(!isZoomSupported)
                                return false;
                        
                        keyUsed = true;
                        
                        try
                        {
                                Camera.Parameters p = sCamera.getParameters();
                                // Re-reading the current zoom on each press keeps the step
                                // relative to what the driver actually applied.
                                zoom = p.getZoom();
                                
                                switch(keyCode)
                                {
                                        case KeyEvent.KEYCODE_VOLUME_UP :
                                                zoomSign = 1;
                                                break;
                                        
                                        case KeyEvent.KEYCODE_VOLUME_DOWN :
                                                zoomSign = -1;
                                                break;
                                }
                                
                                // Example with maxZoom 10: zoom 5 plus up gives 6, while zoom 10
                                // plus up gives 11, which the clamp returns to 10.
                                zoom += zoomSign;
                                
                                // Clamps the zoom to the range 0 to maxZoom.
                                if(zoom < 0)
                                {
                                        zoom = 0;
                                }
                                else if(zoom > maxZoom)
                                {
                                        zoom = maxZoom;
                                }
                                
                                p.setZoom(zoom);
				setCameraParams(p);
                        }
                        catch(RuntimeException e) {}
                }
                
                return keyUsed;
        }
	
	/**
         * When the focus is lost on the Activity
         * 
         * This could be when the Power/Lock Key is pressed
         * 
         * Or the screen has gone to sleep
         * 
         * In this case we need to release/stop the camera services
         */
        public void onPause()
        {
                // Orientation events are stopped while no camera is open; onResume re-enables them
                // after reopening.
                orientationListener.disable();
                releaseCamera();
        }
	
	/**
         * Check the state of the camera
         * and then initialize the camera again
         * by opening it and start preview
         */
	public void onResume()
        {
                // Reopens and reconfigures the camera on each resume because onPause releases it;
                // normally surfaceChanged starts the preview afterwards.
                openCamera();
                if(sCamera != null)
                {
                        initCameraParams();
                        
                        initPreviewPictureSize();
                        
                        // Restart the preview after the screen was turned off
                        if(wasScreenOff)
                        {
                                startPreview();
                                wasScreenOff = false;
                        }
                        // Enabled only when a camera opened, so a failed open leaves rotation
                        // tracking off.
                        orientationListener.enable();
                }
        }
	
	/**
	 * Stops frames but keeps the camera open, unlike onPause.
	 */
	public void pausePreview()
        {
		if(sCamera != null)
                {
                        try
                        {
				sCamera.stopPreview();
			}
			catch(RuntimeException e){}
                }
        }
	
	/**
	 * Does not rebind the holder, so it relies on an earlier startPreview having set the preview
	 * display.
	 */
	public void resumePreview()
        {
		if(sCamera != null)
                {
                        try
                        {
				sCamera.startPreview();
			}
			catch(RuntimeException e) {}
                }
        }
	
	/**
	 * Needs more than one camera, which also rules out FROYO or older. With 2 cameras the id goes
	 * 0, 1, 0. The old camera must be released before the next one is opened.
	 */
	public void switchCamera()
        {
                if(numberOfCameras > 1)
                {
                        releaseCamera();
                        
                        cameraCurrentlyLocked = (cameraCurrentlyLocked + 1) % numberOfCameras;
                        
                        openCamera();
                        
                        if(sCamera != null)
                        {
                                initCameraParams();
                                
                                initPreviewPictureSize();
                                
                                // The surface already has its size, so the preview is started here
                                // rather than waiting for surfaceChanged.
                                startPreview();
                        }
                }
        }
	
	/**
         * Sets the picture rotation from the current device orientation
         * and then takes a picture.
         */
        public void takePicture
        (ShutterCallback shutter, PictureCallback jpeg)
        {
                // Stamps the listener's latest rotation into the JPEG parameters before capture;
                // the raw and postview stages get the empty callbacks, so only shutter and jpeg
                // reach the caller. On failure nothing is called back.
                if(sCamera != null)
                {
                        try
                        {
                                Camera.Parameters p = sCamera.getParameters();
                                
                                p.setRotation(orientationListener.rotation);
                                
                                sCamera.setParameters(p);
                                
                                sCamera.takePicture(shutter, raw, postview, jpeg);
                        }
                        catch(RuntimeException e) {}
                }
        }
	
	void toast(Object text)
        {
                // Appending an empty string turns any object, including null, into text.
                Toast.makeText(activity, text + "", Toast.LENGTH_LONG).show();
        }
	
	/**
	 * Returns the newly applied flash mode as re-read from the camera, or null when the camera is
	 * closed, reports no mode, rejects the change or throws.
	 */
	public String toggleFlash()
        {
		Camera.Parameters p;
		String status = null;
		
                if(sCamera != null)
                {
                        try
			{
				p = sCamera.getParameters();
				toggleCameraFlash(p);
                        
				if(flashMode != null)
				{
					p.setFlashMode(flashMode); 
					boolean statusSet = setCameraParams(p);
					
					if(statusSet)
					{
						Camera.Parameters pStatus = sCamera.getParameters();
						flashMode = pStatus.getFlashMode();
						status = flashMode;
					}
				}
			}
			catch(RuntimeException e){}
                }
                
                return status;
        }
	
	/**
	 * Inner class, so it reads cameraCurrentlyLocked and follows camera switches without being
	 * recreated.
	 */
	public class OrientationListener extends OrientationEventListener
        {
                /**
                 * Rotation in degrees for the next capture, read directly by takePicture; it is 0
                 * until the first orientation event arrives.
                 */
                private int rotation;
                
                public OrientationListener(Context context)
                {
                        super(context);
                }
                
                @SuppressLint("NewApi")
                @Override
                public void onOrientationChanged(int orientation)
                {
                        // Unknown orientation is reported, for example, when the device lies flat;
                        // the previous rotation is kept.
                        if(orientation == ORIENTATION_UNKNOWN)
                                return;
                        
			int degrees = 0;
			
                        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
                        android.hardware.Camera.getCameraInfo(cameraCurrentlyLocked, cameraInfo);
                        
                        // Rounds to the nearest multiple of 90: 44 becomes 0, 46 becomes 90, and
                        // 350 becomes 360, which the modulo below folds back into range.
                        orientation = (orientation + 45) / 90 * 90;
                        
                        if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                        {
                                // Front cameras are mirrored, so device rotation is subtracted:
                                // sensor 270 and device 90 give (270 - 90 + 360) % 360 = 180.
                                degrees = (cameraInfo.orientation - orientation + 360) % 360;
                        }
                        else
                        {
                                // Back camera example: sensor 90 and device 360 (rounded from 350)
                                // give (90 + 360) % 360 = 90.
                                degrees = (cameraInfo.orientation + orientation) % 360;
                        }

                        rotation = degrees;
                }
        }
         
}
