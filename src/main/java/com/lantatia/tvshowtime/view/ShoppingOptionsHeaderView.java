/*
 * Fills a product header card from either a product with an optional delivery address or a placed
 * order. It loads the thumbnail with Picasso and opens a photo viewer when the thumbnail is
 * tapped. It also writes the name, the chosen options and an estimated shipping date into the
 * card's text views. The view fields are assigned by the subclass's onViewChanged during
 * onFinishInflate, so bind relies on that having run first.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotosViewerActivity_;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductOrder;
import com.lantatia.tvshowtime.model.RestUserAddress;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.card_shipping_options_header)
public class ShoppingOptionsHeaderView extends TZView {

    @ViewById
    View optionsHeader;

    @ViewById
    TextView productOptions;
    @ViewById
    TextView productShipment;
    @ViewById
    TextView productName;
    @ViewById
    ImageView productThumbnail;

    public ShoppingOptionsHeaderView(Context context) {
        super(context);
    }

    public ShoppingOptionsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingOptionsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a null product nothing is touched, so the card keeps whatever an earlier bind wrote.
     * When the address is present, its shipping estimate overrides the product's own estimate.
     */
    public void bind(final RestProduct product, RestUserAddress address) {
        if (product != null) {
            final String thumbnail = product.computeThumbnail();
            if (thumbnail != null) {
                // Visibility is set back to VISIBLE because an earlier bind without a thumbnail
                // may have left this view INVISIBLE.
                productThumbnail.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(Uri.parse(thumbnail)).into(productThumbnail);
                productThumbnail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets a one-element array holding only this thumbnail URL,
                        // titled with the product name.
                        PhotosViewerActivity_.intent(getContext()).name(product.getName()).images(new String[] {thumbnail}).start();
                    }
                });
            }
            else productThumbnail.setVisibility(View.INVISIBLE);

            productName.setText(product.getName());
            productOptions.setText(product.getSelectedOptionsString());

            String date = product.getEstimatedShippingDate();
            // If the product says X and the address says Y, the card shows Y; with a null address
            // it shows X.
            if(address != null)
                date = address.getEstimatedShippingDate();

            // The chosen date is the format argument of the estimated_shipment string resource.
            productShipment.setText(getContext().getString(R.string.estimated_shipment, date));
        }
    }

    /**
     * Same steps as the product overload, except for where each value comes from. The thumbnail
     * and shipping estimate come from the order itself, while the name and options come from the
     * order's nested product. No address can override the date here.
     */
    public void bind(final RestProductOrder order) {
        if (order != null) {
            final String thumbnail = order.getThumbnail();
            if (thumbnail != null) {
                productThumbnail.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(Uri.parse(thumbnail)).into(productThumbnail);
                productThumbnail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotosViewerActivity_.intent(getContext()).name(order.getProduct().getName()).images(new String[] {thumbnail}).start();
                    }
                });
            }
            else productThumbnail.setVisibility(View.INVISIBLE);

            productName.setText(order.getProduct().getName());
            productOptions.setText(order.getProduct().getSelectedOptionsString());

            String date = order.getEstimatedShippingDate();
            productShipment.setText(getContext().getString(R.string.estimated_shipment, date));
        }
    }
}
