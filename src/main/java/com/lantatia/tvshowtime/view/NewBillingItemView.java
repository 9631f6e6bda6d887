/*
 * Turns either the shipping address or the typed form into the billing address and posts it on the
 * event bus after every text edit, country pick or switch change. The first bind fills the country
 * spinner and attaches all listeners. The second bind sets the switch, so if the first has already
 * run, a switch change there also posts. getAddress() is the only place the address is built, and
 * addressChanged() posts whatever it returns.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CountriesAdapter;
import com.lantatia.tvshowtime.event.AddressEvent;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCountry;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Billing address row of the payment screen. With "same as shipping" on, the shipping address is
 * the billing address and the form is hidden; otherwise every change posts the typed address (or
 * null while it is incomplete) as an AddressEvent.
 */
@EViewGroup(R.layout.new_billing_view)
public class NewBillingItemView extends PaymentItemView {

    @ViewById
    LinearLayout billingLayout;
    @ViewById
    View sameAsShipping;
    @ViewById
    SwitchCompat sameAsShippingSwitch;
    @ViewById
    Spinner countrySpinner;
    @ViewById
    EditText address1Text;
    @ViewById
    EditText address2Text;
    @ViewById
    EditText cityText;
    @ViewById
    EditText stateText;
    @ViewById
    EditText zipText;

    /**
     * Same order as the spinner's names list, so a selected spinner position also indexes this
     * list.
     */
    private List<RestUserCountry> countries;
    /**
     * Returned unchanged while the switch is on; may be null.
     */
    private RestUserAddress shippingAddress;

    public NewBillingItemView(Context context) {
        super(context);
    }

    public NewBillingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBillingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One TextWatcher instance is shared by the five text fields, and each edit posts a fresh
     * AddressEvent.
     */
    public void bind(List<RestUserCountry> countries) {
        this.countries = countries;
        List<String> names = new ArrayList<>();
        // A null list leaves the names empty and keeps countries null, so getAddress() returns
        // null until the switch is on.
        if (countries != null) {
            for (RestUserCountry country : countries)
                names.add(country.getName());
        }
        // With no activity the spinner gets no adapter, so no position is selected and the typed
        // address never completes.
        if (activity != null)
            countrySpinner.setAdapter(new CountriesAdapter(activity, names));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                addressChanged();
            }
        };
        for (EditText text : new EditText[]{address1Text, address2Text, cityText, stateText, zipText})
            text.addTextChangedListener(watcher);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                addressChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clearing the selection also posts, which gives null because getAddress() finds
                // no valid position.
                addressChanged();
            }
        });
        // Tapping the whole row flips the switch, which runs the checked-change listener below.
        sameAsShipping.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sameAsShippingSwitch.toggle();
            }
        });
        sameAsShippingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The form is hidden rather than cleared, so typed values return when the switch
                // is turned off again.
                billingLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                addressChanged();
            }
        });
    }

    /**
     * The shipping address, used as billing address while "same as shipping" is on. Without one
     * the switch starts off and the form is shown.
     */
    public void bind(RestUserAddress address) {
        this.shippingAddress = address;
        // setChecked only calls the change listener when the state actually changes, so a rebind
        // with the same state posts nothing.
        sameAsShippingSwitch.setChecked(address != null);
        // Without a shipping address the switch row is hidden and the switch is off, so the typed
        // form is the only way to give an address.
        sameAsShipping.setVisibility(address != null ? View.VISIBLE : View.GONE);
        billingLayout.setVisibility(address != null ? View.GONE : View.VISIBLE);
    }

    void addressChanged() {
        bus.post(new AddressEvent(getAddress()));
    }

    /**
     * Address line two and state are optional. Example: switch off, a valid country selected, line
     * one " 5 Elm Rd ", city "" and zip "1000" gives null, because city is empty after trimming.
     */
    RestUserAddress getAddress() {
        if (sameAsShippingSwitch.isChecked())
            return shippingAddress;
        int position = countrySpinner.getSelectedItemPosition();
        // Guards against an unset selection (position -1) and against a spinner built from a
        // different list.
        if (countries == null || position < 0 || position >= countries.size())
            return null;
        String firstLine = address1Text.getText().toString().trim();
        String city = cityText.getText().toString().trim();
        String zip = zipText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(firstLine) || StringUtils.isNullOrEmpty(city) || StringUtils.isNullOrEmpty(zip))
            return null;
        RestUserCountry country = countries.get(position);
        // Every text value is trimmed, and the country's name and ISO code come from the list
        // entry at the selected position.
        return new RestUserAddress(firstLine, address2Text.getText().toString().trim(), city,
                stateText.getText().toString().trim(), zip, country.getName(), country.getIsoCode());
    }
}
