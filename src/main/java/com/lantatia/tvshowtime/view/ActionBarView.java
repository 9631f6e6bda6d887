/*
 * Renders the like, share and comment bar shown under articles, polls, ads, products, product
 * reviews, stories and comments. Each bind overload hides the bar when given null; otherwise it
 * sets which count rows and buttons show, wires the share, like and comment click listeners, and
 * fills the counts and icons through resetLikes, resetComments or resetReplies. A like tap runs
 * off the UI thread: it flips the local liked flag and count first, sends the matching like or
 * unlike request, posts a LikeEvent on success, and flips the local state back if the request
 * throws. Sharing a comment builds a comment card, waits until two of its image loads have
 * reported back, then captures the card as an image and shares it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.ICommentable;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductReview;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.rest.PostCommentId;
import com.lantatia.tvshowtime.rest.PostObject;
import com.lantatia.tvshowtime.rest.PostStoryId;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(com.lantatia.tvshowtime.R.layout.layout_action_bar)
public class ActionBarView extends KBaseView {

	// Image loads finished on the comment card; sharing starts after the second one
	private int nbLoaded = 0;
	/**
	 * Used only by likeEvent, which posts a LikeEvent after a like or unlike request returns
	 * without throwing.
	 */
	@EventBusGreenRobot
    public EventBus bus;
	/**
	 * Builds the share intents for every bind overload and for shareReview.
	 */
	@Bean
    public TZIntent tzIntent;
	
	@ViewById
    public LinearLayout layout;
	@ViewById
    public ViewGroup actionBar;
	@ViewById
    public TextView likesText;
	@ViewById
    public TextView miscText;	
	@ViewById
    public TextView repliesText;	
	@ViewById
    public TextView likeText;
	@ViewById
    public TextView shareText;
	@ViewById
    public TextView commentText;
	@ViewById
    public ViewGroup info;
	@ViewById
    public ViewGroup counts;
	@ViewById
    public View countsSeparator;
	@ViewById
    public TextView countsSeparator2;
	@ViewById
	public View like;
	@ViewById
    public View share;
	@ViewById
    public View comment;
	@ViewById
    public ImageView commentImage;
	@ViewById
    public ViewGroup brandingArticle;
	@ViewById
    public TextView likesTextArticle;
	@ViewById
    public TextView repliesTextArticle;
	@ViewById
    public ViewGroup infoSwitched;
	@ViewById
    public ImageView articleBrandLogo;
	@ViewById
    public TextView articleBrandText;

	@ViewById
	public ImageView likeImage;
	@ViewById
	public ImageView shareImage;

	@SystemService 
	public InputMethodManager imm;

	/**
	 * The three constructors match the standard View constructors, so the bar can be created in
	 * code or inflated from XML.
	 */
	public ActionBarView(Context context) {
		super(context);
	}

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * When switched is true, infoSwitched and brandingArticle replace info, and the article's
	 * source logo and name are shown; article.getSource() must then be non-null. showCounts is a
	 * Boolean that is unboxed below, so it must not be null.
	 */
	public void bind(final AppCompatActivity activity, final RestArticle article, final String viewContext, Boolean showCounts, final boolean switched,
			View.OnClickListener likesListener, View.OnClickListener commentsListener) {
		if(article == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
        // Counts appear only when showCounts is true; switched then decides which of the two count
        // rows is used, and at most one of them is visible.
        info.setVisibility(showCounts && !switched ? VISIBLE : GONE);
        infoSwitched.setVisibility(showCounts && switched ? VISIBLE : GONE);
        brandingArticle.setVisibility(showCounts && switched ? VISIBLE : GONE);

        if(switched) {
            layout.setDividerDrawable(getResources().getDrawable(com.lantatia.tvshowtime.R.drawable.item_decoration_vertical_divider_super_big_inset));
            // The likes text is enabled only when a listener is given, so tapping it does nothing
            // when likesListener is null.
            likesTextArticle.setEnabled(likesListener != null);
            likesTextArticle.setOnClickListener(likesListener);
            // Glide loads the logo asynchronously and circle-crops it; the bar is drawn before the
            // logo arrives.
            GlideApp.with(getContext()).load(article.getSource().getLogoUrl()).circleCrop().into(articleBrandLogo);
            articleBrandText.setText(article.getSource().getName().toUpperCase());
        }
        else {
            layout.setDividerDrawable(getResources().getDrawable(com.lantatia.tvshowtime.R.drawable.item_decoration_vertical_divider));
            likesText.setEnabled(likesListener != null);
            likesText.setOnClickListener(likesListener);
        }

        share.setVisibility(VISIBLE);
        // viewContext is recorded under the "View" key so the share carries the screen it came
        // from.
        share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("View", viewContext);
	            tzIntent.shareArticle(activity, params, article, null);
			}
        	
        });
        // Fills the like count and heart icon from the article before the like listener is
        // attached.
        resetLikes(article);
        like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				likeObject(article);
			}
		});
        like.setVisibility(VISIBLE);
        comment.setVisibility(VISIBLE);
        commentText.setText(com.lantatia.tvshowtime.R.string.CommentVerb);
        // The bare number written here is replaced by resetComments at the end of this method,
        // which rewrites both reply texts as worded counts.
        if(switched) {
            repliesTextArticle.setText(DecimalFormat.getInstance().format(article.getNbComments()));
            repliesTextArticle.setVisibility(VISIBLE);
        }
        else {
            repliesText.setText(DecimalFormat.getInstance().format(article.getNbComments()));
            repliesText.setVisibility(VISIBLE);
        }
        countsSeparator2.setVisibility(GONE);
        miscText.setVisibility(GONE);
        // The comment button is enabled only when a listener is given, and the same listener is
        // also put on the switched-layout reply count.
        comment.setEnabled(commentsListener != null);
        comment.setOnClickListener(commentsListener);
        repliesTextArticle.setOnClickListener(commentsListener);

		resetComments(article);
	}
	
	/**
	 * The poll layout always uses the unswitched row: infoSwitched and brandingArticle are hidden
	 * and the standard divider is set.
	 */
	public void bind(final TZSupportActivity activity, final RestPoll poll, final String viewContext, View avatar, boolean showCounts,
			View.OnClickListener likesListener, View.OnClickListener commentsListener) {
		if(poll == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
        info.setVisibility(showCounts ? VISIBLE : GONE);
        infoSwitched.setVisibility(GONE);
        brandingArticle.setVisibility(GONE);
        layout.setDividerDrawable(getResources().getDrawable(com.lantatia.tvshowtime.R.drawable.item_decoration_vertical_divider));
        likesText.setEnabled(likesListener != null);
        likesText.setOnClickListener(likesListener);

        share.setVisibility(VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("View", viewContext);
	            tzIntent.sharePoll(activity, params, poll, null);
			}
        	
        });
        resetLikes(poll);
        like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				likeObject(poll);
			}
		});
        like.setVisibility(VISIBLE);
        comment.setVisibility(VISIBLE);
        commentText.setText(com.lantatia.tvshowtime.R.string.CommentVerb);
        repliesText.setText(DecimalFormat.getInstance().format(poll.getNbComments()));
        repliesText.setVisibility(VISIBLE);
        // Polls are the only content where countsSeparator2 and miscText are shown, here to carry
        // the vote count.
        countsSeparator2.setVisibility(VISIBLE);
		int nbVotes = poll.getNbVotes();
		// Zero and one votes both take the singular string: for example, 0 votes formats as
		// XVotesSingular with "0", and 5 votes as XVotesPlural with "5".
		if(nbVotes < 2)
			miscText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XVotesSingular,
                                                    DecimalFormat.getInstance().format(nbVotes)));
		else
			miscText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XVotesPlural,
                                                    DecimalFormat.getInstance().format(nbVotes)));
        miscText.setVisibility(VISIBLE);
        comment.setEnabled(commentsListener != null);
        comment.setOnClickListener(commentsListener);
		resetComments(poll);
	}
	
	/**
	 * Ads offer only sharing; like and comment are hidden, so no counts are filled. infoSwitched,
	 * brandingArticle and the divider are left as they are.
	 */
	public void bind(final TZSupportActivity activity, final RestAd ad, final String viewContext, View avatar, boolean showCounts,
			View.OnClickListener likesListener, View.OnClickListener commentsListener) {
		if(ad == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
        info.setVisibility(showCounts ? VISIBLE : GONE);

        share.setVisibility(VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("View", viewContext);
	            tzIntent.shareAd(activity, params, ad, null, null);
			}
        	
        });
        // Hiding like and comment leaves the share button as the only action on an ad.
        like.setVisibility(GONE);
        comment.setVisibility(GONE);
	}
	
	/**
	 * Products are shared as their store link. isDetail and shareView are not used by this bar.
	 */
	public void bind(final TZSupportActivity activity, final RestProduct product, boolean isDetail, final String viewContext,
			ViewGroup shareView, boolean showCounts, View.OnClickListener likesListener, View.OnClickListener commentsListener) {
		if(product == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
        info.setVisibility(showCounts ? VISIBLE : GONE);
        likesText.setEnabled(likesListener != null);
        likesText.setOnClickListener(likesListener);

        share.setVisibility(VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("View", viewContext);
	            // The product name serves as both the share title and the share text, and the
	            // store URL is the link.
	            tzIntent.share(activity, product.getName(), product.getName(), product.getStoreUrl(), params, null);
			}

        });
        resetLikes(product);
        like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				likeObject(product);
			}
		});
        like.setVisibility(VISIBLE);
        comment.setVisibility(VISIBLE);
        commentText.setText(com.lantatia.tvshowtime.R.string.CommentVerb);
        // Made visible without setting text here; resetComments at the end of this method fills it
        // in.
        repliesText.setVisibility(VISIBLE);
        countsSeparator2.setVisibility(GONE);
        miscText.setVisibility(GONE);
        comment.setEnabled(commentsListener != null);
        comment.setOnClickListener(commentsListener);
		resetComments(product);
	}

	/**
	 * A review can only be shared, as its product's store link; like and comment are hidden.
	 */
	public void bind(final RestProductReview review) {
		if(review == null || review.getProduct() == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
        // No count row is shown for a review.
        info.setVisibility(GONE);

        share.setVisibility(VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RestProduct product = review.getProduct();
	            // The share uses an empty parameter map, so unlike the other share actions it
	            // carries no "View" entry.
	            tzIntent.share(supportActivity, product.getName(), review.getContent(), product.getStoreUrl(),
	                    new HashMap<String, String>(), null);
			}

        });
        like.setVisibility(GONE);
        comment.setVisibility(GONE);
	}

	/**
	 * Actions of a story row. showCounts shows the like and comment counts, showActions the like
	 * and comment buttons; share is offered only for shareable stories.
	 */
	public void bind(final RestStory story, final String viewContext, boolean showCounts, boolean showActions,
			View.OnClickListener commentsListener) {
		if(story == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
        info.setVisibility(showCounts ? VISIBLE : GONE);
        infoSwitched.setVisibility(GONE);
        brandingArticle.setVisibility(GONE);

        // The share listener is attached whatever isShareable returns; only the button's
        // visibility depends on it.
        share.setVisibility(story.isShareable() ? VISIBLE : GONE);
        share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("View", viewContext);
				// The title is computed when the user taps, and the share text falls back to that
				// title when the story has none.
				String title = story.computeTitle(getContext());
	            tzIntent.share(supportActivity, title, story.getShareText() != null ? story.getShareText() : title,
	                    story.getArticleUrl(), params, null);
			}

        });
        // Likes are refreshed even when showActions hides the like button, so the count row stays
        // correct.
        resetLikes(story);
        like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				likeObject(story);
			}
		});
        like.setVisibility(showActions ? VISIBLE : GONE);
        comment.setVisibility(showActions ? VISIBLE : GONE);
        commentText.setText(com.lantatia.tvshowtime.R.string.CommentVerb);
		// Stories set their comment text and icon directly instead of calling resetComments: 0
		// gives NoCommentsYet, 1 gives XCommentsSingular "1", 12 gives XCommentsPlural "12".
		int nbComments = story.getNbComments();
		if(nbComments == 0)
            repliesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.NoCommentsYet));
		else
            repliesText.setText(getContext().getString(nbComments < 2 ? com.lantatia.tvshowtime.R.string.XCommentsSingular
                    : com.lantatia.tvshowtime.R.string.XCommentsPlural, DecimalFormat.getInstance().format(nbComments)));
        repliesText.setVisibility(VISIBLE);
        // The filled icon needs both a positive count and isCommented; a commented story with a
        // count of 0 still shows the stroke icon.
        commentImage.setImageResource(nbComments > 0 && story.isCommented() ? com.lantatia.tvshowtime.R.drawable.comment_filled
                : com.lantatia.tvshowtime.R.drawable.ic_comment_stroke);
        countsSeparator2.setVisibility(GONE);
        miscText.setVisibility(GONE);
        comment.setEnabled(commentsListener != null);
        comment.setOnClickListener(commentsListener);
	}

	/**
	 * REUSE runs the method directly when already on the UI thread and posts it there otherwise,
	 * so the background like methods can call it through updateLike. Both likesText and
	 * likesTextArticle are always written, so either layout is correct whichever one is showing.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void resetLikes(ILikeable object) {
		int nbLikes = object.getNbLikes();
		// For example, 0 gives NoLikeYet, 1 gives XLikesSingular "1", and 1234 gives XLikesPlural
		// with the number grouped for the current locale, such as "1,234".
		if(nbLikes == 0) {
            likesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.NoLikeYet));
            likesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.NoLikeYet));
        }
		else if(nbLikes < 2) {
            likesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XLikesSingular,
                    DecimalFormat.getInstance().format(nbLikes)));
            likesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XLikesSingular,
                    DecimalFormat.getInstance().format(nbLikes)));
        }
		else {
            likesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XLikesPlural,
                    DecimalFormat.getInstance().format(nbLikes)));
            likesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XLikesPlural,
                    DecimalFormat.getInstance().format(nbLikes)));
        }

        // The filled heart depends only on isLiked; when not liked, the stroke heart is shown
        // whatever the count.
        if(object.isLiked()) {
            likeImage.setImageResource(com.lantatia.tvshowtime.R.drawable.heart_filled);
        }
		else {
            if(object.getNbLikes() > 0) {
                likeImage.setImageResource(com.lantatia.tvshowtime.R.drawable.heart_stroke);
            }
            else {
                likeImage.setImageResource(com.lantatia.tvshowtime.R.drawable.heart_stroke);
            }
        }
	}
	
	/**
	 * Sets the liked flag and moves the count by exactly one in that direction, then redraws. No
	 * bound check is made, so the count stays correct only while isLiked agrees with it.
	 */
	private void updateLike(ILikeable object, boolean like) {
		object.setLiked(like);
		if(like)
			object.setNbLikes(object.getNbLikes() + 1);
		else
			object.setNbLikes(object.getNbLikes() - 1);
		resetLikes(object);
	}
	
	/**
	 * Same scheme as resetLikes for comment counts: both reply texts are written, and the icon is
	 * filled only when the count is above zero and isCommented is true.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void resetComments(ICommentable object) {
		int nbReplies = object.getNbComments();
		if(nbReplies == 0) {
            repliesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.NoCommentsYet));
            repliesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.NoCommentsYet));
        }
		else if(nbReplies < 2) {
            repliesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XCommentsSingular,
                                                       DecimalFormat.getInstance().format(nbReplies)));
            repliesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XCommentsSingular,
                                                              DecimalFormat.getInstance().format(nbReplies)));
        }
		else {
            repliesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XCommentsPlural,
                                                       DecimalFormat.getInstance().format(nbReplies)));
            repliesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XCommentsPlural,
                                                              DecimalFormat.getInstance().format(nbReplies)));
        }

        if(object.getNbComments() > 1) {
            if(object.isCommented()) {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.comment_filled);
            }
            else {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.ic_comment_stroke);
            }
        }
		else if(object.getNbComments() > 0) {
            if(object.isCommented()) {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.comment_filled);
            }
            else {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.ic_comment_stroke);
            }
        }
		else {
            commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.ic_comment_stroke);
        }
	}

	/**
	 * Same scheme as resetComments but for replies to a comment, using the reply strings,
	 * getNbReplies and isReplied.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void resetReplies(RestComment comment) {
		int nbReplies = comment.getNbReplies();
		if(nbReplies == 0) {
            repliesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.NoReplyYet));
            repliesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.NoReplyYet));
        }
		else if(nbReplies < 2) {
            repliesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XRepliesSingular,
                                                       DecimalFormat.getInstance().format(nbReplies)));
            repliesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XRepliesSingular,
                                                              DecimalFormat.getInstance().format(nbReplies)));
        }
		else {
            repliesText.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XRepliesPlural,
                                                       DecimalFormat.getInstance().format(nbReplies)));
            repliesTextArticle.setText(getContext().getString(com.lantatia.tvshowtime.R.string.XRepliesPlural,
                                                              DecimalFormat.getInstance().format(nbReplies)));
        }

        if(comment.getNbReplies() > 1) {
            if(comment.isReplied()) {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.comment_filled);
            }
            else {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.ic_comment_stroke);
            }
        }
		else if(comment.getNbReplies() > 0) {
            if(comment.isReplied()) {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.comment_filled);
            }
            else {
                commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.ic_comment_stroke);
            }
        }
		else {
            commentImage.setImageResource(com.lantatia.tvshowtime.R.drawable.ic_comment_stroke);
        }
	}

	/**
	 * The comment parameter shadows the comment button field, so the button is reached as
	 * this.comment in this method.
	 */
	public void bind(final AppCompatActivity activity, final RestComment comment, final String viewContext, ViewGroup avatar, boolean showCounts,
			View.OnClickListener likesListener, View.OnClickListener commentsListener) {
		if(comment == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
        info.setVisibility(showCounts ? VISIBLE : GONE);
        infoSwitched.setVisibility(GONE);
        brandingArticle.setVisibility(GONE);
        layout.setDividerDrawable(getResources().getDrawable(com.lantatia.tvshowtime.R.drawable.item_decoration_vertical_divider));
        likesText.setEnabled(likesListener != null);
        likesText.setOnClickListener(likesListener);

        share.setVisibility(VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh comment card is built on each share tap and is used only to render the
				// image that gets shared.
				final KCommentCardView reviewView = KCommentCardView_.build(getContext());
				reviewView.bind(comment, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Success and failure both count as a finished load, so a failed image
                        // still lets the share go ahead. The share starts once two callbacks have
                        // arrived, and the counter returns to zero for the next tap.
                        nbLoaded = nbLoaded + 1;
                        if(nbLoaded == 2) {
                            nbLoaded = 0;
                            shareReview(reviewView, comment, viewContext);
                        }
                        // Returning false leaves Glide's own handling of the target in place, so
                        // the card still shows the loaded image or its error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        nbLoaded = nbLoaded + 1;
                        if(nbLoaded == 2) {
                            nbLoaded = 0;
                            shareReview(reviewView, comment, viewContext);
                        }
                        return false;
                    }
                });
			}
        	
        });
        // Like taps on a comment go through likeComment, which picks the episode or show endpoint,
        // rather than through likeObject.
        resetLikes(comment);
        like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				likeComment(comment);
			}
		});
        like.setVisibility(VISIBLE);
        // this.comment is the comment button; it is labelled ReplyVerb because comments take
        // replies.
        this.comment.setVisibility(VISIBLE);
        commentText.setText(com.lantatia.tvshowtime.R.string.ReplyVerb);
        repliesText.setText(DecimalFormat.getInstance().format(comment.getNbReplies()));
        repliesText.setVisibility(VISIBLE);
        countsSeparator2.setVisibility(GONE);
        miscText.setVisibility(GONE);
        this.comment.setEnabled(commentsListener != null);
        this.comment.setOnClickListener(commentsListener);
		// Overwrites the bare reply number set above with the worded reply count and sets the
		// reply icon.
		resetReplies(comment);
	}

	/**
	 * Runs on the UI thread; the card is turned into a shareable Uri by TZIntent.captureUri and
	 * shared along with the comment itself.
	 */
	@UiThread
    public void shareReview(KCommentCardView reviewView, RestComment comment, String viewContext) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("View", viewContext);
        Uri reviewUri = TZIntent.captureUri(reviewView);
        tzIntent.shareComment(supportActivity, params, comment, reviewUri, null);
    }

	/**
	 * Runs on a background thread. An episode comment takes precedence over a show comment; a
	 * comment with neither gets no request and no local change.
	 */
	@Background
	public void likeComment(RestComment comment) {
		if(comment.getEpisode() != null)
			likeEpisodeComment(comment);
		else if(comment.getShow() != null)
			likeShowComment(comment);
	}

	/**
	 * Runs on a background thread. The current liked flag is read first, the UI is flipped at
	 * once, and that flag picks like or unlike. For example, liked false with 3 likes becomes
	 * liked with 4; if the request throws, updateLike(object, false) restores 3.
	 */
	@Background
	public void likeObject(ILikeable object) {
		boolean like = object.isLiked();
		updateLike(object, !like);
		try {
			// The first matching type wins; stories use their own endpoints, while the other types
			// use the generic object endpoints tagged with their AppObjects value.
			if(object instanceof RestAd) {
				if(like)
					app.getRestClient().unlikeObject(app.getUserId(), ((RestAd) object).getId(), AppObjects.AD.toString());
				else
					app.getRestClient().likeObject(app.getUserId(), new PostObject(((RestAd) object).getId(), AppObjects.AD));
			}
			else if(object instanceof RestArticle) {
				if(like)
					app.getRestClient().unlikeObject(app.getUserId(), ((RestArticle) object).getId(), AppObjects.ARTICLE.toString());
				else
					app.getRestClient().likeObject(app.getUserId(), new PostObject(((RestArticle) object).getId(), AppObjects.ARTICLE));
			}
			else if(object instanceof RestPoll) {
				if(like)
					app.getRestClient().unlikeObject(app.getUserId(), ((RestPoll) object).getId(), AppObjects.POLL.toString());
				else
					app.getRestClient().likeObject(app.getUserId(), new PostObject(((RestPoll) object).getId(), AppObjects.POLL));
			}
			else if(object instanceof RestProduct) {
				if(like)
					app.getRestClient().unlikeObject(app.getUserId(), ((RestProduct) object).getId(), AppObjects.PRODUCT.toString());
				else
					app.getRestClient().likeObject(app.getUserId(), new PostObject(((RestProduct) object).getId(), AppObjects.PRODUCT));
			}
			else if(object instanceof RestStory) {
				if(like)
					app.getRestClient().unlikeStory(app.getUserId(), ((RestStory) object).getId());
				else
					app.getRestClient().likeStory(app.getUserId(), new PostStoryId(((RestStory) object).getId()));
			}
			// An ILikeable that is not a RestAd, RestArticle, RestPoll, RestProduct or RestStory sends no
			// request but still posts the event.
			likeEvent(object);
		} catch (Exception e) {
			// Any exception, network or otherwise, is printed and undoes the optimistic toggle; no
			// LikeEvent is posted in that case.
			e.printStackTrace();
			updateLike(object, like);
		}
	}

	/**
	 * Same optimistic toggle, request and revert pattern as likeObject, using the episode comment
	 * like and unlike endpoints.
	 */
	private void likeEpisodeComment(RestComment comment) {
		boolean like = comment.isLiked();
		updateLike(comment, !like);
		try {
			if(like)
				app.getRestClient().unlikeEpisodeComment(app.getUserId(), comment.getId());
			else
				app.getRestClient().likeEpisodeComment(app.getUserId(), new PostCommentId(comment.getId()));
			likeEvent(comment);
		} catch (Exception e) {
			e.printStackTrace();
			updateLike(comment, like);
		}
	}

	/**
	 * Java picks this overload over the ILikeable one whenever the argument's static type is
	 * RestComment, as in the two comment like methods; its effect is the same.
	 */
	private void updateLike(RestComment comment, boolean like) {
		comment.setLiked(like);
		if(like)
			comment.setNbLikes(comment.getNbLikes() + 1);
		else
			comment.setNbLikes(comment.getNbLikes() - 1);
		resetLikes(comment);
	}

	/**
	 * Same pattern as likeEpisodeComment, but with the show comment endpoints.
	 */
	private void likeShowComment(RestComment comment) {
		boolean like = comment.isLiked();
		updateLike(comment, !like);
		try {
			if(like)
				app.getRestClient().unlikeShowComment(app.getUserId(), comment.getId());
			else
				app.getRestClient().likeShowComment(app.getUserId(), new PostCommentId(comment.getId()));
			likeEvent(comment);
		} catch (Exception e) {
			e.printStackTrace();
			updateLike(comment, like);
		}
	}

	/**
	 * Posts from the UI thread, so listeners on the bus receive the LikeEvent there, carrying the
	 * already updated object.
	 */
	@UiThread
	public void likeEvent(ILikeable object) {
		bus.post(new LikeEvent(object));
	}

}
