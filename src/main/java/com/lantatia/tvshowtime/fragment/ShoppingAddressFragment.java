/*
 * Shows a list of shipping addresses in a RecyclerView with sticky headers, and saves the chosen
 * address to the server from the toolbar's save item. The adapter loads its data each time the
 * fragment resumes and reports progress through the OnLoadListener callbacks, which change the
 * loading state only while the fragment is resumed. The address to save arrives as an AddressEvent
 * on the event bus, which also decides whether the save item is enabled. Saving runs off the main
 * thread, and each outcome comes back on the UI thread to re-enable the item and clear the loading
 * state. It then either reports the failure or posts the saved address and leaves the screen.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AddressesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.AddressEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.rest.PostUserAddress;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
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
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(value = R.layout.fragment_shopping_address)
@OptionsMenu(R.menu.shipping_address)
public class ShoppingAddressFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    @ViewById
    RecyclerView recyclerView;
    @OptionsMenuItem
    MenuItem menuSave;
    @Bean
    AddressesAdapter adapter;
    @SystemService
    InputMethodManager imm;
    @EventBusGreenRobot
    EventBus bus;

    /**
     * Addresses passed in as an argument and kept across recreation; when non-null they are bound
     * into the adapter once the views exist.
     */
    @FragmentArg @InstanceState
    List<RestUserAddress> addresses;

    private StickyLayoutManager lm;
    /**
     * Address taken from the latest non-deleted AddressEvent; saveAddress reads it and copies the
     * server-assigned values onto it on success.
     */
    private RestUserAddress address;

    @OptionsItem
    void menuSave() {
        // Disabled first so a second tap cannot start another save before this one reports back;
        // the outcome methods enable it again.
        menuSave.setEnabled(false);
        loading();
        saveAddress();
    }

    @AfterInject
    void init() {
        setScreenName("/shipping_addresses");
        // Registers this fragment as the adapter's load listener, so onLoading, onLoaded and
        // onError receive its progress.
        adapter.attach(this);
    }

    @AfterViews
    void initViews() {
        if(addresses != null) adapter.bind(addresses);
        // The layout manager is built with the same adapter instance that the RecyclerView uses
        // below.
        lm = new StickyLayoutManager(getContext(), adapter);
        lm.elevateHeaders(2);
        // Dividers for the adapter's item view types 2, 3 and 5
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .type(2, R.drawable.horizontal_divider)
                .type(3, R.drawable.horizontal_divider)
                .type(5, R.drawable.horizontal_divider)
                .create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ShippingAddress));
        updateToolbarTransparency(false);
    }

    private void load() {
        // When the adapter has already loaded, completion is reported at once with key -1, page 0
        // and the current item count, which clears the loading state without a new request.
        // Otherwise the country load starts and its result arrives through the listener callbacks.
        if (adapter.isLoaded()) {
            ShoppingAddressFragment.this.onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.loadCountries();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        // Callbacks that arrive while the fragment is not resumed are dropped, so no view changes
        // happen then.
        if (!isResumed())
            return;
        // Only the first page shows the loading state; later pages load without it.
        if (page == 0)
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (!isResumed())
            return;
        loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception e) {
        if (!isResumed())
            return;
        // Both branches end in loaded(); the empty case goes through onLoaded, which repeats the
        // resumed check first.
        if (adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        activity.networkError(e);
    }

    @Background
    void saveAddress() {
        // A first line that StringUtils.isEmail accepts is refused through invalidAddress, and no
        // request is sent.
        if(!StringUtils.isEmail(address.getFirstLine())) {
            try {
                ResponseEntity<RestUserAddress> response = app.getRestClient().createAddress(app.getUserId(), new PostUserAddress(address));
                // There are three outcomes. HTTP 200 with a body whose isOK() is true copies the
                // server id, shipping cost and estimated date onto the local address. Any other
                // status reports failure with null, and 200 with isOK() false shows the server's
                // message.
                if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                    RestUserAddress newAddress = response.getBody();
                    address.setId(newAddress.getId());
                    address.setShippingCost(newAddress.getShippingCost());
                    address.setEstimatedShippingDate(newAddress.getEstimatedShippingDate());
                    addressSaved(address);
                } else if (response.getStatusCode() != HttpStatus.OK)
                    addressSaved(null);
                else
                    addressError(response.getBody().getMessage());
            } catch (Exception e) {
                // Any exception from the request or from reading the response is reported the same
                // way as a failed status.
                addressSaved(null);
            }
        } else {
            invalidAddress();
        }
    }

    @UiThread
    void invalidAddress() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.InvalidAddress)
                .content(R.string.InvalidAddressExplanation)
                .positiveText(R.string.OK)
                .show();
        // This outcome has no isResumed guard, so it always re-enables save and clears the loading
        // state.
        menuSave.setEnabled(true);
        loaded();
    }

    @UiThread
    void addressSaved(RestUserAddress address) {
        // The outcome is dropped while the fragment is not resumed, leaving the save item and
        // loading state as menuSave set them.
        if (!isResumed())
            return;
        menuSave.setEnabled(true);
        loaded();
        if (address == null) {
            TZUtils.showToast(getActivity(), R.string.FailedToPerformAction);
        } else {
            // The saved address, now carrying its server id, is posted to bus subscribers before
            // the keyboard is hidden and the screen is popped with onBackPressed.
            bus.post(new AddressEvent(address));
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.onBackPressed();
        }
    }

    @UiThread
    void addressError(String message) {
        if (!isResumed())
            return;
        menuSave.setEnabled(true);
        loaded();
        TZUtils.showToast(getActivity(), message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen either starts the country load or
        // clears the loading state.
        load();
    }

    @Subscribe
    public void onAddressEvent(AddressEvent event) {
        // Deletion events are ignored, leaving the held address and the save item unchanged.
        if(event.isDeleted()) return;
        address = event.getAddress();
        // Save is enabled only while an address is held; an event carrying a null address disables
        // it.
        menuSave.setEnabled(address != null);
    }
}
