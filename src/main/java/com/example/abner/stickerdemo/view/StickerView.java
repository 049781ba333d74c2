/*
 * The content's place is kept in mContentRect. placeContent sizes it from getContentWidth and
 * getContentHeight, which subclasses such as BubbleTextView override together with drawContent and
 * the touch hooks. onSizeChanged places the content once the view has a size, and onDraw draws
 * nothing before that. onTouchEvent follows one gesture at a time through mDragging, mMoved and
 * mTouchInEdit. It reports delete, top and edit through hooks that default to the
 * OperationListener, and tap-in-edit through a hook that does nothing by default.
 */
package com.example.abner.stickerdemo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.example.androidcommonuse.R;

/**
 * Covers its whole container but draws its image at a place of its own, centred at first, and
 * takes only touches on that image or, in edit mode, on the delete and bring-to-top icons at its
 * corners; any other touch goes on to the views below. A drag moves the image.
 */
public class StickerView extends View {
	private Bitmap mBitmap;
	private Bitmap mDeleteIcon;
	private Bitmap mTopIcon;
	/** Where the content is drawn; empty until the view has a size. */
	protected final RectF mContentRect = new RectF();
	private Paint mBorderPaint = new Paint();
	private boolean mInEdit;
	/**
	 * Only stored and read back; onDraw does not use it.
	 */
	private float mAlphaValue;
	private OperationListener mOperationListener;
	/**
	 * Set by an ACTION_DOWN on the content and cleared at ACTION_UP; only while it is set do moves
	 * shift the content.
	 */
	private boolean mDragging;
	private boolean mMoved;
	/**
	 * Captured before onEditTouched runs, so that ACTION_UP can tell a tap on content that was
	 * already in edit mode.
	 */
	private boolean mTouchInEdit;
	private float mLastX;
	private float mLastY;

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}

	public StickerView(Context context) {
		super(context);
		mDeleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
		mTopIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_top_enable);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2);
	}

	public void setImageResource(int resId) {
		// A plain StickerView needs this before it is laid out, because onSizeChanged reaches
		// getContentWidth, which reads mBitmap.
		mBitmap = BitmapFactory.decodeResource(getResources(), resId);
		placeContent();
	}

	public void setOperationListener(OperationListener operationListener) {
		mOperationListener = operationListener;
	}

	public void setInEdit(boolean inEdit) {
		mInEdit = inEdit;
		invalidate();
	}

	public void setAlphaValue(float alphaValue) {
		mAlphaValue = alphaValue;
	}

	public float getAlphaValue() {
		return mAlphaValue;
	}

	protected int getContentWidth() {
		return mBitmap.getWidth();
	}

	protected int getContentHeight() {
		return mBitmap.getHeight();
	}

	protected void drawContent(Canvas canvas) {
		canvas.drawBitmap(mBitmap, null, mContentRect, null);
	}

	/**
	 * Sizes the content rectangle to the content, keeping its centre once it has one.
	 */
	protected void placeContent() {
		// With no size there is no centre to use. onSizeChanged calls back here once the size is
		// known, so earlier calls still take effect then.
		if (getWidth() == 0) {
			return;
		}
		// An empty rect means nothing is placed yet, so the content starts at the view's centre;
		// after that it keeps its current centre. For example, a 200x100 bitmap in a 1080x1500
		// view gets (440,700)-(640,800).
		float centerX = mContentRect.isEmpty() ? getWidth() / 2f : mContentRect.centerX();
		float centerY = mContentRect.isEmpty() ? getHeight() / 2f : mContentRect.centerY();
		float halfWidth = getContentWidth() / 2f;
		float halfHeight = getContentHeight() / 2f;
		mContentRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		placeContent();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mContentRect.isEmpty()) {
			return;
		}
		drawContent(canvas);
		if (mInEdit) {
			canvas.drawRect(mContentRect, mBorderPaint);
			// Each icon is centred on a top corner of the content, half outside it; isOnIcon tests
			// against the same centres.
			canvas.drawBitmap(mDeleteIcon, mContentRect.left - mDeleteIcon.getWidth() / 2f,
					mContentRect.top - mDeleteIcon.getHeight() / 2f, null);
			canvas.drawBitmap(mTopIcon, mContentRect.right - mTopIcon.getWidth() / 2f,
					mContentRect.top - mTopIcon.getHeight() / 2f, null);
		}
	}

	private static boolean isOnIcon(Bitmap icon, float iconX, float iconY, float x, float y) {
		// The hit box is the icon's own size, centred on (iconX, iconY). For example, a
		// 40-pixel-wide icon at x=100 takes x from 80 to 120.
		return Math.abs(x - iconX) <= icon.getWidth() / 2f && Math.abs(y - iconY) <= icon.getHeight() / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Cleared first so that a DOWN that hits an icon or misses everything cannot continue
			// a drag left from an earlier gesture.
			mDragging = false;
			// The icons are tested before the content, so a corner touch that lies on both deletes
			// or raises instead of starting a drag. Outside edit mode the icons are never hit.
			if (mInEdit && isOnIcon(mDeleteIcon, mContentRect.left, mContentRect.top, x, y)) {
				onDeleteTouched();
			} else if (mInEdit && isOnIcon(mTopIcon, mContentRect.right, mContentRect.top, x, y)) {
				// Moves this view to the top of its parent's children before the listener is told.
				bringToFront();
				onTopTouched();
			} else if (mContentRect.contains(x, y)) {
				mTouchInEdit = mInEdit;
				mDragging = true;
				mMoved = false;
				mLastX = x;
				mLastY = y;
				onEditTouched();
			} else {
				// Declining the DOWN makes the container offer the gesture to the views beneath
				// this full-size one.
				return false;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// A MOVE at the same point as the last one is ignored, so it neither sets mMoved nor
			// turns a tap into a drag.
			if (mDragging && (x != mLastX || y != mLastY)) {
				mContentRect.offset(x - mLastX, y - mLastY);
				mLastX = x;
				mLastY = y;
				mMoved = true;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// This is a tap in edit: the DOWN was on the content, edit mode was on at that moment,
			// and no move shifted the content.
			if (mDragging && mTouchInEdit && !mMoved) {
				onTappedInEdit();
			}
			mDragging = false;
			return true;
		default:
			// Other actions, such as cancel, are consumed without effect, and mDragging stays as
			// it is until the next DOWN or UP.
			return true;
		}
	}

	protected void onDeleteTouched() {
		mOperationListener.onDeleteClick();
	}

	protected void onTopTouched() {
		mOperationListener.onTop(this);
	}

	protected void onEditTouched() {
		mOperationListener.onEdit(this);
	}

	/** A tap, without a drag, on content that was already in edit mode. */
	protected void onTappedInEdit() {
	}
}
