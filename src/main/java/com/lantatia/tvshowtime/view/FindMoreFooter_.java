/*
 * Subclass of FindMoreFooter that inflates R.layout.footer_find_more into itself and fills footer
 * and btFindMore. Each of the three constructors runs init_, which sets app and registers the view
 * with its own notifier. onFinishInflate then inflates once and triggers onViewChanged, which
 * looks up both views and calls initViews. The static build methods pair a constructor with
 * onFinishInflate, so views made in code end up bound like views inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindMoreFooter_ extends FindMoreFooter
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindMoreFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made with new does not pass through a layout inflater, so its onFinishInflate would
     * not run; calling it here inflates the children and binds the fields before the caller gets
     * the instance.
     */
    public static FindMoreFooter build(Context context, AttributeSet attrs) {
        FindMoreFooter_ instance = new FindMoreFooter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public FindMoreFooter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FindMoreFooter build(Context context, AttributeSet attrs, int defStyleAttr) {
        FindMoreFooter_ instance = new FindMoreFooter_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public FindMoreFooter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FindMoreFooter build(Context context) {
        FindMoreFooter_ instance = new FindMoreFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_find_more, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Making this instance's notifier current while registering attaches the listener to it
        // and not to another view's notifier; putting the previous notifier back afterwards leaves
        // any enclosing construction's notifier in effect.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        footer = hasViews.internalFindViewById(R.id.footer);
        btFindMore =((TZButton) hasViews.internalFindViewById(R.id.btFindMore));
        initViews();
    }

}
