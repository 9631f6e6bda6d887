/*
 * Abstract row base for adapter entries carrying a RestMovie; it only forwards the three view
 * constructors and fixes TZItemView's entry type, so movie rows such as AddMovieSearchItemView
 * share one type.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestMovie;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class AddMovieItemBaseView extends
        TZItemView<TZRecyclerAdapter.Entry<RestMovie>> {

    public AddMovieItemBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddMovieItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddMovieItemBaseView(Context context) {
        super(context);
    }
}
