/*
 * Checks BitmapUtil.decodeSampledBitmapFromByteArray on PNG bytes from png(). The method shrinks
 * by a power of two while both sides stay at least the requested size, yields null for empty
 * input, and turns the image clockwise by the given degrees.
 */
package com.solvonex.apps.multi.lens.camera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void samplesByTheLargestPowerOfTwoThatKeepsBothSides() {
        byte[] data = png(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // For 400 by 300 with 100 by 70 asked, a sample of 4 gives 100 by 75, both large enough; 8
        // would drop the width to 50.
        Bitmap quarter = BitmapUtil.decodeSampledBitmapFromByteArray(data, 100, 70, 0, false);
        assertEquals(100, quarter.getWidth());
        assertEquals(75, quarter.getHeight());
        // 300 / 4 would be under 80, so the height holds the sample at 2.
        assertEquals(200, BitmapUtil.decodeSampledBitmapFromByteArray(data, 100, 80, 0, false).getWidth());
        assertNull(BitmapUtil.decodeSampledBitmapFromByteArray(new byte[0], 100, 100, 0, false));
    }

    @Test
    public void rotatesClockwiseByTheOrientation() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        source.setPixel(0, 0, Color.RED);
        // At 90 degrees the 40 by 20 image becomes 20 by 40, and the red top-left pixel lands at
        // the top-right, (19, 0), as a clockwise turn puts it.
        Bitmap turned = BitmapUtil.decodeSampledBitmapFromByteArray(png(source), 40, 20, 90, false);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(19, 0));
        assertEquals(Color.BLUE, turned.getPixel(0, 0));
    }
}
