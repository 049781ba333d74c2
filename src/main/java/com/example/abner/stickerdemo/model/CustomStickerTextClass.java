/*
 * Lets a caller add text bubbles and image stickers on top of a given view group, and tracks the
 * one item that is currently in edit mode. Each add builds the view, wires its operation listener,
 * adds it to both the view group and mViews, then selects it through setCurrentEdit.
 * setCurrentEdit turns off edit mode on the previously selected sticker and text. When built with
 * a seek bar, the bar's 0..100 progress sets the selected item's alpha between 0.3 and 1.0, and
 * the bar is shown or hidden as items are selected, deselected or deleted. Touching the view group
 * itself clears edit mode.
 */
package com.example.abner.stickerdemo.model;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.abner.stickerdemo.view.BubbleInputDialog;
import com.example.abner.stickerdemo.view.BubbleTextView;
import com.example.abner.stickerdemo.view.StickerView;
import com.example.androidcommonuse.R;

import java.util.ArrayList;

public class CustomStickerTextClass implements View.OnTouchListener
{
	Context context;
	private StickerView mStickerView;
	private ViewGroup mMainViewGroup;
	/**
	 * Items in stacking order as kept by onTop, which moves an item to the end; only this list is
	 * reordered, not the view group's children.
	 */
	private ArrayList<View> mViews;
	private BubbleTextView mCurrentEditTextView;
	private BubbleInputDialog mBubbleInputDialog;
	public SeekBar mSeekBar;
	/**
	 * True only when a seek bar was passed in. Outside the second constructor, every use of
	 * mSeekBar checks this flag, so the first constructor can leave mSeekBar null.
	 */
	public boolean mSeekBarEnable = false;
	public String currentEditItem;
	/**
	 * Count of items added minus items deleted; the onEdit handlers hide the seek bar when it is
	 * zero.
	 */
	private int totalAddedItem = 0;
	public String []fontArray;
	public static final String CURRENT_EDIT_STICKER = "STICKER";
	public static final String CURRENT_EDIT_TEXT = "TEXT";
	
