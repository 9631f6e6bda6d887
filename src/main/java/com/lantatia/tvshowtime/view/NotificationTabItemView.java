/*
 * Tab item with a title and a count badge. Both bind overloads return this so calls can be
 * chained, and text and count are only set once the layout has been inflated.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.notification_tab_item_view)
public class NotificationTabItemView extends KBaseView {

    @ViewById
    public TextView text;
    @ViewById
    public TextView count;

    public NotificationTabItemView(Context context) {
        super(context);
    }

    public NotificationTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotificationTabItemView bind(String title) {
        text.setText(title);
        return this;
    }

    /**
     * Writes the count as a decimal and shows the badge only for positive values: 3 shows "3",
     * while 0 or -1 hides it with GONE.
     */
    public NotificationTabItemView bind(int itemCount) {
        count.setText(String.format("%d", itemCount));
        count.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        return this;
    }
}
