/*
 * A list footer holding a progress bar and a text line. It shows a loading message or, with isEnd
 * set, a message with a divider at the footer's start. Each bind returns this view so calls can be
 * chained.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class LoadingFooterView
    extends KBaseView {

    @ViewById
    public ProgressBar progress;
    @ViewById
    public TextView loadingText;
    @ViewById
    public LinearLayout footer;

    public LoadingFooterView(Context context) {
        super(context);
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadingFooterView bind(String loadingString, boolean isEnd) {
        footer.setShowDividers(isEnd ? LinearLayout.SHOW_DIVIDER_BEGINNING : LinearLayout.SHOW_DIVIDER_NONE);
        loadingText.setText(loadingString);
        return this;
    }

    /**
     * Resource-id form; the text comes from the string resource, not from the number itself.
     */
    public LoadingFooterView bind(int loadingString, boolean isEnd) {
        footer.setShowDividers(isEnd ? LinearLayout.SHOW_DIVIDER_BEGINNING : LinearLayout.SHOW_DIVIDER_NONE);
        loadingText.setText(loadingString);
        return this;
    }

    public LoadingFooterView bind(String loadingString) {
        return bind(loadingString, false);
    }

    public LoadingFooterView bind(int loadingString) {
        return bind(loadingString, false);
    }

    /**
     * Overridden to change only the inner footer layout; the view itself keeps its own visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        footer.setVisibility(visibility);
    }
}
