/*
 * Adds inflation of footer_manage_library and button wiring to ProfileShowsFooterItemView. Each
 * constructor runs init_, which registers this object with its own notifier and sets app. The
 * first onFinishInflate inflates the layout and fires that notifier. In response, onViewChanged
 * looks up the inherited row widgets and attaches the tap handler for btManageLibrary. The build
 * factories create the view in code and run that inflation immediately, so the button is live
 * before the caller receives the view.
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

public final class ProfileShowsFooterItemView_
    extends ProfileShowsFooterItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that the explicit call from build and the framework's
     * own call cannot inflate the footer twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileShowsFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileShowsFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileShowsFooterItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Without the onFinishInflate call here, a footer made in code would have no children and no
     * click handler.
     */
    public static ProfileShowsFooterItemView build(Context context) {
        ProfileShowsFooterItemView_ instance = new ProfileShowsFooterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_manage_library, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier so that registerOnViewChangedListener attaches to it, then
     * puts the previous static notifier back so nested view construction is unaffected.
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

    public static ProfileShowsFooterItemView build(Context context, AttributeSet attrs) {
        ProfileShowsFooterItemView_ instance = new ProfileShowsFooterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileShowsFooterItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileShowsFooterItemView_ instance = new ProfileShowsFooterItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The inherited row fields are looked up as well. Any of those ids absent from
     * footer_manage_library leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        badge = ((TextView) hasViews.internalFindViewById(R.id.badge));
        showProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.showProgress));
        fullProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.fullProgress));
        moreLayout = hasViews.internalFindViewById(R.id.moreLayout);
        nbMore = ((TextView) hasViews.internalFindViewById(R.id.nbMore));
        View view_btManageLibrary = hasViews.internalFindViewById(R.id.btManageLibrary);
        // The listener is attached only when the button exists, so a layout without it yields a
        // footer that ignores taps instead of failing here.
        if (view_btManageLibrary!= null) {
            view_btManageLibrary.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards the tap to btManageLibrary in ProfileShowsFooterItemView, which
                    // passes the new fragment to the activity.
                    ProfileShowsFooterItemView_.this.btManageLibrary();
                }

            }
            );
        }
    }

}
