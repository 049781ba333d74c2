package com.example.abner.stickerdemo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.example.androidcommonuse.R;

/**
 * A text drawn on a bubble, placed, selected and moved as a StickerView is. A tap on it while in
 * edit mode asks for a new text through onClick.
 */
public class BubbleTextView extends StickerView {
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPadding;
	private Drawable mBubble;
	private String mText;
	private OperationListener mOperationListener;

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(BubbleTextView bubbleTextView);

		void onClick(BubbleTextView bubbleTextView);

		void onTop(BubbleTextView bubbleTextView);
	}

	public BubbleTextView(Context context, int textColor, long stickerId) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		mTextPaint.setColor(textColor);
		mTextPaint.setTextSize(18 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mPadding = (int) (12 * density);
		mText = context.getString(R.string.double_click_input_text);
	}

	/**
	 * The resource is the bubble drawn behind the text, not the background of the whole view.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		mBubble = getResources().getDrawable(resId, null);
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		mOperationListener = operationListener;
	}

	public void setText(String text) {
		mText = text;
		placeContent();
	}

	public String getText() {
		return mText;
	}

	/**
	 * Draws the text again; the view's own alpha carries the alpha value.
	 */
	public void resetPaintState() {
		invalidate();
	}

	@Override
	protected int getContentWidth() {
		return (int) mTextPaint.measureText(mText) + 2 * mPadding;
	}

	@Override
	protected int getContentHeight() {
		return (int) (mTextPaint.descent() - mTextPaint.ascent()) + 2 * mPadding;
	}

	@Override
	protected void drawContent(Canvas canvas) {
		if (mBubble != null) {
			mBubble.setBounds((int) mContentRect.left, (int) mContentRect.top, (int) mContentRect.right,
					(int) mContentRect.bottom);
			mBubble.draw(canvas);
		}
		canvas.drawText(mText, mContentRect.centerX(),
				mContentRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
	}

	@Override
	protected void onDeleteTouched() {
		mOperationListener.onDeleteClick();
	}

	@Override
	protected void onTopTouched() {
		mOperationListener.onTop(this);
	}

	@Override
	protected void onEditTouched() {
		mOperationListener.onEdit(this);
	}

	@Override
	protected void onTappedInEdit() {
		mOperationListener.onClick(this);
	}
}
