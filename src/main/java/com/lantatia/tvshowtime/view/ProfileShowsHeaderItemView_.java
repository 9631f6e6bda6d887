/*
 * Adds inflation of header_profile_shows to ProfileShowsHeaderItemView and fills its text and
 * editText fields. Each constructor runs init_, which registers this object with its own notifier
 * and sets app. The first onFinishInflate inflates the layout and fires that notifier, and
 * onViewChanged then assigns the widgets. bind reads text and editText, so it only works after
 * that inflation. The build factories guarantee this by calling onFinishInflate before returning.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileShowsHeaderItemView_
    extends ProfileShowsHeaderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate only once, whether it is reached from build, from the
     * framework after XML inflation, or both.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileShowsHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileShowsHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileShowsHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileShowsHeaderItemView build(Context context) {
        ProfileShowsHeaderItemView_ instance = new ProfileShowsHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_profile_shows, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The previous static notifier is saved and restored around the registration. Only this
     * instance's notifier receives this object as a listener, and outer views being initialized
     * keep theirs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProfileShowsHeaderItemView build(Context context, AttributeSet attrs) {
        ProfileShowsHeaderItemView_ instance = new ProfileShowsHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileShowsHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileShowsHeaderItemView_ instance = new ProfileShowsHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * text and editText are assigned last. If the header layout lacked either id, that field would
     * stay null and bind(entry) would throw a NullPointerException.
     */
    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        fullProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.fullProgress));
        moreLayout = hasViews.internalFindViewById(R.id.moreLayout);
        nbMore = ((TextView) hasViews.internalFindViewById(R.id.nbMore));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        editText = ((TextView) hasViews.internalFindViewById(R.id.editText));
    }

}
