/*
 * Builds the header shown above episode comments, inflating episode_comments_header_view on the
 * first onFinishInflate(). Construction sets the application, runs initBaseView() and registers
 * this view on a private notifier. Inflation then fires onViewChanged, which wires the
 * language-configure button to commentsLanguageConfigureBtn().
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeCommentsHeaderView_ extends KEpisodeCommentsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the header layout a second time; super.onFinishInflate() runs on
     * every call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeCommentsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the header and inflates it immediately, because nothing else calls onFinishInflate()
     * for a view built in code.
     */
    public static KEpisodeCommentsHeaderView build(Context context) {
        KEpisodeCommentsHeaderView_ instance = new KEpisodeCommentsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // inflate attaches the layout's children to this view, so findViewById on this
            // instance finds them afterwards.
            inflate(getContext(), R.layout.episode_comments_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The notifier swap lets this view register on its own notifier without affecting other views
     * being built. initBaseView() runs before the layout is inflated.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Only binds the commentsLanguageConfigureBtn click. No initViews() call follows here.
     */
    public void onViewChanged(HasViews hasViews) {
        View view_commentsLanguageConfigureBtn = hasViews.internalFindViewById(R.id.commentsLanguageConfigureBtn);
        // A layout without this button gets no click handling and no error.
        if (view_commentsLanguageConfigureBtn!= null) {
            view_commentsLanguageConfigureBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KEpisodeCommentsHeaderView_.this.commentsLanguageConfigureBtn();
                }

            }
            );
        }
    }

}
