/*
 * List screen that shows filter values in a vertical RecyclerView with white dividers, backed by
 * the ShopFilterAdapter bean. bind sets the layout manager, divider and adapter, then gives the
 * entries to the adapter. It must run after inflation because it uses values.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShopFilterAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_shop_filter_secondary_chooser)
public class ShopFilterSecondaryChooser extends TZView {

    @ViewById
    RecyclerView values;
    @Bean
    ShopFilterAdapter adapter;

    private ShopFilterChooser parent;

    public ShopFilterSecondaryChooser(Context context) {
        super(context);
    }

    public ShopFilterSecondaryChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFilterSecondaryChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShopFilterSecondaryChooser bind(ShopFilterChooser parent,
                                           List<TZRecyclerAdapter.Entry<RestEntityObject>> entries) {
        this.parent = parent;
        // A vertical LinearLayoutManager lists the entries one per row.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        values.setLayoutManager(llm);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider drawable with the white horizontal divider.
        decoration.setDrawable(getResources().getDrawable(R.drawable.horizontal_divider_white));
        values.addItemDecoration(decoration);
        // false means the RecyclerView does not assume its size stays fixed when the adapter's
        // contents change.
        values.setHasFixedSize(false);
        values.setAdapter(adapter);
        // Entries are added after the adapter is attached, so the list displays them through that
        // adapter.
        adapter.addAll(entries);
        return this;
    }
}
