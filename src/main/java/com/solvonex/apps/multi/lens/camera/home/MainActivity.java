/*
 * Launcher screen: inflates the start layout, makes the start_app view a click target handled by
 * onClick, and sets up ads. A click on that view opens the collage chooser; clicks from any other
 * view id fall through the switch and do nothing.
 */
package com.solvonex.apps.multi.lens.camera.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvonex.apps.multi.lens.camera.R;
import com.solvonex.apps.multi.lens.camera.grid.ChooseCollageActivity;
import com.solvonex.google.play.services.MyAdMobBaseActivity;

public class MainActivity extends MyAdMobBaseActivity implements
		View.OnClickListener {
	ImageView app_start;

	public void addAdd(){
		
		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl, R.string.addmob_full_screenadd_id, true, true,true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_app:
			
			final Intent frameIntent = new Intent(MainActivity.this,
					ChooseCollageActivity.class);

			System.gc();

			startActivity(frameIntent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		// Looked up only after setContentView, because the view lives in that layout.
		app_start = findViewById(R.id.start_app);
		app_start.setOnClickListener(this);
		addAdd();
	}

}
