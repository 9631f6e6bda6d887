package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's blurring view: draws a blurred, tinted copy of the view given to setBlurredView (the
 * part lying under this view), redrawn when invalidated.
 */
public class BlurringView extends com.fivehundredpx.android.blur.BlurringView {

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
