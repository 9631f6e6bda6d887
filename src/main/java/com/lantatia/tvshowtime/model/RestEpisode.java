/*
 * Models one episode as the API sends it and as the app keeps it. Jackson reads it from JSON
 * objects whose type property is episode, falls back to this class when that property is missing,
 * and keeps the type value visible so it also reaches the type field. Parceler carries it between
 * Android components, skipping the @Transient fields. Many getters turn a null field into a
 * neutral default (0, false, an empty string or a new empty list), and the formatting methods
 * build display labels from season, episode and show using string resources from the Context. It
 * also derives airing state from timestamp and the show's runtime, and converts to and from the
 * Google Cast MediaInfo and a Bundle.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.rest.RestSticker;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;
import org.parceler.Transient;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, defaultImpl = RestEpisode.class, visible = true)
@JsonTypeName("episode")
@Parcel
public class RestEpisode extends RestEntityObject implements Serializable, IWatchable {

	/**
	 * Values of to_watch_category. toString gives the lowercase form that the category checks
	 * compare against, so CONTINUE_WATCHING becomes continue_watching.
	 */
	public enum CATEGORY {
		ALL, CONTINUE_WATCHING, NOT_STARTED_YET, FOR_LATER, NOT_WATCHED_FOR_A_WHILE;

		@Override
		public String toString() {
			return super.toString().toLowerCase(Locale.US);
		}
	}

	public Boolean has_screencaps;
	public String tweet_id;
	public Boolean is_season_finale;
	public Integer absolute_number;
	public Integer nb_following_commentators;
	public String trailer_medium_url;
	public List<RestQuote> quotes;
	public Integer number;
	public List<RestActor> cast;
	@Transient
	public List<RestScreencap> screencaps;
	public Integer nb_times_watched;
	public List<RestSticker> stickers;
	public int id;
	public String air_time;
	public RestActor voted_actor;
	/**
	 * Starts false, but JSON or the parcel can set it to null, which is why getDisplayed checks
	 * for null.
	 */
	public Boolean displayed = false;
	public Integer nb_new_comments;
	public String to_watch_category;
	public List<RestEmotion> emotions;
	public Boolean is_new;
	public String director;
	public List<RestFunImage> popular_memes;
	public List<RestVideoClip> videoclips;
	public RestImages all_images;
	public Integer nb_new_memes;
	public Integer nb_recent_watchers;
	public Integer total_episodes_in_category;
	public List<String> tags;
	public RestEpisode next_episode;
	public RestAd ad;
	public RestReactionQuestion reaction_question;
	public String air_date;
	public String itunes_url;
	public String name;
	public Integer nb_comments;
	public Float mean_rate;
	public String imdb_id;
	public RestShow show;
	public String itunes_price;
	public List<RestAffiliation> affiliations;
	public Boolean seen;
	public String network;
	public String trailer;
	public RestFile file;
	public Integer nb_unread_comments;
	public Date last_comment_read_date;
	public List<RestUser> commentators;
	public String trailer_image;
	/**
	 * Air start time, on the same scale as TZUtils.getTimestamp(); getEndTimestamp extends it by
	 * runtime * 60.
	 */
	public long timestamp;
	public String overview;
	public Boolean aired;
	public String trailer_720p_url;
	public String fb_action_id;
	public Integer season_number;
	public Integer nb_friends_watching;
	public String url;
	public RestEpisode previous_episode;
	public String trailer_1080p_url;
	public List<RestWatchedOnSource> watched_on_sources;
	public RestEmotion emotion;
	public Integer nb_viewers;
	public Date seen_date;
	public String writer;

	public List<RestUser> recent_watchers;

	/**
	 * null means the local seen state was never set; hasInternallySeen tests only for that, while
	 * isInternallySeen reads the value.
	 */
	@Transient
	public Boolean seen_internal;
	@Transient
	public Boolean complete = false;
	@Transient
	public List<RestComment> comments;
	@Transient
	public List<String> guests;

	public RestEpisode() {
	}

	public RestEpisode(String name) {
		this.name = name;
	}

	public RestEpisode(int id) {
		this.id = id;
	}

	public RestEpisode(int showId, int episodeId) {
		this.show = new RestShow(showId);
		this.id = episodeId;
	}

	/**
	 * Copies the overlapping fields from a RestNewEpisode. Season and show are set only when
	 * present, and has_screencaps becomes true for any positive screencap count.
	 */
	public RestEpisode(RestNewEpisode episode) {
		this.id = episode.getId();
		this.seen = episode.is_watched();
		this.aired = episode.is_aired();
		this.is_season_finale = episode.is_season_finale();
		this.air_time = episode.getAir_time();
		this.air_date = episode.getAir_date();
		this.nb_times_watched = episode.getWatched_count();
		this.number = episode.getNumber();
		if (episode.getSeason() != null)
			this.season_number = episode.getSeason().getNumber();
		this.name = episode.getName();
		this.seen_date = episode.getWatched_date();
		this.nb_times_watched = episode.getWatched_count();
		if (episode.getShow() != null)
			this.show = new RestShow(episode.getShow());
		this.has_screencaps = episode.getScreencap_count() > 0;
		this.tags = episode.getTags();
		this.is_new = episode.is_new();
		this.recent_watchers = episode.getRecent_watchers();
		this.network = episode.getNetwork();
	}

	/**
	 * Returns the count before the decrement and stores one less: 5 returns 5 and leaves 4. A null
	 * count is taken as 1, so it returns 1 and leaves 0. There is no lower bound, so 0 becomes -1.
	 */
	public int decrComments() {
		if (this.nb_comments == null)
			this.nb_comments = 1;
		Integer nb = this.nb_comments;
		this.nb_comments = nb - 1;
		return nb;
	}

	public Integer getAbsoluteNumber() {
		return absolute_number;
	}

	/**
	 * List getters like this return a new empty list for null without storing it, so adding to the
	 * result of a null field changes nothing on the episode.
	 */
	public List<RestAffiliation> getAffiliations() {
		if (affiliations == null)
			return new ArrayList<RestAffiliation>();
		return affiliations;
	}

	public Date getAirDate() {
		try {
			// Parses air_date as yyyy-MM-dd in the device's default time zone; a null or malformed
			// value lands in the catch and yields null.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(getStringAirDate());
		} catch (Exception e) {
			return null;
		}
	}

	public String getAirTime() {
		return air_time;
	}

	public RestImages getAllImages() {
		return all_images;
	}

	public List<RestActor> getCast() {
		if (cast == null)
			return new ArrayList<RestActor>();
		return cast;
	}

	/**
	 * The id of the first source flagged as chosen, or -1 when none is, including when the list is
	 * null.
	 */
	public int getChosenWatchedOnSource() {
		for (RestWatchedOnSource source : getWatchedOnSources()) {
			if (source.getChosen())
				return source.getId();
		}
		return -1;
	}

	public List<RestUser> getCommentators() {
		if (commentators == null)
			return new ArrayList<RestUser>();
		return commentators;
	}

	public List<RestComment> getComments() {
		if (comments == null)
			return new ArrayList<RestComment>();
		return comments;
	}

	public String getDirector() {
		return director;
	}

	public Boolean getDisplayed() {
		return displayed == null ? false : displayed;
	}

	public RestEmotion getEmotion() {
		return emotion;
	}

	public List<RestEmotion> getEmotions() {
		if (emotions == null)
			return new ArrayList<RestEmotion>();
		return emotions;
	}

	public RestFile getFile() {
		return file;
	}

	/**
	 * Copies every emotion except those whose id is 5; the stored list is left unchanged.
	 */
	public List<RestEmotion> getFilteredEmotions() {
		List<RestEmotion> filtered = new ArrayList<RestEmotion>();
		for (RestEmotion emotion : getEmotions()) {
			if (emotion.getId() != 5) {
				filtered.add(emotion);
			}
		}
		return filtered;
	}

	public String getFullName(Context context) {
		// Gives "<full number> - <name>", with an empty name part when name is null.
		return String.format("%s - %s", getFullNumber(context), getName());
	}

	public String getFullNumber(Context context) {
		// show must be set; a null show throws NullPointerException here and in every other format
		// that calls show directly.
		return String.format("%s - %s", show.getStrippedName(), getShortNumber(context));
	}

	public String getFullNumberWithColonSeperator(Context context) {
		return String.format("%s: %s", show.getStrippedName(), getShortNumber(context));
	}

	public List<String> getGuests() {
		if (guests == null)
			return new ArrayList<String>();
		return guests;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getImdb_id() {
		return imdb_id;
	}

	public Date getLastCommentReadDate() {
		return last_comment_read_date;
	}

	public Float getMeanRate() {
		return mean_rate == null ? 0.0f : mean_rate;
	}

	/**
	 * The highest getTimesFelt wins. The strict > keeps the first of equal counts, so 3, 7, 7
	 * gives the first 7. Returns null for a null or empty list.
	 */
	public RestEmotion getMostFelt() {
		if (emotions == null)
			return null;
		RestEmotion bestEmotion = null;
		int max = -1;
		for (RestEmotion emotion : emotions) {
			if (emotion.getTimesFelt() > max) {
				max = emotion.getTimesFelt();
				bestEmotion = emotion;
			}
		}
		return bestEmotion;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public Integer getNbComments() {
		return nb_comments == null ? 0 : nb_comments;
	}

	/**
	 * Sums getTimesFelt over all emotions, skipping null entries: 2 and 5 give 7.
	 */
	public int getNbEmotions() {
		int count = 0;
		for (RestEmotion emotion : getEmotions()) {
			if (emotion == null)
				continue;
			count += emotion.getTimesFelt();
		}
		return count;
	}

	public Integer getNbFollowingCommentators() {
		return nb_following_commentators == null ? 0 : nb_following_commentators;
	}

	public int getNbNewComments() {
		return nb_new_comments == null ? 0 : nb_new_comments;
	}

	public int getNbNewMemes() {
		return nb_new_memes == null ? 0 : nb_new_memes;
	}

	/**
	 * Counted from the recent_watchers list, not read from nb_recent_watchers.
	 */
	public Integer getNbRecentWatchers() {
		return getRecentWatchers().size();
	}

	public Integer getNbTimesWatched() {
		return nb_times_watched == null ? 0 : nb_times_watched;
	}

	public RestAd getAd() {
		return ad;
	}

	public RestReactionQuestion getReactionQuestion() {
		return reaction_question;
	}

	/**
	 * The question's text, or an empty string without a question.
	 */
	public String getReactionQuestionText() {
		return reaction_question == null ? "" : reaction_question.getText();
	}

	public Integer getNbUnreadComments() {
		return nb_unread_comments == null ? 0 : nb_unread_comments;
	}

	public Integer getNbViewers() {
		return nb_viewers == null ? 0 : nb_viewers;
	}

	public String getNetwork() {
		return network;
	}

	public RestEpisode getNextEpisode() {
		return next_episode;
	}

	public int getNumber() {
		return number == null ? 0 : number;
	}

	public String getOverview() {
		return overview;
	}

	public List<RestFunImage> getPopularMemes() {
		if (popular_memes == null)
			return new ArrayList<RestFunImage>();
		return popular_memes;
	}

	public RestEpisode getPreviousEpisode() {
		return previous_episode;
	}

	public List<RestQuote> getQuotes() {
		if (quotes == null)
			return new ArrayList<RestQuote>();
		return quotes;
	}

	public List<RestUser> getRecentWatchers() {
		if (recent_watchers == null)
			return new ArrayList<RestUser>();
		return recent_watchers;
	}

	public String getScreen() {
		// Null when there are no images or no screen image; otherwise the small size of the screen
		// image.
		if (getAllImages() == null || getAllImages().getScreen() == null)
			return null;
		return getAllImages().getScreen().getSmall();
	}

	public List<RestScreencap> getScreencaps() {
		if (screencaps == null)
			return new ArrayList<RestScreencap>();
		return screencaps;
	}

	public int getSeasonNumber() {
		return season_number == null ? 0 : season_number;
	}

	public Date getSeenDate() {
		return seen_date;
	}

	/**
	 * Number 0 marks a special and gives SP; other numbers are zero-padded to two digits, so 3
	 * gives 03.
	 */
	public String getShortEpisodeNumber() {
		if (getNumber() == 0)
			return "SP";
		return String.format("%02d", getNumber());
	}

	public String getShortFullHashtagNumber(Context context) {
		// The season and episode labels follow the show's hashtag with no separator between them.
		return String.format("%s #%s%s", show.toHashTag(), getSeasonNumber(context), getEpisodeNumber(context));
	}

	public String getShortFullNumber(Context context) {
		return String.format("%s %s", show.toHashTag(), getShortNumber(context));
	}

	/**
	 * An episode tagged special shows only the season label; otherwise the season and episode
	 * labels are joined with |. tags must not contain null, because each tag is compared with
	 * tag.equals.
	 */
	public String getShortNumber(Context context) {
		boolean specialCase = false;
		if (tags != null) {
			for (String tag : tags) {
				if (tag.equals("special")) {
					specialCase = true;
					break;
				}
			}
		}
		if (specialCase)
			return getSeasonNumber(context);
		else
			return String.format("%s | %s", getSeasonNumber(context), getEpisodeNumber(context));
	}

	public String getShortNumberWithAbsoluteNumber(Context context) {
		String episodeNumber = getShortNumber(context);
		// The absolute number is appended in parentheses only when it is set and positive.
		if (getAbsoluteNumber() != null && getAbsoluteNumber() > 0)
			return String.format("%s (%s)", episodeNumber, context.getString(R.string.EpisodeFormat, getAbsoluteNumber()));
		return episodeNumber;
	}

	public RestShow getShow() {
		return show;
	}

	public String getShowCompleteNumber(Context context) {
		return String.format("%s %s", show.getStrippedName(), getShortNumber(context));
	}

	public List<RestSticker> getStickers() {
		if (stickers == null)
			return new ArrayList<RestSticker>();
		return stickers;
	}

	public String getStringAirDate() {
		return air_date;
	}

	public List<String> getTags() {
		if (tags == null)
			return new ArrayList<String>();
		return tags;
	}

	public String getToWatchCategory() {
		return to_watch_category;
	}

	public Integer getTotalEpisodesInCategory() {
		return total_episodes_in_category == null ? 0 : total_episodes_in_category;
	}

	public String getTrailer() {
		return trailer;
	}

	public String getTrailer_image() {
		return trailer_image;
	}

	public String getUrl() {
		return url;
	}

	public RestActor getVotedActor() {
		return voted_actor;
	}

	public List<RestWatchedOnSource> getWatchedOnSources() {
		if (watched_on_sources == null)
			return new ArrayList<>();
		return watched_on_sources;
	}

	public String getWriter() {
		return writer;
	}

	/**
	 * True once the local seen state has been set at all, even to false.
	 */
	public boolean hasInternallySeen() {
		return seen_internal != null;
	}

	public Boolean hasMoreEpisodes() {
		return show != null && show.hasMoreEpisodes();
	}

	public Boolean hasScreencaps() {
		return has_screencaps == null ? false : has_screencaps;
	}

	/**
	 * Mirror of decrComments: returns the count before adding one. Null is taken as 0, so the
	 * first call returns 0 and stores 1.
	 */
	public int incrComments() {
		if (this.nb_comments == null)
			this.nb_comments = 0;
		Integer nb = this.nb_comments;
		this.nb_comments = nb + 1;
		return nb;
	}

	/**
	 * Stamps the current GMT date when marking seen and clears the date when unmarking.
	 */
	public void internallySeen(boolean seen) {
		setInternallySeen(seen);
		setSeenDate(seen ? TZUtils.gmtDate() : null);
	}

	/**
	 * A null episode counts as earlier, so this returns true. Otherwise season decides and number
	 * breaks ties, so S2E1 is after S1E10. An episode with equal season and number is neither
	 * after nor before.
	 */
	public boolean isAfter(RestEpisode e) {
		return e == null
				|| ((getSeasonNumber() > e.getSeasonNumber()) || (getSeasonNumber() == e.getSeasonNumber() && getNumber() > e.getNumber()));
	}

	public boolean isAired() {
		// The server's aired flag wins when present; otherwise the episode counts as aired once
		// its end time has passed.
		return aired != null ? aired : getEndTimestamp() < TZUtils.getTimestamp();
	}

	public boolean isAiring() {
		// Both ends are inclusive, so the exact start and end instants count as airing.
		return getTimestamp() <= TZUtils.getTimestamp() && TZUtils.getTimestamp() <= getEndTimestamp();
	}

	public boolean isBefore(RestEpisode e) {
		return e == null
				|| ((getSeasonNumber() < e.getSeasonNumber()) || (getSeasonNumber() == e.getSeasonNumber() && getNumber() < e.getNumber()));
	}

	public Boolean isComplete() {
		return complete == null ? false : complete;
	}

	public boolean isCurrentlyWatching() {
		return CATEGORY.CONTINUE_WATCHING.toString().equals(to_watch_category);
	}

	public boolean isInternallySeen() {
		return seen_internal == null ? false : seen_internal;
	}

	public Boolean isNew() {
		return is_new == null ? false : is_new;
	}

	public boolean isNotStartedYet() {
		return CATEGORY.NOT_STARTED_YET.toString().equals(to_watch_category);
	}

	public boolean isNotWatchedForAWhile() {
		return CATEGORY.NOT_WATCHED_FOR_A_WHILE.toString().equals(to_watch_category);
	}

	public Boolean isSeasonFinale() {
		return is_season_finale == null ? false : is_season_finale;
	}

	@Override
	public Boolean isSeen() {
		// null reads as not seen.
		return seen != null && seen;
	}

	/**
	 * Sets both the seen flag and the local one; the local setter also stamps or clears seen_date.
	 */
	public void locallySeen(boolean seen) {
		setSeen(seen);
		internallySeen(seen);
	}

	/**
	 * Marks all comments as read by zeroing the unread count.
	 */
	public void read() {
		this.nb_unread_comments = 0;
	}

	public void resetNew() {
		// These are nulled rather than zeroed; their getters still report 0.
		nb_new_memes = null;
		nb_new_comments = null;
	}

	public void setCommentators(List<RestUser> commentators) {
		this.commentators = commentators;
	}

	public void setComplete(Boolean complete) {
		this.complete = complete;
	}

	public void setDisplayed(Boolean displayed) {
		this.displayed = displayed;
	}

	public void setEmotion(RestEmotion emotion) {
		this.emotion = emotion;
	}

	public void setEmotions(List<RestEmotion> emotions) {
		this.emotions = emotions;
	}

	public void setFile(RestFile file) {
		this.file = file;
	}

	public void setHasScreencaps(Boolean hasScreencaps) {
		this.has_screencaps = hasScreencaps;
	}

	public void setInternallySeen(Boolean seen) {
		this.seen_internal = seen;
	}

	public void setNbTimesWatched(Integer nbTimesWatched) {
		this.nb_times_watched = nbTimesWatched;
	}

	public void setNextEpisode(RestEpisode nextEpisode) {
		this.next_episode = nextEpisode;
	}

	public void setNumberOfFollowingCommentators(Integer nb) {
		this.nb_following_commentators = nb;
	}

	public void setPopularMemes(List<RestFunImage> popularMemes) {
		this.popular_memes = popularMemes;
	}

	public void setPreviousEpisode(RestEpisode previousEpisode) {
		this.previous_episode = previousEpisode;
	}

	public void setQuotes(List<RestQuote> quotes) {
		this.quotes = quotes;
	}

	public void setScreencaps(List<RestScreencap> screencaps) {
		this.screencaps = screencaps;
	}

	public void setSeasonNumber(Integer seasonNumber) {
		this.season_number = seasonNumber;
	}

	@Override
	public void setSeen(Boolean seen) {
		this.seen = seen;
	}

	public void setSeenDate(Date seenDate) {
		this.seen_date = seenDate;
	}

	public void setShow(RestShow show) {
		this.show = show;
	}

	public void setToWatchCategory(String toWatchCategory) {
		this.to_watch_category = toWatchCategory;
	}

	public void setVotedActor(RestActor votedActor) {
		this.voted_actor = votedActor;
	}

	public void setWatchedOnSource(int id) {
		// Flags only the source with this id as chosen and clears every other one; an unknown id
		// leaves none chosen.
		for (RestWatchedOnSource source : getWatchedOnSources()) {
			source.setChosen(source.getId() == id);
		}
	}

	@Override
	public String toString() {
		// Needs a non-null show. Season 1 episode 5 gives " S01E05"; number 0 gives " S01-SPE".
		String number = null;
		if (getNumber() == 0) {
			number = String.format(" S%02d-SPE", getSeasonNumber());
		} else {
			number = String.format(" S%02dE%02d", getSeasonNumber(), getNumber());
		}
		return String.format("%s%s - %s | %b", show.toString(), number, getName(), isSeen());
	}

	public Boolean voteShareable() {
		// Shareable once an emotion is set and either the cast has fewer than two actors or an
		// actor has been voted for.
		return getEmotion() != null && (getCast().size() < 2 || getVotedActor() != null);
	}

	public void watchedOnceMore() {
		this.nb_times_watched = getNbTimesWatched() + 1;
	}

	@Override
	public boolean equals(Object object) {
		// Episodes are equal by id alone, matching hashCode; two episodes never given an id both
		// hold 0 and so compare equal.
		if (object != null && object instanceof RestEpisode)
			return this.getId() == ((RestEpisode) object).getId();
		return super.equals(object);
	}

	@Override
	public int hashCode() {
		return getId();
	}

	public boolean canWatchOnce() {
		// True only for a watch count of 2 or more.
		return getNbTimesWatched() > 1;
	}

	private long getTimestamp() {
		return timestamp;
	}

	private long getEndTimestamp() {
		// Adds the show's runtime times 60 to the start: with timestamp 1000 and runtime 45 the
		// end is 3700. With no show, the end equals the start.
		return getTimestamp() + (getShow() != null ? getShow().getRuntime() : 0) * 60;
	}

	/**
	 * Number 0 marks a special and gives SPE; other numbers use the localized episode format.
	 */
	private String getEpisodeNumber(Context context) {
		if (getNumber() == 0)
			return "SPE";
		return context.getString(R.string.EpisodeFormat, getNumber());
	}

	private String getSeasonNumber(Context context) {
		return context.getString(R.string.SeasonFormat, getSeasonNumber());
	}

	/**
	 * The player's media: the streamed file (or the episode id when there is none) with the
	 * titles and numbers under the keys the player reads.
	 */
	public MediaInfo toMediaInfo(Context context) {
		// A file without a streaming_url also falls back to the id, written as decimal text.
		String contentId = getFile() != null && getFile().streaming_url != null ? getFile().streaming_url : String.valueOf(getId());
		return buildMediaInfo(contentId, getName(), getShow() != null ? getShow().getName() : null, getSeasonNumber(), getNumber());
	}

	public static Bundle fromMediaInfo(MediaInfo info) {
		Bundle bundle = new Bundle();
		// Copies buildMediaInfo's custom keys into a Bundle so the media can be stored there;
		// without metadata, only content-id is stored.
		bundle.putString("content-id", info.getContentId());
		MediaMetadata metadata = info.getMetadata();
		if (metadata != null) {
			bundle.putString("title", metadata.getString("title"));
			bundle.putString("series-title", metadata.getString("series-title"));
			bundle.putInt("season-number", metadata.getInt("season-number"));
			bundle.putInt("episode-number", metadata.getInt("episode-number"));
		}
		return bundle;
	}

	/**
	 * Null for a null bundle or one without a content id.
	 */
	public static MediaInfo toMediaInfo(Bundle bundle) {
		if (bundle == null || bundle.getString("content-id") == null)
			return null;
		// Missing titles come back as null and missing numbers as 0, which are Bundle's defaults.
		return buildMediaInfo(bundle.getString("content-id"), bundle.getString("title"), bundle.getString("series-title"),
				bundle.getInt("season-number"), bundle.getInt("episode-number"));
	}

	private static MediaInfo buildMediaInfo(String contentId, String title, String seriesTitle, int seasonNumber, int number) {
		MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);
		// The title goes under the standard KEY_TITLE for display and also under the custom title
		// key that fromMediaInfo reads back.
		metadata.putString(MediaMetadata.KEY_TITLE, title);
		metadata.putString("title", title);
		metadata.putString("series-title", seriesTitle);
		metadata.putInt("season-number", seasonNumber);
		metadata.putInt("episode-number", number);
		// Always built as a buffered video/mp4 stream.
		return new MediaInfo.Builder(contentId).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
				.setContentType("video/mp4").setMetadata(metadata).build();
	}

	/**
	 * The subtitles saved with an offline episode, one "<language>.srt" file each in dir, as the
	 * player takes them: each language to a list of one subtitle.
	 */
	public Bundle getSubtitlesBundle(Context context, File dir) {
		Bundle bundle = new Bundle();
		File[] files = dir.listFiles();
		// listFiles gives null when dir is not a directory or cannot be read, and an empty bundle
		// is returned then.
		if (files == null)
			return bundle;
		for (File file : files) {
			String name = file.getName();
			// The suffix test is case-sensitive, so a file ending in .SRT is skipped.
			if (!name.endsWith(".srt"))
				continue;
			RestUnifiedSubtitle subtitle = new RestUnifiedSubtitle();
			// Strips the four characters of .srt, so en.srt gives language en.
			subtitle.language = name.substring(0, name.length() - 4);
			subtitle.subrip = Uri.fromFile(file).toString();
			subtitle.local = file.getAbsolutePath();
			ArrayList<RestUnifiedSubtitle> subtitles = new ArrayList<RestUnifiedSubtitle>();
			subtitles.add(subtitle);
			// Each language key holds a one-element ArrayList, which the Bundle stores as a
			// Serializable.
			bundle.putSerializable(subtitle.language, subtitles);
		}
		return bundle;
	}
}
