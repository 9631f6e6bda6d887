/*
 * Shows the payment screen: a RecyclerView listing credit cards and the billing address, plus a
 * save item. Saving turns the selected card into a Stripe token and registers it with the server
 * together with the address. The card and the address arrive as bus events, and save is enabled
 * only while both are held. Tokenizing starts on the UI thread, its success callback passes the
 * token id to a background request, and the outcome returns on the UI thread. Outcomes that arrive
 * while the fragment is not resumed are kept in pending fields and replayed in onResume after the
 * adapter load.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerDialogFragment;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Token;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.PaymentsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.AddressEvent;
import com.lantatia.tvshowtime.event.DateEvent;
import com.lantatia.tvshowtime.event.PaymentEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.rest.PostUserCreditCard;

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
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(value = R.layout.fragment_shopping_payment)
@OptionsMenu(R.menu.shipping_payment)
public class ShoppingPaymentFragment extends TZSupportFragment implements ExpirationPickerDialogFragment.ExpirationPickerDialogHandler, TZRecyclerAdapter.OnLoadListener {

    @ViewById
    RecyclerView recyclerView;
    @OptionsMenuItem
    MenuItem menuSave;
    @Bean
    PaymentsAdapter adapter;
    @SystemService
    InputMethodManager imm;
    @EventBusGreenRobot
    EventBus bus;

    /**
     * The address arrives as a Parcels-wrapped value and is unwrapped in init(); both arguments
     * survive recreation.
     */
    @FragmentArg @InstanceState
    Parcelable addressParcel;
    @FragmentArg @InstanceState
    List<RestUserCreditCard> creditCards;

    private StickyLayoutManager lm;
    /**
     * Selected card and address, set from PaymentEvent and AddressEvent; the save request reads
     * both.
     */
    private RestUserCreditCard creditCard;
    private RestUserAddress address;
    /**
     * The pending fields hold at most one saved result and one error message from while the
     * fragment was not resumed; a later outcome of the same kind replaces the earlier one.
     */
    private boolean pendingSave;
    private RestUserCreditCard pendingCard;
    private RestUserAddress pendingAddress;
    private boolean pendingError;
    private String pendingErrorMessage;

    @OptionsItem
    void menuSave() {
        menuSave.setEnabled(false);
        loading();
        savePayment();
    }

    @AfterInject
    void init() {
        // Unwraps only when no address is held yet, so an address that is already set is not
        // replaced by the argument.
        if(address == null && addressParcel != null)
            address = Parcels.unwrap(addressParcel);
        setScreenName("/payment_methods");
        // Registers this fragment as the adapter's load listener, which receives onLoading,
        // onLoaded and onError.
        adapter.register(this);
    }

    @AfterViews
    void initViews() {
        if(creditCards != null) adapter.bind(creditCards);
        // Cards and the address are bound into the same adapter before the layout manager receives
        // it.
        if(address != null) adapter.bind(address);
        lm = new StickyLayoutManager(getContext(), adapter);
        lm.elevateHeaders(2);
        // Dividers for the adapter's item view types 2, 3, 1 and 5
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .type(2, R.drawable.horizontal_divider)
                .type(3, R.drawable.horizontal_divider)
                .type(1, R.drawable.horizontal_divider)
                .type(5, R.drawable.horizontal_divider)
                .create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public void initToolbar() {
        // Skips the toolbar update when it is called while the fragment is not resumed.
        if(!isResumed()) return;
        setTitle(getString(R.string.CreditCard));
        updateToolbarTransparency(false);
    }

    private void load() {
        if (adapter.isLoaded()) {
            // When the adapter has already loaded, completion is reported at once with key -1,
            // page 0 and the current item count, which clears the loading state; otherwise the
            // country load starts.
            ShoppingPaymentFragment.this.onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.loadCountries();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (!isResumed())
            return;
        // Only page 0 shows the loading state.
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
        // Both branches end in loaded(), then the exception goes to the activity's network error
        // handling.
        if (adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        activity.networkError(e);
    }

    @UiThread
    void savePayment() {
        // When not resumed it returns without re-enabling the save item or clearing the loading
        // state.
        if(!isResumed()) return;
        try {
            Stripe stripe = new Stripe(getContext(), "YOUR_STRIPE_PUBLISHABLE_KEY");
            // Tokenizing is asynchronous: success passes the token id to the background overload,
            // and failure sends the error's localized message through paymentError.
            stripe.createToken(creditCard.getCard(), new TokenCallback() {
                @Override
                public void onSuccess(final Token token) {
                    savePayment(token.getId());
                }

                @Override
                public void onError(final Exception error) {
                    paymentError(error.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            // An exception while creating the Stripe client or starting tokenizing is reported as
            // a failed save.
            paymentSaved(null, null);
        }
    }

    @Background
    void savePayment(String tokenId) {
        try {
            // Sends the token id with the card details, the card's default flag and the held
            // address.
            ResponseEntity<RestUserCreditCard> response = app.getRestClient().createCreditCard(app.getUserId(), new PostUserCreditCard(tokenId, creditCard.getCard(), creditCard.isDefault(), address));
            // HTTP 200 with isOK() true stores the server id on the local card and reports it.
            // Another status reports failure with nulls, and 200 with isOK() false shows the
            // server message.
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                RestUserCreditCard newCard = response.getBody();
                creditCard.setId(newCard.getId());
                paymentSaved(creditCard, address);
            } else if (response.getStatusCode() != HttpStatus.OK)
                paymentSaved(null, null);
            else
                paymentError(response.getBody().getMessage());
        } catch (Exception e) {
            paymentSaved(null, null);
        }
    }

    @UiThread
    void paymentSaved(RestUserCreditCard creditCard, RestUserAddress address) {
        // While not resumed, the outcome is stored for onResume to replay instead of being
        // dropped; a null card means failure and is stored the same way.
        if (!isResumed()) {
            pendingSave = true;
            pendingCard = creditCard;
            pendingAddress = address;
            return;
        }
        menuSave.setEnabled(true);
        loaded();
        // A null card means the save failed, so only a toast is shown; otherwise the card is
        // posted, the keyboard hidden and the screen popped.
        if (creditCard == null) {
            TZUtils.showToast(getActivity(), R.string.FailedToPerformAction);
        } else {
            bus.post(new PaymentEvent(creditCard));
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.onBackPressed();
        }
    }

    @UiThread
    void paymentError(String message) {
        // Same deferral as paymentSaved; only the latest message is kept.
        if (!isResumed()) {
            pendingError = true;
            pendingErrorMessage = message;
            return;
        }
        menuSave.setEnabled(true);
        loaded();
        TZUtils.showToast(getActivity(), message);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
        // Each flag is cleared before its replay, so if the replay finds the fragment not resumed
        // and defers again, the newly set flag stays.
        if (pendingSave) {
            pendingSave = false;
            paymentSaved(pendingCard, pendingAddress);
        }
        if (pendingError) {
            pendingError = false;
            paymentError(pendingErrorMessage);
        }
    }

    @Subscribe
    public void onPaymentEvent(PaymentEvent event) {
        if(event.isDeleted()) return;
        creditCard = event.getCreditCard();
        // Save needs both a card and an address, and each event checks that again.
        menuSave.setEnabled(creditCard != null && address != null);
    }

    @Subscribe
    public void onAddressEvent(AddressEvent event) {
        if(event.isDeleted()) return;
        address = event.getAddress();
        menuSave.setEnabled(creditCard != null && address != null);
    }

    @Override
    public void onDialogExpirationSet(int reference, int year, int month) {
        // The picker's reference is ignored; year and month go to bus subscribers as a DateEvent.
        bus.post(new DateEvent(year, month));
    }

}
