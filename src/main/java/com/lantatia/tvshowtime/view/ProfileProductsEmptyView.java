/*
 * Shows layout_profile_empty_products as a fixed item in the entity adapter; it binds no entry
 * data and has nothing to reset.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.layout_profile_empty_products)
public class ProfileProductsEmptyView extends EntityObjectItemView
{

    public ProfileProductsEmptyView(Context context) {
        super(context);
    }

    /**
     * Empty, so the inherited entity binding is never applied to this item and the entry is
     * ignored.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<RestEntityObject> entry) {

    }

    /**
     * Nothing was bound, so recycling has no state to release.
     */
    @Override
    public void recycle(TZRecyclerAdapter adapter) {

    }

}
