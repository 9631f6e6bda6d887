/*
 * Collects a shipping address and posts the form's state on the bus after every edit. bind keeps
 * the country list and shows its names in the spinner. It hooks one shared text watcher into all
 * nine text fields and adds listeners on the spinner and the default switch; each of these funnels
 * into addressChanged, which posts an AddressEvent built by getAddress. getAddress maps the
 * spinner position back into countries, so the spinner's items and the list must stay in the same
 * order. bind must run after the annotated views are set.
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
 * Form row for a new shipping address. Every change posts an AddressEvent: the typed address once
 * the name, first line, city, zip and country are filled in, null otherwise.
 */
@EViewGroup(R.layout.new_address_view)
public class NewAddressItemView extends AddressItemView {

    @ViewById
    EditText fullNameText;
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
    @ViewById
    EditText phoneText;
    @ViewById
    EditText nicknameText;
    @ViewById
    EditText emailText;
    @ViewById
    SwitchCompat defaultAddressSwitch;

    /**
     * Parallel to the spinner: spinner item i is countries.get(i).
     */
    private List<RestUserCountry> countries;

    public NewAddressItemView(Context context) {
        super(context);
    }

    public NewAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewAddressItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills the country spinner and wires the form. A null list leaves the spinner empty.
     */
    public void bind(List<RestUserCountry> countries) {
        this.countries = countries;
        List<String> names = new ArrayList<>();
        if (countries != null) {
            for (RestUserCountry country : countries)
                names.add(country.getName());
        }
        // The adapter is set only when the inherited activity is present; otherwise the spinner
        // keeps whatever adapter it had.
        if (activity != null)
            countrySpinner.setAdapter(new CountriesAdapter(activity, names));
        // Only afterTextChanged acts, so each edit posts once.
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
        // Optional fields are watched too, so editing the phone, email or nickname reposts the
        // full address.
        for (EditText text : new EditText[]{fullNameText, address1Text, address2Text, cityText, stateText, zipText,
                phoneText, nicknameText, emailText})
            text.addTextChangedListener(watcher);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                addressChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the position is -1, so this posts a null address.
                addressChanged();
            }
        });
        defaultAddressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addressChanged();
            }
        });
    }

    void addressChanged() {
        // Posts even when the result is null, so listeners also learn when the form stops being
        // complete.
        bus.post(new AddressEvent(getAddress()));
    }

    /**
     * The address typed so far, or null while a required field is empty or no country is chosen.
     */
    RestUserAddress getAddress() {
        int position = countrySpinner.getSelectedItemPosition();
        // The size check also covers a spinner that holds more items than the list.
        if (countries == null || position < 0 || position >= countries.size())
            return null;
        // Each value is trimmed first, so a field holding only spaces counts as empty: "  "
        // becomes "" and the result is null.
        String name = fullNameText.getText().toString().trim();
        String firstLine = address1Text.getText().toString().trim();
        String city = cityText.getText().toString().trim();
        String zip = zipText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name) || StringUtils.isNullOrEmpty(firstLine)
                || StringUtils.isNullOrEmpty(city) || StringUtils.isNullOrEmpty(zip))
            return null;
        RestUserCountry country = countries.get(position);
        // Nickname, second line, state, phone and email are optional and may go in as empty
        // strings. The country's name and ISO code both come from the selected entry.
        return new RestUserAddress(name, nicknameText.getText().toString().trim(), firstLine,
                address2Text.getText().toString().trim(), city, stateText.getText().toString().trim(), zip,
                country.getName(), country.getIsoCode(), phoneText.getText().toString().trim(),
                emailText.getText().toString().trim(), defaultAddressSwitch.isChecked());
    }
}
