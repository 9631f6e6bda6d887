/*
 * Concrete StoryObjectItemView. init_ supplies followUtil, app and the activity. onFinishInflate
 * adds a layout named by a literal resource id and looks up the card, image, two texts and addShow
 * button. updateShowFollowed is routed so the parent code always runs on the main thread. build()
 * gives a ready instance; one created from XML is completed by the inflater, and the flag prevents
 * a second inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.IFollowable;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates 2130903389 into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class StoryObjectItemView_
    extends StoryObjectItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip the inflation.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier for this instance; onFinishInflate fires it to fill the fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryObjectItemView_(Context context) {
        super(context);
        init_();
    }

    public StoryObjectItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryObjectItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * onFinishInflate runs before the instance is returned, so the lookups are done by then.
     */
    public static StoryObjectItemView build(Context context) {
        StoryObjectItemView_ instance = new StoryObjectItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryObjectItemView build(Context context, AttributeSet attrs) {
        StoryObjectItemView_ instance = new StoryObjectItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StoryObjectItemView build(Context context, AttributeSet attrs, int defStyle) {
        StoryObjectItemView_ instance = new StoryObjectItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The literal id must name a layout in this build's resources whose views carry the
            // ids looked up in onViewChanged. Otherwise those fields stay null or the casts fail.
            inflate(getContext(), 2130903389, this);
            // Fills the five fields; until this point they are null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // FollowUtil helper for this context, set during construction, before any inflation.
        followUtil = FollowUtil_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type is trusted, and a mismatch throws where the
        // value is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must use a CardView from androidx for card and a TintableImageView for
        // addShow, or these casts throw.
        card = ((CardView) hasViews.internalFindViewById(R.id.card));
        objectImage = ((ImageView) hasViews.internalFindViewById(R.id.objectImage));
        objectDescription = ((TextView) hasViews.internalFindViewById(R.id.objectDescription));
        objectText = ((TextView) hasViews.internalFindViewById(R.id.objectText));
        addShow = ((TintableImageView) hasViews.internalFindViewById(R.id.addShow));
    }

    @Override
    public void updateShowFollowed(final IFollowable object) {
        // Public, so any thread may call it. On the main thread the parent code runs before this
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            StoryObjectItemView_.super.updateShowFollowed(object);
            return;
        }
        // From another thread the parent code is queued on the main thread with no delay, and this
        // returns before the view changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StoryObjectItemView_.super.updateShowFollowed(object);
            }
        }, 0L);
    }

}
