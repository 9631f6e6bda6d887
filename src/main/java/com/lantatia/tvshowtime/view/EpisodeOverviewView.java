/*
 * Binds one episode into a card that shows its air date as a relative label, its air time and
 * network, a justified overview and a score line. bind fills each part from the episode the
 * superclass exposes after super.bind. A pre-draw listener made on each bind cuts the collapsed
 * overview to the words that fit and appends an ellipsis with a see-more label. A single tap,
 * caught through the gesture detector built in init, lifts the line limit and shows the whole
 * overview, and the expanded flag and boundEpisode carry that state across rebinds.
 * highlightTextView saves the date label's original look once so resetTextView can restore it on
 * later binds.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.IDocumentLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeFormat;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

/**
 * Acts as its own gesture listener; only onSingleTapUp does anything, and the other callbacks
 * return false or are empty.
 */
@EViewGroup(R.layout.layout_episode_overview)
public class EpisodeOverviewView extends EpisodeItemView implements GestureDetector.OnGestureListener {

	@ViewById
	LinearLayout episodeOverview;
	@ViewById
	LinearLayout overviewLayout;
	@ViewById
	TextView overviewTitle;
	@ViewById
	FlowLayout episodeBroadcastingInfo;
	@ViewById
	TZTextView episodeDate;
	@ViewById
	TextView episodeTime;
	@ViewById
	TextView episodeNetwork;
	@ViewById
	View overviewWrapper;
	@ViewById
	DocumentView justifiedOverviewText;
	@ViewById
	TZTextView showMore;
	@ViewById
	View overviewTextPlaceholder;
	@ViewById
	View scoreLayout;
	@ViewById
	View score;
	@ViewById
	TextView scoreText;
	@ViewById
	TextView emotionsText;
	@ViewById
	View scorePlaceholder;

	/**
	 * Built in init; the overview text's touch listener passes it every event.
	 */
	private GestureDetectorCompat mDetector;
	/**
	 * True once a tap has shown the full overview; the pre-draw listener does no truncating while
	 * it is set, and bind clears it when a different episode arrives.
	 */
	private boolean expanded = false;
	/**
	 * Line limit read just before expanding, put back by bind when the view moves to another
	 * episode.
	 */
	private int collapsedMaxLines;
	/**
	 * Episode shown by the last complete bind, compared by identity to tell a rebind of the same
	 * episode from a new one.
	 */
	private Object boundEpisode;
	/**
	 * Only the listener stored here is current; earlier ones compare themselves to it and
	 * unregister.
	 */
	private ViewTreeObserver.OnPreDrawListener overviewPreDrawListener;
	/**
	 * Set by the first highlightTextView call, and until then resetTextView has nothing to
	 * restore; the three fields below hold the date label's background, text colors and typeface
	 * from before that first highlight.
	 */
	private boolean dateStyleSaved = false;
	private Drawable dateBackground;
	private ColorStateList dateTextColors;
	private Typeface dateTypeface;

	public EpisodeOverviewView(Context context) {
		super(context);
	}

	public EpisodeOverviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpisodeOverviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterInject
	void init() {
		mDetector = new GestureDetectorCompat(getContext(), this);
	}

