/*
 * Builds the views for a list of shop filter choices: entries of type 6 and 7 both get a
 * ShopFilterView bound to this adapter, section headers get a ShopFilterHeaderView, and any other
 * type yields null. It has no loading logic of its own, and bind stores the fragment, which the
 * shown code does not read.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.SearchProductFragment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ShopFilterHeaderView_;
import com.lantatia.tvshowtime.view.ShopFilterView;
import com.lantatia.tvshowtime.view.ShopFilterView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShopFilterAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView>
{

    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;
    @RootContext
    TZSupportActivity activity;
    @RootContext
    Context context;
    private SearchProductFragment fragment;

    public ShopFilterAdapter bind(SearchProductFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * The view type is the entry's own type, or -1 when no entry exists at the position.
     */
    @Override
    public int getItemViewType(int position) {
        Entry<RestEntityObject> entry = getItem(position);
        if (entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected EntityObjectItemView onCreateItemView(ViewGroup parent, int viewType) {
        EntityObjectItemView itemView = null;
        // Types 6 and 7 share one view class, each bound to this adapter.
        if (viewType == 6) {
            ShopFilterView shopFilter = ShopFilterView_.build(context);
            shopFilter.bind(this);
            itemView = shopFilter;
        }
        else if (viewType == 7) {
            ShopFilterView shopFilter = ShopFilterView_.build(context);
            shopFilter.bind(this);
            itemView = shopFilter;
        }
        else if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            itemView = ShopFilterHeaderView_.build(context);
        }
        return itemView;
    }
}
