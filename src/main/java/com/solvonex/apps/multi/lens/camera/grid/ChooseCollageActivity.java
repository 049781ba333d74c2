/*
 * Shows the collage thumbnails from Frames.thumbs in a grid and, on a tap, opens MyCamActivity
 * with the tapped position in the int extra "_id". onCreate sets the layout, wires the grid
 * through init, then sets up ads.
 */
package com.solvonex.apps.multi.lens.camera.grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.adapter.MyBaseAdapter;
import com.solvonex.apps.multi.lens.camera.MyCamActivity;
import com.solvonex.apps.multi.lens.camera.R;
import com.solvonex.apps.multi.lens.camera.utils.Frames;
import com.solvonex.google.play.services.MyAdMobBaseActivity;

public class ChooseCollageActivity extends MyAdMobBaseActivity  implements
		AdapterView.OnItemClickListener {

	/**
	 * Must run after setContentView, since the grid is looked up in the activity's layout; the
	 * activity itself handles item clicks.
	 */
	public void init() {

		final GridView frameGrid = findViewById(R.id.select_cologe_grid);

		final MyBaseAdapter adapter = new MyBaseAdapter(ChooseCollageActivity.this,
				Frames.thumbs);
		frameGrid.setAdapter(adapter);
		frameGrid.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frames);
		init();

		adMobAdd(R.string.addmob_banner_id, R.id.admob_banner_rl, R.string.addmob_full_screenadd_id, false, false);


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		final Intent cameraIntent = new Intent(ChooseCollageActivity.this,
				MyCamActivity.class);
		// The grid position, counted from zero, is the only data passed on to the camera screen.
		cameraIntent.putExtra("_id", position);

		System.gc();

		startActivity(cameraIntent);

	}
}
