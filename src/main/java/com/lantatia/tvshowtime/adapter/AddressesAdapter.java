/*
 * Shows a user's addresses under a single section header, followed by one footer entry whose view
 * is given the shipment countries. bind only stores the address list. loadCountries fetches the
 * countries in the background, and on success updateCountries rebuilds all entries on the UI
 * thread. Loading and error state go through the parent's notifyData methods.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCountry;
import com.lantatia.tvshowtime.view.AddressHeaderItemView_;
import com.lantatia.tvshowtime.view.AddressItemView;
import com.lantatia.tvshowtime.view.AddressItemView_;
import com.lantatia.tvshowtime.view.NewAddressItemView;
import com.lantatia.tvshowtime.view.NewAddressItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class AddressesAdapter extends TZHeaderedRecyclerAdapter<TZRecyclerAdapter.Entry<RestUserAddress>, AddressItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    TZSupportActivity activity;
    @RootContext
    Context context;
    
    private List<RestUserCountry>   countries;
    private List<RestUserAddress>   addresses;
    
    @Override
    public int getItemViewType(int position) {
        // Returns -1 when getItem gives null, and onCreateItemView returns null for that type or
        // any other unknown type.
        TZRecyclerAdapter.Entry<RestUserAddress> item = (TZRecyclerAdapter.Entry) getItem(position);
        if(item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected AddressItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            return AddressHeaderItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            return AddressItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            NewAddressItemView v = NewAddressItemView_.build(context);
            // The footer receives countries here; updateCountries sets countries before it adds
            // the footer entry, so a footer view built afterwards gets the fetched list.
            v.bind(countries);
            return v;
        } else {
            return null;
        }
    }
    
    /**
     * Only stores the list; nothing shows until updateCountries runs, so bind must come before
     * loadCountries.
     */
    public void bind(List<RestUserAddress> addresses) {
        this.addresses = addresses;
    }
    
    @Background
    public void loadCountries() {
        // Skips the request while a load is already in progress, so two fetches do not overlap.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            updateCountries(app.getRestClient().getShipmentCountries());
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread
    void updateCountries(List<RestUserCountry> list) {
        // A null list leaves the entries and countries unchanged.
        if (list == null)
            return;
        this.countries = list;
        clear(false);
        if(addresses != null) {
            for(RestUserAddress address : addresses) {
                // Only the first address adds the header while headerIds has no 0L key; with three
                // addresses and an empty headerIds, the list becomes header, three items, footer.
                if(!headerIds.containsKey(0L)) {
                    TZRecyclerAdapter.HeaderSectionEntry<RestUserAddress> header = new TZRecyclerAdapter.HeaderSectionEntry(address);
                    add(header, true);
                    headerIds.put(0L, header);
                }
                add(new TZRecyclerAdapter.Entry(address), false);
            }
        }
        // trailing "new address" entry
        add(new TZRecyclerAdapter.Entry(Entry.ITEM_VIEW_TYPE_FOOTER));
        notifyDataLoaded(0, 0, list.size());
    }
}
