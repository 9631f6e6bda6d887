/*
 * AndroidAnnotations subclass that supplies the view wiring AddUserVideoItemView declares. Each
 * constructor runs init_, which registers this view for view-change callbacks and sets the app
 * field. onFinishInflate inflates the layout once and then calls onViewChanged, which looks up the
 * child views and attaches the add-button click handler. The static build methods construct and
 * inflate in one step, so callers get a view with its children already bound.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddUserVideoItemView_
        extends AddUserVideoItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added only once, whether it is reached from build or
     * from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddUserVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public AddUserVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddUserVideoItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddUserVideoItemView build(Context context) {
        AddUserVideoItemView_ instance = new AddUserVideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_add_user_video, this);
            // Triggers onViewChanged, which fills the child view fields; it must come after
            // inflate so the lookups find the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed only while init runs, so listener registration goes to
        // it. The previous notifier is put back at the end so other views being built are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AddUserVideoItemView build(Context context, AttributeSet attrs) {
        AddUserVideoItemView_ instance = new AddUserVideoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddUserVideoItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AddUserVideoItemView_ instance = new AddUserVideoItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields inherited from the superclass get their child views here; findViewById gives null
        // for any id the layout lacks.
        cardView = (CardView) hasViews.internalFindViewById(R.id.cardView);
        layout = hasViews.internalFindViewById(R.id.layout);
        userVideo = (ImageView) hasViews.internalFindViewById(R.id.userVideo);
        userVideoOverlay = hasViews.internalFindViewById(R.id.userVideoOverlay);
        userVideoInfo = hasViews.internalFindViewById(R.id.userVideoInfo);
        userName = (TextView) hasViews.internalFindViewById(R.id.userName);
        newVideo = hasViews.internalFindViewById(R.id.newVideo);
        videoText = (TextView) hasViews.internalFindViewById(R.id.videoText);
        loading = hasViews.internalFindViewById(R.id.loading);
        View view_btAddVideo = hasViews.internalFindViewById(R.id.btAddVideo);
        // The click handler is attached only if the layout has an add button.
        if (view_btAddVideo != null) {
            view_btAddVideo.setOnClickListener(new OnClickListener() {

                static final long $_classId = 2059290280L; //generated class identifier



                private void onClick$swazzle0(View view) {
                    AddUserVideoItemView_.this.btAddVideo();
                }


                public long $_getClassId(){
                    return $_classId;
                }


                @Override
                public void onClick(View view) {
                    // When the id matches the class constant, the click passes through the
                    // ViewSwazzledHooks pre-click hook before btAddVideo runs; if it ever differs,
                    // the hook is skipped.
                    if($_getClassId() != $_classId){
                        this.onClick$swazzle0(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    this.onClick$swazzle0(view);
                }


            });
        }
    }

}
