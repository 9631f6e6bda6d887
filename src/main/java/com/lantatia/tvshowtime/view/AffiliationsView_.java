/*
 * AndroidAnnotations-generated subclass that performs the injection and view binding declared on
 * AffiliationsView. Each constructor runs init_, which injects app and the adapter. The build
 * methods then call onFinishInflate, which inflates affiliations_view once and fires onViewChanged
 * to assign the views by id and run initViews. Because injection happens in the constructor, the
 * adapter already exists when initViews attaches it to the list.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AffiliationsAdapter_;
import com.lantatia.tvshowtime.widget.TZImageView;
import com.lantatia.tvshowtime.widget.TZRelativeLayout;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AffiliationsView_ extends AffiliationsView
        implements HasViews, OnViewChangedListener {

    /**
     * onFinishInflate runs from build and also from the framework after XML inflation; this flag
     * keeps the layout from being added twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AffiliationsView_(Context context) {
        super(context);
        init_();
    }

    public AffiliationsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AffiliationsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AffiliationsView build(Context context) {
        AffiliationsView_ view = new AffiliationsView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.affiliations_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is installed only while it registers itself as a listener, and
        // the previous notifier is restored afterwards, so registrations made by other views go to
        // their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        affiliationsAdapter = AffiliationsAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked: the caller's type must match the view with this id, or a
     * ClassCastException is thrown at the assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AffiliationsView build(Context context, AttributeSet attrs) {
        AffiliationsView_ view = new AffiliationsView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AffiliationsView build(Context context, AttributeSet attrs, int defStyle) {
        AffiliationsView_ view = new AffiliationsView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        affiliationsList = (RecyclerView) hasViews.internalFindViewById(R.id.affiliationsList);
        affiliationImageHeader = (TZImageView) hasViews.internalFindViewById(R.id.affiliationImageHeader);
        affiliationsTitle = (TZTextView) hasViews.internalFindViewById(R.id.affiliationsTitle);
        affiliationsWrapper = (TZRelativeLayout) hasViews.internalFindViewById(R.id.affiliationsWrapper);
        // Runs only after all four fields above are assigned, so initViews can use them.
        initViews();
    }

}
