/*
 * Header row that shows a RestShow's section name in capitals, or a fixed message when it is given
 * no entry.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_get_started_add_shows)
public class GetStartedAddShowsHeaderItemView extends TZView {
    @ViewById
    TextView showsCategory;

    public GetStartedAddShowsHeaderItemView(Context context) {
        super(context);
    }

    /**
     * Null means there is no section. Caps are turned off so the message keeps its own case. Both
     * branches set setAllCaps because the same view may later be bound with the other case.
     */
    public void bind(RestShow entry) {
        if (entry == null) {
            showsCategory.setAllCaps(false);
            showsCategory.setText(R.string.youllBeAbleToAddMoreLater);
        } else {
            showsCategory.setAllCaps(true);
            showsCategory.setText(entry.getSectionName());
        }
    }

}
