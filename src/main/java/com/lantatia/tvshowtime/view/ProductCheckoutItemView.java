/*
 * Shows one product from the cart or an order as a row: bind fills the name, options, price,
 * quantity, shipment and tracking views from a RestProduct and wires clicks for the photo viewer,
 * the product page, the tracking link and removal. Removing an item and changing its quantity call
 * the REST client off the UI thread and report back on the UI thread, either by posting CartEvent
 * and ProductEvent on the event bus or by showing a toast. Changing the quantity is a round trip:
 * tapping the quantity opens a chooser with option id 0 in the activity's bottom sheet. The pick
 * comes back as a ProductOptionEvent, which onProductOptionEvent matches against the bound product
 * before it calls updateCart. The product field holds the last bound product, and all of these
 * handlers read it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.CartEvent;
import com.lantatia.tvshowtime.event.ProductEvent;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.helper.InsetViewTransformer;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOptionValue;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostCartUpdateItem;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_product_checkout)
public class ProductCheckoutItemView
		extends
		TZItemView<TZRecyclerAdapter.Entry<RestProduct>> {

	/**
	 * Last product passed to bind; productQuantity and onProductOptionEvent read it, and it stays
	 * null until a non-null product is bound.
	 */
	private RestProduct product;
	@ViewById
	TextView productName, productOptions, productPrice, productQuantity, productShipment, productRemove,
			trackingInfo;
	@ViewById
	View separator, shippingInfo, shippingInfoWrapper;
	@ViewById
	ImageView productThumbnail;
	@EventBusGreenRobot
	EventBus bus;

	public ProductCheckoutItemView(Context context) {
		super(context);
	}

	public ProductCheckoutItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductCheckoutItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null onRemoveClick gives a read-only row: the remove button and separator are hidden and
	 * the quantity is drawn in black. A null product returns early and keeps whatever was bound
	 * before.
	 */
	public void bind(final RestProduct product, android.view.View.OnClickListener onRemoveClick) {
		if (product == null)
			return;
		this.product = product;
		final String thumbnail = product.computeThumbnail();
		if (thumbnail != null) {
			productThumbnail.setVisibility(android.view.View.VISIBLE);
			GlideApp.with(getContext()).load(Uri.parse(thumbnail)).circleCrop().into(productThumbnail);
			productThumbnail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					PhotoViewerActivity_.intent(ProductCheckoutItemView.this.getContext()).name(product.getName())
							.images(new String[] { thumbnail }).start();
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the thumbnail's space, so the text lines up with
			// rows that have an image.
			productThumbnail.setVisibility(android.view.View.INVISIBLE);
		}
		productName.setText(product.getName());
		String options = product.getSelectedOptionsString();
		productOptions.setText(options);
		productOptions.setVisibility(StringUtils.isNullOrEmpty(options) ? android.view.View.GONE
				: android.view.View.VISIBLE);
		// Pre-orders show an estimated month, and other products show an estimated date.
		String shipmentDate = product.isPreOrder() ? product.getEstimatedShippingMonth() : product
				.getEstimatedShippingDate();
		productShipment.setText(getContext().getString(R.string.ShipmentDate, shipmentDate));
		// INVISIBLE keeps the line's space once the product is delivered or canceled.
		productShipment.setVisibility(product.isDelivered() || product.isCanceled()
				? android.view.View.INVISIBLE
				: android.view.View.VISIBLE);
		productPrice.setText(TZUtils.formatValueWithCurrencyCode(product.getTotalPriceWithoutShipping(),
				product.getCurrency()));
		// The quantity text needs both stock and quantity above zero, or the row shows "sold out"
		// and the view is disabled.
		if (product.getAvailableStock() > 0 && product.getQuantity() > 0)
			productQuantity.setText(getResources().getString(R.string.QuantityX, product.getQuantity()));
		else
			productQuantity.setText(R.string.SoldOut);
		productQuantity.setEnabled(product.getAvailableStock() > 0 && product.getQuantity() > 0);
		if (onRemoveClick == null)
			productQuantity.setTextColor(getResources().getColor(R.color.primary_text_black));
		else
			productQuantity.setTextColor(getResources().getColor(R.color.bostonBlue));
		separator.setVisibility(onRemoveClick == null ? android.view.View.GONE : android.view.View.VISIBLE);
		productRemove.setOnClickListener(onRemoveClick);
		productRemove.setVisibility(onRemoveClick == null ? android.view.View.GONE : android.view.View.VISIBLE);
		if (product.isDelivered()) {
			shippingInfo.setBackgroundResource(R.drawable.shipping_info_background);
		} else {
			shippingInfo.setBackgroundResource(R.drawable.shipping_info_disabled_background);
		}
		// The listener is cleared when there is no URL, so a reused row cannot open the previous
		// product's tracking page.
		if (!StringUtils.isNullOrEmpty(product.getTrackingUrl())) {
			shippingInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getTrackingUrl()));
					activity.startActivity(i);
				}
			});
		} else {
			shippingInfo.setOnClickListener(null);
		}
		trackingInfo.setText(product.getShippingStatusName(getContext()));
		// A shipping status of 0 hides the whole shipping block, tracking text included.
		shippingInfoWrapper
				.setVisibility(product.getShippingStatus() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductActivity_.intent(getContext()).productId(product.getId()).start();
			}
		});
	}

	/**
	 * Rows built by the adapter always get a remove listener, so the remove button shows. A null
	 * entry or product leaves the row as it was.
	 */
	@Override
	public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestProduct> data) {
		super.bind(adapter, position, data);
		if (data == null)
			return;
		RestProduct product = data.getData();
		if (product == null)
			return;
		bind(product, new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeProduct(adapter, data);
			}
		});
	}

	/**
	 * Runs on a background thread. The cart line is named by user id, product id and the options
	 * serialized to JSON, so only the matching option variant is deleted. Success needs both HTTP
	 * 200 and a body that reports OK. Otherwise the body's message is shown, and any exception
	 * falls back to the generic message.
	 */
	@Background
	void removeProduct(TZRecyclerAdapter adapter, TZRecyclerAdapter.Entry<RestProduct> data) {
		try {
			RestProduct product = data.getData();
			ResponseEntity<RestResponse> response = app.getRestClient().deleteCart(app.getUserId(), product.getId(),
					new Gson().toJson(product.getOptions()));
			if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK())
				productRemoved(adapter, data);
			else
				failedProductRemoval(response.getBody().getMessage());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			failedProductRemoval(null);
		}
	}

	@UiThread
	void productRemoved(TZRecyclerAdapter adapter, TZRecyclerAdapter.Entry<RestProduct> data) {
		// The negative quantity lets listeners subtract the removed units: a quantity of 3 posts
		// -3. The event goes out even when the activity is not resumed.
		bus.post(new CartEvent(data.getData(), -data.getData().getQuantity()));
		if (!activity.isActivityResumed())
			return;
		// The list is changed only while the activity is resumed.
		adapter.remove(data);
	}

	@UiThread
	void failedProductRemoval(String error) {
		if (!activity.isActivityResumed())
			return;
		// The server's message takes precedence over the generic text.
		if (error != null)
			TZUtils.showToast(getContext(), error);
		else
			TZUtils.showToast(getContext(), R.string.FailedToRemoveProductFromCart);
	}

	/**
	 * Every attached row is registered on the bus and receives each ProductOptionEvent. The id,
	 * product equality and sameOptions checks keep rows with other products or other option
	 * choices from acting.
	 */
	@Subscribe
	public void onProductOptionEvent(ProductOptionEvent event) {
		RestProductOption option = event.getOption();
		if (option == null)
			return;
		RestProduct product = option.getProduct();
		// Option id 0 is the quantity chooser opened from productQuantity()
		if (option.getId() == 0 && product != null && product.equals(this.product) && product.sameOptions(this.product)) {
			// A null value means nothing was picked in the chooser.
			if (option.getValue() == null)
				return;
			// The value string is the number that productQuantity put in, for example "3".
			updateCart(this.product, Integer.parseInt(option.getValue().getValue()));
		}
	}

	@Background
	void updateCart(RestProduct product, Integer newQuantity) {
		// The cart call sends a change rather than a total: quantity 2 changed to 5 gives 3, and 2
		// changed to 1 gives -1.
		int delta = newQuantity - product.getQuantity();
		try {
			// The unit price is sent in hundredths, rounded: price 12.50 plus tax 1.25 gives 1375.
			ResponseEntity<RestResponse> response = app.getRestClient().updateCart(
					app.getUserId(),
					new PostCartUpdateItem(Integer.parseInt(product.getId()), Math.round((double) ((product.getPrice() + product
							.getTax()) * 100f)), product.getSelectedOptions(), product.computeThumbnail(), delta));

			if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
				// The local quantity changes only after the server accepts the update, so a failed
				// call leaves the row unchanged.
				product.setQuantity(newQuantity);
				updatedCart(product, delta);
			} else if (response.getStatusCode() == HttpStatus.OK) {
				failedCartUpdate(response.getBody().getMessage());
			} else {
				failedCartUpdate(null);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			failedCartUpdate(null);
		}
	}

	@UiThread
	void updatedCart(RestProduct product, Integer quantity) {
		activity.getBottomSheet().dismissSheet();
		bus.post(new ProductEvent(product));
		bus.post(new CartEvent(product, quantity));
	}

	@UiThread
	void failedCartUpdate(String error) {
		if (error == null)
			TZUtils.showToast(getContext(), getContext().getString(R.string.Error));
		else
			TZUtils.showToast(getContext(), error);
	}

	@Click
	void productQuantity() {
		if (product == null)
			return;
		List<RestProductOptionValue> values = new ArrayList<RestProductOptionValue>();
		for (int i = 1; i <= 5; i++) {
			String label = String.format("%d", i);
			RestProductOptionValue value = new RestProductOptionValue(-i, String.valueOf(i), label, label);
			value.setSelected(i == product.getQuantity());
			values.add(value);
		}
		RestProductOptionValue selected = null;
		// The preselected choice comes from its index: quantity 3 picks index 2. A quantity above
		// 5, such as 7, leaves nothing preselected.
		if (product.getQuantity() <= 5) {
			selected = values.get(product.getQuantity() - 1);
		}
		// Id 0 and the attached product are what onProductOptionEvent checks to recognize the pick
		// from this chooser.
		RestProductOption displayOption = new RestProductOption(0, getContext().getString(R.string.Quantity), selected);
		displayOption.setValues(values);
		displayOption.setProduct(product);
		ProductOptionChooser view = ProductOptionChooser_.build(getContext()).bind(displayOption);
		activity.getBottomSheet().showWithSheetView(view, new InsetViewTransformer());
	}
}
