/*
 * Shows one product-related fragment chosen from a deep-link URI or from intent extras. load()
 * first lets a matching URI overwrite the relevant id field, then loads the first fragment whose
 * field is set.
 */
package com.lantatia.tvshowtime.activity;

import android.net.Uri;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.AdFragment_;
import com.lantatia.tvshowtime.fragment.ProductCollectionsListFragment_;
import com.lantatia.tvshowtime.fragment.ProductFragment_;
import com.lantatia.tvshowtime.fragment.ProductReviewsFragment_;
import com.lantatia.tvshowtime.fragment.ProductsFragment_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_tz)
public class ProductActivity extends TZFullSupportActivity {

	/**
	 * Every field is both an extra and saved state, so when no URI is present the same fragment
	 * can be chosen again from the extras or the restored values.
	 */
	@Extra
	@InstanceState
	String productId;
	@Extra
	@InstanceState
	String params;
	@Extra
	@InstanceState
	String title;
	@Extra
	@InstanceState
	String collectionId;
	@Extra
	@InstanceState
	String collectionListId;
	@Extra
	@InstanceState
	String adId;
	@Extra
	@InstanceState
	Boolean reply = false;
	@Extra
	@InstanceState
	Boolean reviews = false;
	@Extra
	@InstanceState
	Parcelable productParcel;
	
	@Override
	protected void load() {
		Uri data = getIntent().getData();
		// Longer prefixes are tested first, because startsWith on the product prefix would also
		// match both collection URIs.
		if (data != null && data.toString().startsWith("tvst://product-collection-list")) {
			// In these custom-scheme URIs the word after the scheme is the host, so path segments
			// begin after it.
			List<String> pathSegments = data.getPathSegments();
			if (pathSegments.size() > 0)
				collectionListId = pathSegments.get(0);
		}
		else if (data != null && data.toString().startsWith("tvst://product-collection")) {
			List<String> pathSegments = data.getPathSegments();
			if (pathSegments.size() > 0) {
				collectionId = pathSegments.get(0);
				params = data.getQuery();
			}
		}
		else if (data != null && data.toString().startsWith("tvst://product")) {
			List<String> pathSegments = data.getPathSegments();
			if (pathSegments.size() > 0) {
				productId = pathSegments.get(0);
				// For a product URI with path 42/reviews the segments are [42, reviews], so
				// productId is 42 and reviews is true, which loads ProductReviewsFragment_; a path
				// of just 42 sets reviews to false and overrides the extra.
				reviews = pathSegments.size() > 1 && "reviews".equals(pathSegments.get(1));
			}
		}
		else if (data != null && data.toString().startsWith("tvst://ad")) {
			List<String> pathSegments = data.getPathSegments();
			if (pathSegments.size() > 0) {
				adId = pathSegments.get(0);
			}
		}
		else if (data != null && data.toString().matches("http(s)?://shop.tv(show)?time.com/products/.*")) {
			List<String> pathSegments = data.getPathSegments();
			// The shop web path is products/<id>, so segments like [products, 42] put the id at
			// index 1; a bare products path leaves productId unchanged.
			if (pathSegments.size() > 1) {
				productId = pathSegments.get(1);
			}
		}
		// Precedence is reviews, then product, collection, collection list, and ad. If none is set, no
		// fragment is loaded.
		if(reviews) {
			loadFragment(ProductReviewsFragment_.builder().productId(productId).build(), false);
			return;
		}
		else if(productId != null) {
			loadFragment(ProductFragment_.builder().productId(productId).reply(reply).build(), false);
			return;
		}
		else if(collectionId != null) {
			loadFragment(ProductsFragment_.builder().collectionId(collectionId).title(title).params(params).build(), false);
			return;
		}
		else if(collectionListId != null) {
			loadFragment(ProductCollectionsListFragment_.builder().collectionListId(collectionListId).title(title).build(), false);
			return;
		}
		else if(adId != null) {
			loadFragment(AdFragment_.builder().adId(adId).title(title).reply(reply).build(), false);
			return;
		}
	}
}
