/*
 * Section header that shows a single title string, set through bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_fragment_section)
public class HeaderFragmentSectionView extends TZView {
    @ViewById
    TextView title;

    public HeaderFragmentSectionView(Context context) {
        super(context);
    }

    public HeaderFragmentSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFragmentSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns this so a view can be built and bound in one expression. title is null until the
     * layout is inflated, so bind must follow onFinishInflate, which every build method calls.
     */
    public HeaderFragmentSectionView bind(String txt) {
        title.setText(txt);
        return this;
    }

}
