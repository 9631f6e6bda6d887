/*
 * Subclass that inflates R.layout.header_fragment_section into the section header and binds its
 * title TextView. Each of the three constructors calls init_, which registers this view as the
 * listener of its own notifier. onFinishInflate inflates the layout on the first call only and
 * then fires that notifier, and onViewChanged looks up the title by id. The build methods pair
 * construction with onFinishInflate for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderFragmentSectionView_ extends HeaderFragmentSectionView implements HasViews,
        OnViewChangedListener {

    /**
     * Set on the first inflation so that repeated onFinishInflate calls skip inflating the layout
     * again but still reach the parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderFragmentSectionView_(Context context) {
        super(context);
        init_();
    }

    public HeaderFragmentSectionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HeaderFragmentSectionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Example: HeaderFragmentSectionView_.build(ctx).bind("Title") is safe, because build has
     * already bound title; calling bind on a bare constructor result would throw.
     */
    public static HeaderFragmentSectionView build(Context context) {
        HeaderFragmentSectionView_ instance = new HeaderFragmentSectionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflation must happen before super.onFinishInflate so the children exist when the parent's
     * handling runs.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_fragment_section, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier stays current only while init_ runs, and the caller's notifier is
        // put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller asks for; a mismatch throws where the result is
        // assigned.
        return (T) findViewById(id);
    }

    public static HeaderFragmentSectionView build(Context context, AttributeSet attrs) {
        HeaderFragmentSectionView_ instance = new HeaderFragmentSectionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HeaderFragmentSectionView build(Context context, AttributeSet attrs, int defStyle) {
        HeaderFragmentSectionView_ instance = new HeaderFragmentSectionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the title field that bind writes to.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
    }

}
