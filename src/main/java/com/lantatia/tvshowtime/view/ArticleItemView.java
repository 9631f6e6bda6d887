/*
 * Renders one article as a feed item or a detail item. bind stores the article, then sets up click
 * handling, layout, header, content, action bar and reply previews in that order, and each step
 * reads the shared article field. In feed mode the whole item and the action bar's reply button
 * open the article screen, the title reports a "Seen article" event at most once per uid per
 * fragment, and an "about" row links to the show or episode. Detail mode drops those handlers,
 * zeroes the layout margins and shows no reply previews. The fragment must be set before bind,
 * because initActionBar dereferences it without a null check.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ArticleActivity_;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.activity.KWebViewActivity_;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.fragment.DetailFragment;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_article)
public class ArticleItemView extends EntityObjectItemView {

	@ViewById
	public View layout;
	@ViewById
	public AuthorView authorView;
	@ViewById
	public View externalLayout;
	@ViewById
	public ImageView externalImage;
	@ViewById
	public ImageView btPlay;
	@ViewById
	public BaseTextView externalTitle;
	@ViewById
	public TextView externalSubtitle;
	@ViewById
	public TextView articleText;
	@ViewById
	public View articleAbout;
	@ViewById
	public TextView articleAboutShow;
	@ViewById
	public TextView articleAboutEpisode;
	@ViewById
	public ActionBarView actionBarView;
	@ViewById
	public LinearLayout repliesPreview;
	@SystemService
	public WindowManager windowManager;

	/**
	 * Written only by bind and read by every init step. Click listeners read this field when they
	 * fire, so after a recycled view is rebound they act on the newer article.
	 */
	private RestArticle article;
	private boolean autoStart = false;
	/**
	 * Supplies the seen-event bookkeeping, the tracking source and the activity for the action
	 * bar. In the recycler bind, whether it is a DetailFragment decides detail mode.
	 */
	private IEventsFragment fragment;

	public ArticleItemView(Context context) {
		super(context);
	}

	public ArticleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArticleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public void setFragment(final IEventsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A null article returns before anything changes, so the view keeps whatever it showed before.
	 * initHeader reads article.getSource() without a check, so the source must be non-null.
	 */
	public void bind(
			final TZAdapter adapter,
			final int position,
			final RestArticle theOne,
			final boolean detail,
			final String source) {
		if (theOne == null) {
			return; // can't display a null entity object...
		}
		article = theOne;
		initClick(detail);
		initLayout(detail);
		initHeader(source);
		initContent(detail, position);
		initActionBar(detail);
		initReplies(detail);
	}

	/**
	 * Calls super first. It then binds only entities whose isArticle() is true, in detail mode
	 * when the fragment is a DetailFragment, with "feed" as the source; any other entity leaves
	 * the view as super left it.
	 */
	@Override
	public void bind(
			final TZRecyclerAdapter adapter,
			final int position,
			final TZRecyclerAdapter.Entry<RestEntityObject> entry) {
		super.bind(adapter, position, entry);
		if (entry == null) {
			return;
		}
		RestEntityObject eo = entry
				.getData();
		if (eo == null) {
			return; // can't display a null entity object...
		}
		if (eo.isArticle()) {
			bind(adapter,
					position,
					(RestArticle) eo,
					fragment instanceof DetailFragment,
					"feed");
		}
	}

	/**
	 * Detail mode clears the listener so a recycled view keeps no feed click. In feed mode a click
	 * passes both the id and the parcel-wrapped article to the article screen.
	 */
	private void initClick(boolean detail) {
		if (detail) {
			setOnClickListener(null);
		} else {
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ArticleActivity_
							.intent(getContext())
							.articleId(
                                    article
											.getId())
							.articleParcel(
									Parcels.wrap(article))
							.start();
				}
			});
		}
	}

	/**
	 * The cast assumes the parent gives FrameLayout params. Feed mode does not touch the margins.
	 */
	private void initLayout(boolean detail) {
		if (detail) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout
					.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			layout.setLayoutParams(params);
		}
	}

	/**
	 * The name defaults to the app-name string and is replaced by the source's name when that is
	 * non-empty; a non-empty logo URL selects the two-argument RestUser constructor. The source's
	 * verified flag goes into setVip, and AuthorView uses isVIP to choose its badge.
	 */
	private void initHeader(final String source) {
		String sourceName = getContext()
				.getString(
						R.string.TVShowTimeAppName);
		if (!StringUtils
				.isNullOrEmpty(article
						.getSource()
						.getName()))
			sourceName = article.getSource()
					.getName();
		String date = TZUtils
				.formatRelativeDate(
						getContext(),
						article.getDate());
		RestUser user = new RestUser(
				sourceName);
		if (!StringUtils
				.isNullOrEmpty(article
						.getSource()
						.getLogoUrl())) {
			user = new RestUser(
					article.getSource()
							.getLogoUrl(),
					sourceName);
		}
		user.setVip(article
				.getSource()
				.isVerified());
		authorView
				.bind(user,
						date,
						source);
	}

	/**
	 * The external block is always shown and the play button is always hidden; the title and
	 * message are hidden whenever they are null or empty.
	 */
	private void initContent(
			boolean detail,
			int position) {
		if (article == null) {
			return;
		}
		externalLayout
				.setVisibility(View.VISIBLE);
		btPlay
				.setVisibility(View.GONE);
		externalTitle
				.setText(article
						.getTitle());
		externalTitle
				.setVisibility(StringUtils
						.isNullOrEmpty(article
								.getTitle()) ? View.GONE
						: View.VISIBLE);
		// Only feed items report impressions. The containsEvent check and addEvent call keep the
		// fragment to one "Seen article" event per uid, however often the title re-enters the
		// viewport.
		if (!detail) {
			BaseTextView.InViewportListener listener = new BaseTextView.InViewportListener() {

				@Override
				public void onViewportEnter(
						BaseTextView v) {
					if (fragment != null
							&& !fragment
									.containsEvent(article
											.getUid())) {
						fragment.addEvent(
								article
										.getUid());
						app.sendAPISourceEvent(
								AppObjects.ARTICLE,
								article
										.getId(),
								"Seen article",
								TZUtils.fragmentToSource(
										getContext(),
										fragment));
					}
				}

				@Override
				public void onViewportExit(
						BaseTextView v) {
				}
			};
			externalTitle
					.setInViewportListener(listener);
		}
		externalSubtitle
				.setText(article
						.getSource()
						.getHost());
		externalSubtitle
				.setVisibility(StringUtils
						.isNullOrEmpty(article
								.getSource()
								.getHost()) ? View.GONE
						: View.VISIBLE);
		articleText
				.setText(article
						.getMessage());
		articleText
				.setVisibility(StringUtils
						.isNullOrEmpty(article
								.getMessage()) ? View.GONE
						: View.VISIBLE);

		// The tap is tracked as "Opened article" before the web view opens the source URL, with
		// the article attached as a parcel.
		externalLayout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(
							View v) {
						app.sendAPISourceEvent(
								AppObjects.ARTICLE,
								article
										.getId(),
								"Opened article",
								TZUtils.fragmentToSource(
										getContext(),
										fragment),
								null);
						KWebViewActivity_
								.intent(getContext())
								.url(article
										.getSource()
										.getUrl())
								.articleParcel(
										Parcels.wrap(
												article))
								.start();
					}
				});
		initImage(detail);
		// The episode links need feed mode and an episode whose show has a non-empty stripped
		// name. The episode label text comes from getShortNumberWithAbsoluteNumber.
		if (!detail
				&& article.getEpisode() != null
				&& article.getEpisode()
						.getShow() != null
				&& !StringUtils
						.isNullOrEmpty(article
								.getEpisode()
								.getShow()
								.getStrippedName())) {
			articleAbout
					.setVisibility(View.VISIBLE);
			articleAboutShow
					.setVisibility(View.VISIBLE);
			articleAboutShow
					.setText(article
							.getEpisode()
							.getShow()
							.getStrippedName());
			articleAboutShow
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(
								View v) {
							KShowActivity_
									.intent(getContext())
									.showId(
											article
													.getShow()
													.getId())
									.newShow(
											new RestNewTvShow(
                                                    article
															.getShow()))
									.start();
						}
					});
			articleAboutEpisode
					.setVisibility(View.VISIBLE);
			articleAboutEpisode
					.setText(article
							.getEpisode()
							.getShortNumberWithAbsoluteNumber(
									getContext()));
			articleAboutEpisode
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(
								View v) {
							KEpisodeActivity_
									.intent(getContext())
									.episodeId(
											article
													.getEpisode()
													.getId())
									.newEpisode(
											new RestNewEpisode(
                                                    article
															.getEpisode()))
									.start();
						}
					});
		}

		// When the article names a show directly, the row shows only that show and hides the
		// episode label. In every other case, including detail mode, this else branch hides the
		// whole about row.
		if (!detail
				&& article.getShow() != null
				&& !StringUtils
						.isNullOrEmpty(article
								.getShow()
								.getStrippedName())) {
			articleAbout
					.setVisibility(View.VISIBLE);
			articleAboutShow
					.setVisibility(View.VISIBLE);
			articleAboutShow
					.setText(article
							.getShow()
							.getStrippedName());
			articleAboutShow
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(
								View v) {
							KShowActivity_
									.intent(getContext())
									.showId(
											article
													.getShow()
													.getId())
									.newShow(
											new RestNewTvShow(
                                                    article
															.getShow()))
									.start();
						}
					});
			articleAboutEpisode
					.setVisibility(View.GONE);
		} else {
			articleAbout
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Without an image URL the image view is hidden. Otherwise the image's declared width and
	 * height go to prepareViewLayout with the window manager before loading. Both listener
	 * callbacks return false, so Glide still delivers the result to the target; a failed load
	 * hides the view and a successful one shows it.
	 */
	public void initImage(boolean detail) {
		if (article.getImage() != null
				&& article.getImage()
						.getUrl() != null) {
			int imageWidth = article.getImage()
					.getWidth();
			int imageHeight = article.getImage()
					.getHeight();
			UiUtils.Companion
					.prepareViewLayout(
							windowManager,
							externalImage,
							imageWidth,
							imageHeight);
			GlideApp.with(getContext())
					.load(
							Uri.parse(article
									.getImage()
									.getUrl()))
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(
								@Nullable GlideException e,
								Object model,
								Target target,
								boolean isFirstResource) {
							externalImage
									.setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(
								Drawable resource,
								Object model,
								Target<Drawable> target,
								DataSource dataSource,
								boolean isFirstResource) {
							externalImage
									.setVisibility(View.VISIBLE);
							return false;
						}
					})
					.into(externalImage);
		} else {
			externalImage
					.setVisibility(View.GONE);
		}
	}

	/**
	 * The page name passed is "FeedPage" in both modes. Only feed items get a reply listener,
	 * which opens the article screen scrolled to the replies with the reply flag set.
	 */
	private void initActionBar(boolean detail) {
		actionBarView.bind(
				fragment
						.getSupportActivity(),
                article,
				"FeedPage",
				true,
				false,
				null,
				detail ? null
						: new View.OnClickListener() {

							@Override
							public void onClick(
									View v) {
								ArticleActivity_
										.intent(getContext())
										.articleId(
                                                article
														.getId())
										.articleParcel(
												Parcels.wrap(article))
										.scrollToReplies(
												true)
										.reply(
												true)
										.start();
							}
						});
	}

	/**
	 * Old previews are cleared first so a recycled view does not pile up rows, and detail mode
	 * stops there. Feed mode adds one SimpleReplyItemView per comment; getComments() must not
	 * return null, since the for-each loop would throw.
	 */
	private void initReplies(boolean detail) {
		repliesPreview
				.removeAllViews();
		if (detail) {
			return;
		}
		for (RestComment comment : article
				.getComments()) {
			SimpleReplyItemView view = SimpleReplyItemView_
					.build(getContext());
			view.bindArticle(
                    article,
					comment);
			repliesPreview
					.addView(view);
		}
	}

}
