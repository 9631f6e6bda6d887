/*
 * Extends ClearableEditText and ties it to the wrapped_clearable_edit_text layout through
 * @EViewGroup; each constructor only passes its arguments to the matching ClearableEditText
 * constructor.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.wrapped_clearable_edit_text)
public class WrappedClearableEditText extends ClearableEditText {

    public WrappedClearableEditText(Context context) {
        super(context);
    }

    public WrappedClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappedClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
