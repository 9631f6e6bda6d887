/*
 * Switch that applies an app font chosen from XML attributes, falling back to a regular face and a
 * dark text color when built without attributes. setColor recolors the text and, below API 21,
 * also tints the compound drawables by hand.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.FontUtil;
import com.lantatia.tvshowtime.util.UiUtils;

public class TZSwitch extends SwitchCompat {

    public TZSwitch(Context context) {
        super(context);
        init(null);
    }

    public TZSwitch(Context context, AttributeSet set) {
        super(context, set);
        init(set);
    }

    public TZSwitch(Context context, AttributeSet set, int defaultStyle) {
        super(context, set, defaultStyle);
        init(set);
    }

    private void init(AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            // Attributes come from the TZTextView styleable. The string at index 5 is a font name;
            // without it, the integer at index 0 selects bold only when it equals Typeface.BOLD.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TZTextView);
            String font = typedArray.getString(5);
            if (font != null) {
                setFont(font);
            }
            else {
                if (typedArray.getInteger(0, 0) != Typeface.BOLD)
                    setFont("ProximaNova-Reg");
                else
                    setFont("ProximaNova-Bold");
            }
            typedArray.recycle();
        }
        else {
            // Only switches built in code get this fixed text color; inflated ones keep whatever
            // color the superclass read.
            setFont("ProximaNova-Reg");
            setTextColor(getContext().getResources().getColor(R.color.primary_text_black));
        }
    }

    public void setFont(String font) {
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG);
        setTypeface(FontUtil.get(getContext(), font));
    }

    public void setColor(@ColorInt int color) {
        // On API 21 and up only the text color changes; below it, the drawables are tinted and
        // then reinstalled.
        if (Build.VERSION.SDK_INT < 21) {
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable: drawables)
                UiUtils.Companion.tintDrawable(getContext(), drawable, color);
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        setTextColor(color);
    }
}
