/*
 * Shows one saved shipping address as a list row and, when tapped, opens a bottom-sheet menu to
 * set it as default, ship to it, or delete it. bind fills the name, the address text and the
 * selected marker from the entry's data, then attaches a click listener that keeps the adapter,
 * position and entry for the menu actions. The set-default and delete requests run in background
 * methods. They hand the outcome to UI-thread methods, which update the adapter or show a failure
 * toast. Other components learn of a chosen or deleted address through AddressEvent posts on the
 * EventBus.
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
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.event.AddressEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.rest.PostUserAddress;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_address)
public class AddressItemView extends TZItemView<Entry<RestUserAddress>> {

    /**
     * Used only to hide the soft keyboard before the ship-to action leaves the screen.
     */
    @SystemService
    InputMethodManager imm;
    @ViewById
    TextView shippingName;
    @ViewById
    ImageView selectedAddress;
    @ViewById
    TextView shippingAddressDetails;

    /**
     * Carries AddressEvent both when an address is chosen for shipping and after a delete
     * succeeds.
     */
    @EventBusGreenRobot
    EventBus bus;

    public AddressItemView(Context context) {
        super(context);
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int i, final Entry<RestUserAddress> entry) {
        // Nothing below runs for a null entry, a non-data entry or an entry with null data, so a
        // reused view keeps its earlier texts and click listener in those cases.
        super.bind(adapter, i, entry);
        if (entry != null && entry.isData()) {
            final RestUserAddress data = entry.getData();
            if (data == null)
                return;
            shippingName.setText(data.getFullName());
            // The multi-line details come entirely from RestUserAddress.toString().
            shippingAddressDetails.setText(data.toString());
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the marker.
            selectedAddress.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A fresh sheet and listener are built on every tap, so the menu always
                    // reflects the data captured at bind time.
                    MenuSheetView menuSheetView = new MenuSheetView(activity, MenuSheetView.MenuType.LIST, null,
                            new MenuSheetView.OnMenuItemClickListener() {

                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.setAsDefault:
                                            setDefaultAddress(adapter, i, entry);
                                            break;
                                        case R.id.shipToThisAddress:
                                            bus.post(new AddressEvent(data));
                                            // The keyboard is hidden with this view's window token
                                            // before onBackPressed, while the view is still
                                            // attached.
                                            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            activity.onBackPressed();
                                            break;
                                        case R.id.deleteAddress:
                                            deleteAddress(adapter, entry);
                                            break;
                                    }
                                    // Whichever item was picked, the sheet is closed if still
                                    // open; returning true marks the click as handled.
                                    if (activity.getBottomSheet().isSheetShowing()) {
                                        activity.getBottomSheet().dismissSheet();
                                    }
                                    return true;
                                }
                            });
                    menuSheetView.inflateMenu(R.menu.edit_address);
                    // Must run after inflateMenu and before updateMenu; an address that is already
                    // default does not offer the set-default item.
                    menuSheetView.getMenu().findItem(R.id.setAsDefault).setVisible(!data.isDefault());
                    menuSheetView.updateMenu();
                    activity.getBottomSheet().showWithSheetView(menuSheetView);
                }

            });
        }
    }

    @Background
    void setDefaultAddress(final TZRecyclerAdapter adapter, final int i, final Entry<RestUserAddress> entry) {
        try {
            ResponseEntity<?> response = app.getRestClient().updateAddress(
                    app.getUserId(), entry.getData().getId(), new PostUserAddress(true));
            if (response.getStatusCode() == HttpStatus.OK) {
                addressUpdated(adapter, i, entry);
            } else {
                addressUpdated(adapter, i, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addressUpdated(adapter, i, null);
        }
    }

    @UiThread
    void addressUpdated(TZRecyclerAdapter adapter, int i, Entry<RestUserAddress> address) {
        if (address != null) {
            address.getData().setDefault(true);
            adapter.notifyDataSetChanged();
        } else {
            TZUtils.showToast(getContext(), R.string.FailedToPerformAction);
        }
    }

    @Background
    void deleteAddress(final TZRecyclerAdapter adapter, final Entry<RestUserAddress> entry) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().deleteAddress(
                    app.getUserId(), entry.getData().getId());
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                addressDeleted(adapter, entry);
            } else {
                addressDeleted(adapter, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addressDeleted(adapter, null);
        }
    }

    @UiThread
    void addressDeleted(TZRecyclerAdapter adapter, Entry<RestUserAddress> address) {
        if (address != null) {
            adapter.remove(address);
            bus.post(new AddressEvent(address.getData(), true));
        } else {
            TZUtils.showToast(getContext(), R.string.FailedToPerformAction);
        }
    }
}
