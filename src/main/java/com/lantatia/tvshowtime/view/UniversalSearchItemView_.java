/*
 * Concrete subclass that gives UniversalSearchItemView its layout and its text field. Constructors
 * register the view on a private notifier, and the build factories call onFinishInflate. That call
 * inflates autocomplete_item once and fires the notifier. onViewChanged then looks up the
 * autocomplete_text child and assigns it to the field that bind writes to.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UniversalSearchItemView_
    extends UniversalSearchItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation, so a later onFinishInflate call from build or Android does not add a
     * second copy of the layout.
     */
    private boolean alreadyInflated_ = false;


    /**
     * Holds only this view as listener, so notifying it wires this view alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UniversalSearchItemView_(Context context) {
        super(context);
        init_();
    }

    public UniversalSearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UniversalSearchItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views created in code need this explicit onFinishInflate call to get their layout and text
     * field.
     */
    public static UniversalSearchItemView build(Context context) {
        UniversalSearchItemView_ instance = new UniversalSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static UniversalSearchItemView build(Context context, AttributeSet attrs) {
        UniversalSearchItemView_ instance = new UniversalSearchItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UniversalSearchItemView build(Context context, AttributeSet attrs, int defStyle) {
        UniversalSearchItemView_ instance = new UniversalSearchItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.autocomplete_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in the instance notifier just for registration and restores the previous one, so other
     * views keep their own notifier. app and initActivity are set up in between.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // bind writes show and user results into this field, so it depends on this assignment.
        text = ((TextView) hasViews.internalFindViewById(R.id.autocomplete_text));
    }

}
