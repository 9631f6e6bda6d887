/*
 * Shows a TimeSpent as three flip counters for months, days and hours. Values given to bind before
 * the views exist are applied in initViews, and update writes new values at any later time.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TimeSpent;
import com.vinayrraj.flipdigit.lib.Flipmeter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.time_spent_view)
public class TimeSpentView extends TZView {

  @ViewById
  Flipmeter flipmeterMonths, flipmeterDays, flipmeterHours;

  private TimeSpent ts;

  public TimeSpentView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TimeSpentView(Context context) {
    super(context);
  }

  public void bind(TimeSpent ts) {
    this.ts = ts;
  }

  @AfterViews
  void initViews() {
    // Skipped when bind was not called first, which leaves the counters at their defaults.
    if (ts != null) {
      flipmeterMonths.setValue(ts.months, false);
      flipmeterDays.setValue(ts.days, false);
      flipmeterHours.setValue(ts.hours, false);
    }
  }

  @UiThread
  public void update(TimeSpent ts) {
    flipmeterMonths.setValue(ts.months, false);
    flipmeterDays.setValue(ts.days, false);
    flipmeterHours.setValue(ts.hours, false);
  }
}
