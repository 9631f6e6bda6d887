/*
 * Shows the detail page of one store product. The product comes either from a parcel passed in or
 * from a background fetch by id, which runs when the fragment resumes without one. Once a product
 * is present, initViews fills the image pager, the prices, a selector for each option plus a local
 * 1–5 quantity selector, the buy button and a grid of related products; it is rerun after fetches
 * and option changes. Buying first walks the user through each unset option in a bottom sheet,
 * driven by ProductOptionEvent posts on the event bus, then posts the cart item in the background
 * and reports back on the UI thread. Scrolling fades the toolbar in, and the cart badge animates
 * when the count changes between menu rebuilds.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Vibrator;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.adapter.ProductImagePagerAdapter;
import com.lantatia.tvshowtime.adapter.ProductSmallCardsAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.animation.CartAnimation;
import com.lantatia.tvshowtime.event.CartEvent;
import com.lantatia.tvshowtime.event.CartUpdatedEvent;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.helper.InsetViewTransformer;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOptionValue;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostCartItem;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.view.ProductOptionChooser;
import com.lantatia.tvshowtime.view.ProductOptionChooser_;
import com.lantatia.tvshowtime.view.ProductOptionSelectorView;
import com.lantatia.tvshowtime.view.ProductOptionSelectorView_;
import com.lantatia.tvshowtime.widget.TZButton;
import com.lantatia.tvshowtime.widget.TintableImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_product)
@OptionsMenu(R.menu.product)
public class ProductFragment extends TZEventsFragment implements
        ObservableScrollViewCallbacks, TZArrayAdapter.OnLoadListener {

    @Bean
    ProductImagePagerAdapter adapter;
    @ViewById
    ViewPager viewPager;
    @ViewById
    CirclePageIndicator viewPagerIndicator;
    @ViewById
    TextView productName;
    @ViewById
    TextView productPrice;
    @ViewById
    TextView productNormalPrice;
    @ViewById
    TextView productShippingInfo;
    @ViewById
    ProductItemView productItemView;
    @ViewById
    TZButton btBuy;
    @ViewById
    Button btSeeMore;
    /**
     * Passed in as an argument and saved across recreation; it is overwritten with the product's
     * own id whenever a product is unwrapped or fetched.
     */
    @FragmentArg
    @InstanceState
    String productId;
    /**
     * The parceled product. init unwraps it, and fetchProduct stores the fetched product back here
     * so that a recreated fragment can skip the network call.
     */
    @FragmentArg
    @InstanceState
    Parcelable productParcel;
    @FragmentArg
    @InstanceState
    Boolean scrollToReplies = false;
    @FragmentArg
    @InstanceState
    Boolean reply = false;
    @ViewById
    ObservableScrollView scrollView;
    @ViewById
    ViewGroup ratioLayout;
    @Bean
    TZIntent tzIntent;
    @SystemService
    InputMethodManager imm;
    @SystemService
    Vibrator vibrator;
    @ViewById
    LinearLayout productOptions;
    @ViewById
    RecyclerView relatedList;
    @ViewById
    View relatedProducts;
    @ViewById
    View seeMore;
    @ViewById
    View alreadyPurchased;
    @ViewById
    TextView alreadyPurchasedText;
    @OptionsMenuItem
    MenuItem menuCart;
    @OptionsMenuItem
    MenuItem menuShare;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    ProductSmallCardsAdapter cardsAdapter;
    /**
     * Action bar height in pixels, read in init. mHeaderHeight is three times this value, so the
     * fade range used by computeAlpha is two toolbar heights.
     */
    private int             mToolbarHeight = 0;
    private int             mHeaderHeight  = 0;
    protected RestProduct   product;
    /**
     * Last clamped header translation from onScrollChanged, between -(mHeaderHeight -
     * mToolbarHeight) and 0. It is reapplied when the views are rebuilt or the fragment resumes.
     */
    private float           mLastTranslation = 0;
    private Integer scrollState = null;
    /**
     * Number of product options still unset during a buy attempt. -1 means no attempt is pending;
     * 0 means the last missing option was just chosen and btBuy must run again.
     */
    private int nbMissingOptions = -1;
    /**
     * Cart count the badge last settled on. It is null until the menu is first built, so the first
     * build shows the count without animating.
     */
    private Integer previousCount = null;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int sdk = Build.VERSION.SDK_INT;
        View actionView = MenuItemCompat.getActionView(menuCart);
        TextView cartCount = (TextView) actionView.findViewById(R.id.cartCount);
        if (app.getCartCount() > 0) {
            // When the count changed since the last build, the badge first shows the old number
            // and CartAnimation moves it to the new one after a 600 ms delay. previousCount is
            // updated only when the animation ends. For example, with previousCount 2 and a cart
            // of 3, "2" shows and then animates to 3.
            if (previousCount != null && previousCount != app.getCartCount()) {
                cartCount.setVisibility(View.VISIBLE);
                cartCount.setText(String.format("%d", previousCount));
                AnimationListener listener = new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        previousCount = app.getCartCount();
                    }
                };
                new CartAnimation(cartCount, app.getCartCount()).setDuration(200).setDelay(600).setScale(2f).setListener(listener).animate();
            } else {
                cartCount.setText(String.format("%d", app.getCartCount()));
                previousCount = app.getCartCount();
                cartCount.setVisibility(app.getCartCount() > 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            // With an empty cart the badge is hidden and previousCount becomes 0, so a later add
            // animates from 0.
            cartCount.setText(String.format("%d", app.getCartCount()));
            previousCount = app.getCartCount();
            cartCount.setVisibility(app.getCartCount() > 0 ? View.VISIBLE : View.GONE);
        }
        // Clicks on a custom action view do not select its menu item, so the click is routed to
        // menuCart here.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCart();
            }
        });
        TintableImageView cartImage = (TintableImageView) actionView.findViewById(R.id.cartImage);
        cartImage.setColorFilter(getResources().getColor(R.color.primary_text_white));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OptionsItem
    void menuShare() {
        // Sharing does nothing until a product is loaded.
        if (product == null)
            return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("View", "ProductDetailPage");
        Uri uri = null;
        // A snapshot of the image area is captured only once it has been laid out with a non-zero
        // size; otherwise the product is shared with a null uri.
        if (ratioLayout != null && ratioLayout.getWidth() > 0 && ratioLayout.getHeight() > 0)
            uri = TZIntent.captureUri(ratioLayout);
        tzIntent.shareProduct(activity, params, product, uri, null);
    }

    @OptionsItem
    void menuCart() {
        // REORDER_TO_FRONT brings an existing store activity forward instead of stacking another
        // one.
        StoreActivity_.intent(getContext()).cart(true).flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
    }

    @AfterInject
    void init() {
        // The parcel is unwrapped only when no product is held yet; productId then follows the
        // unwrapped product.
        if (product == null && productParcel != null) {
            product = Parcels.unwrap(productParcel);
            productId = product.getId();
        }
        setScreenName("/detail/product/%s", productId);
        mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
        mHeaderHeight = mToolbarHeight * 3;
        // Runs before any view exists, so the toolbar starts fully transparent over the header
        // images.
        updateToolbarTransparency(true);
    }

    /**
     * Rerun by refreshProduct and refreshViews, so each section is reset rather than appended to.
     * With no product, only the header fade and the scroll position are restored.
     */
    @AfterViews
    void initViews() {
        scrollView.setScrollViewCallbacks(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPagerIndicator.getLayoutParams();
        // Places the page dots at half the toolbar height plus half the status bar inset from the
        // top.
        layoutParams.topMargin=(mToolbarHeight / 2 + new SystemBarTintManager(getActivity()).getConfig().getPixelInsetTop(false) / 2);
        viewPagerIndicator.setLayoutParams(layoutParams);

        int spacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        int topPadding = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            topPadding = getResources().getDimensionPixelSize(R.dimen.item_spacing);

        viewPagerIndicator.setPadding(spacing, topPadding, spacing, 0);
        if (product!=null) {
            adapter.setProduct(product);
            viewPager.setAdapter(adapter);
            viewPagerIndicator.setViewPager(viewPager);
            // The dots are shown only when there is more than one image.
            viewPagerIndicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            productName.setText(product.getName());
            productPrice.setText(TZUtils.formatValueWithCurrency(product.getTotalPriceWithoutShipping(), product.getCurrency()));
            productPrice.setEnabled(product.isAvailable());
            if (product.getNormalPrice() != null) {
                productNormalPrice.setText(TZUtils.formatValueWithCurrency(product.getNormalPrice(), product.getCurrency()));
                productNormalPrice.setPaintFlags(productNormalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                productNormalPrice.setVisibility(View.VISIBLE);
            }
            else
                productNormalPrice.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(product.getShippingInfo())) {
                // The bullet separator is added only when a struck-through normal price sits
                // before the shipping text.
                if (product.getNormalPrice() == null)
                    productShippingInfo.setText(product.getShippingInfo());
                else
                    productShippingInfo.setText(String.format(" • %s", product.getShippingInfo()));
                productShippingInfo.setVisibility(View.VISIBLE);
            }
            else
                productShippingInfo.setVisibility(View.GONE);

            // Cleared first because initViews runs again after every option change; without this
            // the selectors would pile up.
            productOptions.removeAllViews();
            for (RestProductOption option : product.getOptions()) {
                ProductOptionSelectorView optionView = ProductOptionSelectorView_.build(getContext());
                optionView.bind(option);
                optionView.setEnabled(product.isAvailable());
                productOptions.addView(optionView);
            }
            // Custom quantity chooser
            ProductOptionSelectorView optionView = ProductOptionSelectorView_.build(getContext());
            // The quantity values get ids -1 to -5, and the option itself gets id 0, which
            // onProductOptionEvent checks to recognise a quantity change.
            List<RestProductOptionValue> values = new ArrayList<RestProductOptionValue>();
            for (int i = 1; i <= 5; i++) {
                String strI = String.format("%d", i);
                RestProductOptionValue value = new RestProductOptionValue(-i, String.valueOf(i), strI, strI);
                value.setSelected(i == product.getQuantity());
                values.add(value);
            }
            // The current quantity is preselected when it is 5 or less, so quantity 3 picks index
            // 2, the value "3". A larger quantity leaves the chooser with no value.
            RestProductOptionValue value = product.getQuantity() <= 5 ? values.get(product.getQuantity() - 1) : null;
            RestProductOption option = new RestProductOption(0, getString(R.string.Quantity), value);
            option.setValues(values);
            optionView.bind(option);
            optionView.setEnabled(product.isAvailable());
            productOptions.addView(optionView);

            product.updateOptionValuesAvailability();

            if (product.isAvailable()) {
                btBuy.setText(R.string.AddToCart);
                btBuy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart, 0, 0, 0);
                btBuy.setColor(getResources().getColor(R.color.primary_text_white));
                btBuy.setTextColor(getResources().getColorStateList(R.color.buy_button_text));
            }
            else {
                btBuy.setText(R.string.SoldOut);
                btBuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                btBuy.setTextColor(getResources().getColorStateList(R.color.buy_text));
            }
            btBuy.setVisibility(View.VISIBLE);
            // Shown only when the product carries a last order. Tapping it opens that order in the
            // store activity with clickable set to false.
            if (product.getLastOrder() != null) {
                DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
                alreadyPurchasedText.setText(getResources().getString(R.string.YouBoughtThisProductOnX, df.format(product.getLastOrder().getOrderDate())));
                alreadyPurchased.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreActivity_.intent(getContext()).orderId(product.getLastOrder().getId()).clickable(false).start();
                    }
                });
                alreadyPurchased.setVisibility(View.VISIBLE);
            }
            productItemView.setFragment(this);
            productItemView.setShareView(ratioLayout);
            productItemView.setFocusable(false);
            // Applies the enabled state and cart icon, and binds productItemView to the product.
            updateBuyButtons();
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            // Positions the adapter marks as special span both columns; all others take one of the
            // two.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return cardsAdapter.isSpecial(position) ? manager.getSpanCount() : 1;
                }
            });
            relatedList.setLayoutManager(manager);
            relatedList.setHasFixedSize(true);
            cardsAdapter.setFragment(this); // its cards bind their action bar through it
            relatedList.setAdapter(cardsAdapter);
            // Nested scrolling is off, so the grid moves with the outer ObservableScrollView that
            // drives the header fade.
            relatedList.setNestedScrollingEnabled(false);
            // Related products are fetched again on every run of initViews.
            fetchRelatedProducts();
        }
        updateHeader(mLastTranslation);
        if (scrollState != null) {
            // Posted so the saved scroll position is applied after the rebuilt content has been
            // laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.setScrollY(scrollState);
                }
            });
        }
    }

    @Override
    public void initToolbar() {
        String title = getString(R.string.TVShowTimeAppName);
        // Falls back to the app name as the title until a product is loaded.
        setTitle(product != null ? product.getName() : title);
        updateToolbarTransparency(true);
    }

    /**
     * Maps the translation to toolbar opacity over a range of mHeaderHeight - mToolbarHeight. With
     * a toolbar of 56 px the range is 112: a translation of 0 gives 1 - 112/112 = 0 (transparent),
     * -56 gives 0.5, and -112 gives 1 (opaque). The float translation keeps the division
     * fractional.
     */
    private float computeAlpha(float translationY) {
        int maxValue = mHeaderHeight - mToolbarHeight;
        return 1 - Math.max(0, translationY + maxValue - 0) / (mHeaderHeight - mToolbarHeight - 0);
    }

    private void updateHeader(float translationY) {
        updateToolbarTransparency(computeAlpha(translationY));
    }

    /**
     * Called from initViews and after every option change, so the button and productItemView
     * follow the product's current availability and selections.
     */
    private void updateBuyButtons() {
        btBuy.setEnabled(product.isAvailable());
        btBuy.setBackgroundResource(R.drawable.button_buy_background);
        if (btBuy.isEnabled()) {
            btBuy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart, 0, 0, 0);
            btBuy.setColor(getResources().getColor(R.color.primary_text_white));
        }
        else
            btBuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        productItemView.bind(product, true, "ProductDetailPage", false, "product");
    }

    /**
     * Recounts the unset options from scratch on each call and opens a chooser in the bottom sheet
     * for the first unset one only. The local quantity option is never counted, since it was added
     * only to the view list and not to product.getOptions().
     */
    private void updateMissingOptions() {
        nbMissingOptions = 0;
        for (RestProductOption option : product.getOptions()) {
            if (option.getValue() == null)
                nbMissingOptions++;
        }
        if (nbMissingOptions > 0) {
            for (RestProductOption option : product.getOptions()) {
                if (option.getValue() == null) {
                    ProductOptionChooser chooser = ProductOptionChooser_.build(getContext()).bind(option);
                    activity.getBottomSheet().showWithSheetView(chooser, new InsetViewTransformer());
                    break;
                }
            }
        }
    }

    @Click
    void btBuy() {
        // Invalid options start the chooser flow instead of a purchase; onProductOptionEvent calls
        // btBuy again once the last missing option is picked.
        if (!product.isValidOptions()) {
            updateMissingOptions();
            return;
        }
        // Made unclickable until the request reports back, so repeated taps do not post the item
        // twice; addedToCart and failedAddToCart restore it.
        btBuy.setClickable(false);
        vibrator.vibrate(100);
        addToCart();
    }

    @Background
    void addToCart() {
        try {
            // The price is sent in cents as (price + tax) * 100, rounded, so 12.50 + 2.50 gives
            // 1500. The product id must parse as an integer; a non-numeric id throws and ends as
            // the generic failure.
            PostCartItem cartItem = new PostCartItem(Integer.parseInt(product.getId()), Math.round((double) ((product.getPrice() + product.getTax()) * 100)), product.getSelectedOptions(), product.computeThumbnail(), product.getQuantity());
            ResponseEntity<RestResponse> resEntity = app.getRestClient().addToCart(app.getUserId(), cartItem);
            // An OK status whose body is flagged not OK passes the server's message on. Any other
            // status, or an exception (including from a missing body), gives the generic error.
            if (resEntity.getStatusCode() == HttpStatus.OK && resEntity.getBody().isOK())
                addedToCart(product);
            else if (resEntity.getStatusCode() == HttpStatus.OK)
                failedAddToCart(resEntity.getBody().getMessage());
            else
                failedAddToCart(null);
        } catch (Exception e) {
            e.printStackTrace();
            failedAddToCart(null);
        }
    }

    @UiThread
    void addedToCart(RestProduct product) {
        // btBuy is null once the view is destroyed (back pressed while the request ran).
        if (btBuy != null)
            btBuy.setClickable(true);
        // The cart event is posted even while paused, so other listeners still learn about the new
        // item.
        bus.post(new CartEvent(product, product.getQuantity()));
        // The post to the UI thread can arrive after the fragment has paused, so the snackbar is
        // skipped then.
        if (!isResumed())
            return;
        Snackbar.make(layout, R.string.AddedToCart, Snackbar.LENGTH_LONG).setAction(R.string.ViewCart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreActivity_.intent(getContext()).cart(true).flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
            }
        }).setActionTextColor(getResources().getColor(R.color.luxorGold)).show();
    }

    @UiThread
    void failedAddToCart(String msg) {
        // Re-enabled even when paused, as in addedToCart, so the button works on return.
        if (btBuy != null)
            btBuy.setClickable(true);
        if (!isResumed())
            return;
        // A null message takes the generic error path; otherwise the server's text is shown as a
        // toast.
        if (msg == null)
            errorOccured(getContext());
        else
            TZUtils.showToast(getContext(), msg);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Clamps -scrollY into the range from -(mHeaderHeight - mToolbarHeight) to 0. With a 56 px
        // toolbar, a scrollY of 200 gives -112, which is a fully opaque toolbar.
        mLastTranslation = ScrollUtils.getFloat(-scrollY, -mHeaderHeight + mToolbarHeight, 0);
        updateHeader(mLastTranslation);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Runs off the UI thread. onLoading and onLoaded use REUSE propagation, so they run inline
     * only when already on the UI thread and are posted to it from here. A non-OK status, a null
     * body or any exception goes to productNotFound, and onLoaded follows every outcome.
     */
    @Background
    void fetchProduct() {
        if (productId == null)
            return;
        onLoading(0, 0);
        try {
            ResponseEntity<RestProduct> resEntity = app.getRestClient().getProduct(productId, app.getUserId(), 0, 10);
            if (resEntity.getStatusCode() == HttpStatus.OK) {
                product = resEntity.getBody();
                if (product != null) {
                    productId = product.getId();
                    // Wrapped back into the saved parcel so that recreation restores the product
                    // without refetching.
                    productParcel = Parcels.wrap(product);
                    refreshProduct();
                }
                else
                    productNotFound();
            }
            else
                productNotFound();
        } catch (Exception e) {
            e.printStackTrace();
            productNotFound();
        }
        onLoaded(0, 0, 0);
    }

    @UiThread
    void productNotFound() {

    }

    @UiThread
    void refreshProduct() {
        // Skipped once the views are destroyed. Otherwise it reveals the content, rebuilds the
        // views and title, then clears the loading state.
        if (scrollView == null)
            return;
        scrollView.setVisibility(View.VISIBLE);
        initViews();
        initToolbar();
        loaded();
    }

    @Background
    void fetchRelatedProducts() {
        try {
            // Asks for at most 5 similar products, so a fifth result tells loadRelatedProducts
            // that more exist. Failures are reported through the activity's network error handler.
            List<RestEntityObject> objects = app.getRestClient().getSimilarProducts(product.getId(), 0, 5, app.getUserId());
            loadRelatedProducts(objects);
        } catch (Exception e) {
            activity.networkError("Failed to load similar products", e);
        }
    }

    @UiThread
    void loadRelatedProducts(List<RestEntityObject> objects) {
        // Filled while paused too, as refreshProduct is; null only once the view is destroyed.
        if (relatedProducts == null)
            return;
        if (objects == null || objects.isEmpty()) {
            relatedProducts.setVisibility(View.GONE);
        } else {
            relatedProducts.setVisibility(View.VISIBLE);
            // Only four cards are shown. A fifth result reveals the see-more button, which opens a
            // ProductsFragment for this product id.
            if (objects.size() > 4) {
                cardsAdapter.bindObjects(objects.subList(0, 4));
                seeMore.setVisibility(View.VISIBLE);
            } else {
                cardsAdapter.bindObjects(objects);
                seeMore.setVisibility(View.GONE);
            }
            btSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductsFragment fragment = ProductsFragment_.builder().productId(productId).build();
                    activity.loadFragment(fragment, true);
                }
            });
        }
    }

    private void load() {
        // Called on every resume. A product already held is shown at once, and the loading state
        // is cleared through onLoaded; otherwise the product is fetched.
        if (product != null) {
            onLoaded(-1, 0, 0);
            scrollView.setVisibility(View.VISIBLE);
            updateHeader(mLastTranslation);
        } else
            fetchProduct();
    }

    @UiThread
    @Override
    public void loaded() {
        // This and the three loading callbacks below ignore calls while the fragment is not
        // resumed; onPause hides the loading indicator instead.
        if (!isResumed())
            return;
        super.loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int remaining, int total) {
        if (!isResumed())
            return;
        // Only a total of 0 shows the loading state, which is what fetchProduct passes.
        if (total == 0)
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int current, int total, int missing) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int current, int total, int missing, Exception e) {
        if (!isResumed())
            return;
        // Ends the loading state before reporting the network error.
        onLoaded(current, total, missing);
        activity.networkError(e);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
    }

    @Override
    public boolean onUpPressed() {
        if (activity != null)
            activity.onBackPressed();
        // Always consumes the up press and hands it to back navigation.
        return true;
    }

    @UiThread
    void refreshViews() {
        if (!isResumed())
            return;
        initViews();
    }

    @Subscribe
    public void onProductOptionEvent(ProductOptionEvent event) {
        RestProductOption option = event.getOption();
        // Only the quantity option has id 0. Its chosen value is parsed as the new quantity, so
        // picking "3" sets a quantity of 3.
        if (option.getId() == 0 && option.getValue() != null)
            product.setQuantity(Integer.parseInt(option.getValue().getValue()));
        updateBuyButtons();
        refreshViews();
        activity.getBottomSheet().dismissSheet();
        // An event without a value leaves the count unchanged, so the same option is asked for
        // again.
        if (nbMissingOptions > 0 && option.getValue() != null)
            nbMissingOptions--;
        if (nbMissingOptions > 0)
            updateMissingOptions();
        else if (nbMissingOptions == 0) {
            // Reset to -1 before retrying the purchase, so that later option changes made outside
            // a buy attempt do not trigger another purchase.
            nbMissingOptions = -1;
            btBuy();
        }
    }

    @Subscribe
    public void onCartUpdatedEvent(CartUpdatedEvent event) {
        // Rebuilding the menu reruns onCreateOptionsMenu, which animates the badge toward the new
        // count.
        activity.invalidateOptionsMenu();
    }
}
