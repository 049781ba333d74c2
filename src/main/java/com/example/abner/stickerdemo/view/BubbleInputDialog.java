/*
 * A dialog with one text field and a done button. setBubbleTextView fills the field from a
 * bubble's text and remembers the bubble. Done passes that bubble and the typed text to the
 * callback, then dismisses the dialog.
 */
package com.example.abner.stickerdemo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.example.androidcommonuse.R;

/**
 * Asks for a bubble's text; done hands the typed text to the CompleteCallBack and closes.
 */
public class BubbleInputDialog extends Dialog {
	private EditText mInput;
	private BubbleTextView mBubbleTextView;
	private CompleteCallBack mCompleteCallBack;

	public interface CompleteCallBack {
		void onComplete(View bubbleTextView, String str);
	}

	public BubbleInputDialog(Context context, String[] fonts) {
		super(context);
		setContentView(R.layout.view_input_dialog);
		mInput = findViewById(R.id.et_bubble_input);
		findViewById(R.id.tv_action_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setCompleteCallBack must have run before done is tapped. mBubbleTextView stays
				// null unless setBubbleTextView was called.
				mCompleteCallBack.onComplete(mBubbleTextView, mInput.getText().toString());
				dismiss();
			}
		});
	}

	public void setCompleteCallBack(CompleteCallBack completeCallBack) {
		mCompleteCallBack = completeCallBack;
	}

	public void setBubbleTextView(BubbleTextView bubbleTextView) {
		mBubbleTextView = bubbleTextView;
		mInput.setText(bubbleTextView.getText());
	}
}
