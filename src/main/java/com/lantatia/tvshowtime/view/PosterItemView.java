/*
 * Item view that shows a story's poster: bind loads the big poster image with Picasso into
 * showPoster, sized from two dimension resources, with a placeholder shown until the image
 * arrives.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStoryObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_poster)
public class PosterItemView extends TZView {

    @ViewById
    ImageView showPoster;
    
    public PosterItemView(Context context) {
        super(context);
    }

    public void bind(RestStoryObject story) {
        // resizeDimen takes width and then height dimension resources; onlyScaleDown leaves images
        // that are already smaller at their own size.
        Picasso.with(getContext())
                .load(story.getAllImages().getPoster().getBig())
                .resizeDimen(2131493289, 2131493288).onlyScaleDown().placeholder(R.drawable.placeholder_poster_item)
                .into(showPoster);
    }

}
