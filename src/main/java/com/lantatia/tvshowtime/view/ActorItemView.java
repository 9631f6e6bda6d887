/*
 * Shows one cast member in a list row: the medium poster, the actor's name and the role. Tapping
 * the poster opens a photo viewer on the big poster. Tapping elsewhere on the row opens an in-app
 * web page whose URL is a format string resource filled with the actor's name.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestActor;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_actor)
public class ActorItemView extends TZItemView<RestActor> {

	@ViewById
	ImageView actorPoster;
	@ViewById
	TextView actorName;
	@ViewById
	TextView actorRole;
	@ViewById
	ImageView arrowView;

    public ActorItemView(Context context) {
        super(context);
    }

    public ActorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final RestActor actor) {
        // The base bind runs before the null check, so it sees every position. With a null actor
        // the views keep whatever an earlier bind put in them, since nothing is cleared.
        super.bind(adapter, position, actor);
        if (actor == null)
            return;

        GlideApp.with(getContext()).load(actor.getImages().getPoster().getMedium()).actor().into(actorPoster);
        // Both listeners are replaced on every bind and capture the final actor parameter, so a
        // recycled row opens the actor it currently shows.
        actorPoster.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The viewer gets the numeric id as a string and a one-element array holding only
                // the big poster URL.
                PhotoViewerActivity_.intent(getContext()).name(actor.getName())
                        .id(String.valueOf(actor.getId()))
                        .images(new String[] {actor.getImages().getPoster().getBig()})
                        .start();
            }
        });

        actorName.setText(actor.getName());
        actorRole.setText(actor.getRole());
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewActivity_.intent(getContext()).url(String.format(getContext().getString(R.string.wikipedia_actor_link), actor.getName())).title(actor.getName()).start();
            }
        });
    }

}
