/*
 * Shows one universal-search result as a single line prefixed by its kind, show or user, and hides
 * the row for null or any other kind of result.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.autocomplete_item)
public class UniversalSearchItemView extends TZView {
    @ViewById
    TextView text;

    public UniversalSearchItemView(Context context) {
        super(context);
    }

    public UniversalSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalSearchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * isShow and isUser decide which cast is made, so each cast matches the kind just checked. For
     * a show named X the text reads "SHOW: X". A result of any other kind is hidden and keeps its
     * old text.
     */
    public void bind(RestEntityObject result) {
        if(result == null)
            this.setVisibility(View.GONE);
        else {
            // Visibility is reset first because a reused row may have been hidden by an earlier
            // null or unrecognised result.
            this.setVisibility(View.VISIBLE);
            if (result.isShow()) {
                RestShow show = (RestShow)result;
                text.setText("SHOW: " + show.getName());
            }
            else if (result.isUser()) {
                RestUser user = (RestUser)result;
                text.setText("USER: " + user.getName());
            }
            else
                this.setVisibility(View.GONE);
        }
    }
}
