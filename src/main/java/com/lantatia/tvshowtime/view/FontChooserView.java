/*
 * Lets the user tune subtitle text size and bottom margin with two number pickers. Each change is
 * saved through app and, once bind has supplied a subtitle, applied to it at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.font_chooser)
public class FontChooserView extends KBaseView {

    @ViewById
    public NumberPicker fontPicker;
    @ViewById
    public NumberPicker marginPicker;
    /**
     * Set only by bind; while null, picker changes are saved but not shown.
     */
    private TextView subtitle;

    public FontChooserView(Context context) {
        super(context);
    }

    public void bind(TextView subtitle) {
        this.subtitle = subtitle;
    }

    @AfterViews
    public void initViews() {
        // Font sizes run from 8 to 50 and are applied in sp: moving from 14 to 15 stores 15 and
        // sets the subtitle to 15sp.
        fontPicker.setMinValue(8);
        fontPicker.setMaxValue(50);
        // The stored value is set before the listener is attached, so this initial value is not
        // written back.
        fontPicker.setValue(app.getSubtitleFontSize());
        fontPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                app.setSubtitleFontSize(newVal);
                if (subtitle == null)
                    return;
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, newVal);
            }
        });
        marginPicker.setMinValue(0);
        marginPicker.setMaxValue(300);
        marginPicker.setValue(app.getSubtitleFontMargin());
        marginPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                app.setSubtitleFontMargin(newVal);
                if (subtitle == null)
                    return;
                // The subtitle must sit in a RelativeLayout, or this cast throws
                // ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitle.getLayoutParams();
                if (params == null)
                    return;
                // Margins run from 0 to 300 in pixels and apply to the bottom only: a value of 40
                // gives margins 0, 0, 0, 40, resetting any left, top or right margin.
                params.setMargins(0, 0, 0, newVal);
                subtitle.setLayoutParams(params);
            }
        });
    }

}
