package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout whose end-side drawer can be named from code.
 */
public class TZDrawerLayout extends DrawerLayout {

    public TZDrawerLayout(Context context) {
        super(context);
    }

    public TZDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TZDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Makes the given child the drawer at the end (right) side, whatever gravity its layout gave
     * it, so the END calls (open, close, isDrawerOpen) find it.
     */
    public void setRightDrawer(View drawer) {
        ViewGroup.LayoutParams lp = drawer.getLayoutParams();
        if (lp instanceof DrawerLayout.LayoutParams) {
            ((DrawerLayout.LayoutParams) lp).gravity = GravityCompat.END;
            drawer.setLayoutParams(lp);
        }
    }
}
