/*
 * Builds the card that stands for a user video while it loads. It inflates loading_user_video into
 * itself and finds eleven child views, some typed as ImageView, TextView or CardView and the rest
 * as plain views. Only the single-Context constructor exists, so instances come from
 * build(context) or code, not from XML attributes. init_ sets app and trackingHelper and then
 * calls initBaseView, all while this view's notifier is current.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.loading_user_video into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class UserVideoLoadingView_
    extends UserVideoLoadingView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserVideoLoadingView_(Context context) {
        super(context);
        // init_ runs after the superclass constructor, so app and trackingHelper are null while
        // that constructor runs.
        init_();
    }

    public static UserVideoLoadingView build(Context context) {
        UserVideoLoadingView_ instance = new UserVideoLoadingView_(context);
        // This triggers the inflation and the field lookup before the view is handed out.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are inflated directly into this view, which is their parent.
            inflate(getContext(), R.layout.loading_user_video, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // trackingHelper is assigned before initBaseView, so that method can already use it.
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to the type the caller assigns it to, so an id whose view has another
        // class fails at that assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardView = ((CardView) hasViews.internalFindViewById(R.id.cardView));
        // Fields declared as plain View need no cast, because T is inferred from the field type.
        layout = hasViews.internalFindViewById(R.id.layout);
        userVideo = ((ImageView) hasViews.internalFindViewById(R.id.userVideo));
        userVideoOverlay = hasViews.internalFindViewById(R.id.userVideoOverlay);
        userVideoInfo = hasViews.internalFindViewById(R.id.userVideoInfo);
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        newVideo = hasViews.internalFindViewById(R.id.newVideo);
        videoText = ((TextView) hasViews.internalFindViewById(R.id.videoText));
        loading = hasViews.internalFindViewById(R.id.loading);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
        // A null field remains wherever the layout lacks the id.
        footer = hasViews.internalFindViewById(R.id.footer);
    }

}
