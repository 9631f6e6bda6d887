/*
 * Inflates layout_profile_header_padding as an item for the comment adapter and binds no data, so
 * the entry it is given is ignored.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.layout_profile_header_padding)
public class ProfileCommentsHeaderPaddingView extends CommentItemView
{

    public ProfileCommentsHeaderPaddingView(Context context) {
        super(context);
    }

    /**
     * Empty: none of the inherited comment fields are filled from the entry.
     */
    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position,
                     final TZRecyclerAdapter.Entry<RestEntityObject> entry) {

    }

}
