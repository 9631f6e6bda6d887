/*
 * Shows the poster of a selected show with a remove button. bind loads the poster image, then sets
 * a single listener on both the item and the button. Tapping either toggles the show's followed
 * state and passes the show back to the adapter through update. The view fields are assigned in
 * onViewChanged, so bind must run after inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.GetStartedSelectedShowAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Poster of a show picked during onboarding. Tapping it unfollows the show, which takes it out of
 * the selection.
 */
@EViewGroup(R.layout.item_selected_show)
public class SelectedShowItemView extends TZView {

    @ViewById
    ImageView showPoster;
    @ViewById
    View btRemove;

    public SelectedShowItemView(Context context) {
        super(context);
    }

    public SelectedShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null show leaves the poster and listener from an earlier bind.
     */
    public SelectedShowItemView bind(final GetStartedSelectedShowAdapter adapter, final RestShow show) {
        // Returns before any view is touched, leaving the previous poster and listener in place.
        if (show == null)
            return this;
        GlideApp.with(getContext()).load(show.getListPoster(getContext()))
                .poster()
                .into(showPoster);
        // One listener serves both the whole item and btRemove, so a tap on either does the same
        // thing. Rebinding replaces it together with the show and adapter it captures.
        OnClickListener remove = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the followed state before the adapter update, so update receives the
                // show in its new state.
                show.toggleFollowed();
                adapter.update(show);
            }
        };
        setOnClickListener(remove);
        btRemove.setOnClickListener(remove);
        return this;
    }
}
