/*
 * Shows the saved picture and offers sharing. initialization reads the file path from the intent,
 * preferring "Key_path" over MediaStore.EXTRA_OUTPUT, decodes it into the on-screen image, builds
 * a FullImageDialog for the same path ahead of time and attaches a ShareAppListener to each share
 * button, each with a Uri parsed from that path. The plus_sign view opens the prepared dialog.
 */
package com.solvonex.apps.multi.lens.camera.share;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.custom.view.SquareImageView;
import com.android.sharing.ShareAppListener;
import com.android.sharing.ShareOption;
import com.solvonex.apps.multi.lens.camera.R;
import com.solvonex.google.play.services.MyAdMobBaseActivity;

import java.io.File;
import java.io.IOException;

public class ShareActivity extends MyAdMobBaseActivity implements View.OnClickListener{
	BitmapDrawable mShareDrawable;
	private String mFilePath;
	private SquareImageView ivShareImage;
	private ImageView mPlusSign;
	FullImageDialog mFullImageDialog;

    
	/*
	 * This function is used to delete files from specified path
	 */


	public static void deleteFiles(String path) {

		File file = new File(path);

		if (file.exists()) {
			// Pass the path as a single argument so spaces in it are not split
			String[] deleteCmd = {"rm", "-r", path};
			Runtime runtime = Runtime.getRuntime();

			try {
				runtime.exec(deleteCmd);
			} catch (IOException e) {
				// deletion is best effort
			}
		}
	}

	public void initialization() {

		ivShareImage = findViewById(R.id.ivShareImage);

		mFilePath = getIntent().getStringExtra("Key_path");

		if (mFilePath == null)
			mFilePath = getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);

		// Decodes the image straight from the file path.
		mShareDrawable = new BitmapDrawable(getResources(), mFilePath);

		ivShareImage.setImageDrawable(mShareDrawable);
		
		
		mPlusSign = findViewById(R.id.plus_sign);
		mPlusSign.setOnClickListener(this);
		
		// Built once here, so a tap on plus_sign only shows it; its window is then sized to wrap
		// its content and centered.
		mFullImageDialog = new FullImageDialog(ShareActivity.this, mFilePath);
		Window window = mFullImageDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);


		// Each button gets its own listener with the same Uri and a different ShareOption.
		findViewById(R.id.share_on_whatsapp)
                .setOnClickListener(
                        new ShareAppListener(this, Uri.parse(mFilePath), ShareOption.WhatsApp));


		findViewById(R.id.share_on_twitter)
				.setOnClickListener(
						new ShareAppListener(this, Uri.parse(mFilePath), ShareOption.Twitter));
		
		findViewById(R.id.share_on_instagram)
        .setOnClickListener(
                new ShareAppListener(this, Uri.parse(mFilePath), ShareOption.Instagram));
		
		findViewById(R.id.share_on_others)
		.setOnClickListener(
				new ShareAppListener(this, Uri.parse(mFilePath), ShareOption.Others));
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareimage);
		initialization();
		
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl, R.string.addmob_full_screenadd_id, false, true,true);

	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.plus_sign : 
			
			mFullImageDialog.show();
			break;
		}
		
	}
}
