/*
 * Shows one product as a small card: bind fills the thumbnail and name plus either the order's
 * shipping status or the price, and routes a tap to the order or the product page. Tapping the
 * heart flips the like state and count on the UI thread first, sends the like or unlike request
 * off the main thread, and flips them back if the request throws. After a successful request a
 * LikeEvent is posted, and onLikeEvent lets other subscribed cards holding an equal product follow
 * the change.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.activity.StoreActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.fragment.ShopTabFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.rest.PostObject;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.item_product_small_card)
public class ProductSmallCardItemView extends ProductItemView {

	@ViewById
	CardView card;

	@ViewById
	ImageView likeImage;

	// productImage is ProductItemView's field: a second field here left that one null, so its initImage threw.

	@ViewById
	TZTextView productName;

	@ViewById
	TextView productInfo;

	@EventBusGreenRobot
	EventBus bus;

	/**
	 * Null until bind receives a product; the viewport listener and onLikeEvent do nothing while
	 * it is null.
	 */
	private RestProduct product;
	private IEventsFragment fragment;

	public ProductSmallCardItemView(Context context) {
		super(context);
	}

	public ProductSmallCardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductSmallCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setFragment(IEventsFragment fragment) {
		this.fragment = fragment;
		super.setFragment(fragment); // ProductItemView's bind reads its own field
	}

	@AfterViews
	@Override
	void initViews() {
		TZTextView.InViewportListener listener = new TZTextView.InViewportListener() {

			@Override
			public void onViewportEnter(TZTextView tv) {
				// containsEvent keeps this to one "Seen product" event per uid in the fragment, so
				// scrolling away and back sends nothing more.
				if (product != null && fragment != null && !fragment.containsEvent(product.getUid())) {
					fragment.addEvent(product.getUid());
					String sourceName = TZUtils.fragmentToSource(getContext(), fragment);
					JsonObject param = getEventParam();
					param.addProperty("card", true);
					app.sendAPISourceEvent(AppObjects.PRODUCT, product.getId(), "Seen product", sourceName, param);
				}
			}

			@Override
			public void onViewportExit(TZTextView tv) {
			}
		};
		productName.setInViewportListener(listener);
	}

	public void bind(final RestProduct product) {
		// A null product returns before any field is touched, so the card keeps whatever it showed
		// before.
		if (product == null) {
			return;
		}
		this.product = product;
		resetLikes(product);
		GlideApp//
				.with(getContext())//
				.load(product.computeThumbnail())//
				.fitCenter()//
				.into(productImage);
		likeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				likeProduct(product);
			}
		});
		productName.setText(product.getName());
		// A product with a last order hides the heart and shows its lower-cased shipping status
		// instead of the price.
		if (product.getLastOrder() != null) {
			likeImage.setVisibility(View.GONE);
			productInfo.setText(product.getSimpleShippingStatusName(getContext()).toLowerCase());
			// Canceled or a negative status shows cinnabar, delivered shows luxorGold, anything
			// else the default colour; e.g. status -1 on an uncanceled order is still cinnabar.
			if (product.isCanceled() || product.getShippingStatus() < 0) {
				productInfo.setTextColor(getResources().getColor(R.color.cinnabar));
			} else {
				if (product.isDelivered()) {
					productInfo.setTextColor(getResources().getColor(R.color.luxorGold));
				} else {
					productInfo.setTextColor(getResources().getColor(R.color.secondary_text_black));
				}
			}
		} else {
			likeImage.setVisibility(View.VISIBLE);
			productInfo.setText(TZUtils.formatValueWithCurrency(product.getTotalPriceWithoutShipping(), product
					.getCurrency()));
			// Set again here because a recycled card may still carry the colour set for an earlier
			// ordered product.
			productInfo.setTextColor(getResources().getColor(R.color.secondary_text_black));
		}
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (product.getLastOrder() != null) {
					StoreActivity_.intent(getContext()).orderId(product.getLastOrder().getId()).start();
				} else {
					ProductActivity_.intent(getContext()).productId(product.getId()).title(product.getName()).start();
				}
			}
		});
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
		// The parent binds first; a null entry, null data or a non-product stops after that and
		// leaves this card's own views as they were.
		super.bind(adapter, position, entry);
		if (entry == null) {
			return;
		}
		RestEntityObject object = entry.getData();
		if (object == null || !object.isProduct()) {
			return;
		}
		bind((RestProduct) object);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void resetLikes(RestProduct product) {
		if (product.isLiked()) {
			likeImage.setImageResource(R.drawable.heart_filled);
		} else {
			likeImage.setImageResource(R.drawable.heart_stroke_dark_bg);
		}
	}

	@Background
	void likeProduct(RestProduct product) {
		// Optimistic update: an unliked product with 10 likes shows liked with 11 at once; if the
		// request throws, updateLike with the old state brings it back to 10.
		boolean isLiked = product.isLiked();
		updateLike(product, !isLiked);
		try {
			if (isLiked) {
				app.getRestClient().unlikeObject(app.getUserId(), product.getId(),
						TVShowTimeObjects.PRODUCT.toString());
			} else {
				app.getRestClient().likeObject(app.getUserId(), new PostObject(product.getId(), AppObjects.PRODUCT));
			}
			// Posted only on success; this card's onLikeEvent then returns early, as its product
			// already holds the new state.
			likeEvent(product);
		} catch (Exception e) {
			e.printStackTrace();
			updateLike(product, isLiked);
		}
	}

	@UiThread
	void likeEvent(ILikeable object) {
		if (fragment != null && fragment instanceof ShopTabFragment) {
			bus.post(new LikeEvent(object, ((ShopTabFragment) fragment).getTab()));
		} else {
			bus.post(new LikeEvent(object));
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void updateLike(RestProduct product, boolean isLiked) {
		// Moves the count by one in the given direction without checking the old state, so callers
		// pass only a state that differs from the current one.
		product.setLiked(isLiked);
		if (isLiked) {
			product.setNbLikes(product.getNbLikes() + 1);
		} else {
			product.setNbLikes(product.getNbLikes() - 1);
		}
		resetLikes(product);
	}

	@Subscribe
	public void onLikeEvent(final LikeEvent event) {
		ILikeable likeable = event.getObject();
		// The like-state check stops a second count change when the event reports a change this
		// card already made.
		if (likeable == null || !(likeable instanceof RestProduct) || product == null || !product.equals(likeable)
				|| product.isLiked() == likeable.isLiked()) {
			return;
		}
		updateLike(product, likeable.isLiked());
	}

}
