/*
 * Wraps a RatingBar so a show's rating can be shown and edited. bind copies the show's rate into
 * the bar and returns this for chaining. getRating reads back whatever the bar holds, including
 * changes made by the user.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_rate_chooser)
public class RateChooser extends TZView {

  @ViewById
  RatingBar rateBar;

  public RateChooser(Context context) {
    super(context);
  }

  public RateChooser(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RateChooser(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RateChooser bind(RestShow show) {
    // show must be non-null, and the view must be inflated so that rateBar is set.
    rateBar.setRating(show.getRate());
    return this;
  }

  public float getRating() {
    return rateBar.getRating();
  }

}
