/*
 * Spacer row for the profile products list that only shows layout_profile_header_padding. bind and
 * recycle do nothing, so no entry data ever reaches it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.layout_profile_header_padding)
public class ProfileProductsHeaderPaddingView extends
        EntityObjectItemView {

    public ProfileProductsHeaderPaddingView(Context context) {
        super(context);
    }

    /**
     * The entry is ignored, so any position can reuse this view without rebinding state.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter,
                     int position, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }

}
