/*
 * Composite text field made of a TZEditText and a clear button; every setter forwards to one of
 * those two inner views. The clear button does nothing by itself: callers decide what clearing
 * means through setOnClearClickListener and control its visibility with showBtClear.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.widget.TZEditText;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.clearable_edit_text)
public class ClearableEditText extends KBaseView {

    @ViewById
    public ImageView btClear;
    @ViewById
    public TZEditText text;

    public ClearableEditText(Context context) {
        super(context);
    }

    /**
     * The inner views exist only after the layout is bound, so calling this or any other method
     * here earlier fails with a NullPointerException.
     */
    public String getText() {
        return text.getText().toString();
    }

    public void setHint(String hint) {
        text.setHint(hint);
    }

    public void setOnClearClickListener(@Nullable OnClickListener listener) {
        btClear.setOnClickListener(listener);
    }

    public void setOnTextClickListener(@Nullable OnClickListener listener) {
        text.setOnClickListener(listener);
    }

    public void setText(String aText) {
        text.setText(aText);
    }

    public void setTextColor(@ColorInt int textColor) {
        text.setTextColor(textColor);
    }

    public void setTextGravity(int textGravity) {
        text.setGravity(textGravity);
    }

    public void setTextSize(int textSize) {
        text.setTextSize(textSize);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button also takes no space in the layout.
     */
    public void showBtClear(boolean show) {
        btClear.setVisibility(show ? VISIBLE : GONE);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
