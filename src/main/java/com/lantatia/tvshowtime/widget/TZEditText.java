/*
 * Sets the typeface of an AppCompatEditText from its layout attributes. Each constructor passes
 * its attribute set to init, which picks a font name and hands it to setFont; setFont loads the
 * typeface through FontUtil and turns on anti-aliasing. With no attribute set, the regular face is
 * used, and in the layout editor nothing is applied.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.FontUtil;

/**
 * Edit text that applies a font from attributes, using the TZTextView styleable and therefore its
 * indices: 5 for the font string and 0 for the style.
 */
public class TZEditText extends AppCompatEditText {

    public TZEditText(Context context) {
        super(context);
        init(null);
    }

    public TZEditText(Context context, AttributeSet set) {
        super(context, set);
        init(set);
    }

    public TZEditText(Context context, AttributeSet set, int defaultStyle) {
        super(context, set, defaultStyle);
        init(set);
    }

    private void init(AttributeSet attrs) {
        // The layout preview returns here, so it shows the default typeface.
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TZTextView);
            String font = typedArray.getString(5);
            // An explicit font name in the attributes wins over the style value.
            if (font != null) {
                setFont(font);
            }
            else {
                // Only a style equal to Typeface.BOLD (1) selects bold; italic (2) and bold-italic
                // (3) fall through to the regular face.
                if (typedArray.getInteger(0, 0) != Typeface.BOLD)
                    setFont("ProximaNova-Reg");
                else
                    setFont("ProximaNova-Bold");
            }
            // The TypedArray is recycled only after both reads, since it can't be used once
            // returned to the pool.
            typedArray.recycle();
        }
        else {
            setFont("ProximaNova-Reg");
        }
    }

    public void setFont(String font) {
        // OR-ing keeps every paint flag already set and only adds anti-aliasing.
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG);
        setTypeface(FontUtil.get(getContext(), font));
    }
}
