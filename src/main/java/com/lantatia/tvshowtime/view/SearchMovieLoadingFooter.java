/*
 * Footer row for a movie search list. bind shows the "loading more movies" text and the footer.
 * When the view was built with darkBackground, bind also switches to a black background and white
 * text.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class SearchMovieLoadingFooter extends AddMovieItemBaseView {
	
	@ViewById
	public View footer;

	@ViewById
	public TextView loadingText;
	/**
	 * Set only in the constructor, so the colour scheme is fixed for the life of the view.
	 */
	private boolean darkBackground;
	
	public SearchMovieLoadingFooter(Context context, boolean darkBackground) {
		super(context);
		this.darkBackground = darkBackground;
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			TZRecyclerAdapter.Entry entry) {
		loadingText.setText(R.string.LoadingMoreMovies);
    	footer.setVisibility(View.VISIBLE);
    	// Only the dark case sets colours; the light case keeps the layout defaults. A reused view
    	// still needs no reset, because this flag cannot change.
    	if(darkBackground) {
	    	footer.setBackgroundColor(getResources().getColor(R.color.black));
            loadingText.setTextColor(getResources().getColor(R.color.primary_text_white));
    	}
	}

}
