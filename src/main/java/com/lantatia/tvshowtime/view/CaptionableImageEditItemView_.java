/*
 * Concrete view for CaptionableImageEditItemView that does the view binding and injection the
 * annotations declare. The constructor runs init_, which installs its own notifier while it
 * registers this view and fills the input manager, app and tracking fields, then puts the previous
 * notifier back. onFinishInflate inflates the layout only once and notifies, which triggers
 * onViewChanged. onViewChanged looks up each view field, wires the quotes click and calls
 * initViews, and initViews stays a no-op until bind has run.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.team.uptech.motionviews.widget.MotionView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseImageView;
import com.lantatia.tvshowtime.view.StrokedEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaptionableImageEditItemView_ extends CaptionableImageEditItemView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public CaptionableImageEditItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Callers must use build instead of the constructor alone, because views are inflated and
     * bound only in onFinishInflate.
     */
    public static CaptionableImageEditItemView build(Context context) {
        CaptionableImageEditItemView_ instance = new CaptionableImageEditItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is restored at the end, so registering this view does not disturb
        // any enclosing view's binding.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type must match the found view, or a
        // ClassCastException is thrown where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout into this view again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_captionable_image_edit, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = (RelativeLayout) hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        imageView = (PhotoView) hasViews.internalFindViewById(R.id.imageView);
        captionsLayout = (MotionView) hasViews.internalFindViewById(R.id.captionsLayout);
        reorderBtn = (BaseImageView) hasViews.internalFindViewById(R.id.reorderBtn);
        dimView = (ImageView) hasViews.internalFindViewById(R.id.dimView);
        selectedBorder = (ImageView) hasViews.internalFindViewById(R.id.selectedBorder);
        editText = (StrokedEditText) hasViews.internalFindViewById(R.id.editText);
        quotesButton = (ImageView) hasViews.internalFindViewById(R.id.quotesButton);
        // The click is wired only if the layout contains the quotes button.
        if (quotesButton != null) {
            quotesButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaptionableImageEditItemView_.this.quotesButton();
                }
            });
        }
        initViews();
    }
}
