/*
 * Previews the bitmap held in the static field, then either writes it out as a JPEG or discards
 * it. Saving runs in SavePictureTask: a blocking progress dialog shows, the background step makes
 * a timestamped file in the app-named Pictures folder, writes it, adds EXIF data and has the media
 * scanner index it, and on success the share screen opens with the file path. The static bitmap
 * must be set before this activity starts, since both paths read it.
 */
package com.solvonex.apps.multi.lens.camera.save;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvonex.apps.multi.lens.camera.R;
import com.solvonex.apps.multi.lens.camera.share.ShareActivity;
import com.solvonex.apps.multi.lens.camera.utils.ExifInfo;
import com.solvonex.apps.multi.lens.camera.utils.FileUtil;
import com.solvonex.google.play.services.MyAdMobBaseActivity;

import java.io.File;

public class SaveActivity extends MyAdMobBaseActivity implements
		View.OnClickListener {

	private ImageView previewImage;
	/**
	 * Shared across instances; discard recycles it and sets it to null, so one bitmap serves one
	 * save or discard.
	 */
	public static Bitmap bitmap;
	private ProgressDialog progress;

	
	
	
	public void addAdd(){
		
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl, R.string.addmob_full_screenadd_id, false, true);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.save_image) {
			new SavePictureTask().execute();
		} else if (id == R.id.discard_image) {
			// The preview is moved off the bitmap before it is recycled, since drawing a recycled
			// bitmap throws.
			previewImage.setImageResource(R.drawable.icon);
			previewImage.invalidate();
			bitmap.recycle();
			bitmap = null;
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		previewImage = findViewById(R.id.save_preview);
		previewImage.setImageBitmap(bitmap);
		progress = new ProgressDialog(this);
		progress.setTitle(R.string.app_name);
		progress.setMessage(getString(R.string.please_wait));
		// Neither back nor an outside touch closes it, so it stays up until onPostExecute
		// dismisses it.
		progress.setCancelable(false);
		progress.setCanceledOnTouchOutside(false);
		addAdd();
	}

	private class SavePictureTask extends AsyncTask<Void, Void, Object> {
		@Override
		protected void onPreExecute() {
			progress.show();
		}

		@Override
		protected Object doInBackground(Void... params) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			String appName = getString(R.string.app_name);
			File file = null;
			// ret starts at MEDIA_TYPE_IMAGE (1), not 0, so a null file leaves it at 1 and the
			// task returns null; otherwise saveBitmap gives 0 on success or -1/-2 on failure.
			int ret = FileUtil.MEDIA_TYPE_IMAGE;
			file = FileUtil.getOutputMediaFile(ret, appName);
			if (file != null)
				ret = FileUtil.saveBitmap(bitmap, file);
			if (ret == 0) {
				ExifInfo.saveExifInfo(file.getAbsolutePath(), w, h, 0, appName,
						appName);
				FileUtil.scanMediaFile(SaveActivity.this, file);
			}
			// Only a written file goes on to the share screen.
			return ret == 0 ? file : null;
		}

		@Override
		protected void onPostExecute(Object result) {
			String status = "Error saving file.";
			if (result != null) {
				File file = (File) result;
				status = "Picture saved at: " + file.getAbsolutePath();
				Intent shareImageIntent = new Intent(SaveActivity.this,
						ShareActivity.class);
				Uri uri = Uri.fromFile(file);
				shareImageIntent.setData(uri);
				shareImageIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						file.getAbsolutePath());
				shareImageIntent.putExtra("Key_path", file.getAbsolutePath());
				System.gc();
				startActivity(shareImageIntent);
				// Finishing drops the save screen from the back stack behind the share screen; the
				// toast and dismiss below still run.
				finish();
			}
			Toast.makeText(SaveActivity.this, status, Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
	}
}
