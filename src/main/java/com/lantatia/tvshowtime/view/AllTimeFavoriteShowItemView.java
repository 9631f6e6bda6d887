/*
 * Row for a show: loads its list poster through Glide, shows its stripped name, picks a filled or
 * outlined heart from isFavorite, and forwards taps to the adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_all_time_favorite_show)
public class AllTimeFavoriteShowItemView extends TZItemView<RestShow> {
    @ViewById
    ImageView showPoster;
    @ViewById
    TextView showName;
    @ViewById
    ImageView heart;

    public AllTimeFavoriteShowItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final RestShow show) {
        super.bind(adapter, position, show);
        // super.bind still runs for a null show; returning here leaves the poster, name, heart and
        // click listener as they were from the previous bind.
        if (show == null) {
            return;
        }

        GlideApp.with(getContext()).load(show.getListPoster(getContext())).poster().into(showPoster);
        showName.setText(show.getStrippedName());
        // Example: isFavorite() true shows heart_filled, false shows heart_stroke, so a recycled
        // row always gets one of the two.
        if (show.isFavorite())
            heart.setImageResource(R.drawable.heart_filled);
        else
            heart.setImageResource(R.drawable.heart_stroke);
        // Replaced on every bind so the listener captures the current show rather than one from an
        // earlier bind of this recycled view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onClick(show);
            }
        });
    }

}
