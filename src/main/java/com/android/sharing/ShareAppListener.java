/*
 * A click listener that builds an ACTION_SEND intent for a JPEG, with the image attached as a file
 * URI. The intent is either aimed at one fixed app package chosen by the ShareOption or wrapped in
 * the system chooser. If the intended app cannot be started, a short toast says so.
 */
package com.android.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Sends the image at the given path to one app by its package, or through the chooser for Others.
 */
public class ShareAppListener implements View.OnClickListener {
	private Activity activity;
	private Uri imagePath;
	private ShareOption option;

	public ShareAppListener(Activity activity, Uri imagePath, ShareOption option) {
		this.activity = activity;
		this.imagePath = imagePath;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		// Only the path of imagePath is used: the stream extra is always a file: URI rebuilt from
		// that path.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath.getPath())));
		switch (option) {
		case WhatsApp:
			intent.setPackage("com.whatsapp");
			break;
		case Twitter:
			intent.setPackage("com.twitter.android");
			break;
		case Instagram:
			intent.setPackage("com.instagram.android");
			break;
		default:
			// Others comes here, and so would any constant without a case of its own. It shows the
			// chooser instead of naming a package.
			intent = Intent.createChooser(intent, "Share image");
			break;
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// ActivityNotFoundException is thrown when no activity takes the intent, for example
			// when the named package is missing. The toast shows the enum constant's name.
			Toast.makeText(activity, option + " is not installed", Toast.LENGTH_SHORT).show();
		}
	}
}
