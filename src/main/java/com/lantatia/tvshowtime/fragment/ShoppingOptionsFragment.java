/*
 * Shows one product's options and leads on to checkout. init() registers on the bus and unwraps
 * the product from its parcel. initViews() builds a header view and a section view for each
 * option. Each ProductOptionEvent re-checks whether the chosen options are valid, sets the
 * checkout item's enabled state from that, and redraws the screen. The checkout item passes the
 * product id and the wrapped product to ShoppingCheckoutFragment_, and onDestroy unregisters from
 * the bus.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import com.google.gson.JsonParser;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.view.ProductOptionHeaderView;
import com.lantatia.tvshowtime.view.ProductOptionHeaderView_;
import com.lantatia.tvshowtime.view.ProductOptionSectionView;
import com.lantatia.tvshowtime.view.ProductOptionSectionView_;
import com.lantatia.tvshowtime.view.ShoppingOptionsHeaderView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import java.util.List;

@OptionsMenu(R.menu.menu_checkout)
@EFragment(R.layout.fragment_shopping_options)
public class ShoppingOptionsFragment extends TZSupportFragment {
    @OptionsMenuItem
    MenuItem menuCheckout;
    @FragmentArg
    @InstanceState
    String productId;
    @FragmentArg
    @InstanceState
    Parcelable productParcel;
    @ViewById
    ShoppingOptionsHeaderView optionsHeader;
    @ViewById
    LinearLayout optionsLayout;
    @ViewById
    View layout;
    @Bean
    OttoBus bus;

    /**
     * Stays null when no parcel was given; initViews then draws no options.
     */
    protected RestProduct product;

    @OptionsItem
    void menuCheckout() {
        // Wraps the current product object, including the options chosen on this screen, so
        // checkout starts from that state.
        ShoppingCheckoutFragment shoppingCheckoutFragment = ShoppingCheckoutFragment_
                .builder().productId(productId).productParcel(Parcels.wrap(product)).build();
        activity.loadFragment(shoppingCheckoutFragment, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // When the item or the product does not exist yet, the item keeps its state as inflated.
        if (menuCheckout != null && product != null) {
            menuCheckout.setEnabled(product.isValidOptions());
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @AfterInject
    void init() {
        bus.register(this);
        // The parcel is unwrapped only while product is unset. productId is then taken from the
        // product, replacing any argument value.
        if (product == null && productParcel != null) {
            product = Parcels.unwrap(productParcel);
            productId = product.getId();
        }
        setScreenName("/product/options");
    }

    @AfterViews
    void initViews() {
        // Insets are applied only when the host activity is not a MainActivity.
        if (!(activity instanceof MainActivity))
            setInsets(layout);
        if (product == null)
            return;
        product.updateOptionValuesAvailability();
        optionsHeader.bind(product, null);
        // Cleared first so a refresh does not duplicate rows. Each option adds two children, so
        // three options give six views.
        optionsLayout.removeAllViews();
        List<RestProductOption> options = product.getOptions();
        for (RestProductOption productOption : options) {
            ProductOptionHeaderView headerView = ProductOptionHeaderView_.build(getContext()).bind(productOption);
            optionsLayout.addView(headerView);
            ProductOptionSectionView sectionView = ProductOptionSectionView_.build(getContext()).bind(productOption);
            optionsLayout.addView(sectionView);
        }
    }

    @Override
    @UiThread
    public void initToolbar() {
        if (isResumed()) {
            updateToolbarTransparency(false);
            updateToolbarIcon(R.drawable.ic_arrow_back_24dp);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            JSONObject properties = new JSONObject();
            properties.put("product-id", productId);
            // The org.json object is serialized and parsed again with Gson, because sendABEvent
            // takes a Gson JsonObject.
            app.sendABEvent(getActivity(), "product-options", JsonParser.parseString(properties.toString()).getAsJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in init(), so the bus stops delivering events to this
        // fragment once it is destroyed.
        bus.unregister(this);
        super.onDestroy();
    }

    @UiThread
    void refreshViews() {
        // Redraws happen only while the fragment is resumed.
        if (isResumed())
            initViews();
    }

    @Subscribe
    public void onProductOptionEvent(ProductOptionEvent productOptionEvent) {
        menuCheckout.setEnabled(product.isValidOptions());
        refreshViews();
    }

}
