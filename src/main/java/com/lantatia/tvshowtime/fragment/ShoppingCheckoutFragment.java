/*
 * Runs checkout for one product. The product comes in as a fragment argument, and on each resume
 * the screen fetches the user's addresses and credit cards in the background until both lists are
 * held, preselecting the entries marked as default. Address and card choices made on the picker
 * screens come back as bus events. Each event updates the selection, redraws shipping and total,
 * and re-evaluates whether submission is enabled. Submitting posts an order for the chosen address
 * and card, asking first if the last order is dated after TZUtils.getYesterday(). The result
 * either opens the order screen or shows a toast.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.event.AddressEvent;
import com.lantatia.tvshowtime.event.PaymentEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductOrder;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.rest.PostProductOrder;
import com.lantatia.tvshowtime.view.ShoppingOptionsHeaderView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.view_shopping_checkout)
@OptionsMenu(R.menu.shopping_checkout)
public class ShoppingCheckoutFragment extends TZSupportFragment {

	@Bean
	OttoBus bus;

	/**
	 * Both arguments are also kept as instance state, so the product survives recreation without
	 * being refetched.
	 */
	@InstanceState
	@FragmentArg
	String productId;
	@InstanceState
	@FragmentArg
	Parcelable productParcel;
	@ViewById
	View layout;
	@ViewById
	View checkoutDetails;

	@ViewById
	TextView shippingName;
	@ViewById
	TextView shippingAddressDetails;
	@ViewById
	TextView addShippingAddress;
	@ViewById
	TextView paymentInfo;
	@ViewById
	TextView paymentName;
	@ViewById
	TextView addPayment;
	@ViewById
	ImageView paymentImage;
	@ViewById
	ShoppingOptionsHeaderView optionsHeader;
	@ViewById
	TextView subtotalText;
	@ViewById
	TextView subtotalValue;
	@ViewById
	TextView taxText;
	@ViewById
	TextView taxValue;
	@ViewById
	TextView shippingText;
	@ViewById
	TextView shippingValue;
	@ViewById
	TextView couponText;
	@ViewById
	TextView couponValue;
	@ViewById
	TextView totalText;
	@ViewById
	TextView totalValue;
	@ViewById
	TextView explanation;

	@ViewById
	Button btSubmit;

	protected RestProduct product;
	/**
	 * Null means the list has not been fetched yet; load() refetches both lists while either one
	 * is null.
	 */
	private List<RestUserAddress> addresses;
	/**
	 * The selected shipping address; while null, checkSubmit() keeps submission disabled.
	 */
	private RestUserAddress address;
	private List<RestUserCreditCard> credit_cards;
	private RestUserCreditCard credit_card;

	@AfterInject
	void init() {
		bus.register(this);
		// The product is unwrapped only once, and productId is then taken from the product itself.
		if (product == null && productParcel != null) {
			product = Parcels.unwrap(productParcel);
			productId = product.getId();
		}
		setScreenName("/product/checkout");
	}

	@AfterViews
	void initViews() {
		if (!(activity instanceof MainActivity))
			setInsets(layout);
		if (product != null) {
			displayAddress();
			displayCreditCard();
			if (product.getCoupon() != null) {
				couponText.setVisibility(View.VISIBLE);
				// The coupon amount is in hundredths and is shown negated, so an amount of 500
				// displays as -5.00 in the product currency.
				couponValue.setText(TZUtils.formatValueWithCurrencyCode(-(product.getCoupon().getAmount() / 100f),
						product.getCurrency()));
				couponValue.setVisibility(View.VISIBLE);
			} else {
				couponText.setVisibility(View.GONE);
				couponValue.setVisibility(View.GONE);
			}
			subtotalValue.setText(TZUtils.formatValueWithCurrencyCode(product.getPrice(), product.getCurrency()));
			taxValue.setText(TZUtils.formatValueWithCurrencyCode(product.getTax(), product.getCurrency()));
			// This first total uses the product's own shipping cost; displayAddress() replaces it
			// once the addresses are loaded.
			totalValue.setText(TZUtils.formatValueWithCurrencyCode(product.getTotalPriceWithoutShipping() + product.getShippingCost(), product.getCurrency()));
			// The match filter accepts every email match, and the transform filter adds a subject
			// and body to each mailto link.
			Linkify.addLinks(explanation, Patterns.EMAIL_ADDRESS, "mailto:", new Linkify.MatchFilter() {
				@Override
				public boolean acceptMatch(CharSequence charSequence, int start, int end) {
					return true;
				}
			}, new Linkify.TransformFilter() {
				// pre-fills the mail subject and body with the product name
				@Override
				public String transformUrl(Matcher matcher, String url) {
					url = url + "?subject=" + getResources().getString(R.string.app_name)
							+ "&body=" + product.getName() + "\n";
					return url;
				}
			});
		}
	}

	@Override
	@UiThread
	public void initToolbar() {
		if (isResumed()) {
			setTitle(null);
			updateToolbarTransparency(false);
			updateToolbarIcon(R.drawable.ic_arrow_back_24dp);
		}
	}

	@UiThread
	void displayAddress() {
		// Does nothing until the address list has been fetched, so on the first initViews() pass
		// only the product-level figures are shown.
		if (addresses != null) {
			if (address != null) {
				addShippingAddress.setVisibility(View.GONE);
				shippingName.setText(address.getName());
				shippingName.setVisibility(View.VISIBLE);
				shippingAddressDetails.setText(address.toString());
				shippingAddressDetails.setVisibility(View.VISIBLE);
			} else {
				addShippingAddress.setVisibility(View.VISIBLE);
				shippingName.setVisibility(View.GONE);
				shippingAddressDetails.setVisibility(View.GONE);
			}
			// Shipping falls back to the product's cost when no address is selected. Example:
			// price 20, tax 2, address shipping 5 and coupon 300 give 20 + 2 + 5 - 3 = 24.
			Float shipping = product.getShippingCost();
			if (address != null)
				shipping = address.getShippingCost();
			shippingValue.setText(TZUtils.formatValueWithCurrencyCode(shipping, product.getCurrency()));
			Float total = product.getPrice() + product.getTax();
			total += shipping;
			if (product.getCoupon() != null)
				total -= product.getCoupon().getAmount() / 100f;
			totalValue.setText(TZUtils.formatValueWithCurrencyCode(total, product.getCurrency()));
			// The options header is rebound with the current address, which may be null.
			optionsHeader.bind(product, address);
		}
	}

	@UiThread
	void displayCreditCard() {
		if (credit_cards != null) {
			if (credit_card != null) {
				addPayment.setVisibility(View.GONE);
				int resId = credit_card.getCardTypeImageRes();
				// A non-positive resource id means no card image is available, so the image is
				// hidden.
				if (resId > 0) {
					paymentImage.setImageResource(resId);
					paymentImage.setVisibility(View.VISIBLE);
				} else
					paymentImage.setVisibility(View.GONE);
				paymentName.setText(credit_card.getCardType());
				paymentName.setVisibility(View.VISIBLE);
				paymentInfo.setText(getString(R.string.shopping_credit_card_numbers, credit_card.getLastFour()));
				paymentInfo.setVisibility(View.VISIBLE);
			} else {
				addPayment.setVisibility(View.VISIBLE);
				paymentImage.setVisibility(View.GONE);
				paymentName.setVisibility(View.GONE);
				paymentInfo.setVisibility(View.GONE);
			}
		}
	}

	@Click
	void shippingAddress() {
		// The picker receives the current list, and its choice returns through onAddressEvent().
		ShoppingAddressFragment fragment = ShoppingAddressFragment_.builder().addresses(addresses)
				.build();
		activity.loadFragment(fragment, true);
	}

	@Click
	void payment() {
		ShoppingPaymentFragment fragment = ShoppingPaymentFragment_.builder()
				.creditCards(credit_cards)
				.addressParcel(Parcels.wrap(address))
				.build();
		activity.loadFragment(fragment, true);
	}

	/**
	 * Both lists are refetched if either is missing; otherwise only the loading state and the
	 * submit button are refreshed.
	 */
	private void load() {
		if (addresses == null || credit_cards == null) {
			loading();
			fetchAddresses();
			fetchCreditCards();
		} else {
			loaded();
			checkSubmit();
		}
	}

	@Background
	void fetchAddresses() {
		try {
			List<RestUserAddress> result = app.getRestClient().getAllAddresses(app.getUserId(), productId);
			if (result != null) {
				addresses = new ArrayList<RestUserAddress>();
				for (RestUserAddress address : result) {
					addresses.add(address);
					if (address.isDefault()) {
						// If several entries are marked default, the last one in the result wins.
						this.address = address;
						this.address.setSelected(true);
					}
				}
				displayAddress();
				checkSubmit();
			}
		} catch (Exception e) {
			loaded();
		}
	}

	@Background
	void fetchCreditCards() {
		try {
			List<RestUserCreditCard> result = app.getRestClient().getAllCreditCards(app.getUserId(), productId);
			if (result != null) {
				credit_cards = new ArrayList<RestUserCreditCard>();
				for (RestUserCreditCard credit_card : result) {
					credit_cards.add(credit_card);
					if (credit_card.isDefault()) {
						this.credit_card = credit_card;
						this.credit_card.setSelected(true);
					}
				}
				displayCreditCard();
				checkSubmit();
			}
		} catch (Exception e) {
			loaded();
		}
	}

	@UiThread
	public void checkSubmit() {
		// loaded() waits for both parallel fetches, so the loading state ends only when both lists
		// are present.
		if (addresses != null && credit_cards != null)
			loaded();
		// Submission needs both an address and a card.
		boolean enabled = address != null && credit_card != null;
		subtotalText.setEnabled(enabled);
		subtotalValue.setEnabled(enabled);
		taxText.setEnabled(enabled);
		taxValue.setEnabled(enabled);
		shippingText.setEnabled(enabled);
		shippingValue.setEnabled(enabled);
		couponText.setEnabled(enabled);
		couponValue.setEnabled(enabled);
		totalText.setEnabled(enabled);
		totalValue.setEnabled(enabled);
		btSubmit.setEnabled(enabled);
	}

	@Click
	void btSubmit() {
		// The button is disabled at once so it cannot be tapped again while the dialog or the
		// request is pending.
		btSubmit.setEnabled(false);
		loading();
		if (product.getLastOrder() != null) {
			// A warning is shown only when the last order is dated after TZUtils.getYesterday();
			// otherwise the order is sent directly.
			if (product.getLastOrder().getOrderDate().after(TZUtils.getYesterday())) {
				DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
				new MaterialDialog.Builder(getContext()).title(R.string.warning)
						.content(getResources().
								getString(R.string.shopping_checkout_warning_double, shortDateFormat.format(product.getLastOrder().getOrderDate())))
						.positiveText(R.string.yes)
						.neutralText(R.string.button_no)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								submitOrder();
							}
						})
						.onNeutral(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								// Declining restores the button and the loaded state, since no
								// request was made.
								btSubmit.setEnabled(true);
								loaded();
							}
						}).cancelable(false)
						.show();
			} else
				submitOrder();
		} else
			submitOrder();
	}

	@Background
	void submitOrder() {
		try {
			// couponId stays null when the product has no coupon.
			Integer couponId = product.getCoupon() != null ? product.getCoupon().getId() : null;
			ResponseEntity<RestProductOrder> result = app.getRestClient().orderProduct(app.getUserId(),
					new PostProductOrder(Integer.parseInt(product.getId()), address.getId(), credit_card.getId(),
							Math.round((double) ((product.getPrice() + product.getTax() + address.getShippingCost()) * 100)),
							product.getSelectedOptions(), product.computeThumbnail(), product.getTax(),
							address.getShippingCost(), product.getPrice(), couponId));
			// An OK status with an OK body succeeds. An OK status with a failing body shows the
			// server message. Any other status, or any exception, goes to orderSuccess(null),
			// which shows the connectivity toast.
			if (result.getStatusCode() == HttpStatus.OK && result.getBody().isOK()) {
				RestProductOrder order = result.getBody();
				order.setProduct(product);
				order.setShippingAddress(address);
				orderSuccess(order);
			} else if (result.getStatusCode() == HttpStatus.OK)
				orderError(result.getBody().getMessage());
			else
				orderSuccess(null);
		} catch (Exception e) {
			orderSuccess(null);
		}
	}

	@UiThread
	void orderSuccess(RestProductOrder order) {
		// If the fragment is no longer resumed, the result is dropped without touching the views.
		if (isResumed()) {
			btSubmit.setEnabled(true);
			loaded();
			if (order == null)
				TZUtils.showToast(getContext(), R.string.error_no_connectivity);
			else {
				// The order screen receives the order with its product and shipping address
				// attached, flagged as a confirmation.
				ShoppingOrderFragment fragment = ShoppingOrderFragment_.builder().orderParcel(Parcels.wrap(order))
						.confirmation(true).build();
				activity.loadFragment(fragment, false);
			}
		}
	}

	@UiThread
	void orderError(String message) {
		if (isResumed()) {
			btSubmit.setEnabled(true);
			loaded();
			TZUtils.showToast(getActivity(), message);
		}
	}

	/**
	 * Sends a "product-checkout" event carrying the product id, converting the org.json object
	 * into a Gson JsonObject.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try {
			JSONObject properties = new JSONObject();
			properties.put("product-id", productId);
			app.sendABEvent(getActivity(), "product-checkout", JsonParser.parseString(properties.toString()).getAsJsonObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because load() runs on every resume, returning from a picker either refetches missing
		// lists or just re-evaluates the submit state.
		load();
	}

	@Override
	public void onDestroy() {
		// Balances the bus.register() call in init().
		bus.unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onAddressEvent(AddressEvent event) {
		// The event is ignored unless the address is non-null with a non-zero id and a nickname.
		if (event.getAddress() != null && event.getAddress().getId() != 0 && event.getAddress().getNickname() != null) {
			if (event.isDeleted()) {
				// Removing any address contained in the list clears the current selection, whether
				// or not it was the selected one.
				if (addresses.contains(event.getAddress())) {
					addresses.remove(event.getAddress());
					address = null;
				}
			} else {
				address = event.getAddress();
				address.setSelected(true);
				// Only entries equal to the newly chosen address stay flagged as selected.
				for (RestUserAddress address : addresses)
					address.setSelected(address.equals(this.address));
				// A newly created address is appended so it appears when the picker is reopened.
				if (!addresses.contains(address))
					addresses.add(address);
			}
			displayAddress();
			checkSubmit();
		}
	}

	@Subscribe
	public void onPaymentEvent(PaymentEvent event) {
		// Follows the address handler, but without the nickname check; deleting a contained card
		// likewise clears the selected card.
		if (event.getCreditCard() != null && event.getCreditCard().getId() != 0) {
			if (event.isDeleted()) {
				if (credit_cards.contains(event.getCreditCard())) {
					credit_cards.remove(event.getCreditCard());
					credit_card = null;
				}
			} else {
				credit_card = event.getCreditCard();
				credit_card.setSelected(true);
				for (RestUserCreditCard credit_card : credit_cards)
					credit_card.setSelected(credit_card.equals(this.credit_card));
				if (!credit_cards.contains(credit_card))
					credit_cards.add(credit_card);
			}
			displayCreditCard();
			checkSubmit();
		}
	}

}
