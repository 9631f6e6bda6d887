/*
 * Displays just an actor's medium poster, loaded through Glide into the single image view of the
 * cell.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestActor;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_actor_pic)
public class ActorPicItemView extends TZItemView<RestActor> {

	@ViewById
	ImageView actorImage;

    public ActorPicItemView(Context context) {
        super(context);
    }

    public ActorPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActorPicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final RestActor actor) {
        // The base bind runs before the null check. A null actor leaves the image from any earlier
        // bind in place.
        super.bind(adapter, position, actor);
        if (actor == null)
            return;

        GlideApp.with(getContext()).load(actor.getImages().getPoster().getMedium()).actor().into(actorImage);
    }

}
