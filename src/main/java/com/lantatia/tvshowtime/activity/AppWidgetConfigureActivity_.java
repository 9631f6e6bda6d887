/*
 * Subclass of AppWidgetConfigureActivity that fills its annotated fields and binds its views.
 * During onCreate it installs its own OnViewChangedNotifier, registers itself and sets app before
 * the parent's onCreate runs. Afterwards it restores the previous notifier. Each setContentView
 * overload fires that notifier, and onViewChanged binds the three buttons and then calls
 * initViews. The static intent methods return the launch builder.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppWidgetConfigureActivity_
    extends AppWidgetConfigureActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ attach to this instance's notifier; restoring
        // afterwards leaves any outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so RESULT_CANCELED is already set if
        // initViews finishes the activity.
        setContentView(R.layout.activity_appwidget_configure);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app comes from a static instance rather than from this activity's context.
        app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AppWidgetConfigureActivity_$IntentBuilder_ intent(Context context) {
        return new AppWidgetConfigureActivity_$IntentBuilder_(context);
    }

    public static AppWidgetConfigureActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new AppWidgetConfigureActivity_$IntentBuilder_(fragment);
    }

    public static AppWidgetConfigureActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AppWidgetConfigureActivity_$IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initViews calls setOnClickListener on all three buttons, so the layout must contain each
        // of these ids.
        btAgenda = ((Button) hasViews.internalFindViewById(R.id.btAgenda));
        btToWatch = ((Button) hasViews.internalFindViewById(R.id.btToWatch));
        btCancel = ((Button) hasViews.internalFindViewById(R.id.btCancel));
        // initViews also reads the widget id from the intent and finishes the activity when the id
        // is missing.
        initViews();
    }

}
