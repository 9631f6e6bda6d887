/*
 * Bottom-sheet content for choosing which conversations tab the adapter shows. bind builds two
 * filter rows, one per tab, and marks the current one. Choosing a row sets that tab, calls load(0)
 * and dismisses the sheet. The Done button closes the sheet without changing anything. bind
 * returns this so the chooser can be passed straight to the sheet.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_profile_conversations_filter_chooser)
public class ProfileConversationsFilterChooser extends TZView {

    @ViewById
    LinearLayout values;
    @ViewById
    TextView btDone;

    /**
     * Stored on bind, though the row listeners use the captured parameter.
     */
    private ProfileConversationsAdapter adapter;


    public ProfileConversationsFilterChooser(Context context) {
        super(context);
    }

    public ProfileConversationsFilterChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileConversationsFilterChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileConversationsFilterChooser bind(final ProfileConversationsAdapter adapter) {
        this.adapter = adapter;
        // Cleared first so that binding again does not stack duplicate filter rows.
        values.removeAllViews();
        values.addView(FilterView_.build(getContext()).bind(getContext().getString(R.string.str_following),
                adapter.getTab() == ProfileConversationsAdapter.TAB.FOLLOWING, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.setTab(ProfileConversationsAdapter.TAB.FOLLOWING);
                        adapter.load(0);
                        activity.getBottomSheet().dismissSheet();
                    }
                }));
        values.addView(FilterView_.build(getContext()).bind(getContext().getString(R.string.str_others),
                adapter.getTab() == ProfileConversationsAdapter.TAB.OTHERS, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.setTab(ProfileConversationsAdapter.TAB.OTHERS);
                        adapter.load(0);
                        activity.getBottomSheet().dismissSheet();
                    }
                }));
        return this;
    }

    @Click
    void btDone() {
        // Closes the sheet without touching the adapter, so the tab stays as it was.
        activity.getBottomSheet().dismissSheet();
    }

}
