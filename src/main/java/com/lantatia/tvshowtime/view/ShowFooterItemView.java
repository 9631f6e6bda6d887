/*
 * Footer for a show-progress list with an ignore button. When the hosting activity is a
 * GetStartedActivity, a click posts a zero time-spent event on the EventBus and then moves that
 * activity to its next step.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.event.TimeSpentConfiguredEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.footer_show_progress)
public class ShowFooterItemView extends TZView {

    @EventBusGreenRobot
    EventBus bus;

    public ShowFooterItemView(Context context) {
        super(context);
    }

    public ShowFooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowFooterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Click
    void btIgnore() {
        // With any other host activity the click does nothing. The event is posted before
        // onNextStep, so it goes out before the activity advances.
        if(activity instanceof GetStartedActivity) {
            bus.post(new TimeSpentConfiguredEvent(0));
            ((GetStartedActivity)activity).onNextStep();
        }
    }
}
