/*
 * Composes and posts a review of one product, made of a star rating, a text and an optional photo.
 * The post menu item is enabled only while isPostable holds, and it is re-checked on every change
 * to the text or the rating. A picked photo is held as a Bitmap and is encoded only when the
 * review is posted in the background. A successful post hides the keyboard and finishes the
 * activity. Back asks for confirmation while text or a photo would be lost.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.PictureUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostProductReview;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Compose screen for a review of one product: a rating, a text and an optional photo.
 */
@EFragment(R.layout.fragment_compose_product_review)
@OptionsMenu(R.menu.compose_comment)
public class ComposeProductReviewFragment extends TZSupportFragment {

	@SystemService
	InputMethodManager imm;
	@Bean
	PictureUtil pictureUtil;
	@EventBusGreenRobot
	EventBus bus;
	@ViewById
	RatingBar ratingBar;
	@ViewById
	TextView postCommentText;
	@ViewById
	View formatSelector, imageWrapper, btRemove;
	@ViewById
	ImageView image;
	@OptionsMenuItem
	MenuItem postMenu;
	@FragmentArg
	@InstanceState
	String productId;
	@FragmentArg
	@InstanceState
	Parcelable productParcel;

	private RestProduct product;
	/**
	 * The photo is held only in memory until postComment encodes it.
	 */
	private Bitmap picture;

	@AfterInject
	void init() {
		if (product == null && productParcel != null) {
			product = Parcels.unwrap(productParcel);
			productId = product.getId();
		}
		// The format argument is productId, which stays null if neither a parcel nor an id was
		// passed.
		setScreenName("/post_review/product/%s", productId);
	}

	@AfterViews
	void initViews() {
		postCommentText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				checkPostable();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				checkPostable();
			}
		});
		postCommentText.requestFocus();
		// picture is null at first, so this shows the picker button and hides the preview.
		showImage();
	}

	@Override
	public void initToolbar() {
		setTitle(getString(R.string.WriteAReview));
		setSubtitle(product != null ? product.getName() : null);
		updateToolbarTransparency(false);
		checkPostable();
	}

	/**
	 * A review needs a rating and more than one trimmed character of text.
	 */
	private boolean isPostable() {
		// For example, rating 3 with the text " a " (trimmed length 1) is not postable, and rating
		// 0 is never postable whatever the text.
		return ratingBar != null && postCommentText != null && ratingBar.getRating() > 0
				&& postCommentText.getText().toString().trim().length() > 1;
	}

	private void checkPostable() {
		if (postMenu != null)
			postMenu.setEnabled(isPostable());
	}

	@OptionsItem
	void postMenu() {
		// The check is repeated because the menu item keeps its declared state until checkPostable
		// first runs.
		if (isPostable())
			postComment(postCommentText.getText().toString().trim());
	}

	@Click
	void formatSelector() {
		displaySheet();
	}

	@UiThread
	void displaySheet() {
		// The chooser offers the gallery and the camera; the result comes back under code 7.
		startActivityForResult(pictureUtil.takeOrPickIntent(getContext()), TVShowTimeRequestCodes.SELECT_IMAGE);
	}

	@Click
	void btRemove() {
		// Clearing picture removes the photo from the next post and brings back the picker button.
		picture = null;
		showImage();
	}

	@OnActivityResult(TVShowTimeRequestCodes.SELECT_IMAGE)
	void onPictureResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// No upload happens here; the bitmap waits until postComment sends it.
			picture = pictureUtil.getBitmapFromIntent(getContext(), data);
			showImage();
		}
	}

	private void showImage() {
		image.setImageBitmap(picture);
		imageWrapper.setVisibility(picture != null ? View.VISIBLE : View.GONE);
		formatSelector.setVisibility(picture != null ? View.GONE : View.VISIBLE);
	}

	@Background
	void postComment(String comment) {
		sending();
		try {
			// The photo is encoded on the background thread; with no photo, null image data is
			// sent.
			String imageData = picture != null ? pictureUtil.getBase64DataFromBitmap(picture) : null;
			// The rating is read from the view at the moment of posting.
			PostProductReview review = new PostProductReview(app.getUserId(), comment, ratingBar.getRating(), imageData);
			ResponseEntity<RestResponse> response = app.getRestClient().postProductReview(productId, review);
			// Only HTTP 200 counts as success; any other status or an exception shows the failure
			// toast.
			if (response.getStatusCode() == HttpStatus.OK)
				commentPosted();
			else
				errorOccured();
		} catch (Exception e) {
			e.printStackTrace();
			errorOccured();
		}
	}

	@UiThread
	void sending() {
		if (!isResumed())
			return;
		loading();
		if (postMenu != null)
			postMenu.setEnabled(false);
	}

	@UiThread
	void resetButton() {
		if (!isResumed())
			return;
		loaded();
		checkPostable();
	}

	@UiThread
	void errorOccured() {
		// The toast is shown even while paused; resetButton then skips the view updates.
		TZUtils.showToast(activity, R.string.PostingFailedMessage);
		resetButton();
	}

	@UiThread
	void commentPosted() {
		if (!isResumed())
			return;
		loaded();
		imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Nothing is posted on the event bus here; finishing the activity is the only result of
		// success.
		activity.finish();
	}

	@Override
	public boolean onBackPressed() {
		// With no text and no photo, back exits directly. Otherwise a dialog asks first.
		if (postCommentText.getText().toString().trim().length() <= 0 && picture == null) {
			imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// The base class handles back as usual when there is nothing to lose.
			return super.onBackPressed();
		}
		// The positive button is labelled Cancel and only closes the dialog; the negative Delete
		// button discards the draft by finishing the activity.
		new MaterialDialog.Builder(getContext())
				.title(R.string.Warning)
				.content(R.string.YourCommentWillBeLost)
				.positiveText(R.string.Cancel)
				.negativeText(R.string.Delete)
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						activity.finish();
					}
				}).show();
		// Returning true marks back as handled, so the screen stays open behind the dialog.
		return true;
	}
}
