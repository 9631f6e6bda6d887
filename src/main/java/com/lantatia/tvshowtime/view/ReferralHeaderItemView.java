/*
 * Header variant of ReferralItemView that uses the header_new_referral layout and binds its String
 * entry exactly as the parent does.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.header_new_referral)
public class ReferralHeaderItemView extends ReferralItemView {

    public ReferralHeaderItemView(Context context) {
        super(context);
    }

    public ReferralHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferralHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only delegates to ReferralItemView.bind with the same adapter, position and entry.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<String> data) {
        super.bind(adapter, position, data);
    }
}
