/*
 * Renders one product review in a list: the author with the date and a RatingView for the rate,
 * the text clipped with a see-more link, an optional image that opens a photo viewer, and an
 * action bar. The adapter-facing bind calls the parent bind, then, for a product-review entity,
 * calls the typed bind. The typed bind stores the review and runs initHeader, initContent and
 * initActionBar in that order; initContent also calls initImage. Each part sets visibility on both
 * of its branches, so a reused row keeps nothing from an earlier review.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestProductReview;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product_review)
public class ProductReviewItemView extends EntityObjectItemView {

	@Bean
	TZIntent tzIntent;
	@ViewById
	ActionBarView actionBarView;
	@ViewById
	LinearLayout layout;
	@ViewById
	AuthorView authorView;
	@ViewById
	LinearLayout commentContent;
	@ViewById
	TextView commentText;
	@ViewById
	ImageView reviewImage;
	@SystemService
	WindowManager windowManager;
	/**
	 * The review last bound; initContent, initImage and initCommentText read it, so it must be set
	 * before they run.
	 */
	private RestProductReview review;

	public ProductReviewItemView(Context context) {
		super(context);
	}

	public ProductReviewItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductReviewItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bind(TZAdapter adapter, int position,
			RestProductReview rev, String pageName, String entityName) {
		// A null review leaves the view as it was, including any earlier review.
		if (rev == null)
			return;
		review = rev;
		initHeader(position, adapter, entityName);
		initContent();
		initActionBar(pageName);
	}

	private void initHeader(int position, TZAdapter adapter, String entityName) {
		RestUser author = review.getUser();
		if (author == null) 
			authorView.setVisibility(View.GONE);
		else {
			authorView.setVisibility(View.VISIBLE);
			// A fresh RatingView is built on each bind and handed to authorView along with the
			// review date.
			RatingView ratingView = RatingView_.build(getContext());
			ratingView.bind(review.getRate());
			authorView.bind(author, review.getReviewDate(), ratingView);			
		}
	}
	
	void initContent() {
		if (review == null)
			return;
		String content = review.getContent();
		if (StringUtils.isNullOrEmpty(content)) {
			commentContent.setVisibility(View.GONE);
		} else {
			commentContent.setVisibility(View.VISIBLE);
			// Text is cleared and hidden before ellipsize is set up, then filled and shown after
			// it.
			commentText.setText(null);
			commentText.setVisibility(View.GONE);
			// Passes a 9-line limit and the SeeMore label to TZUtils.ellipsize; the second
			// listener, on tap, puts back the full untrimmed content through initCommentText.
			TZUtils.ellipsize(commentText, 9, getResources().getString(R.string.SeeMore),
					true, new OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View view) {
							initCommentText();
						}
					});
			if (!StringUtils.isNullOrEmpty(content))
				commentText.setText(content.trim());
			else
				commentText.setText(content);
			commentText.setVisibility(View.VISIBLE);
			commentText.requestLayout();
			commentText.invalidate();
		}
		// Runs for empty content too, so a review with only an image still shows it.
		initImage();
	}
	
	private void initCommentText() {
		String content = review.getContent();
		if (!StringUtils.isNullOrEmpty(content)) {
			commentText.setText(content);
			commentText.setVisibility(View.VISIBLE);
		} else {
			commentText.setVisibility(View.GONE);
		}
	}
	
	void initImage() {
		if (review.hasImage()) {
			reviewImage.setVisibility(View.VISIBLE);
			int w = review.getImage().getWidth();
			int h = review.getImage().getHeight();
			// The image's width and height are passed with windowManager to size reviewImage
			// before Glide loads it.
			UiUtils.Companion.prepareViewLayout(windowManager, reviewImage, w, h);				
			GlideApp.with(getContext()).load(review.getImage().getUrl()).fitCenter().listener(new RequestListener<Drawable>() {

				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					reviewImage.setVisibility(View.GONE);
					// Returning false lets Glide carry on with its normal handling of the failure.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					reviewImage.setVisibility(View.VISIBLE);
					return false;
				}
			}).into(reviewImage);
			reviewImage.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Opens the viewer with a one-element array holding the review image URL, and
					// review.toString() as its name.
					PhotoViewerActivity_.intent(getContext()).name(review.toString()).images(new String[]{review.getImage().getUrl()}).start();
				}
			});
		} else {
			reviewImage.setVisibility(View.GONE);
		}
	}

	private void initActionBar(String pageName) {
		actionBarView.bind(review);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			TZRecyclerAdapter.Entry<RestEntityObject> entry) {
		super.bind(adapter, position, entry);
		// Entries that are not data, have no entity or hold another entity type get only the
		// parent's binding.
		if (entry != null && entry.isData()) {
			RestEntityObject entity = entry.getData();
			if (entity == null)
				return;
			if (entity.isProductReview())
				bind(adapter, position, (RestProductReview) entity, "ProductReviewsPage", "product-review-cell");
		}
	}

}
