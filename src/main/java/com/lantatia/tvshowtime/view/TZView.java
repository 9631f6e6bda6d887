/*
 * Base frame layout for the app's custom views. It holds the injected application and typed
 * references to the hosting activity.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class TZView extends FrameLayout {

    @App
    TVShowTimeApplication app;

    protected TZSupportActivity activity;

    protected KBaseActivity baseActivity;

    public TZView(Context context) {
        super(context);
    }

    public TZView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterInject
    void initActivity() {
        Context c = getContext();
        if (c instanceof TZSupportActivity)
            activity = (TZSupportActivity) c;
        if (c instanceof KBaseActivity)
            baseActivity = (KBaseActivity) c;
    }

}
