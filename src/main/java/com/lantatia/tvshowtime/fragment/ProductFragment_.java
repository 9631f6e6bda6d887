/*
 * Extends ProductFragment and fills the parent's fields from fragment arguments, system services,
 * beans, saved state and views, then sends chosen parent methods to the UI thread or a background
 * executor. onCreate installs this instance's view-change notifier while init_ runs, so this
 * fragment is registered before the parent's onCreate. After onViewCreated the notifier calls
 * onViewChanged, which looks up each view by id, attaches the buy click listener and finally calls
 * initViews. onDestroyView drops every view reference again. The nested builder writes the four
 * arguments into a Bundle that injectFragmentArguments_ reads back under the same keys.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Vibrator;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProductImagePagerAdapter_;
import com.lantatia.tvshowtime.adapter.ProductSmallCardsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.widget.TZButton;
import com.viewpagerindicator.CirclePageIndicator;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductFragment_ extends ProductFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder, injectFragmentArguments_ and the saved-state methods use literal strings with
     * these same values rather than the constants, so renaming a key means changing every literal
     * too.
     */
    public final static String PRODUCT_ID_ARG = "productId";
    public final static String PRODUCT_PARCEL_ARG = "productParcel";
    public final static String SCROLL_TO_REPLIES_ARG = "scrollToReplies";
    public final static String REPLY_ARG = "reply";
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null every
     * internalFindViewById lookup returns null.
     */
    private View contentView_;
    /**
     * Owned by this instance: it collects the listeners registered during init_ and fires them
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current static one so that registerOnViewChangedListener in
        // init_ adds to it; the previous notifier is put back afterwards so other components'
        // registrations are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every field the parent reads in its onCreate is already
        // injected or restored.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is only assigned inside init_, so registration must come after it; onDestroy
        // unregisters.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView land here, which is why onViewChanged
        // checks btBuy for null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's own view wins; only when it returns null is fragment_product inflated, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent tears down first, and only then are the view fields cleared, so the parent's
        // onDestroyView can still reach them.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        scrollView = null;
        ratioLayout = null;
        viewPager = null;
        viewPagerIndicator = null;
        productName = null;
        productPrice = null;
        productNormalPrice = null;
        productShippingInfo = null;
        productOptions = null;
        btBuy = null;
        alreadyPurchased = null;
        alreadyPurchasedText = null;
        productItemView = null;
        relatedProducts = null;
        relatedList = null;
        seeMore = null;
        btSeeMore = null;
    }

    /**
     * Order matters: arguments are injected first, then services and beans, then saved state,
     * which overwrites the argument values. For example, a productId restored from a bundle
     * replaces the one passed as an argument. The parent's init() hook sees all of these, and
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity is used directly here; this relies on onCreate running while the fragment is
        // attached.
        this.imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        this.vibrator = ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE));
        this.app = TVShowTimeApplication_.getInstance();
        this.adapter = ProductImagePagerAdapter_.getInstance_(getActivity());
        this.cardsAdapter = ProductSmallCardsAdapter_.getInstance_(getActivity());
        this.tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every listener registered during init_, which here is this
        // fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductFragment_.FragmentBuilder_ builder() {
        return new ProductFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound by id; an id that is missing from the layout leaves its field null.
        // initViews runs only after all of them are assigned.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.tzFragmentLayout));
        loading = hasViews.internalFindViewById(R.id.tzLoadingLayout);
        scrollView = ((ObservableScrollView) hasViews.internalFindViewById(R.id.scrollView));
        ratioLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.ratioLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        viewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.viewPagerIndicator));
        productName = ((TextView) hasViews.internalFindViewById(R.id.productName));
        productPrice = ((TextView) hasViews.internalFindViewById(R.id.productPrice));
        productNormalPrice = ((TextView) hasViews.internalFindViewById(R.id.productNormalPrice));
        productShippingInfo = ((TextView) hasViews.internalFindViewById(R.id.productShippingInfo));
        productOptions = ((LinearLayout) hasViews.internalFindViewById(R.id.productOptions));
        btBuy = ((TZButton) hasViews.internalFindViewById(R.id.btBuy));
        alreadyPurchased = hasViews.internalFindViewById(R.id.alreadyPurchased);
        alreadyPurchasedText = ((TextView) hasViews.internalFindViewById(R.id.alreadyPurchasedText));
        productItemView = ((ProductItemView) hasViews.internalFindViewById(R.id.productItemView));
        relatedProducts = hasViews.internalFindViewById(R.id.relatedProducts);
        relatedList = ((RecyclerView) hasViews.internalFindViewById(R.id.relatedList));
        seeMore = hasViews.internalFindViewById(R.id.seeMore);
        btSeeMore = ((Button) hasViews.internalFindViewById(R.id.btSeeMore));
        // btBuy is null when the layout lacks that id, and then no click listener is attached.
        if (btBuy != null) {
            btBuy.setOnClickListener(new View.OnClickListener() {

                // Forwards the click to the parent's btBuy().
                private void onClick$swazzle0(View view) {
                    ProductFragment_.this.btBuy();
                }

static long $_classId = 1937058073L;

public long $_getClassId() {
return $_classId;
}


@Override
public void onClick(View view) {
if ($_getClassId() != $_classId) {
onClick$swazzle0(view);
return;
}

                // The click is first passed to ViewSwazzledHooks.OnClickListener._preOnClick, and
                // only then handled.
                ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                onClick$swazzle0(view);
            }

});
        }
        initViews();
    }

    /**
     * Each key is read only if present, so a missing key leaves the field as it was. The two
     * Boolean flags are read through getSerializable to match how the builder stores them, and may
     * therefore be null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("productId")) {
                productId = args_.getString("productId");
            }
            if (args_.containsKey("productParcel")) {
                productParcel = args_.getParcelable("productParcel");
            }
            if (args_.containsKey("scrollToReplies")) {
                scrollToReplies = ((Boolean) args_.getSerializable("scrollToReplies"));
            }
            if (args_.containsKey("reply")) {
                reply = ((Boolean) args_.getSerializable("reply"));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated and menuShare and menuCart are looked up before the parent's
        // onCreateOptionsMenu runs, so the parent can already use them.
        inflater.inflate(R.menu.product, menu);
        menuShare = menu.findItem(R.id.menuShare);
        menuCart = menu.findItem(R.id.menuCart);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The two handled ids consume the event by returning true; any other item goes to the
        // parent.
        int id = item.getItemId();
        if (id == R.id.menuShare) {
            menuShare();
            return true;
        }
        if (id == R.id.menuCart) {
            menuCart();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh travels only through saved state, not through arguments, and is read back with
        // getBoolean, which gives false when it is absent.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putString("productId", productId);
        outState.putParcelable("productParcel", productParcel);
        outState.putSerializable("scrollToReplies", scrollToReplies);
        outState.putSerializable("reply", reply);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a first creation, and then the argument values stay in place. A
        // non-null bundle overwrites all five fields, even with null or false for a key it lacks.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        productId = savedInstanceState.getString("productId");
        productParcel = savedInstanceState.getParcelable("productParcel");
        scrollToReplies = ((Boolean) savedInstanceState.getSerializable("scrollToReplies"));
        reply = ((Boolean) savedInstanceState.getSerializable("reply"));
    }

    @Override
    public void loading() {
        // The task is always posted with a zero delay, even when already on the main thread, so
        // the parent's loading() runs after the current UI-thread work finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike loading(), a caller that is already on the main thread runs the parent method
        // inline, and only other threads post it. This keeps the error handling in step with the
        // caller.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProductFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void addedToCart(final RestProduct product) {
        // Posted to the UI thread so that the background addToCart can report its result safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.addedToCart(product);
            }

        }
        , 0);
    }

    @Override
    void failedAddToCart(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.failedAddToCart(message);
            }

        }
        , 0);
    }

    @Override
    void productNotFound() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.productNotFound();
            }

        }
        , 0);
    }

    @Override
    void refreshProduct() {
        // Posted even from the main thread, so a refresh requested during view setup runs after
        // the current UI-thread work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.refreshProduct();
            }

        }
        , 0);
    }

    @Override
    void loadRelatedProducts(final List<RestEntityObject> products) {
        // The list reference is handed to the posted task unchanged, so changes the caller makes
        // before the task runs are visible to it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.loadRelatedProducts(products);
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Same thread check as errorOccured: on the main thread the paging callback runs
        // immediately, and from a worker thread it is posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProductFragment_.super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProductFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProductFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0);
        }
    }

    @Override
    void refreshViews() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductFragment_.super.refreshViews();
            }

        }
        , 0);
    }

    @Override
    void addToCart() {
        // The parent's addToCart runs on the shared background executor. Any throwable is passed
        // to the default uncaught-exception handler rather than being swallowed by the executor
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProductFragment_.super.addToCart();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
        );
    }

    @Override
    void fetchProduct() {
        // The fetch runs on the background executor; its results come back through the UI-thread
        // wrappers above, such as refreshProduct and productNotFound.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProductFragment_.super.fetchProduct();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
        );
    }

    @Override
    void fetchRelatedProducts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProductFragment_.super.fetchRelatedProducts();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent is destroyed, mirroring the registration made after init_
        // in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * build() creates a ProductFragment_ but returns it typed as ProductFragment. The setters
     * accumulate into the inherited args Bundle, so builder().productId("42").reply(true).build()
     * gives a fragment with productId "42" and reply TRUE, while productParcel and scrollToReplies
     * stay unset.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ProductFragment_.FragmentBuilder_, ProductFragment>
    {


        @Override
        public ProductFragment build() {
            ProductFragment_ fragment_ = new ProductFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProductFragment_.FragmentBuilder_ productId(String productId) {
            args.putString("productId", productId);
            return this;
        }

        public ProductFragment_.FragmentBuilder_ productParcel(Parcelable productParcel) {
            args.putParcelable("productParcel", productParcel);
            return this;
        }

        public ProductFragment_.FragmentBuilder_ scrollToReplies(Boolean scrollToReplies) {
            // Stored with putSerializable so that a null Boolean can be passed;
            // injectFragmentArguments_ reads it back the same way.
            args.putSerializable("scrollToReplies", scrollToReplies);
            return this;
        }

        public ProductFragment_.FragmentBuilder_ reply(Boolean reply) {
            args.putSerializable("reply", reply);
            return this;
        }

    }

}
