/*
 * A list adapter over an array of drawable resource ids, where each position shows its id in an
 * ImageView. The item is the id itself and the item id is the position.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One ImageView per drawable id, in the order given.
 */
public class MyBaseAdapter extends BaseAdapter {
	private Context context;
	private int[] drawables;

	public MyBaseAdapter(Context context, int[] drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return drawables.length;
	}

	@Override
	public Object getItem(int position) {
		return drawables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView. The image is set on every call,
		// so a reused view never keeps an older picture.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setImageResource(drawables[position]);
		return imageView;
	}
}
