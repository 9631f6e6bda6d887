/*
 * Section header for the onboarding show grid. It shows a search entry, a note about adding more
 * later, or a section name taken from a show. bind chooses among these: a null section gives the
 * search header. Otherwise a null show gives the note, and a non-null show gives its section name
 * in capitals.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.GetStartedAddShowsAdapter;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_get_started_add_shows)
public class GetStartedAddShowsHeaderView extends TZView {
    @ViewById
    TextView showsCategory;
    @ViewById
    ViewGroup searchLayout;

    public GetStartedAddShowsHeaderView(Context context) {
        super(context);
    }

    public GetStartedAddShowsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetStartedAddShowsHeaderView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(final GetStartedAddShowsAdapter adapter, RestOnboardingShowsSection section, final RestShow show) {
        boolean fromSearch = section == null;
        if (fromSearch) {
            showsCategory.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            // Asks the adapter for search, then hides the search row with INVISIBLE so it keeps
            // its space in the header.
            searchLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.searchRequested();
                    searchLayout.setVisibility(View.INVISIBLE);
                }
            });
        } else if (show == null) {
            showsCategory.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            // All-caps is set in both text branches because a recycled header may still carry the
            // other branch's setting.
            showsCategory.setAllCaps(false);
            showsCategory.setText(R.string.youllBeAbleToAddMoreLater);
        } else {
            showsCategory.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            showsCategory.setAllCaps(true);
            showsCategory.setText(show.getSectionName());
        }
    }
}
