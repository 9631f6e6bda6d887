/*
 * Draws a preference category's title in the ProximaNova-Bold face. After the framework binds the
 * row, onBindView finds the standard title TextView, adds anti-aliasing and swaps its typeface.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.graphics.Paint;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.util.FontUtil;

/**
 * Preference category whose title is drawn in the app's bold font.
 */
public class TZPreferenceCategory extends PreferenceCategory {

    public TZPreferenceCategory(Context context) {
        super(context);
    }

    public TZPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TZPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        // The parent binds the row first, so the restyle is applied to the views as the framework
        // left them.
        super.onBindView(view);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        // A row layout without android.R.id.title is left as it is.
        if (title != null) {
            title.setPaintFlags(title.getPaintFlags() | Paint.ANTI_ALIAS_FLAG);
            title.setTypeface(FontUtil.get(getContext(), "ProximaNova-Bold"));
        }
    }
}
