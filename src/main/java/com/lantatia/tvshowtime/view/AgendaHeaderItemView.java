/*
 * Sticky date header for the agenda list. It sorts an episode's air date into a KUpcomingSection,
 * writes a matching upper-cased label, and marks today and tomorrow headers by enabling the date
 * wrapper. The adapter-facing bind runs the inherited bind, paints the row black and passes the
 * entry's episode to the label bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KUpcomingSection;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_agenda)
public class AgendaHeaderItemView extends AgendaItemView implements StickyHeader {

    @ViewById
    TextView agendaDate;
    @ViewById
    View agendaDateWrapper;

    public AgendaHeaderItemView(Context context) {
        super(context);
    }

    public AgendaHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgendaHeaderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Enabling or disabling the wrapper is all that distinguishes the two kinds of header in this
     * class.
     */
    private void normalHeader() {
        agendaDateWrapper.setEnabled(false);
    }

    private void specialHeader() {
        agendaDateWrapper.setEnabled(true);
    }

    /**
     * A null entry returns early and keeps the previous label and enabled state. A null air date
     * is labelled with the later episodes, as in KShowsAdapter.
     */
    public void bind(RestEpisode data) {
        if (data == null)
            return;
        Date date = data.getAirDate();
        if (date == null)
            date = new Date(Long.MAX_VALUE);
        String text = null;
        // The default case comes first but is taken only for sections not named below, and it uses
        // the episode's own air-date string.
        switch (KUpcomingSection.dateToSection(date)) {
            default:
                text = data.getStringAirDate();
                normalHeader();
                break;
            case BEFORE:
                // Past dates use the long date format for this context's locale.
                text = DateFormat.getLongDateFormat(getContext()).format(date);
                normalHeader();
                break;
            case YESTERDAY:
                text = getContext().getString(R.string.AgendaYesterday);
                normalHeader();
                break;
            case TODAY:
                text = getContext().getString(R.string.AgendaToday);
                specialHeader();
                break;
            case TOMORROW:
                text = getContext().getString(R.string.AgendaTomorrow);
                specialHeader();
                break;
            case SOON:
                // Gives the full weekday name; for example, a Friday date becomes FRIDAY after the
                // upper-casing below.
                text = DateFormat.format("EEEE", date).toString();
                normalHeader();
                break;
            case LATER:
                text = getContext().getString(R.string.AgendaLater);
                normalHeader();
                break;
        }
        // toUpperCase with no locale argument uses the default locale.
        agendaDate.setText(text.toUpperCase());
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, final int index, TZRecyclerAdapter.Entry<RestEpisode> entry) {
        // The inherited bind runs even for a null entry; only the background and the label are
        // skipped.
        super.bind(adapter, index, entry);
        if (entry == null)
            return;
        setBackgroundColor(Color.BLACK);
        bind(entry.getData());
    }

}
