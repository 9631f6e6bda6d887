/*
 * Concrete subclass built through getInstance_. It fills MyShowsSpinnerAdapter's injected fields
 * from the given context and then runs init, which loads the built-in list names.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class MyShowsSpinnerAdapter_
        extends MyShowsSpinnerAdapter {

    private Context context_;

    private MyShowsSpinnerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MyShowsSpinnerAdapter_ getInstance_(Context context) {
        return new MyShowsSpinnerAdapter_(context);
    }

    private void init_() {
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        // activity is set only when the context is a TZSupportActivity; otherwise it stays unset
        // and a warning is logged.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("MyShowsSpinnerAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
        // init runs last because it reads context, which is assigned above.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
