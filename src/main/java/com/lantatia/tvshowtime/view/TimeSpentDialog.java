/*
 * Time-spent panel for a dialog that shows a TimeSpent through a child TimeSpentView and can
 * restyle its share section for a screenshot.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TimeSpent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_time_spent)
public class TimeSpentDialog extends TZView {

    private TimeSpent ts;

    @ViewById
    TimeSpentView timeSpent;

    @ViewById
    View poweredBy;

    @ViewById
    View shareTimeSpent;

    @ViewById
    TextView timeSpentText;

    public TimeSpentDialog(Context context) {
        super(context);
    }

    public void bind(TimeSpent ts) {
        this.ts = ts;
    }

    /**
     * Hands the child whatever bind has stored when the views are injected; values that arrive
     * later go through update.
     */
    @AfterViews
    void initViews() {
        timeSpent.bind(ts);
    }

    public void update(TimeSpent ts) {
        timeSpent.update(ts);
    }

    /**
     * Gives the share section a background, sets the caption text and a dark text colour, and
     * shows the powered-by view. It then returns that section to be captured. The changes are not
     * undone here.
     */
    public View prepareScreenshot() {
        shareTimeSpent.setBackgroundResource(R.drawable.item_background);
        timeSpentText.setText(R.string.SpentWatchingSeries);
        timeSpentText.setTextColor(getContext().getResources().getColor(R.color.primary_text_black));
        poweredBy.setVisibility(View.VISIBLE);
        return shareTimeSpent;
    }

}
