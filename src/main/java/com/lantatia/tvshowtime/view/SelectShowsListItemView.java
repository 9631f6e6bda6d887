/*
 * List row that names one show filter. setType stores the filter and writes its label with a
 * count: for example, ALL with showCount 12 shows the AllShowsListLbl string followed by " (12)".
 * A null type hides the whole row. CUSTOM has no label case, so its text is hidden while the row
 * stays visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_select_shows_list)
public class SelectShowsListItemView extends KBaseView {

    /**
     * CUSTOM is the only value that setType does not give a label.
     */
    public static enum TYPE {ALL, LATE, UP_TO_DATE, ARCHIVED, CONTINUING, ENDED, UPCOMING, CUSTOM}

    private TYPE type;
    private String customName;
    private int customId;
    @ViewById
    public TextView text;

    public SelectShowsListItemView(Context context) {
        super(context);
    }

    public SelectShowsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectShowsListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCustomId() {
        return customId;
    }

    public String getCustomName() {
        return customName;
    }

    public TYPE getType() {
        return type;
    }

    /**
     * The type is stored before the null check, so getType returns null once the row has been
     * hidden.
     */
    public void setType(TYPE type, int showCount) {
        this.type = type;
        // Returning here also keeps the switch below from throwing NullPointerException on a null
        // enum.
        if (this.type == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A boxed Integer lets null mean "no label". It stays null for CUSTOM, which the switch
        // does not list.
        Integer textId = null;
        switch (this.type) {
            case ALL:
                textId = R.string.AllShowsListLbl;
                break;
            case LATE:
                textId = R.string.LateShowsListLbl;
                break;
            case UP_TO_DATE:
                textId = R.string.UpToDateShowsListLbl;
                break;
            case ARCHIVED:
                textId = R.string.ArchivedShowsListLbl;
                break;
            case CONTINUING:
                textId = R.string.ContinuingShowsListLbl;
                break;
            case ENDED:
                textId = R.string.EndedShowsListLbl;
                break;
            case UPCOMING:
                textId = R.string.UpcomingShowsListLbl;
                break;
        }
        if (textId != null) {
            text.setVisibility(View.VISIBLE);
            // String.format uses the default locale, so the count's digits follow the device
            // locale.
            text.setText(String.format("%s (%d)", getResources().getString(textId), showCount));
        } else
            text.setVisibility(View.GONE);
    }
}
