/*
 * Plain string adapter that shows each item as one line of text, using the platform's
 * single-text-row layout.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class SubtitlesAdapter extends ArrayAdapter<String> {

	public SubtitlesAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

}
