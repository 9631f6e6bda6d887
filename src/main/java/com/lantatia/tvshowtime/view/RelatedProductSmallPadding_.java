/*
 * Builds a related-product card by inflating related_product_small_padding into this view,
 * pointing the inherited fields at the new child views, and then calling initViews. Each
 * constructor runs init_, which subscribes this view to its own notifier, sets app and calls
 * initActivity. The layout is inflated only in onFinishInflate. Android calls that method after
 * XML inflation, and the build factories call it for views created in code. When it fires, the
 * notifier calls back onViewChanged, which looks up every child by id.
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
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelatedProductSmallPadding_ extends RelatedProductSmallPadding
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call, so the layout is added as children only once even if
     * the method runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RelatedProductSmallPadding_(Context context) {
        super(context);
        init_();
    }

    public RelatedProductSmallPadding_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RelatedProductSmallPadding_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code never gets onFinishInflate from the framework, so this factory calls
     * it before returning. The returned view already holds its inflated children and bound fields.
     */
    public static RelatedProductSmallPadding build(Context context) {
        RelatedProductSmallPadding_ instance_ = new RelatedProductSmallPadding_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifyViewChanged, because onViewChanged finds the
            // children by id and would get nulls without them.
            inflate(getContext(), R.layout.related_product_small_padding, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is swapped out so that registerOnViewChangedListener adds this
        // view to this instance's notifier. Restoring it afterwards keeps any later registrations
        // off this view's notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static RelatedProductSmallPadding build(Context context, AttributeSet attrs) {
        RelatedProductSmallPadding_ instance_ = new RelatedProductSmallPadding_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static RelatedProductSmallPadding build(Context context, AttributeSet attrs, int defStyleAttr) {
        RelatedProductSmallPadding_ instance_ = new RelatedProductSmallPadding_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes whatever findViewById returns for its id, so an id missing from the
        // layout leaves the field null. A view of another type fails the cast. initViews runs only
        // after every field is assigned.
        card = ((CardView) hasViews.internalFindViewById(R.id.card));
        productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
        productMore = ((TZTextView) hasViews.internalFindViewById(R.id.productMore));
        productInfo = hasViews.internalFindViewById(R.id.productInfo);
        productName = ((TextView) hasViews.internalFindViewById(R.id.productName));
        productPrice = ((TextView) hasViews.internalFindViewById(R.id.productPrice));
        btBuy = ((TZTextView) hasViews.internalFindViewById(R.id.btBuy));
        initViews();
    }

}
