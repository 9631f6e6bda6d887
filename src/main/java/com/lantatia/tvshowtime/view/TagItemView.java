/*
 * List row that shows a tag's name and hands taps back to the adapter, as a TZViewHolder binder
 * for RestTag data.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestTag;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_tag)
public class TagItemView extends TZView implements TZViewHolder.Binder<RestTag> {

	@ViewById
	TextView tagText;

	public TagItemView(Context context) {
		super(context);
	}

	public TagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bind(String text) {
		tagText.setText(text);
	}

	/**
	 * With null data nothing changes, so a reused row keeps its earlier text and listener.
	 * Otherwise the listener captures this adapter and tag and forwards a tap to adapter.onClick.
	 */
	@Override
	public void bind(final TZRecyclerAdapter adapter, int position,
			final RestTag data) {
		if (data != null) {
			bind(data.getName());
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapter.onClick(data);
				}
			});
		}
	}

	/**
	 * Nothing is held that needs releasing when the row is recycled.
	 */
	@Override
	public void recycle(TZRecyclerAdapter adapter) {

	}
}
