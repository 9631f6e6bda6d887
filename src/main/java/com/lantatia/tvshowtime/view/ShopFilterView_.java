/*
 * Concrete ShopFilterView that inflates filter_view into itself, finds its label and checkmark,
 * and supplies the application and Otto bus instances. Constructors run init_, and inflation
 * happens in onFinishInflate, which also fires the callback that binds the child views. The build
 * factories call onFinishInflate themselves, so views made in code are ready to bind as soon as
 * they are returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopFilterView_ extends ShopFilterView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so the layout is added once even when onFinishInflate runs both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopFilterView_(Context context) {
        super(context);
        init_();
    }

    public ShopFilterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopFilterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShopFilterView build(Context context) {
        ShopFilterView_ instance = new ShopFilterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filter_view, this);
            // Triggers onViewChanged on this view, which assigns label and checkmark; until then
            // both are null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's own notifier current while it registers itself, then restores the
        // previous one so views built around it keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // bus is set during construction, so it is ready before any bind or click.
        bus = OttoBus_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ShopFilterView build(Context context, AttributeSet attrs) {
        ShopFilterView_ instance = new ShopFilterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopFilterView build(Context context, AttributeSet attrs, int defStyle) {
        ShopFilterView_ instance = new ShopFilterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        label = (TextView) hasViews.internalFindViewById(R.id.label);
        checkmark = (ImageView) hasViews.internalFindViewById(R.id.checkmark);
    }

}
