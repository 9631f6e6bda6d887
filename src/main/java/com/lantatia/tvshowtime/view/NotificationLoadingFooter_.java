/*
 * Concrete footer subclass wired the same way as the notification row. Construction injects the
 * application and the products adapter, onFinishInflate inflates loading_footer once and resolves
 * the fields, and read is moved onto a background executor. Only the one-argument constructor and
 * the matching build method exist, so the footer can be created from code with a context alone.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.RelatedProductsAdapter_;
import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationLoadingFooter_ extends NotificationLoadingFooter implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so a view built in code and later finished by Android
     * inflates loading_footer only once.
     */
    private boolean alreadyInflated_ = false;

    public NotificationLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static NotificationLoadingFooter build(Context context) {
        NotificationLoadingFooter_ instance = new NotificationLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            //noinspection ConstantConditions
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier while registering and injecting, then restores the
        // previous one so other views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        productsAdapter = RelatedProductsAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Resolves the notification fields inherited from NotificationItemView as well as the footer's
     * own. Ids absent from loading_footer leave their fields null; the footer's bind reads only
     * footer and loadingText.
     */
    public void onViewChanged(HasViews hasViews) {
        layout = hasViews.internalFindViewById(R.id.layout);
        image = hasViews.internalFindViewById(R.id.image);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        specialImage = ((TintableImageView) hasViews.internalFindViewById(R.id.specialImage));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        dateView = ((TextView) hasViews.internalFindViewById(R.id.dateView));
        productsList = ((RecyclerView) hasViews.internalFindViewById(R.id.productsList));
        btActionWrapper = hasViews.internalFindViewById(R.id.btActionWrapper);
        btAction = ((TextView) hasViews.internalFindViewById(R.id.btAction));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    @Override
    public void read(final RestNotification notification) {
        // Same background rerouting as the notification row: the parent read runs on the executor,
        // and throwables it does not catch reach the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    NotificationLoadingFooter_.super.read(notification);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }
}