	public CustomStickerTextClass(Context context, ViewGroup mainView, String []inFontArray)
	{
		this.context = context;
		mMainViewGroup = mainView;
		fontArray = inFontArray;
		// Registering here lets onTouch clear edit mode when the background is touched.
		mMainViewGroup.setOnTouchListener(this);
		mViews = new ArrayList<>();
		mBubbleInputDialog = new BubbleInputDialog(context,fontArray);
		Window window = mBubbleInputDialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		// The dialog returns the bubble it was opened for (set through setBubbleTextView in
		// onClick), and the entered text is written to that bubble.
		mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack()
		{
			@Override
			public void onComplete(View view,String str)
			{
				((BubbleTextView) view).setText(str);
			}
		});
		mSeekBarEnable = false;
	}
	
	
	public CustomStickerTextClass(Context context, ViewGroup mainView, String []inFontArray, SeekBar visibilitySeekBar)
	{
		this.context = context;
		mMainViewGroup = mainView;
		mSeekBar = visibilitySeekBar;
		// Starts at full progress, which setVisibility maps to alpha 1.0.
		mSeekBar.setProgress(100);
		fontArray = inFontArray;
		mMainViewGroup.setOnTouchListener(this);
		mViews = new ArrayList<>();
		mBubbleInputDialog = new BubbleInputDialog(context,fontArray);
		Window window = mBubbleInputDialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack()
		{
			@Override
			public void onComplete(View view,String str)
			{
				((BubbleTextView) view).setText(str);
			}
		});
		mSeekBarEnable = true;
	}
	
	/**
	 * Both previous selections are deselected first, so these methods leave at most one item in
	 * edit. currentEditItem then tells setVisibility which of the two fields to update.
	 */
	private void setCurrentEdit(BubbleTextView bubbleTextView)
	{
		if (mStickerView != null)
		{
			mStickerView.setInEdit(false);
		}
		if (mCurrentEditTextView != null)
		{
			mCurrentEditTextView.setInEdit(false);
		}
		mCurrentEditTextView = bubbleTextView;
		mCurrentEditTextView.setInEdit(true);
		currentEditItem = CURRENT_EDIT_TEXT;
		if(mSeekBarEnable)
		{
			seekBarVisiBility(true);
		}
	}
	
	
	private void setCurrentEdit(StickerView stickerView)
	{
		if (mStickerView != null)
		{
			mStickerView.setInEdit(false);
		}
		if (mCurrentEditTextView != null)
		{
			mCurrentEditTextView.setInEdit(false);
		}
		mStickerView = stickerView;
		stickerView.setInEdit(true);
		currentEditItem = CURRENT_EDIT_STICKER;
		if(mSeekBarEnable)
		{
			seekBarVisiBility(true);
		}
	}
	
	public void addBubble()
	{
		// Starts with an alpha value of 1, which seekBarStatus maps to progress 100.
		final BubbleTextView bubbleTextView = new BubbleTextView(context, Color.WHITE, 0L);
		bubbleTextView.setBackgroundResource(R.drawable.text_background);
		bubbleTextView.setAlphaValue(1f);
		// Text items use the same seek bar range of 0..100 as stickers.
		if(mSeekBarEnable)	{mSeekBar.setMax(100);}
		totalAddedItem++;
		bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() 
		{
			@Override
			public void onDeleteClick() 
			{
				// Removes the item from both the list and the view group, then hides the seek bar.
				// The count drops so that a later onEdit can hide the bar when nothing is left.
				mViews.remove(bubbleTextView);
				mMainViewGroup.removeView(bubbleTextView);
				seekBarVisiBility(false);
				totalAddedItem--;
			}
			@Override
			public void onEdit(BubbleTextView bubbleTextView) 
			{
				if (mStickerView != null)
				{
					mStickerView.setInEdit(false);
				}
				mCurrentEditTextView.setInEdit(false);
				mCurrentEditTextView = bubbleTextView;
				currentEditItem = CURRENT_EDIT_TEXT;
				// The stored alpha is applied before edit mode is set, and seekBarStatus then
				// moves the bar to match the selected bubble.
				if(mSeekBarEnable)	{mSeekBar.setMax(100);mCurrentEditTextView.setAlpha(mCurrentEditTextView.getAlphaValue());}
				mCurrentEditTextView.setInEdit(true);
				seekBarStatus(mCurrentEditTextView.getAlphaValue());
				if(totalAddedItem == 0)
				{
					seekBarVisiBility(false);
				}else
				{
					seekBarVisiBility(true);
				}
			}
			@Override
			public void onClick(BubbleTextView bubbleTextView) 
			{
				mBubbleInputDialog.setBubbleTextView(bubbleTextView);
				mBubbleInputDialog.show();
			}
			@Override
			public void onTop(BubbleTextView bubbleTextView) 
			{
				// An item that is already last stays put. Otherwise it is taken out and appended,
				// so with list [a, b, c] a call for a gives [b, c, a].
				int position = mViews.indexOf(bubbleTextView);
				if (position == mViews.size() - 1) 
				{
					return;
				}
				mViews.add(mViews.remove(position));
			}
		});
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mMainViewGroup.addView(bubbleTextView, layoutParams);
		mViews.add(bubbleTextView);
		setCurrentEdit(bubbleTextView);
	}
	
	public void addStickerView(int StickerResourceId)
	{
		final StickerView stickerView = new StickerView(context);
		stickerView.setImageResource(StickerResourceId);
		stickerView.setAlphaValue(100f);
		// The bar is hidden here, but setCurrentEdit at the end of this method shows it again when
		// a seek bar is present.
		seekBarVisiBility(false);
		totalAddedItem++;
		if(mSeekBarEnable)  {mSeekBar.setMax(100);}
		stickerView.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick()
			{
				mViews.remove(stickerView);
				mMainViewGroup.removeView(stickerView);
				seekBarVisiBility(false);
				totalAddedItem--;
			}
			@Override
			public void onEdit(StickerView stickerView) {
				if (mCurrentEditTextView != null) 
				{
					mCurrentEditTextView.setInEdit(false);
				}
				if(mSeekBarEnable)	{mSeekBar.setMax(100);}
				mStickerView.setInEdit(false);
				mStickerView = stickerView;
				currentEditItem = CURRENT_EDIT_STICKER;
				mStickerView.setInEdit(true);
				seekBarStatus(stickerView.getAlphaValue());
				if(totalAddedItem == 0)
				{
					seekBarVisiBility(false);
				}else
				{
					seekBarVisiBility(true);
				}
			}
			@Override
			public void onTop(StickerView stickerView) 
			{
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1) {return;}
				mViews.add(mViews.remove(position));
			}
		});
		// Each item is laid out to fill the whole parent view group.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mMainViewGroup.addView(stickerView, layoutParams);
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}
	
	public String[] getFontArray()
	{
		return fontArray;
	}

	/**
	 * Deselects the current sticker and text and hides the seek bar. Returning true consumes the
	 * event, so the view group keeps receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		if (mStickerView != null) 
		{
			mStickerView.setInEdit(false);
			if(mSeekBarEnable)
			{
				seekBarVisiBility(false);
			}
		}
		if (mCurrentEditTextView != null) 
		{
			mCurrentEditTextView.setInEdit(false);
			if(mSeekBarEnable)
			{
				seekBarVisiBility(false);
			}
		}
		return true;
	}
	
	/**
	 * Inverse of setVisibility: alpha 0.65 gives (0.35 × 100) / 0.7 = 50, and alpha 1 gives 100.
	 * The result is rounded before it is set as progress.
	 */
	public void seekBarStatus(float currentVisibility)
	{
		float progress = ((currentVisibility - 0.3f) * 100)/0.7f;
		if(mSeekBarEnable)
		{
			mSeekBar.setProgress(Math.round(progress));
		}
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
	 */
	public void seekBarVisiBility(boolean currentStatus)
	{
		if(mSeekBarEnable)
		{
			if(currentStatus)
			{
				mSeekBar.setVisibility(View.VISIBLE);
			}else
			{
				mSeekBar.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Clears every item's edit mode and hides the seek bar, leaving currentEditItem set to the
	 * sticker marker when there is a sticker.
	 */
	public void setEdit()
	{
		if (mStickerView != null) {mStickerView.setInEdit(false);}
		if (mCurrentEditTextView != null) {mCurrentEditTextView.setInEdit(false);}
		if(mSeekBarEnable)
		{
			if (mStickerView != null) {currentEditItem = CURRENT_EDIT_STICKER;}
			seekBarVisiBility(false);
		}
	}

	public void setFontArray(String[] fontArray)
	{
		this.fontArray = fontArray;
	}


	/**
	 * Maps progress linearly into 0.3..1.0: 0 gives 0.3, 50 gives 0.35 + 0.3 = 0.65, and 100 gives
	 * 1.0, so a selected item never becomes fully transparent.
	 */
	public void setVisibility(int currentValue)
	{
		float value = ((0.7f * currentValue) / 100) + 0.3f;
		if (mStickerView != null || mCurrentEditTextView != null) 
		{
			// Which view gets the alpha depends on currentEditItem, which names the kind of item
			// last added or selected.
			if (currentEditItem.equalsIgnoreCase(CURRENT_EDIT_STICKER)) 
			{
				mStickerView.setAlpha(value);
				mStickerView.setAlphaValue(value);
			} else if (currentEditItem.equalsIgnoreCase(CURRENT_EDIT_TEXT)) 
			{
				mCurrentEditTextView.setAlphaValue(value);
				mCurrentEditTextView.setAlpha(mCurrentEditTextView.getAlphaValue());
				mCurrentEditTextView.resetPaintState();
			}
		}
	}

}
