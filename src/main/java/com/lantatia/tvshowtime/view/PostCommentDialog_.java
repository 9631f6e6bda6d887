/*
 * Subclass that makes PostCommentDialog usable: each constructor injects the application and runs
 * initActivity, and the first onFinishInflate inflates the dialog layout and binds the three child
 * fields. The build factories construct and inflate in one step, so their result is ready for the
 * getters.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.dialog_post_comment into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class PostCommentDialog_
    extends PostCommentDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated at most once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds this view as listener until inflation, then tells it to bind its fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PostCommentDialog_(Context context) {
        super(context);
        init_();
    }

    public PostCommentDialog_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PostCommentDialog_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Without the onFinishInflate call the fields stay null and every getter of the returned
     * dialog would fail.
     */
    public static PostCommentDialog build(Context context) {
        PostCommentDialog_ instance = new PostCommentDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PostCommentDialog build(Context context, AttributeSet attrs) {
        PostCommentDialog_ instance = new PostCommentDialog_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PostCommentDialog build(Context context, AttributeSet attrs, int defStyle) {
        PostCommentDialog_ instance = new PostCommentDialog_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_post_comment, this);
            // Binding happens before super.onFinishInflate(), so the parent already sees filled
            // fields.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap registers this view with its own notifier only; restoring the previous one
        // afterwards leaves other views under construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Runs after the application is injected and before the layout exists, so the three view
        // fields are still null here.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong expected type fails only where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the child with the matching id; an id absent from the layout leaves the
        // field null.
        comment = ((EditText) hasViews.internalFindViewById(R.id.comment));
        fbShare = ((CheckBox) hasViews.internalFindViewById(R.id.fbShare));
        twShare = ((CheckBox) hasViews.internalFindViewById(R.id.twShare));
    }

}
