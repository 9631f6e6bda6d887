/*
 * Footer row shown while more notifications load. It reuses NotificationItemView but inflates
 * loading_footer, and its bind ignores the entry, only setting the loading text and showing the
 * footer.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.loading_footer)
public class NotificationLoadingFooter extends NotificationItemView {

    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    public NotificationLoadingFooter(Context context) {
        super(context);
    }

    /**
     * The parent's notification binding is skipped entirely, so every footer looks the same
     * whatever entry the adapter passes.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     Entry entry) {
        loadingText.setText(R.string.LoadingMoreNotifications);
        footer.setVisibility(View.VISIBLE);
    }
}
