/*
 * View that shows one show's tutorial poster, loaded with Glide and scaled with fitCenter into
 * posterImage.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_tutorial_poster)
public class TutorialPosterItemView extends TZView {

    /**
     * Bound by id from item_tutorial_poster once the layout is inflated; it is null before that.
     */
    @ViewById
    ImageView posterImage;

    public TutorialPosterItemView(Context context) {
        super(context);
    }

    public TutorialPosterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutorialPosterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(RestShow show, ViewGroup parent) {
        // A null show returns before any load, leaving whatever image posterImage already holds.
        if (show == null)
            return;
        // fitCenter scales the whole poster to fit inside posterImage and keeps its aspect ratio.
        GlideApp.with(getContext())
                .load(show.getTutoPoster(getContext()))
                .poster()
                .fitCenter()
                .into(posterImage);
    }

}
