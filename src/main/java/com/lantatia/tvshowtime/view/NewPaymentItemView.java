/*
 * Gathers new card details from three sources: typed fields, the card scanner result arriving as a
 * CardEvent, and the expiry picker result arriving as a DateEvent. Every path ends in
 * cardChanged(). That method builds a Stripe Card from the current field text plus the stored
 * expiry and posts the outcome of its validation. The expiry is held only in expMonth and expYear;
 * the expiry TextView is display only and has no watcher. Listeners are attached in the first bind
 * call only, so later binds of a recycled row just update the position.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerBuilder;
import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerDialogFragment;
import com.stripe.android.model.Card;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.CardEvent;
import com.lantatia.tvshowtime.event.DateEvent;
import com.lantatia.tvshowtime.event.PaymentEvent;
import com.lantatia.tvshowtime.model.RestUserCreditCard;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/**
 * Form row for a new card. The number can be typed or scanned, the expiry comes from the
 * expiration picker (through a DateEvent). Every change posts a PaymentEvent: the card once Stripe
 * finds it valid, null otherwise.
 */
@EViewGroup(R.layout.new_payment_view)
public class NewPaymentItemView extends PaymentItemView {

    @ViewById
    EditText nameText;
    @ViewById
    EditText cardNumberText;
    @ViewById
    TextView cardExpiryText;
    @ViewById
    EditText cardCVCText;
    @ViewById
    View primaryCard;
    @ViewById
    SwitchCompat primaryCardSwitch;

    /**
     * Null until the picker or a scan supplies a date, and passed to Card as is.
     */
    private Integer expMonth;
    private Integer expYear;
    /**
     * Makes listener setup run once per view instance, however often the adapter rebinds it.
     */
    private boolean initialized = false;

    public NewPaymentItemView(Context context) {
        super(context);
    }

    public NewPaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter _adapter, int _position, TZRecyclerAdapter.Entry<RestUserCreditCard> _payment) {
        // Position is updated before the early return, so a rebound view still reports its current
        // slot.
        mPosition = _position;
        if (initialized)
            return;
        initialized = true;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cardChanged();
            }
        };
        nameText.addTextChangedListener(watcher);
        cardNumberText.addTextChangedListener(watcher);
        cardCVCText.addTextChangedListener(watcher);
        cardExpiryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickExpiry();
            }
        });
        primaryCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                primaryCardSwitch.toggle();
            }
        });
        primaryCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cardChanged();
            }
        });
    }

    /**
     * Opens the expiration picker. Its result reaches the fragment that handles it, which posts a
     * DateEvent back to this view.
     */
    void pickExpiry() {
        if (activity == null)
            return;
        // The builder uses the activity's support fragment manager, so the picker lives at
        // activity level.
        ExpirationPickerBuilder builder = new ExpirationPickerBuilder()
                .setFragmentManager(activity.getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment);
        // Only the first fragment that implements the handler interface receives the picked date;
        // with none, the picker is shown without a handler.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExpirationPickerDialogFragment.ExpirationPickerDialogHandler) {
                builder.addExpirationPickerDialogHandler((ExpirationPickerDialogFragment.ExpirationPickerDialogHandler) fragment);
                break;
            }
        }
        builder.show();
    }

    /**
     * Starts the card scanner. The store activity forwards its result (request code 200) as a
     * CardEvent.
     */
    @Click
    void scan() {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, CardIOActivity.class);
        // Both extras make the scanner ask for an expiry and a CVV, which onCardEvent then copies
        // into the form.
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        activity.startActivityForResult(intent, 200);
    }

    @Subscribe
    public void onCardEvent(CardEvent event) {
        CreditCard card = event.getCreditCard();
        // An event without a card leaves the form untouched and posts nothing.
        if (card == null)
            return;
        // Each setText fires the shared watcher, so one scan can post several PaymentEvents before
        // the final one.
        cardNumberText.setText(card.cardNumber);
        if (card.cvv != null)
            cardCVCText.setText(card.cvv);
        if (card.cardholderName != null)
            nameText.setText(card.cardholderName);
        // A month or year of zero is treated as missing and keeps any expiry already picked.
        if (card.expiryMonth > 0 && card.expiryYear > 0)
            setExpiry(card.expiryYear, card.expiryMonth);
        // Needed because setExpiry updates a TextView with no watcher, so the new expiry would
        // otherwise not be posted.
        cardChanged();
    }

    @Subscribe
    public void onDateEvent(DateEvent event) {
        setExpiry(event.getYear(), event.getMonth());
        // The picker path also bypasses the watchers, so the card is re-validated explicitly.
        cardChanged();
    }

    private void setExpiry(int year, int month) {
        expYear = year;
        expMonth = month;
        // The month is zero-padded to two digits and the year is printed as given, e.g. month 3
        // shows as "03/" followed by the year.
        cardExpiryText.setText(String.format("%02d/%d", month, year));
    }

    void cardChanged() {
        // All spaces are stripped from the number, e.g. "1234 5678" becomes "12345678"; the CVC is
        // only trimmed.
        Card card = new Card(cardNumberText.getText().toString().replace(" ", ""), expMonth, expYear,
                cardCVCText.getText().toString().trim());
        card.setName(nameText.getText().toString().trim());
        // The primary switch state is read at post time, so toggling it re-posts the same card
        // with the new flag.
        bus.post(new PaymentEvent(card.validateCard() ? new RestUserCreditCard(card, primaryCardSwitch.isChecked()) : null));
    }
}
