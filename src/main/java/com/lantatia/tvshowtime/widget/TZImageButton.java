/*
 * Image button that dims itself to half opacity while disabled and returns to full opacity when
 * enabled again.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class TZImageButton extends AppCompatImageButton {

    public TZImageButton(Context context) {
        super(context);
    }

    public TZImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TZImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The alpha is reapplied on each call, so it matches the last value passed here.
        setAlpha(enabled ? 1.0f : 0.5f);
    }

}
