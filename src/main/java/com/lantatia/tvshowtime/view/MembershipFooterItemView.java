/*
 * Footer view that inflates R.layout.footer_new_membership and gets a TZIntent bean injected. It
 * extends ReferralItemView, but its bind override has an empty body, so binding an entry leaves
 * the laid-out footer unchanged and does not run the parent's bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.footer_new_membership)
public class MembershipFooterItemView extends ReferralItemView {
    /**
     * Injected by the AndroidAnnotations bean mechanism, not passed in by callers.
     */
    @Bean
    TZIntent tzIntent;

    public MembershipFooterItemView(Context context) {
        super(context);
    }

    public MembershipFooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MembershipFooterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<String> membership) {
    }

}
