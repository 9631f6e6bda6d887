/*
 * A list row that shows one guest name. Tapping the row opens an in-app web page, whose address
 * comes from a formatted link string containing the name and whose title is the name.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KWebViewActivity_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_guest)
public class GuestItemView extends KBaseView {

    @ViewById
    public TextView guestName;

    public GuestItemView(Context context) {
        super(context);
    }

    /**
     * The name is trimmed once, and that value serves as the text, the link argument and the
     * title; for example, "  Name  " becomes "Name" in all three. A null name throws
     * NullPointerException here.
     */
    public void bind(final String name) {
        final String guestName = name.trim();
        // Each bind replaces the previous listener, so a recycled row opens the guest it shows
        // now.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KWebViewActivity_.intent(getContext())
                        .url(String.format(getContext().getString(R.string.wikipedia_actor_link), guestName))
                        .title(guestName)
                        .start();
            }
        });
        this.guestName.setText(guestName);
    }

}
