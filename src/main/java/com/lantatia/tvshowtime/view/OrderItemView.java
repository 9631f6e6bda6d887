/*
 * Shows one product order in a recycler row. bind() fills the thumbnail, name, option summary and
 * shipment line from the entry's RestProductOrder. It also installs a click listener that starts
 * StoreActivity with the order id.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOrder;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row for one ordered product: thumbnail, name, chosen options and shipping state. A tap opens the
 * order.
 */
@EViewGroup(R.layout.item_order)
public class OrderItemView extends TZItemView<TZRecyclerAdapter.Entry<RestProductOrder>> {

    @ViewById
    ImageView productThumbnail;
    @ViewById
    TextView productShipment;
    @ViewById
    TextView productOptions;
    @ViewById
    TextView productName;

    public OrderItemView(Context context) {
        super(context);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterInject
    void init() {
        // Runs once the annotated dependencies are injected, before any bind.
        initActivity();
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestProductOrder> entry) {
        // The base bind runs first, even for entries this row then ignores.
        super.bind(adapter, position, entry);
        // Non-data entries and entries without an order leave the row as it was.
        if (entry == null || !entry.isData() || entry.getData() == null)
            return;
        final RestProductOrder order = entry.getData();
        if (order.getThumbnail() != null) {
            productThumbnail.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(order.getThumbnail()).circleCrop().into(productThumbnail);
        } else {
            // INVISIBLE rather than GONE keeps the thumbnail's space, so text stays aligned with
            // rows that have an image.
            productThumbnail.setVisibility(View.INVISIBLE);
        }
        // A missing product gives a null name, which the TextView shows as empty.
        productName.setText(order.getProduct() != null ? order.getProduct().getName() : null);
        StringBuilder options = new StringBuilder();
        // A null option list counts as empty, and options with null values are skipped. Example:
        // values "M", null and "Red" give "M / Red".
        for (RestProductOption option : order.getOptions() != null ? order.getOptions() : new ArrayList<RestProductOption>()) {
            if (option.getValue() == null)
                continue;
            if (options.length() > 0)
                options.append(" / ");
            options.append(option.getValue().toString());
        }
        productOptions.setText(options.toString());
        // With no printable option the line is removed from the layout instead of showing blank.
        productOptions.setVisibility(options.length() == 0 ? View.GONE : View.VISIBLE);
        // The status name is shown when a delivered order has a status, or when there is no
        // estimate. Otherwise the estimated date is formatted into the ShipmentDate string. If the
        // status name is null or empty, the line is hidden below.
        String shipment = (order.getShippingStatus() != null && order.isDelivered()) || order.getEstimatedShippingDate() == null
                ? order.getShippingStatusName()
                : getContext().getString(R.string.ShipmentDate, order.getEstimatedShippingDate());
        productShipment.setText(shipment);
        productShipment.setVisibility(StringUtils.isNullOrEmpty(shipment) ? View.GONE : View.VISIBLE);
        // Replaced on every bind, so a recycled row always opens the order it currently shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreActivity_.intent(getContext()).orderId(order.getId()).start();
            }
        });
    }
}
