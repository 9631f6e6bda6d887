/*
 * Section header row for the referral list. It reuses the referral row binding and also writes the
 * entry's data into a title view, in capitals when the entry's custom boolean is set.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_section_referral)
public class ReferralSectionHeaderItemView
        extends ReferralItemView {

    public ReferralSectionHeaderItemView(Context context) {
        super(context);
    }

    public ReferralSectionHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferralSectionHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    TextView title;

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, Entry<String> item) {
        // The parent returns early for non-data entries, but that return only ends the parent
        // call, so the title below is still set for any non-null entry.
        super.bind(adapter, position, item);
        if (item == null)
            return;
        title.setText(item.getData());
        title.setAllCaps(item.getCustomBool());
    }

}
