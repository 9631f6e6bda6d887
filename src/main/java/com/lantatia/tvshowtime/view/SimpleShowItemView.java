/*
 * Recycler row for a show. bind loads the show's list poster into entityPoster through Glide with
 * the series poster option, shows the stripped name, and sends clicks to the adapter's onClick
 * with the bound show.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_simple_show)
public class SimpleShowItemView extends TZItemView<RestShow> {

    @ViewById
    public ImageView entityPoster;

    @ViewById
    public TextView showName;

    public SimpleShowItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final RestShow data) {
        super.bind(adapter, position, data);
        // With null data the poster, name and click listener the view already had are left as they
        // were.
        if (data == null) {
            return;
        }
        GlideApp.with(getContext()).load(data.getListPoster(getContext())).poster(KEntity.TYPE.SERIES).into(entityPoster);
        showName.setText(data.getStrippedName());
        setOnClickListener(view -> adapter.onClick(data));
    }
}
