package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Full-size tutorial poster of a show. Create it through TutorialPosterView_ so imageView gets
 * bound.
 */
@EViewGroup(R.layout.view_tutorial_poster)
public class TutorialPosterView extends TZView {

    @ViewById(R.id.image)
    ImageView imageView;

    public TutorialPosterView(Context context) {
        super(context);
    }

    public void bind(RestShow show) {
        // A null show keeps the poster from an earlier bind.
        if (show == null)
            return;
        GlideApp.with(getContext())
                .load(show.getTutoPoster(getContext()))
                .poster()
                .fitCenter()
                .into(imageView);
    }

}
