/*
 * Lets the user pick one sort filter and one genre in a translucent dialog and sends the pair over
 * the event bus. Callers seed the choice with setCurrentFilter and setCurrentGenre before the
 * views are built. initViews then draws one item for each filter type and each genre type and
 * highlights the ones that match. Taps only change the pending choice and redraw; nothing is sent
 * until OK posts a FilterEvent. The bus registration made after injection is released in
 * onDestroy.
 */
package com.lantatia.tvshowtime.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.FilterEvent;
import com.lantatia.tvshowtime.view.FilterItemView;
import com.lantatia.tvshowtime.view.FilterItemView_;
import com.lantatia.tvshowtime.view.GenreItemView;
import com.lantatia.tvshowtime.view.GenreItemView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

@EFragment(R.layout.dialog_fragment_filter)
public class FilterDialogFragment extends TranslucentDialogFragment {

    @Bean
    OttoBus bus;
    @ViewById
    LinearLayout filterList;
    @ViewById
    FlowLayout genreLayout;

    /**
     * The int and string forms of each choice are kept together; these defaults apply when no
     * setter is called.
     */
    private int intFilter = 0;
    private String currentFilter = "trending";
    private int intGenre = 0;
    private String currentGenre = "All";

    public void setCurrentFilter(int intFilter, String currentFilter) {
        this.intFilter = intFilter;
        this.currentFilter = currentFilter;
    }

    public void setCurrentGenre(int intGenre, String currentGenre) {
        this.intGenre = intGenre;
        this.currentGenre = currentGenre;
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @AfterViews
    void initViews() {
        // Clearing first lets each tap rebuild the list from scratch, so only the current choices
        // end up activated and no duplicate items pile up.
        filterList.removeAllViews();
        for (FilterItemView.TYPE type : FilterItemView.TYPE.values()) {
            final FilterItemView filter = FilterItemView_.build(getActivity());
            filter.setType(type);
            // Activation compares the type's string form with the stored name, so a stored name
            // that matches no type highlights nothing.
            filter.setActivated(filter.getType().toString().equals(currentFilter));
            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intFilter = filter.getType().toInt();
                    currentFilter = filter.getType().toString();
                    // Redraws both groups, not just this one, so the genre highlight is rebuilt as
                    // well.
                    initViews();
                }
            });
            filterList.addView(filter);
        }

        genreLayout.removeAllViews();
        for (GenreItemView.TYPE type : GenreItemView.TYPE.values()) {
            final GenreItemView genre = GenreItemView_.build(getActivity());
            genre.setType(type);
            genre.setActivated(genre.getType().toString().equals(currentGenre));
            genre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intGenre = genre.getType().toInt();
                    currentGenre = genre.getType().toString();
                    initViews();
                }
            });
            genreLayout.addView(genre);
        }
    }

    @Click
    void btClose() {
        // Closing dismisses without posting, discarding any taps made in the dialog.
        dismiss();
    }

    @Click
    void btOk() {
        // Sends the choices as they stand, whether the user changed them or they are still the
        // values passed to the setters.
        bus.post(new FilterEvent(intFilter, currentFilter, intGenre, currentGenre));
        dismiss();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }
}
