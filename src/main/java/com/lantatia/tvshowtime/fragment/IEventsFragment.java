/*
 * Contract for fragments that expose their support activity and can check or record named events.
 */
package com.lantatia.tvshowtime.fragment;

import com.lantatia.tvshowtime.activity.TZSupportActivity;

public interface IEventsFragment {

    TZSupportActivity getSupportActivity();
    boolean containsEvent(String event);
    void addEvent(String event);
}
