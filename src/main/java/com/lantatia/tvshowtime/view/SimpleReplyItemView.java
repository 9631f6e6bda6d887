/*
 * Shows a compact, read-only reply row, reusing ReplyItemView's binding for comments on articles,
 * comments, polls and products. Each bind method runs the parent binding with false and null and
 * dims the comment text. It then hides replyInfos, clears the long-click action and makes the row
 * open the related screen. The comment text goes through TZUtils.ellipsize with a limit of 2 and a
 * See more suffix. The expand listener shows the full content and then makes taps on the text
 * navigate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ArticleActivity_;
import com.lantatia.tvshowtime.activity.PollActivity_;
import com.lantatia.tvshowtime.activity.ProductActivity_;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestProduct;

import org.androidannotations.annotations.EViewGroup;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_reply)
public class SimpleReplyItemView extends ReplyItemView {

	public SimpleReplyItemView(Context context) {
		super(context);
	}

	public void bindArticle(final RestArticle article, final RestComment comment) {
		// The parent sets up the shared fields first, so the changes below override its listeners
		// and visibility.
		super.bindArticle(article, comment, false, null);
		commentText.setTextColor(getResources().getColor(R.color.secondary_text_color));
		// A single listener serves both the row and, once expanded, the text, so every tap leads
		// to the same article screen.
		final OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArticleActivity_.intent(getContext()).articleId(article.getId()).articleParcel(Parcels.wrap(article))
						.scrollToReplies(true).start();
			}
		};

		// Arguments are the text view, a limit of 2, an ellipsis followed by the localized See
		// more label, false, the navigation listener and the expand listener.
		TZUtils.ellipsize(commentText, 2, String.format("\u2026 %s", getResources().getString(R.string.SeeMore)), false,
				ocl, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Posting the listener swap defers it until this click has been handled;
						// afterwards, taps on the full text open the article.
						commentText.setText(comment.getContent());
						commentText.post(new Runnable() {
							@Override
							public void run() {
								commentText.setOnClickListener(ocl);
							}
						});
					}
				});
		// Reply details and long-press actions are removed so the row acts only as a link.
		replyInfos.setVisibility(View.GONE);
		replySection.setOnClickListener(ocl);
		replySection.setOnLongClickListener(null);
	}

	public void bindComment(final RestComment parent, final RestComment comment) {
		super.bindComment(parent, comment, false, null);
		// Swiping is turned off only for comment replies; the other bind methods leave it as the
		// parent set it.
		swipeLayout.setSwipeEnabled(false);
		commentText.setTextColor(getResources().getColor(R.color.secondary_text_color));
		final OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the parent comment has no show, tapping the row does nothing.
				if (parent.getShow() != null)
					ShowActivity_.intent(getContext()).showId(parent.getShow().getId())
							.showParcel(Parcels.wrap(parent.getShow())).commentParcel(Parcels.wrap(parent))
							.scrollToReplies(true).start();
			}
		};

		TZUtils.ellipsize(commentText, 2, String.format("\u2026 %s", getResources().getString(R.string.SeeMore)), false,
				ocl, new OnClickListener() {
					@Override
					public void onClick(View v) {
						commentText.setText(comment.getContent());
						commentText.post(new Runnable() {
							@Override
							public void run() {
								commentText.setOnClickListener(ocl);
							}
						});
					}
				});
		replyInfos.setVisibility(View.GONE);
		replySection.setOnClickListener(ocl);
		replySection.setOnLongClickListener(null);
	}
	
	public void bindPoll(final RestPoll poll, final RestComment comment) {
		super.bindPoll(poll, comment, false, null);
		commentText.setTextColor(getResources().getColor(R.color.secondary_text_color));
		final OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				PollActivity_.intent(getContext()).pollId(poll.getId()).pollParcel(Parcels.wrap(poll))
						.scrollToReplies(true).start();
			}
		};

		TZUtils.ellipsize(commentText, 2, String.format("\u2026 %s", getResources().getString(R.string.SeeMore)), false,
				ocl, new OnClickListener() {
					@Override
					public void onClick(View v) {
						commentText.setText(comment.getContent());
						commentText.post(new Runnable() {
							@Override
							public void run() {
								commentText.setOnClickListener(ocl);
							}
						});
					}
				});
		replyInfos.setVisibility(View.GONE);
		replySection.setOnClickListener(ocl);
		replySection.setOnLongClickListener(null);
	}

	public void bindProduct(final RestProduct product, final RestComment comment) {
		// Products use the generic comment binding, and their screen is opened without scrolling
		// to replies.
		bind(comment, false, null);
		commentText.setTextColor(getResources().getColor(R.color.secondary_text_color));
		final OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductActivity_.intent(getContext()).productId(product.getId()).productParcel(Parcels.wrap(product))
						.start();
			}
		};

		TZUtils.ellipsize(commentText, 2, String.format("\u2026 %s", getResources().getString(R.string.SeeMore)), false,
				ocl, new OnClickListener() {
					@Override
					public void onClick(View v) {
						commentText.setText(comment.getContent());
						// Like the other bind methods, the text's click listener is replaced only
						// after the expansion click has finished.
						commentText.post(new Runnable() {
							@Override
							public void run() {
								commentText.setOnClickListener(ocl);
							}
						});
					}
				});
		replyInfos.setVisibility(View.GONE);
		replySection.setOnClickListener(ocl);
		replySection.setOnLongClickListener(null);
	}


	public SimpleReplyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleReplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
