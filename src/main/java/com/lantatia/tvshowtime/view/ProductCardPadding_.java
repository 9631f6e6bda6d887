/*
 * Padding card that inflates the padding layout into itself and takes the same setup path as the
 * product card. Constructors run init_ to register with a private notifier and set the application
 * and activity. onFinishInflate inflates once, then onViewChanged looks up the card fields.
 * Because ProductCardPadding overrides bind and initViews with empty bodies, those fields are
 * never used afterwards.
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
import com.lantatia.tvshowtime.widget.TZButton;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCardPadding_ extends ProductCardPadding implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductCardPadding_(Context context) {
        super(context);
        init_();
    }

    public ProductCardPadding_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductCardPadding_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * An instance made in code gets no framework inflate callback, so build calls onFinishInflate
     * itself.
     */
    public static ProductCardPadding build(Context context) {
        ProductCardPadding_ instance = new ProductCardPadding_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.product_card_padding, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored once registration and setup are done, so only this
        // view's notifier receives the registration.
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

    public static ProductCardPadding build(Context context, AttributeSet attrs) {
        ProductCardPadding_ instance = new ProductCardPadding_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductCardPadding build(Context context, AttributeSet attrs, int defStyle) {
        ProductCardPadding_ instance = new ProductCardPadding_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for any id the padding layout lacks; nothing here reads these
        // fields afterwards.
        card = (CardView) hasViews.internalFindViewById(R.id.card);
        productImage = (ImageView) hasViews.internalFindViewById(R.id.productImage);
        productMore = (TZTextView) hasViews.internalFindViewById(R.id.productMore);
        productInfo = hasViews.internalFindViewById(R.id.productInfo);
        productName = (TextView) hasViews.internalFindViewById(R.id.productName);
        productPrice = (TextView) hasViews.internalFindViewById(R.id.productPrice);
        btBuy = (TZButton) hasViews.internalFindViewById(R.id.btBuy);
        // Resolves to the empty override, so no viewport listener is attached.
        initViews();
    }
}
