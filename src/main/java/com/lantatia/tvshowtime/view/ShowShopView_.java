/*
 * Wires up the show shop section. Each constructor runs init_, which routes listener registration
 * into this view's notifier, sets app, obtains productsAdapter and calls initActivity before
 * restoring the earlier notifier. onFinishInflate inflates layout_show_shop once and then
 * notifies, so onViewChanged fills shopLayout, productsList and btSeeAllShop and then calls
 * initViews. Because init_ runs in the constructor, the adapter already exists when initViews
 * attaches it to the list.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProductSmallCardsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowShopView_ extends ShowShopView implements HasViews, OnViewChangedListener {

    /**
     * This flag keeps layout_show_shop from being inflated twice when both build and the framework
     * call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowShopView_(Context context) {
        super(context);
        init_();
    }

    public ShowShopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowShopView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code has its children inflated only because build calls onFinishInflate
     * itself.
     */
    public static ShowShopView build(Context context) {
        ShowShopView_ instance = new ShowShopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowShopView build(Context context, AttributeSet attrs) {
        ShowShopView_ instance = new ShowShopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowShopView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShowShopView_ instance = new ShowShopView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_shop, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The adapter has to be set here, before inflation, because initViews reads
        // productsAdapter in its span lookup and hands it to the RecyclerView.
        productsAdapter = ProductSmallCardsAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No cast is needed because the target field is a plain View and the generic return adapts
        // to it.
        shopLayout = hasViews.internalFindViewById(R.id.shopLayout);
        productsList = (RecyclerView) hasViews.internalFindViewById(R.id.productsList);
        btSeeAllShop = (Button) hasViews.internalFindViewById(R.id.btSeeAllShop);
        // initViews runs only after all three fields are assigned, since it uses productsList.
        initViews();
    }

}
