/*
 * Shows one show's tutorial poster, loaded with Glide into posterImage and fitted centered inside
 * it. bind does nothing when the show is null.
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

@EViewGroup(R.layout.item_welcome_poster)
public class WelcomePosterItemView extends TZView {

    @ViewById
    ImageView posterImage;

    public WelcomePosterItemView(Context context) {
        super(context);
    }

    public WelcomePosterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePosterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(RestShow show, ViewGroup parent) {
        // Returning early leaves whatever image an earlier bind loaded.
        if (show == null)
            return;
        GlideApp.with(getContext()).load(show.getTutoPoster(getContext())).poster().fitCenter().into(posterImage);
    }

}
