/*
 * A page-indicator view with no fields or behaviour of its own: its content comes solely from the
 * get_started_page_indicator layout, and it offers the three standard view constructors for use in
 * code or XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.get_started_page_indicator)
public class GetStartedPageIndicator extends KBaseView {

    public GetStartedPageIndicator(Context context) {
        super(context);
    }

    public GetStartedPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetStartedPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
