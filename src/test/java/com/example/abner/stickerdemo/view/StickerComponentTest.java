/*
 * Robolectric tests that drive CustomStickerTextClass through touch events on its container. They
 * cover adding a bubble and a sticker, editing text in the input dialog, dragging, raising,
 * deleting, and the seek bar that sets an item's alpha. Touches go through the container's
 * dispatchTouchEvent, so each full-size StickerView can decline a touch and let the views below
 * take it.
 */
package com.example.abner.stickerdemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.abner.stickerdemo.model.CustomStickerTextClass;
import com.example.androidcommonuse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerComponentTest {

    private static void touch(ViewGroup container, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // The event is recycled straight after dispatch, so nothing may keep a reference to it.
        container.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(ViewGroup container, float x, float y) {
        touch(container, MotionEvent.ACTION_DOWN, x, y);
        touch(container, MotionEvent.ACTION_UP, x, y);
        // Idles the main looper after the gesture, so anything queued on the main thread, such as
        // showing a dialog, has run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bubblesAndStickersAreEditedMovedRaisedAndDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(activity);
        SeekBar seekBar = new SeekBar(activity);
        // With height 0 and weight 1, the container takes all the height the seek bar leaves. It
        // is laid out with a size, so placeContent can centre the items.
        screen.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        screen.addView(seekBar);
        activity.setContentView(screen);
        CustomStickerTextClass overlay = new CustomStickerTextClass(activity, container, new String[0], seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                overlay.setVisibility(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        overlay.addBubble();
        // Idling lets the new view be laid out, so its mContentRect is set before the taps below
        // aim at it.
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView bubble = (BubbleTextView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.double_click_input_text), bubble.getText());
        // The test expects one tap on the new bubble to open the input dialog, found as the latest
        // dialog shown.
        tap(container, bubble.mContentRect.centerX(), bubble.mContentRect.centerY());
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_bubble_input)).setText("Hello");
        input.findViewById(R.id.tv_action_done).performClick();
        assertFalse(input.isShowing());
        assertEquals("Hello", bubble.getText());

        overlay.addStickerView(R.drawable.text_background);
        shadowOf(Looper.getMainLooper()).idle();
        StickerView sticker = (StickerView) container.getChildAt(1);
        seekBar.setProgress(50);
        // The expected alphas, 0.65 at progress 50 and 0.3 at progress 0, both fit alpha = 0.3 +
        // 0.7 × progress / 100.
        assertEquals(0.65f, sticker.getAlpha(), 0.001f);
        assertEquals(0.65f, sticker.getAlphaValue(), 0.001f);

        // A drag moves the sticker off the bubble; a tap on the bubble then selects it.
        float x = sticker.mContentRect.centerX();
        float y = sticker.mContentRect.centerY();
        touch(container, MotionEvent.ACTION_DOWN, x, y);
        // A drag of 120 pixels straight down; after UP, the centre is checked to have moved by
        // exactly that.
        touch(container, MotionEvent.ACTION_MOVE, x, y + 120);
        touch(container, MotionEvent.ACTION_UP, x, y + 120);
        assertEquals(y + 120, sticker.mContentRect.centerY(), 0.001f);
        tap(container, bubble.mContentRect.centerX(), bubble.mContentRect.centerY());
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Selecting the bubble keeps its own alpha, and the seek bar then acts on it alone.
        assertEquals(1f, bubble.getAlpha(), 0.001f);
        seekBar.setProgress(0);
        assertEquals(0.3f, bubble.getAlpha(), 0.001f);
        assertEquals(0.65f, sticker.getAlpha(), 0.001f);

        // The content's top-right corner is the centre of the bring-to-top icon, so this tap
        // should make the bubble the last child.
        tap(container, bubble.mContentRect.right, bubble.mContentRect.top);
        assertSame(bubble, container.getChildAt(1));

        // A tap at (2, 2) is taken to miss every item, and the test expects the seek bar to be
        // hidden then.
        tap(container, 2, 2);
        assertEquals(View.INVISIBLE, seekBar.getVisibility());

        // Selects the bubble again so that its delete icon, centred on the top-left corner, can be
        // hit next.
        tap(container, bubble.mContentRect.centerX(), bubble.mContentRect.centerY());
        tap(container, bubble.mContentRect.left, bubble.mContentRect.top);
        // Only the sticker remains, now back at index 0.
        assertEquals(1, container.getChildCount());
        assertSame(sticker, container.getChildAt(0));
    }

    @Test
    public void setVisibilityActsOnTheAddedItemWithOrWithoutASeekBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Built without a seek bar, setVisibility is still expected to set the alpha of the item
        // just added.
        CustomStickerTextClass plain = new CustomStickerTextClass(activity, container, new String[0]);
        plain.addStickerView(R.drawable.text_background);
        plain.setVisibility(50);
        assertEquals(0.65f, container.getChildAt(0).getAlpha(), 0.001f);

        FrameLayout texts = new FrameLayout(activity);
        CustomStickerTextClass withSeekBar = new CustomStickerTextClass(activity, texts, new String[0],
                new SeekBar(activity));
        withSeekBar.addBubble();
        // With a seek bar given, the test calls setEdit before setVisibility and expects the same
        // 0.65 alpha on the bubble.
        withSeekBar.setEdit();
        withSeekBar.setVisibility(50);
        assertEquals(0.65f, texts.getChildAt(0).getAlpha(), 0.001f);
    }
}
