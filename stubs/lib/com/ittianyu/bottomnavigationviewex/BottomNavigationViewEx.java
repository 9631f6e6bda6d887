// Stand-in for BottomNavigationViewEx (not served by any registry): material's BottomNavigationView with the
// helpers the main screen calls (item views by index, current item by index, label size and typeface).
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Adds index-based helpers to material's BottomNavigationView: enableAnimation ignores its
 * argument, and enableShiftingMode only switches the label visibility mode. Label size and
 * typeface are set on every TextView found under each item view.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Animation of the selected item: the stand-in shows no animation either way. */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        return this;
    }

    /** Without shifting mode every item keeps its label. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewEx setTextSize(float sp) {
        forEachLabel(label -> label.setTextSize(sp));
        return this;
    }

    public BottomNavigationViewEx setTypeface(Typeface typeface) {
        forEachLabel(label -> label.setTypeface(typeface));
        return this;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        return (BottomNavigationItemView) menuView.getChildAt(position);
    }

    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) return i;
        }
        return -1;
    }

    public void setCurrentItem(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
    }

    private void forEachLabel(java.util.function.Consumer<TextView> action) {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) collectLabels(menuView.getChildAt(i), action);
    }

    private static void collectLabels(View view, java.util.function.Consumer<TextView> action) {
        if (view instanceof TextView) {
            action.accept((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectLabels(group.getChildAt(i), action);
        }
    }
}
