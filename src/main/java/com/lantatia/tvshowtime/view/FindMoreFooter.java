/*
 * Footer view holding a footer container and a btFindMore button, laid out from
 * R.layout.footer_find_more. Callers attach a click handler with bindFindMore, and visibility
 * changes are routed to the inner footer view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.footer_find_more)
public class FindMoreFooter extends TZView {

    @ViewById
    View footer;
    @ViewById
    TZButton btFindMore;

    public FindMoreFooter(Context context) {
        super(context);
    }

    public FindMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs btFindMore to be bound, which happens once the layout has been inflated; returns this
     * so the call can be chained after construction.
     */
    public FindMoreFooter bindFindMore(View.OnClickListener onClickListener) {
        btFindMore.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Only the inner footer changes visibility; super.setVisibility is never called, so this group
     * itself keeps its earlier visibility value.
     */
    @Override
    public void setVisibility(int visibility) {
        footer.setVisibility(visibility);
    }

    @AfterViews
    void initViews() {
    }

}
