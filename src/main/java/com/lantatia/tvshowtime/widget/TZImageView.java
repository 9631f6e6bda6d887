package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's plain image view, with AppCompat tinting and vector support.
 */
public class TZImageView extends AppCompatImageView {

    public TZImageView(Context context) {
        super(context);
    }

    public TZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TZImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
