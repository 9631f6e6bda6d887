/*
 * Shows one saved credit card as a recycler row and lets the user act on it from a bottom-sheet
 * menu. bind fills the icon, the name, the ending and expiry text and the selected marker from the
 * entry's card, then installs a click listener that opens the menu. Choosing to use the card posts
 * a PaymentEvent and goes back. Setting the card as default or deleting it calls the REST client
 * in setDefaultPayment or deletePayment, which report back through paymentUpdated or
 * paymentDeleted and pass null to signal failure. The @Background and @UiThread annotations mark
 * the thread each of those four methods is meant to run on.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.PaymentEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.rest.PostUserCreditCard;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_payment)
public class PaymentItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUserCreditCard>> {

    /**
     * Filled by id after the item_payment layout is inflated and null before that, so bind must
     * not run earlier.
     */
    @ViewById
    ImageView paymentImage;
    @ViewById
    TextView paymentName;
    @ViewById
    TextView paymentInfo;
    @ViewById
    ImageView selectedPayment;
    /**
     * Used to hide the soft keyboard when a card is chosen for use.
     */
    @SystemService
    InputMethodManager imm;
    /**
     * Carries the PaymentEvent posts to subscribers of this bus.
     */
    @EventBusGreenRobot
    EventBus bus;

    public PaymentItemView(Context context) {
        super(context);
    }

    public PaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(final TZRecyclerAdapter _adapter, final int _position, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // The superclass bind runs first, even for rows that are skipped below.
        super.bind(_adapter, _position, _payment);
        // Non-data entries, and entries with no card, return here without touching the views or
        // installing a click listener.
        if (_payment == null || !_payment.isData())
            return;
        final RestUserCreditCard data = _payment.getData();
        if (data == null)
            return;
        int cardImgRes = data.getCardTypeImageRes();
        // Resource ids are positive, so a value of zero or less means the card type has no icon,
        // and the image is hidden rather than left showing an earlier card's icon.
        if (cardImgRes > 0) {
            paymentImage.setImageResource(cardImgRes);
            paymentImage.setVisibility(View.VISIBLE);
        } else
            paymentImage.setVisibility(View.GONE);
        String name = data.getCardType();
        // For the default card, a type name X is replaced by the CreditCardNamePrimary string
        // formatted with X.
        if (data.isDefault())
            name = getContext().getString(R.string.CreditCardNamePrimary, data.getCardType());
        paymentName.setText(name);
        // Joins the ending-digits string and the expiry string with " - ". The expiry string is
        // formatted from the month and then the year.
        String info = String.format("%s - %s",
                getContext().getString(R.string.CreditCardEndingX, data.getLastFour()),
                getContext().getString(R.string.CreditCardExpiryX, data.getExpMonth(), data.getExpYear()));
        paymentInfo.setText(info);
        // GONE rather than INVISIBLE, so unselected rows take up no space for the marker.
        selectedPayment.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        // The listener captures this bind's adapter, position, entry and card, and each later bind
        // replaces it with one that holds the new values.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuSheetView menuSheetView = new MenuSheetView(activity, MenuSheetView.MenuType.LIST, null, new MenuSheetView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.useThisPayment:
                                // Hands the chosen card to subscribers, hides the keyboard, then
                                // leaves the screen through the activity's back handling.
                                bus.post(new PaymentEvent(data));
                                imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                activity.onBackPressed();
                                break;
                            case R.id.setAsDefault:
                                // Both of these actions start asynchronous work and return at
                                // once; the outcome arrives later through paymentUpdated or
                                // paymentDeleted.
                                setDefaultPayment(_adapter, _position, _payment);
                                break;
                            case R.id.deletePayment:
                                deletePayment(_adapter, _payment);
                                break;
                        }
                        // Closes the sheet after any item, including ids not listed above, and
                        // checks first so a sheet that is already closed is not dismissed again.
                        if (activity.getBottomSheet().isSheetShowing()) {
                            activity.getBottomSheet().dismissSheet();
                        }
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
                menuSheetView.inflateMenu(R.menu.edit_payment);
                // Hides the set-as-default item when this card is already the default, so that
                // request is only offered for other cards.
                menuSheetView.getMenu().findItem(R.id.setAsDefault).setVisible(!data.isDefault());
                // Applies the visibility change before the sheet is shown.
                menuSheetView.updateMenu();
                activity.getBottomSheet().showWithSheetView(menuSheetView);
            }
        });
    }

    @Background
    void setDefaultPayment(final TZRecyclerAdapter _list, final int _position, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        try {
            // Sends an update with PostUserCreditCard(true) for this card's id. Only an HTTP 200
            // counts as success; any other status, or any exception, reports failure by passing
            // null.
            ResponseEntity<?> response = app.getRestClient().updateCreditCard(app.getUserId(), _payment.getData().getId(), new PostUserCreditCard(true));
            if (response.getStatusCode() == HttpStatus.OK)
                paymentUpdated(_list, _position, _payment);
            else
                paymentUpdated(_list, _position, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            paymentUpdated(_list, _position, null);
        }
    }

    @UiThread
    void paymentUpdated(TZRecyclerAdapter _list, int _position, TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        if (_payment != null) {
            RestUserCreditCard data = _payment.getData();
            // The chosen card is flagged first, then every card in the adapter is set to whether
            // it equals this one.
            data.setDefault(true);
            // Example: with cards A (default), B and C, choosing C leaves A and B non-default and
            // C default, provided equals matches C only with itself.
            for (int i = 0; i < _list.getItemCount(); ++i) {
                // Unchecked cast: every adapter item is assumed to be a card entry, and non-data
                // entries and null cards are skipped.
                TZRecyclerAdapter.Entry<RestUserCreditCard> cc = (TZRecyclerAdapter.Entry<RestUserCreditCard>) _list.getItem(i);
                if (cc.isData()) {
                    RestUserCreditCard c = cc.getData();
                    if (c != null)
                        c.setDefault(c.equals(data));
                }
            }
            // Rebinds every row, so each name text shows the primary label only on the new
            // default.
            _list.notifyDataSetChanged();
        } else
            TZUtils.showToast(getContext(), R.string.FailedToPerformAction);
    }

    @Background
    void deletePayment(final TZRecyclerAdapter _list, final TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        try {
            // A delete counts as done only when the status is 200 and the response body reports
            // OK. Any other result, or any exception, passes null on to signal failure.
            ResponseEntity<RestResponse> response = app.getRestClient().deleteCreditCard(app.getUserId(), _payment.getData().getId());
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK())
                paymentDeleted(_list, _payment);
            else
                paymentDeleted(_list, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            paymentDeleted(_list, null);
        }
    }

    @UiThread
    void paymentDeleted(TZRecyclerAdapter _list, TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        if (_payment != null) {
            // Removes the entry from the adapter first, then posts a PaymentEvent built from the
            // deleted card and true.
            _list.remove(_payment);
            bus.post(new PaymentEvent(_payment.getData(), true));
        } else
            TZUtils.showToast(getContext(), R.string.FailedToPerformAction);
    }

}
