/*
 * Defines a small auto-share row showing one icon and one text, both set by bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.auto_share_view)
public class AutoShareView
        extends KBaseView
{
    @ViewById
    public ImageView image;
    @ViewById
    public TextView text;

    public AutoShareView(Context context) {
        super(context);
    }

    public AutoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes resource ids, not values; image and text are filled in only after the layout is bound,
     * so calling this earlier hits null fields.
     */
    public void bind(@StringRes int txt, @DrawableRes int img) {
        image.setImageResource(img);
        text.setText(txt);
    }
}
