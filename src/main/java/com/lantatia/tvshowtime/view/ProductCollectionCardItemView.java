/*
 * Shows a product collection as a card with its image and name, and tapping it opens the product
 * screen for that collection. The first time the name enters the viewport, it sends a "Seen
 * product collection" event with the fragment as source. It sends that event only once for each
 * collection uid that the fragment records.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product_collection_card)
public class ProductCollectionCardItemView extends TZView {

	@ViewById
	CardView card;
	@ViewById
	TZTextView collectionName;
	@ViewById
	ImageView collectionImage;

	private RestProductCollection collection;
	private IEventsFragment fragment;

	public ProductCollectionCardItemView(Context context) {
		super(context);
	}

	public ProductCollectionCardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductCollectionCardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Without a fragment no seen event is sent, because the viewport listener needs one to record
	 * uids.
	 */
	public void setFragment(IEventsFragment fragment) {
		this.fragment = fragment;
	}

	@AfterViews
	void initViews() {
		TZTextView.InViewportListener listener = new TZTextView.InViewportListener() {

			@Override
			public void onViewportEnter(TZTextView view) {
				if (collection != null && fragment != null) {
					// The fragment records each uid it has sent, so scrolling the card back into
					// view sends nothing more.
					if (!fragment.containsEvent(collection.getUid())) {
						fragment.addEvent(collection.getUid());
						String source = TZUtils.fragmentToSource(getContext(), fragment);
						JsonObject params = new JsonObject();
						// The collection's params are added after "card", so a param named "card"
						// would replace the true value.
						params.addProperty("card", true);
						if (collection.getParams() != null) {
							for (Map.Entry<String, String> entry : collection.getParams().entrySet()) {
								params.addProperty(entry.getKey(), entry.getValue());
							}
						}
						app.sendAPISourceEvent(AppObjects.PRODUCT_COLLECTION, collection.getId(), "Seen product collection", source,
								params);
					}
				}
			}

			@Override
			public void onViewportExit(TZTextView view) {
			}

		};
		collectionName.setInViewportListener(listener);
	}

	/**
	 * A null collection returns early and keeps the one bound before, and the click listener
	 * captures the collection passed here.
	 */
	public void bind(final RestProductCollection collection) {
		if (collection == null)
			return;
		this.collection = collection;
		GlideApp.with(getContext()).load(collection.getImage().getUrl()).centerCrop().into(collectionImage);
		collectionName.setText(collection.getName());
		card.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductActivity_.intent(getContext()).collectionId(collection.getId()).title(collection.getName())
						.params(collection.getStringParams()).start();
			}
		});
	}
}
