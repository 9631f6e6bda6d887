/*
 * Shows one poll either as a compact feed item or as the full detail view; the details flag passed
 * to bind picks the form. bind stores the poll and then runs the init steps in order: click
 * handling, margins, header countdown, text and image, choice rows, action bar and reply previews.
 * While the poll is open, a CountDownTimer rewrites the countdown every second. When the timer
 * finishes, displayResults fetches the final poll off the UI thread and resultsFetched either
 * rebinds this view or replaces the adapter entry. PollEvents from the bus update the vote count
 * and rebuild the action bar, and setFragment has to come before bind because both bind paths read
 * the fragment.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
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
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PollActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.PollEvent;
import com.lantatia.tvshowtime.fragment.DetailFragment;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestPollChoice;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_poll)
public class PollItemView extends EntityObjectItemView {

	/**
	 * PollItemView_ registers this view on attach and unregisters it on detach, so onPollEvent is
	 * only called while the view is on screen.
	 */
	@EventBusGreenRobot
	public EventBus bus;	
	@SystemService
	public WindowManager windowManager;	

	@ViewById
	public View layout;
	@ViewById
	public View mainBody;

	@ViewById
	public View pollHeader;
	@ViewById
	public ImageView pollIcon;
	@ViewById
	public TextView pollTitle;
	@ViewById
	public TextView countdownText;
	@ViewById
	public View pollBody;
	@ViewById
	public TextView pollText;
	@ViewById
	public ImageView pollImage;
	@ViewById
	public LinearLayout pollChoices;
	@ViewById
	public ActionBarView actionBarView;
	@ViewById
	public LinearLayout repliesPreview;

	/**
	 * This is the poll from the last bind; click listeners, timer callbacks and onPollEvent all
	 * read this field rather than a captured copy.
	 */
	private RestPoll poll;
	/**
	 * The mode is kept so onPollEvent can rebuild the action bar in the same form as the last
	 * bind.
	 */
	private boolean details;
	/**
	 * At most one countdown is kept per view, because a recycled view must not keep ticking for a
	 * poll it no longer shows.
	 */
	private CountDownTimer timer;
	private TZSupportFragment fragment;

	public PollItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PollItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PollItemView(Context context) {
		super(context);
	}

	/**
	 * A null poll returns before any field or view is touched, so the view keeps showing its
	 * previous content. The poll is stored first because every init step reads this.poll.
	 */
	public void bind(final TZRecyclerAdapter adapter,
			final TZRecyclerAdapter.Entry<RestEntityObject> data,
			final int position, final RestPoll poll, boolean details, String from) {
		if (poll == null)
			return;
		this.poll = poll;
		// computePercentages runs on the stored poll before initContent builds choice rows from
		// it.
		this.poll.computePercentages();
		this.details = details;
		initClick(details);
		initLayout(details);
		initHeader(adapter, data, details);
		initContent(details, position);
		initActionBar(details);
		initReplies(details);
	}

	/**
	 * The base bind always runs first, and it is the only step taken when the entry or its data is
	 * null. Only poll entities reach the poll bind. Detail mode is used when the attached fragment
	 * is a DetailFragment, so the same item type lays out fully on the detail screen and compactly
	 * in the feed.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			TZRecyclerAdapter.Entry<RestEntityObject> data) {
		super.bind(adapter, position, data);
		if (data == null)
			return;
		RestEntityObject entity = data.getData();
		if (entity == null)
			return;
		if (entity.isPoll())
			bind(adapter, data, position, (RestPoll) entity, fragment instanceof DetailFragment, "feed");
	}

	/**
	 * In detail mode the listener is cleared, so a recycled view does not keep the feed tap that
	 * opens PollActivity.
	 */
	private void initClick(boolean details) {
		if (!details) {
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PollActivity_
							.intent(getContext())
							.pollId(poll.getId())
							.pollParcel(Parcels.wrap(poll))
							.start();
				}
			});
		} else
			setOnClickListener(null);
	}

	private void initLayout(boolean details) {
		if (details) {
			// This cast requires layout's parent to be a FrameLayout; otherwise it throws
			// ClassCastException.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			layout.setLayoutParams(lp);
		}
	}

	private void initHeader(final TZRecyclerAdapter adapter,
			final TZRecyclerAdapter.Entry<RestEntityObject> data,
			boolean details) {
		// The title padding is item_spacing on every side in detail mode and 0 in feed mode.
		int paddingEntryId = 0;
		if (details)
			paddingEntryId = getResources().getDimensionPixelSize(
					R.dimen.item_spacing);
		pollTitle.setPadding(paddingEntryId, paddingEntryId, paddingEntryId,
				paddingEntryId);
		// The earlier timer is cancelled even when the new poll needs none, so an old countdown
		// cannot write into countdownText after a rebind.
		if (timer != null)
			timer.cancel();
		// A negative expiry time means the poll has no countdown at all, so the text is cleared.
		// Otherwise a finished poll shows the final-results label, and an open one gets a timer
		// over its remaining time.
		if (poll.getExpiryTime() < 0) {
			pollBody.setPadding(0, paddingEntryId, 0, 0);
			countdownText.setText(null);
		} else {
			if (poll.isOver())
				countdownText.setText(getResources().getString(
						R.string.PollFinalResults));
			else {
				long remainingTime = poll.getRemainingTime();
				if (timer != null)
					timer.cancel();
				// The timer ticks every 1000 ms. For example, with 3,725,000 ms left the tick
				// divides by 1000 to get 3725 s, and formatElapsedTime shows that as "1:02:05".
				timer = new CountDownTimer(remainingTime, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						if (countdownText == null)
							return;
						String sDuration = DateUtils
								.formatElapsedTime(millisUntilFinished / 1000);
						countdownText.setText(getResources().getString(
								R.string.XTimeLeft, sDuration));
					}

					@Override
					public void onFinish() {
						if (countdownText == null)
							return;
						poll.setExpired(true);
						countdownText.setText(getResources().getString(
								R.string.PollFinalResults));
						displayResults(adapter, data, poll);
					}
				};
				timer.start();
			}
		}
	}

	private void initContent(boolean details, int position) {
		pollText.setText(poll.getTitle());
		GlideApp
			.with(getContext())
			.load(poll.getImage())
			.fitCenter()
			.listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					pollImage.setVisibility(View.GONE);
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					pollImage.setVisibility(View.VISIBLE);
					return false;
				}
			})
			.into(pollImage);
		// Old rows are removed first so a recycled view does not pile up choices. One
		// PollChoiceView is then built per choice, in list order, and each gets the poll and the
		// fragment.
		pollChoices.removeAllViews();
		for (RestPollChoice choice : poll.getChoices()) {
			PollChoiceView pollChoice = PollChoiceView_.build(getContext());
			pollChoice.bind(poll, choice);
			pollChoice.setFragment(fragment);
			pollChoices.addView(pollChoice);
		}
	}

	private void initActionBar(boolean details) {
		actionBarView.bind(fragment.getSupportActivity(),
				poll, "FeedPage", mainBody, true, null, details ? null : new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PollActivity_
                                .intent(getContext())
                                .pollId(poll.getId())
								.pollParcel(Parcels.wrap(poll))
								.scrollToReplies(true)
								.reply(true)
								.start();
					}
				});
	}
	
	private void initReplies(boolean details) {
		// Previews are always cleared. Only feed mode then adds one SimpleReplyItemView per
		// comment.
		repliesPreview.removeAllViews();
		if (!details) {
			for (RestComment reply : poll.getComments()) {
				SimpleReplyItemView simpleReply = SimpleReplyItemView_.build(getContext());
				simpleReply.bindPoll(poll, reply);
				repliesPreview.addView(simpleReply);
			}
		}	
	}
	
	/**
	 * PollItemView_ posts this method to the UI thread. Without an adapter or entry, the result is
	 * bound directly in detail mode. With them, the entry's data is replaced and
	 * notifyDataSetChanged makes the adapter rebind its rows.
	 */
	@UiThread
	public void resultsFetched(final TZRecyclerAdapter adapter,
			final TZRecyclerAdapter.Entry<RestEntityObject> data,
			RestPoll result) {
		if (adapter == null || data == null)
			bind(null, null, 0, result, true, "poll");
		else {
			data.setData(result);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * PollItemView_ runs this method on a background thread. A non-OK status is ignored, and any
	 * exception is printed and swallowed. A 200 response gets an expiry time of 0 before it is
	 * handed to resultsFetched.
	 */
	@Background
	public void displayResults(final TZRecyclerAdapter adapter,
			final TZRecyclerAdapter.Entry<RestEntityObject> data,
			RestPoll poll) {
		try {
			if (poll == null)
				return;
			ResponseEntity<RestPoll> result = app.getRestClient()
					.getPollData(poll.getId(), app.getUserId(), 0, 10);
			if (result.getStatusCode() == HttpStatus.OK) {
				RestPoll resultEntity = result.getBody();
				resultEntity.setExpiryTime(0);
				resultsFetched(adapter, data, resultEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An event without a poll is ignored. The vote count is copied only when the event's poll
	 * equals the bound one, and the action bar is then rebuilt in the current mode.
	 */
	@Subscribe
	public void onPollEvent(PollEvent event) {
		RestPoll event_poll = event.getPoll();
		if (event_poll == null)
			return;
		if (event_poll.equals(poll))
			poll.setNbVotes(event_poll.getNbVotes());
		initActionBar(details);
	}

	/**
	 * This must be set before bind: initContent hands the fragment to each choice row,
	 * initActionBar reads its activity, and the adapter bind checks its type.
	 */
	public void setFragment(TZSupportFragment fragment) {
		this.fragment = fragment;
	}

}
