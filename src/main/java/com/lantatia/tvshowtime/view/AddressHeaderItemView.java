/*
 * Sticky header row for the saved-address list. It reuses the address item view and sets its
 * header text from the entry kind: data entries get a saved-address title and the footer gets a
 * new-address title.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUserAddress;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_recycler_view_header)
public class AddressHeaderItemView extends AddressItemView implements StickyHeader {

    @ViewById
    TextView header;

    public AddressHeaderItemView(Context context) {
        super(context);
    }

    public AddressHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressHeaderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUserAddress> data) {
        // A null entry leaves the previous text in place.
        if (data == null)
            return;
        if (data.isData()) {
            // An item count above two picks the plural title. For example, an adapter with 3 items
            // shows the plural and one with 2 shows the singular.
            if (adapter.getItemCount() > 2)
                header.setText(getResources().getString(R.string.SavedAddressPlural));
            else
                header.setText(getResources().getString(R.string.SavedAddressSingular));
        } else if (data.isFooter()) {
            header.setText(getResources().getString(R.string.NewAddress));
        }
    }
}
