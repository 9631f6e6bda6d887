/*
 * Custom view that inflates the rating layout and shows one value on its RatingBar through bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_rating)
public class RatingView extends TZView {

    /**
     * Stays null in this class until the subclass finds the view with id rateBar after inflation.
     */
    @ViewById
    RatingBar rateBar;

    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call only after inflation; the Float is unboxed to float for setRating, so a null rating
     * throws NullPointerException.
     */
    public void bind(Float rating) {
        rateBar.setRating(rating);
    }
}
