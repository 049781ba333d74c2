/*
 * Full-screen translucent dialog without a title bar that shows one image file, loaded from its
 * path as a file Uri when the dialog is built; tapping the image closes it.
 */
package com.solvonex.apps.multi.lens.camera.share;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.android.custom.view.SquareImageView;
import com.solvonex.apps.multi.lens.camera.R;

import java.io.File;

public class FullImageDialog extends Dialog implements View.OnClickListener {
	String mIvFilePath;
	SquareImageView mFinalIv;
	Context mContext;

	public FullImageDialog(Context context, String ivFilePath) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.mContext = context;
		// Loaded through a file Uri in init.
		mIvFilePath = ivFilePath;
		// Layout and image are set here, once per dialog instance, so later show calls reuse them.
		init(context);
	}

	@Override
	public void dismiss() {

		super.dismiss();
	}

	public void init(Context context) {
		setContentView(R.layout.view_fullimage_dialog);

		getWindow().setGravity(Gravity.CENTER);

		mFinalIv = findViewById(R.id.full_image_iv);
		mFinalIv.setImageURI(Uri.fromFile(new File(mIvFilePath)));
		mFinalIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.full_image_iv:
			dismiss();
			break;
		}

	}

}
