/*
 * Footer row for a quiz list that shows a loading message. bind ignores the adapter, position and
 * entry. On every call it sets the text to the LoadingMoreEntries string and makes footer visible,
 * even if it had been hidden before.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class QuizLoadingFooter extends QuizItemView {
	@ViewById
	public TextView loadingText;
	@ViewById
	public View footer;

	public QuizLoadingFooter(Context context) {
		super(context);
	}

	public QuizLoadingFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuizLoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> object) {
		loadingText.setText(R.string.LoadingMoreEntries);
		footer.setVisibility(View.VISIBLE);
	}

}