	/**
	 * Does its work only when the superclass has set a complete episode; otherwise it just shows
	 * the overview and score placeholders. The date styling is undone first so a recycled view
	 * does not keep a highlight from its previous episode.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry item) {
		super.bind(adapter, position, item);
		// The section title is hidden at adapter position 1 and shown at every other position.
		overviewTitle.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
		if (episode != null && episode.isComplete()) {
			Date airDate = episode.getAirDate();
			resetTextView(this.episodeDate);
			if (airDate != null) {
				int currentYear = Calendar.getInstance().get(Calendar.YEAR);
				Calendar episodeCal = new GregorianCalendar();
				episodeCal.setTime(airDate);
				int episodeYear = episodeCal.get(Calendar.YEAR);
				DateFormat formatWithYear = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
				// Short date pattern with the year part stripped out
				String patternWithNoYear = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT))
						.toLocalizedPattern().replaceAll(".?[Yy].?", "");
				DateFormat formatWithNoYear = new SimpleDateFormat(patternWithNoYear);
				String dateWithNoYear = formatWithNoYear.format(airDate);
				String dateWithYear = formatWithYear.format(airDate);
				// An air date in the current year uses the short pattern without its year; a date
				// in any other year keeps the full short date.
				String date = (currentYear == episodeYear) ? dateWithNoYear : dateWithYear;
				Date today = TZUtils.today().getTime();
				long diff = airDate.getTime() - today.getTime();
				// The day count is rounded down. A date 12 hours before TZUtils.today() gives -1
				// and takes the yesterday branch. Differences from just under 0 to -24h give -1.
				long nbDays = (long) Math.floor((double) diff / TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
				// Airing wins over the day count: a live episode reads Now, highlighted and with
				// item_spacing margins, whatever nbDays is. Only the Now and Today labels are
				// highlighted and enabled; the other labels are disabled, use the secondary color
				// and have zero margins.
				if (episode.isAiring()) {
					this.episodeDate.setEnabled(true);
					this.episodeDate.setColor(getResources().getColor(R.color.primary_text_black));
					FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) this.episodeDate.getLayoutParams();
					int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
					lp.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
					this.episodeDate.setLayoutParams(lp);
					date = getResources().getString(R.string.Now);
					highlightTextView(this.episodeDate);
				} else if (nbDays >= 0 && nbDays < 1) {
					this.episodeDate.setEnabled(true);
					this.episodeDate.setColor(getResources().getColor(R.color.primary_text_black));
					FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) this.episodeDate.getLayoutParams();
					int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
					lp.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
					this.episodeDate.setLayoutParams(lp);
					date = getResources().getString(R.string.AgendaToday);
					highlightTextView(this.episodeDate);
				} else if (nbDays >= -1 && nbDays < 0) {
					this.episodeDate.setEnabled(false);
					this.episodeDate.setColor(getResources().getColor(R.color.secondary_text_black));
					FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) this.episodeDate.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					this.episodeDate.setLayoutParams(lp);
					date = getResources().getString(R.string.AgendaYesterday);
				} else if (nbDays >= 1 && nbDays < 2) {
					this.episodeDate.setEnabled(false);
					this.episodeDate.setColor(getResources().getColor(R.color.secondary_text_black));
					FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) this.episodeDate.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					this.episodeDate.setLayoutParams(lp);
					date = getResources().getString(R.string.AgendaTomorrow);
				} else if (nbDays >= 2 && nbDays <= 6) {
					this.episodeDate.setEnabled(false);
					this.episodeDate.setColor(getResources().getColor(R.color.secondary_text_black));
					FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) this.episodeDate.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					this.episodeDate.setLayoutParams(lp);
					date = getResources().getString(R.string.InNbDays, nbDays);
				} else {
					this.episodeDate.setEnabled(false);
					this.episodeDate.setColor(getResources().getColor(R.color.secondary_text_black));
					FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) this.episodeDate.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					this.episodeDate.setLayoutParams(lp);
					if (currentYear == episodeYear) {
						date = android.text.format.DateFormat.format("EEE", airDate).toString() + " | " + date;
					}
				}
				if (episode.isAired()) {
					this.episodeDate.setText(date);
				} else {
					this.episodeDate.setText(date);
				}
				this.episodeDate.setVisibility(View.VISIBLE);
			} else {
				// With no air date the label shows the NotAvailable text, disabled and in the
				// secondary color.
				this.episodeDate.setText(R.string.NotAvailable);
				this.episodeDate.setEnabled(false);
				this.episodeDate.setColor(getResources().getColor(R.color.secondary_text_black));
				this.episodeDate.setVisibility(View.VISIBLE);
			}
			// Time and network each hide when missing, so a recycled view does not keep the
			// previous episode's values.
			if (episode.getAirTime() != null) {
				episodeTime
						.setText(getResources().getString(R.string.EpisodeAiredAt,
								TZUtils.toLocalAirTime(getContext(), episode.getAirTime())));
				episodeTime.setVisibility(View.VISIBLE);
			} else {
				episodeTime.setVisibility(View.GONE);
			}
			if (episode.getNetwork() != null) {
				episodeNetwork.setText(episode.getNetwork());
				episodeNetwork.setVisibility(View.VISIBLE);
			} else {
				episodeNetwork.setVisibility(View.GONE);
			}
			episodeBroadcastingInfo.setVisibility(View.VISIBLE);

			// Truncates the collapsed overview and appends a "see more" marker
			overviewPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					// A listener left from an earlier bind removes itself and changes nothing.
					if (overviewPreDrawListener != this) {
						justifiedOverviewText.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
					if (expanded)
						return true;
					// Token index at the end of the line at the bottom of the measured height,
					// used as the count of visible tokens; zero or less leaves the text alone.
					int statesCount = justifiedOverviewText.getLayout().getTokenForVertical(
							justifiedOverviewText.getLayout().getMeasuredHeight(),
							IDocumentLayout.TokenPosition.END_OF_LINE);
					if (statesCount <= 0)
						return true;
					// If the full text already ends with the last visible token, everything fits
					// and nothing is cut.
					if (!justifiedOverviewText.getLayout().getText().toString()
							.endsWith(justifiedOverviewText.getLayout().getTokenTextAt(statesCount - 1).toString())) {
						// Rebuilds the visible part from its tokens joined by single spaces, so
						// the original line breaks and repeated spaces are not kept.
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < statesCount; i++) {
							if (i > 0) {
								sb.append(" ");
							}
							sb.append(justifiedOverviewText.getLayout().getTokenTextAt(i));
						}
						String seeMore = "\u2026 " + getResources().getString(R.string.SeeMore);
						// The tail, as long as the marker plus one character, is overwritten by
						// the marker: a 200-character rebuild with a 10-character marker keeps its
						// first 189 characters and ends with the marker, 199 in all.
						CharSequence newText = sb.replace(sb.length() - seeMore.length() - 1, sb.length(), seeMore);
						justifiedOverviewText.setText(newText.toString());
					}
					return true;
				}
			};
			// A listener is added on every bind; the ones left from earlier binds unregister
			// themselves on their next call.
			justifiedOverviewText.getViewTreeObserver().addOnPreDrawListener(overviewPreDrawListener);
			// Identity check, so a separately loaded object for the same episode still counts as
			// new.
			boolean newEpisode = episode != boundEpisode;
			boundEpisode = episode;
			if (newEpisode && expanded) {
				// A recycled, expanded view goes back to the line limit saved at the tap before
				// the new episode's text is set.
				justifiedOverviewText.getDocumentLayoutParams().setMaxLines(collapsedMaxLines);
				expanded = false;
			}
			// Text is set when the view holds none or shows another episode, so a rebind of the
			// same episode keeps the truncated or expanded text already shown.
			if (newEpisode || justifiedOverviewText.getText().length() == 0) {
				// A null or empty overview shows a fixed no-overview text, which onSingleTapUp
				// will not expand because it checks the episode's own overview.
				if (StringUtils.isNullOrEmpty(episode.getOverview()))
					justifiedOverviewText.setText(activity.getString(R.string.NoEpisodeOverviewAvailableText));
				else
					justifiedOverviewText.setText(episode.getOverview());
			}
			overviewWrapper.setVisibility(View.VISIBLE);
			overviewTextPlaceholder.setVisibility(View.GONE);

			// Every touch on the overview goes to the detector; the listener consumes an event
			// only when the detector reports it handled, which among this class's callbacks
			// happens only through a tap on a collapsed, non-empty overview.
			justifiedOverviewText.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mDetector.onTouchEvent(event)) {
						return true;
					}
					return false;
				}
			});

			if (episode.isAired()) {
				// The mean rate is doubled before display: 4.2 becomes 8.4, then formatted with
				// RATE_FORMAT.
				float meanRate = episode.getMeanRate() * 2;
				int nbEmotions = episode.getNbEmotions();
				// The score is hidden when there is no positive rating, or when the episode is
				// unseen and has 150 or fewer emotions. scoreLayout is hidden then, and shown
				// again when a later bind has a score.
				if (meanRate <= 0 || (!episode.isSeen() && nbEmotions <= 150)) {
					scoreLayout.setVisibility(View.GONE);
				} else {
					scoreLayout.setVisibility(View.VISIBLE);
					scoreText.setText(String.format(TVShowTimeFormat.RATE_FORMAT, meanRate));
					// The emotion count uses the default locale's digit grouping, for example 1500
					// as 1,500 in an English locale.
					emotionsText.setText(getResources().getString(R.string.XEmotionsWithThousandSeparator,
							DecimalFormat.getInstance().format(nbEmotions)));
					score.setVisibility(View.VISIBLE);
					scorePlaceholder.setVisibility(View.GONE);
				}
			} else {
				scoreLayout.setVisibility(View.GONE);
			}
		} else {
			// Missing or incomplete episode: only the placeholders are turned on, and the other
			// sections keep whatever visibility they had.
			overviewTextPlaceholder.setVisibility(View.VISIBLE);
			scorePlaceholder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Captures the label's original background, colors and typeface on the first call only, so
	 * later highlights never overwrite the saved look with the highlighted one.
	 */
	private void highlightTextView(TZTextView textView) {
		if (!dateStyleSaved) {
			dateBackground = textView.getBackground();
			dateTextColors = textView.getTextColors();
			dateTypeface = textView.getTypeface();
			dateStyleSaved = true;
		}
		textView.setBackgroundResource(R.drawable.rounded_date_text_grey_background);
		textView.setTextColor(getResources().getColor(R.color.mineShaft));
		textView.setFont("ProximaNova-Bold");
	}

	/**
	 * Returns at once until a highlight has happened, since before that the label still has its
	 * original look.
	 */
	private void resetTextView(TZTextView textView) {
		if (!dateStyleSaved)
			return;
		ViewCompat.setBackground(textView, dateBackground);
		textView.setTextColor(dateTextColors);
		textView.setTypeface(dateTypeface);
	}

	/**
	 * Expands only when collapsed and only for a real overview, so a second tap or the no-overview
	 * text is ignored.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (expanded || StringUtils.isNullOrEmpty(episode.getOverview()))
			return false;
		// The current limit is kept so bind can collapse the text again when the episode changes.
		collapsedMaxLines = justifiedOverviewText.getDocumentLayoutParams().getMaxLines();
		justifiedOverviewText.getDocumentLayoutParams().setMaxLines(Integer.MAX_VALUE);
		// Setting the full overview on the layout replaces the truncated, marker-ended text, and
		// setting expanded stops the pre-draw listener from cutting it again.
		justifiedOverviewText.getLayout().setText(episode.getOverview());
		expanded = true;
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
