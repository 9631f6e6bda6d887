/*
 * Shows a social account in one of two forms: a text label with the account icon on its left, or
 * an icon-only image button. The bind call picks the form and attaches the click listener to
 * whichever form is visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_social_account)
public class SocialAccountItemView extends TZView {

	@ViewById
	TextView textView;
	@ViewById
	ImageButton imageButton;

	public SocialAccountItemView(Context context) {
		super(context);
	}

	public SocialAccountItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SocialAccountItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A non-null text selects the labelled form, with id as the left compound drawable (the zeros
	 * mean no top, right or bottom drawable). A null text selects the image button with id as its
	 * image. The other view is set to GONE, so exactly one is shown. An empty string still counts
	 * as text.
	 */
	public void bind(@DrawableRes int id, String text,
			View.OnClickListener clickListener) {
		if (text != null) {
			textView.setText(text);
			textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
			textView.setVisibility(VISIBLE);
			textView.setOnClickListener(clickListener);
			imageButton.setVisibility(GONE);
		} else {
			imageButton.setImageResource(id);
			imageButton.setVisibility(VISIBLE);
			imageButton.setOnClickListener(clickListener);
			textView.setVisibility(GONE);
		}
	}
}
