/*
 * Header row for a profile list whose refresh button asks the adapter to load again for its
 * current user.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ep_ep_list_header_item)
public class ProfileHistoryHeaderItemView extends TZView {
    private static final String TAG = ProfileHistoryHeaderItemView.class.getSimpleName();

    @ViewById
    ImageView btRefresh;
    @ViewById
    TextView textView;

    public ProfileHistoryHeaderItemView(Context context) {
        super(context);
    }

    public void bind(final ProfileAdapter adapter) {
        // Reloads with the adapter's own user and 0 as the second argument. The listener holds the
        // adapter passed to the latest bind.
        btRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.load(adapter.getUser(), 0);
            }
        });
    }

}
