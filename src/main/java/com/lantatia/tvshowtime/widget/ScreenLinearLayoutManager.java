/*
 * A RecyclerView linear layout manager that asks for one screen height of extra layout space, so
 * items just outside the viewport are laid out before they scroll in.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.helper.TZUtils;

public class ScreenLinearLayoutManager extends LinearLayoutManager {

    /**
     * Kept because the screen-height lookup needs a context. Each constructor sets it.
     */
    private Context context;
    private Integer extraSpace;

    public ScreenLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public ScreenLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public ScreenLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    // Pre-lays out one screen height beyond the visible area; the height is looked up once.
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Null means the height has not been read yet. For example, with a screen height of 1920,
        // every call after the first returns 1920 without another lookup.
        if (extraSpace == null)
            extraSpace = TZUtils.getScreenHeight(context);
        return extraSpace;
    }
}
