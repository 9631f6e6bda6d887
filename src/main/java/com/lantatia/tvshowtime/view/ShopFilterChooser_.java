/*
 * Subclass of ShopFilterChooser that inflates layout_shop_filter_chooser into itself, finds its
 * title, content and three buttons, and sends the button clicks to the superclass methods btBack,
 * btClear and btOk. Each constructor runs init_, which sets app and calls initActivity while this
 * instance's notifier is the current one. Inflation comes later, in onFinishInflate, which fires
 * that notifier so that onViewChanged fills the view fields. The build factories construct the
 * view and call onFinishInflate themselves, so a view created in code ends up in the same state as
 * one inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopFilterChooser_
    extends ShopFilterChooser
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so the layout is inflated and onViewChanged runs at most
     * once per instance, whichever path makes the call.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Belongs to this instance. init_ registers this view on it, and onFinishInflate fires it once
     * the children exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopFilterChooser_(Context context) {
        super(context);
        init_();
    }

    public ShopFilterChooser_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopFilterChooser_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created with new gets no onFinishInflate call from a layout inflater, so the factory
     * makes the call itself and the returned view has its children and click handlers in place.
     */
    public static ShopFilterChooser build(Context context) {
        ShopFilterChooser_ instance = new ShopFilterChooser_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this view. This must come before
            // notifyViewChanged, or the lookups in onViewChanged would find no children.
            inflate(getContext(), R.layout.layout_shop_filter_chooser, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the view fields are filled, so any work the superclass does here already sees
        // them.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier current and returns the previous one, so
        // the registration on the next line lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is assigned before initActivity runs.
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // Puts the previous notifier back, so views built later do not register on this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type sets T, so a view of another class fails with
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    public static ShopFilterChooser build(Context context, AttributeSet attrs) {
        ShopFilterChooser_ instance = new ShopFilterChooser_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopFilterChooser build(Context context, AttributeSet attrs, int defStyle) {
        ShopFilterChooser_ instance = new ShopFilterChooser_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the id is missing from the layout. Only the three buttons are
        // null-checked before their listeners are set.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        btBack = ((ImageView) hasViews.internalFindViewById(R.id.btBack));
        btClear = ((TextView) hasViews.internalFindViewById(R.id.btClear));
        btOk = ((TextView) hasViews.internalFindViewById(R.id.btOk));
        content = ((ViewGroup) hasViews.internalFindViewById(R.id.content));
        if (btBack!= null) {
            // Each listener calls the matching superclass method on this outer instance.
            btBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopFilterChooser_.this.btBack();
                }
            });
        }
        if (btClear!= null) {
            btClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopFilterChooser_.this.btClear();
                }
            });
        }
        if (btOk!= null) {
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopFilterChooser_.this.btOk();
                }
            });
        }
    }

}
