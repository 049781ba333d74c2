/*
 * Stand-in for the camera device: a Robolectric shadow of android.hardware.Camera for a phone with
 * a back camera (id 0, sensor at 90 degrees) and a front camera (id 1, sensor at 270 degrees),
 * both with zoom. The four-callback takePicture calls the shutter callback, then the jpeg callback
 * with the next JPEG bytes queued by queueJpeg (byte[0] when none is queued).
 * Registered in src/test/resources/robolectric.properties.
 */
package stubs.camera;

import android.hardware.Camera;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowPhoneCamera extends ShadowCamera {
    private static final Queue<byte[]> jpegs = new ConcurrentLinkedQueue<>();

    @RealObject
    private Camera camera;

    public static void queueJpeg(byte[] jpeg) {
        jpegs.add(jpeg);
    }

    @Resetter
    public static void reset() {
        jpegs.clear();
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        cameraInfo.facing = cameraId == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraInfo.orientation = cameraId == 0 ? 90 : 270;
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("max-zoom") == null) {
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", 10);
            parameters.set("zoom", 0);
        }
        return parameters;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        byte[] data = jpegs.poll();
        if (jpeg != null) {
            jpeg.onPictureTaken(data == null ? new byte[0] : data, camera);
        }
    }
}
