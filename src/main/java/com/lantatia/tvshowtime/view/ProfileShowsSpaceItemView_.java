/*
 * Adds inflation of footer_space to ProfileShowsSpaceItemView. Each constructor runs init_, which
 * registers this object with its own notifier and sets app. The first onFinishInflate inflates the
 * layout and fires that notifier, and onViewChanged then looks up the inherited row widgets. The
 * build factories create the view in code and trigger that inflation before returning it.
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

public final class ProfileShowsSpaceItemView_
    extends ProfileShowsSpaceItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that build's explicit onFinishInflate and a later framework call do not
     * add footer_space twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileShowsSpaceItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileShowsSpaceItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileShowsSpaceItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The view is returned already inflated, so callers need not call onFinishInflate themselves.
     */
    public static ProfileShowsSpaceItemView build(Context context) {
        ProfileShowsSpaceItemView_ instance = new ProfileShowsSpaceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_space, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The registration is routed to this instance's own notifier by temporarily replacing the
     * static one. Restoring it afterwards leaves any enclosing view's notifier in place.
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

    public static ProfileShowsSpaceItemView build(Context context, AttributeSet attrs) {
        ProfileShowsSpaceItemView_ instance = new ProfileShowsSpaceItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileShowsSpaceItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileShowsSpaceItemView_ instance = new ProfileShowsSpaceItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The spacer never reads these widgets. Ids missing from footer_space simply leave their
     * fields null.
     */
    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        fullProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.fullProgress));
        moreLayout = hasViews.internalFindViewById(R.id.moreLayout);
        nbMore = ((TextView) hasViews.internalFindViewById(R.id.nbMore));
    }

}
