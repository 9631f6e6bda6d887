/*
 * Holds one TV show as parsed from JSON and passed between screens, together with state the client
 * derives or sets locally. Fields without @Transient are the ones the parcel wrapper carries.
 * Fields with it hold episode lists, per-season maps and display flags filled on the client.
 * computeSeasonsData derives seasons, aired counts and a per-season average from the episode list,
 * and fillSeasonsMap then turns episodes and seasons into seen and stats maps, so it reflects
 * computed seasons only when called after computeSeasonsData. Most getters replace null with 0,
 * false, an empty string or a new empty list, and equality and hashing go by id alone.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Jackson chooses the subtype from the type property, falling back to RestShow, and because the
 * property is visible it also fills the type field.
 */
@Parcel
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    visible=true,
    defaultImpl=RestShow.class,
    property="type"
)
@JsonTypeName("show")
public class RestShow extends RestEntityObject implements Serializable,
		Cloneable {

	public final static String FIELDS_FOR_ONBOARDING = "shows.fields(country,number_of_seasons)";
	/**
	 * The show's identity: equals, hashCode and getUid all rely on it.
	 */
	public int id;
	public String name;
	public String stripped_name;
	public Boolean followed;
	public Boolean archived;
	public Boolean for_later;
	public Boolean favorite;
	public Integer seen_episodes;
	public String category;
	public Integer runtime;
	public String status;
	public Integer aired_episodes;
	public Integer remaining_episodes;
	public RestImages all_images;
	public Integer number_of_seasons;
	public Integer number_of_seasons_aired;
	public String network;
	public Long nb_followers;
	public Integer nb_comments;
	public String country;
	public Float mean_rate;
	public Float rate;
	public Integer nb_unread_comments;
	/**
	 * Parcelled through Java serialization rather than a typed write.
	 */
	public Date last_comment_read_date;
	public List<RestEvaluation> evaluations;
	public List<RestProduct> products;
	public List<String> trailers;
	public List<String> actors;
	public List<RestActor> cast;
	public Integer nb_friends_following;
	public String imdb_id;
	public String banner_id;
	public String custom_fanart_id;
	public String fanart_id;
	public String overview;
	public String website;
	public String genre;
	public Boolean is_ended;
	public Boolean is_started;
	public String custom_poster_id;
	public String poster_id;
	public Integer lastAiredSeasonNumber;
	public Integer nb_times_suggested;
	public String day_of_week;
	public String air_time;
	public String first_air_date;
	public String hashtag;
	public String instagram_id;
	public String facebook_page_id;
	public String twitter_id;
	public String pinterest_id;
	public String diffusion;
	public List<String> episodes_dates;
	public Boolean recommended;
	public Boolean addicted_to_show;
	public Boolean dismissed_from_recommendations;
	public Integer notification_offset;
	public List<RestShow> recommendations;
	public RestEpisode last_aired;
	public RestEpisode next_aired;
	public RestEpisode last_seen;
	public List<RestEmotion> emotions;
	public List<RestSeason> seasons;
	public Integer averageNumberOfEpisodesPerSeason;
	public Integer lastEpisodeWatched;
	public Integer lastSeasonWatched;
	public List<RestUser> followers;
	public List<RestShow> suggestions;
	public Boolean has_more_episodes;
	public Integer nb_more_episodes;
	public Boolean has_trend;
	public String trend;
	public Boolean up_to_date;
	/**
	 * Created empty by every constructor, since each one calls this(); it is transient, so it is
	 * not parcelled or serialized.
	 */
	@Transient
	public transient JsonObject extraEventParam;
    /**
     * Keyed by season number; rebuilt by fillSeasonsMap.
     */
    @Transient
    public transient SparseArrayCompat<RestSeenSeason> seen_map;
    /**
     * Keyed by season number; rebuilt by fillSeasonsMap from both the seasons and the episodes.
     */
    @Transient
    public transient SparseArrayCompat<RestSeasonStats> stats_map;
	@Transient
	public List<RestEpisode> episodes;
	@Transient
	public List<RestEpisode> to_watch_episodes;
	@Transient
	public List<RestUser> leaderboard;
	@Transient
	public List<RestUser> friends_following;
	@Transient
	public Boolean suggested = false;
	@Transient
	public Boolean selected = false;
    @Transient
    public Boolean displayProgress = true;
	@Transient
	public String accessibilityId;
	@Transient
	public Integer row;
	@Transient
	public Integer progress;
	@Transient
	public String tagName;
	@Transient
	public Boolean skip = false;
	@Transient
	public Boolean complete = false;
    /**
     * fillSeasonsMap only ever raises this value, keeping the larger of the old and the new.
     */
    @Transient
    public int maxSeason = 0;
    @Transient
    public int maxTotal = 0;

	/**
	 * The parcel wrapper's read also uses this constructor before filling every field.
	 */
	public RestShow() {
		this.extraEventParam = new JsonObject();
	}

	/**
	 * Sets type from AppObjects.SHOW, which the no-argument constructor leaves unset.
	 */
	public RestShow(int id) {
		this();
		this.id = id;
		this.type = AppObjects.SHOW.toString();
	}

	public RestShow(int id, String name) {
		this();
		this.id = id;
		this.name = name;
        this.type = AppObjects.SHOW.toString();
	}

	/**
	 * This is the only constructor that also sets followed, to false.
	 */
	public RestShow(String name) {
		this();
		this.name = name;
        this.type = AppObjects.SHOW.toString();
		this.followed = false;
	}

	/**
	 * Copies the list flags, counts, network and selection from a RestNewTvShow and builds the
	 * image set from the same object. It does not set type, unlike the id and name constructors.
	 */
	public RestShow(RestNewTvShow tvShow) {
		this();
		this.id = tvShow.getId();
		this.name = tvShow.getName();
		this.stripped_name = tvShow.getStripped_name();
		this.followed = tvShow.is_followed();
		this.archived = tvShow.is_archived();
		this.for_later = tvShow.is_for_later();
		this.favorite = tvShow.is_favorite();
		this.seen_episodes = tvShow.getWatched_episode_count();
		this.category = tvShow.getCategory();
		this.runtime = tvShow.getRuntime();
		this.status = tvShow.getStatus();
		this.followed = tvShow.is_followed();
		this.aired_episodes = tvShow.getAired_episode_count();
		this.seen_episodes = tvShow.getWatched_episode_count();
		this.remaining_episodes = tvShow.getRemaining_episode_count();
		this.all_images = new RestImages(tvShow);
		this.number_of_seasons = tvShow.getSeason_count();
		this.number_of_seasons_aired = tvShow.getSeason_aired_count();
		this.network = tvShow.getNetwork();
		this.selected = tvShow.is_selected();
		this.nb_followers = tvShow.getFollower_count();
		this.nb_comments = tvShow.getReview_count();
	}

	/**
	 * Rebuilds seasons, aired_episodes and lastAiredSeasonNumber from the transient episode list,
	 * and sets averageNumberOfEpisodesPerSeason when at least one regular season has aired.
	 * Example: season 1 with three aired episodes and season 2 with two gives lastAiredSeason 2,
	 * nonSpecialAiredEpisodes 3 (season 1 only), airedSeasons 2, average 3 / (2 - 1) = 3, and
	 * aired_episodes 5.
	 */
	public void computeSeasonsData() {
		List<RestSeason> seasons = new ArrayList<RestSeason>();
		SparseArrayCompat<RestSeason> seasonsMap = new SparseArrayCompat<RestSeason>();
		int lastAiredSeason = 0;
		// The first pass only finds the highest season number with an aired episode, because the
		// second pass needs it to leave the latest season out of the average.
		for (RestEpisode ep : getEpisodes()) {
			if (ep.isAired())
				lastAiredSeason = Math.max(lastAiredSeason, ep.getSeasonNumber());
		}
		setLastAiredSeasonNumber(lastAiredSeason);
		int nonSpecialAiredEpisodes = 0;
		int airedSeasons = 0;
		int airedEpisodes = 0;
		// One running counter for the current season. It resets only when a season number is first
		// met, so the per-season aired count depends on each season's episodes being listed
		// together.
		int seasonAiredEpisodes = 0;
		for (RestEpisode ep : getEpisodes()) {
			// A season number not yet in the map starts a new RestSeason, counting this episode as
			// its first.
			if (seasonsMap.indexOfKey(ep.getSeasonNumber()) < 0) {
				RestSeason season = new RestSeason();
				season.setNumber(ep.getSeasonNumber());
				season.setNbEpisodes(1);
				seasonsMap.put(ep.getSeasonNumber(), season);
				seasons.add(season);
				if (ep.isAired()) {
					// Only aired episodes of regular seasons below the latest aired one feed the
					// average, and season 0 is left out.
					if (ep.getSeasonNumber() > 0 && ep.getSeasonNumber() < lastAiredSeason)
						nonSpecialAiredEpisodes++;
					airedEpisodes++;
					// A season counts as aired only when its first listed episode has aired.
					// Specials (season 0) are not counted as a season.
					if (ep.getSeasonNumber() > 0)
						airedSeasons++;
					season.setSeasonStarted(true);
					season.setNumberOfAiredEpisodes(1);
					seasonAiredEpisodes = 1;
				} else {
					seasonAiredEpisodes = 0;
				}
			} else {
				RestSeason season = seasonsMap.get(ep.getSeasonNumber());
				if (ep.isAired()) {
					if (ep.getSeasonNumber() > 0 && ep.getSeasonNumber() < lastAiredSeason)
						nonSpecialAiredEpisodes++;
					airedEpisodes++;
					seasonAiredEpisodes++;
					season.setNumberOfAiredEpisodes(seasonAiredEpisodes);
				}
				int nb = season.getNbEpisodes();
				season.setNbEpisodes(nb + 1);
				seasonsMap.put(ep.getSeasonNumber(), season);
			}
		}
		setAiredEpisodes(airedEpisodes);
		// The divisor leaves out the latest aired season, just as nonSpecialAiredEpisodes does.
		// Integer division truncates, e.g. 7 / 2 = 3. With exactly one aired season the average is
		// 0; with none, the previous value is left as it was.
		if (airedSeasons > 1)
			setAverageNumberOfEpisodesPerSeason(nonSpecialAiredEpisodes
					/ (airedSeasons - 1));
		else if (airedSeasons > 0)
			setAverageNumberOfEpisodesPerSeason(0);
		// seasons keeps the order in which season numbers first appear among the episodes.
		setSeasons(seasons);
	}

	public void addSuggestion(RestShow show) {
		getSuggestions().add(show);
	}

	/**
	 * True as soon as any episode has a watch count above 1; false when there are no episodes.
	 */
	public boolean canWatchOnce() {
		for (RestEpisode ep : this.getEpisodes()) {
			if (ep.getNbTimesWatched() > 1)
				return true;
		}
		return false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Returns the count before it is decremented. A null count is treated as 1, so it becomes 0
	 * and 1 is returned.
	 */
	public int decrComments() {
		if (this.nb_comments == null)
			this.nb_comments = 1;
		int cmts = this.nb_comments;
		--this.nb_comments;
		return cmts;
	}

	public Boolean displayProgress() {
		return this.displayProgress;
	}

	@Override
	public boolean equals(Object o) {
		// Two shows are equal when their ids match, whatever their other fields; objects that are
		// not shows fall back to the inherited equals.
		if (o != null) {
			if (o instanceof RestShow) {
				RestShow other = (RestShow) o;
				return other.getId() == getId();
			}
		}
		return super.equals(o);
	}

	/**
	 * Copies this show's runtime (0 when null) into each episode's own show object, which must not
	 * be null.
	 */
	public void fillEpisodesRuntime() {
		for (RestEpisode episode : getEpisodes()) {
			episode.getShow().setRuntime(getRuntime());
		}
	}

    /**
     * Rebuilds seen_map and stats_map from the episodes and the seasons, then raises maxSeason and
     * maxTotal. Example: seasons listing only season 1, with episodes in seasons 1 and 2, gives
     * stats for season 1 from its RestSeason entry and for season 2 from its episodes alone.
     */
    public void fillSeasonsMap() {
        if (this.seen_map == null)
            this.seen_map = new SparseArrayCompat<RestSeenSeason>();
        // The map is cleared in place rather than replaced, so anyone holding the old map sees the
        // new contents.
        this.seen_map.clear();
        SparseArrayCompat<AtomicInteger> seasonsEpisodesCountMap = new SparseArrayCompat<>();
        for (RestEpisode ep : getEpisodes()) {
            // We want to build a map of season -> { seen / total }
            Integer seasonNumber = ep.getSeasonNumber();
            // The default object is created on every call, but it is kept only once the put below
            // stores it for the next episode of that season.
            RestSeenSeason seen = seen_map.get(seasonNumber, new RestSeenSeason(seasonNumber));
            if (ep.isSeen())
                seen.addSeenEpisode();
            // AtomicInteger serves as a mutable counter box in a local map; the same
            // default-then-put pattern keeps the first count.
            AtomicInteger count = seasonsEpisodesCountMap.get(seasonNumber, new AtomicInteger(0));
            count.incrementAndGet();
            seasonsEpisodesCountMap.put(seasonNumber, count);
            this.seen_map.put(seasonNumber, seen);
        }

        if (this.stats_map == null)
            this.stats_map = new SparseArrayCompat<>();
        this.stats_map.clear();

        for (RestSeason s : getSeasons()) {
            Integer seasonNumber = s.getNumber();

            // Combines the episode count from the season's RestSeason with the number of episodes
            // actually present for it, which is 0 when none are loaded.
            this.stats_map.put(seasonNumber, new RestSeasonStats(seasonNumber, s.getNbEpisodes(), seasonsEpisodesCountMap.get(seasonNumber, new AtomicInteger(0)).intValue()));
        }

        // Seasons that have episodes but no season entry get stats with a season total of 0
        for (int i = 0; i < seasonsEpisodesCountMap.size(); ++i) {
            Integer unlinkedSeason = seasonsEpisodesCountMap.keyAt(i);
            if (this.stats_map.indexOfKey(unlinkedSeason) < 0) {
                stats_map.put(unlinkedSeason, new RestSeasonStats(unlinkedSeason, 0, seasonsEpisodesCountMap.get(unlinkedSeason, new AtomicInteger(0)).intValue()));
            }
        }

        // maxSeason and maxTotal start from their current values and are not reset here, so they
        // only grow across calls.
        for (int i = 0; i < this.stats_map.size(); ++i) {
            Integer season = this.stats_map.keyAt(i);
            RestSeasonStats stats = this.stats_map.get(season.intValue());
            this.maxSeason = Math.max(this.maxSeason, season.intValue());
            this.maxTotal = Math.max(this.maxTotal, stats.getTotal());
        }
    }


	/**
	 * List filters: favorites are left out of every filter except filterUpcoming, and archived
	 * shows appear only in filterArchived.
	 */
	public boolean filterAll() {
		return !isArchived() && !isFavorite();
	}

	public boolean filterArchived() {
		return isArchived() && !isFavorite();
	}

	public boolean filterContinuing() {
		return isContinuing() && !isArchived() && !isFavorite();
	}

	public boolean filterEnded() {
		return isEnded() && !isArchived() && !isFavorite();
	}

	/**
	 * Late means fewer seen than aired episodes. Null counts read as 0, so a show with no counts
	 * is never late.
	 */
	public boolean filterLate() {
		return getSeenEpisodes() < getAiredEpisodes() && !isArchived() && !isFavorite();
	}

	/**
	 * Up to date also needs at least one aired episode, so a show with nothing aired never
	 * matches.
	 */
	public boolean filterUpToDate() {
		return getAiredEpisodes() > 0 && isUpToDate() && !isArchived()
				&& !isFavorite();
	}

	public boolean filterUpcoming() {
		return isUpToDate() && getNextAired() != null && !isArchived();
	}

	public String getAccessibilityId() {
		return accessibilityId;
	}

	public List<String> getActors() {
		return actors;
	}

	public String getAirTime() {
		return air_time;
	}

	public Integer getAiredEpisodes() {
		return aired_episodes == null ? 0 : aired_episodes;
	}

	@Nullable
	public RestImages getAllImages() {
		return all_images;
	}

	public Integer getAverageNumberOfEpisodesPerSeason() {
		return averageNumberOfEpisodesPerSeason == null ? 0
				: averageNumberOfEpisodesPerSeason;
	}

	public List<RestActor> getCast() {
		return cast == null ? new ArrayList<RestActor>() : cast;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * A user-chosen fanart id wins; otherwise the default fanart_id is returned, which may be
	 * null.
	 */
	public String getCustomFanartId() {
		return custom_fanart_id == null ? fanart_id : custom_fanart_id;
	}

	public String getCustomPosterId() {
		return custom_poster_id == null ? poster_id : custom_poster_id;
	}

	public String getDayOfWeek() {
		return day_of_week;
	}

	/**
	 * Whole days from first_air_date, in yyyy-MM-dd, to today, truncated toward zero. Example: a
	 * date ten days before today gives 10, and a future date gives a negative count. A missing or
	 * unparsable date throws inside the try and yields Long.MAX_VALUE.
	 */
	public long getDaySinceFirstAired() {
		try {
			final SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.ENGLISH);
			Calendar firstAirCal = TZUtils
					.dateInDay(formatter.parse(getFirstAirDate()));
			Calendar todayCal = TZUtils.today();
				return (todayCal.getTimeInMillis() - firstAirCal
						.getTimeInMillis())
						/ TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
		} catch (Exception e) {

		}
		return Long.MAX_VALUE;
	}

	public String getDiffusion() {
		return diffusion;
	}

	public List<RestEmotion> getEmotions() {
		return emotions;
	}

	/**
	 * For a null list, a new empty list is returned on each call and not stored, so changes made
	 * to it don't reach the show; the same holds for the other list getters.
	 */
	public List<RestEpisode> getEpisodes() {
		return episodes == null ? new ArrayList<RestEpisode>() : episodes;
	}

	/**
	 * Keyed by episode id; a later episode with the same id replaces an earlier one.
	 */
	public SparseArrayCompat<RestEpisode> getEpisodesArray() {
		SparseArrayCompat<RestEpisode> episodes = new SparseArrayCompat<RestEpisode>();
		for (RestEpisode ep : getEpisodes()) {
			episodes.put(ep.getId(), ep);
		}
		return episodes;
	}

	public List<String> getEpisodesDates() {
		return episodes_dates;
	}

	public List<RestProduct> getProducts() {
		return products == null ? new ArrayList<RestProduct>() : products;
	}

	public List<RestEvaluation> getEvaluations() {
		return evaluations == null ? new ArrayList<RestEvaluation>()
				: evaluations;
	}

	public JsonObject getExtraEventParam() {
		return extraEventParam;
	}

	public String getFacebookPageId() {
		return facebook_page_id;
	}

	/**
	 * Returns null when there are no images, no fanart, or a size the switch does not handle.
	 */
	public String getFanart(RestImageFanart.SIZE size) {
		if (getAllImages() != null && getAllImages().getFanart() != null) {
			RestImageFanart fanart = getAllImages().getFanart();
			switch (size) {
			case ORIGINAL:
				return fanart.getOriginal();
			case BIG:
				return fanart.getBig();
			case MEDIUM:
				return fanart.getMedium();
			case SMALL:
				return fanart.getSmall();
			case RETINA_SMALL:
				return fanart.getRetinaSmall();
			case VERY_BIG:
				return fanart.getVeryBig();
			default:
				break;
			}
		}
		return null;
	}

	public String getFanartForWidth(int width) {
		if (getAllImages() != null && getAllImages().getFanart() != null) {
			RestImageFanart fanart = getAllImages().getFanart();
			return fanart.getForWidth(width);
		}
		return null;
	}

	public String getFirstAirDate() {
		return first_air_date;
	}

	public List<RestUser> getFollowers() {
		return followers == null ? new ArrayList<RestUser>() : followers;
	}

	public List<RestUser> getFriendsFollowing() {
		return friends_following == null ? new ArrayList<RestUser>()
				: friends_following;
	}

	public String getGenre() {
		return genre == null ? "" : genre;
	}

	public String getGridPoster(Context ctx) {
		if (getAllImages() != null && getAllImages().getPoster() != null) {
			RestImagePoster poster = getAllImages().getPoster();
			if (poster != null) {
				return poster.getForGrid(ctx);
			}
		}
		return null;
	}

	public String getHashtag() {
		return hashtag == null ? "" : hashtag.trim();
	}

	public int getId() {
		return id;
	}

	public String getImdbId() {
		return imdb_id;
	}

	public String getInstagramId() {
		return instagram_id;
	}

	public RestEpisode getLastAired() {
		return last_aired;
	}

	public Integer getLastAiredSeasonNumber() {
		return lastAiredSeasonNumber == null ? 0 : lastAiredSeasonNumber;
	}

	public Date getLastCommentReadDate() {
		return this.last_comment_read_date;
	}

	public Integer getLastEpisodeWatched() {
		return lastEpisodeWatched == null ? 0 : lastEpisodeWatched;
	}

	public Integer getLastSeasonWatched() {
		return lastSeasonWatched == null ? 0 : lastSeasonWatched;
	}

	public RestEpisode getLastSeen() {
		return last_seen;
	}

	public List<RestUser> getLeaderboard() {
		return leaderboard == null ? new ArrayList<RestUser>() : leaderboard;
	}

	public String getListPoster(Context ctx) {
		if (getAllImages() != null && getAllImages().getPoster() != null) {
			final RestImagePoster poster = getAllImages().getPoster();
			if (poster != null) {
				return poster.getForList(ctx);
			}
		}
		return null;
	}

	/**
	 * Returns null only when status is null. Otherwise the checks run in the order continuing,
	 * ended, upcoming, and each prefers the is_ended and is_started flags over the status text.
	 * The raw status is returned only when none of them match.
	 */
	public String getLocalizedStatus(Context ctx) {
		if (this.status == null)
			return null;

		if (this.isContinuing())
			return ctx.getString(R.string.ContinuingShowLbl);
		if (this.isEnded())
			return ctx.getString(R.string.EndedShowLbl);
		if (this.isUpcoming())
			return ctx.getString(R.string.UpcomingShowLbl);

		return this.status;
	}

    public int getMaxSeason() {
        return this.maxSeason;
    }

    public int getMaxTotal() {
        return this.maxTotal;
    }

	public Float getMeanRate() {
		return mean_rate == null ? 0f : mean_rate;
	}

	/**
	 * The comparison is strict, so on a tie the first emotion with the highest count wins. Returns
	 * null when emotions is null or empty.
	 */
	public RestEmotion getMostFelt() {
		if (emotions == null)
			return null;
		int maxTimesFelt = -1;
		RestEmotion mostFelt = null;
		for (RestEmotion oth : emotions) {
			if (oth.getTimesFelt() > maxTimesFelt) {
				maxTimesFelt = oth.getTimesFelt();
				mostFelt = oth;
			}
		}
		return mostFelt;
	}

	public String getName() {
		return name == null ? "" : name.trim();
	}

	public Integer getNbComments() {
		return nb_comments == null ? 0 : nb_comments;
	}

	public Long getNbFollowers() {
		return nb_followers == null ? 0 : nb_followers;
	}

	public Integer getNbFriendsFollowing() {
		return nb_friends_following == null ? 0 : nb_friends_following;
	}

	public Integer getNbMoreEpisodes() {
		return nb_more_episodes == null ? 0 : nb_more_episodes;
	}

	public int getNbSeasons() {
		return number_of_seasons == null ? 0 : number_of_seasons;
	}

	public int getNbSeasonsAired() {
		return number_of_seasons_aired == null ? 0 : number_of_seasons_aired;
	}

	public Integer getNbTimesSuggested() {
		return nb_times_suggested == null ? 0 : nb_times_suggested;
	}

	/**
	 * Minimum watch count across the season's episodes; 0 when the season has none. Example:
	 * counts 2, 3 and 1 give 1.
	 */
	public int getNbTimesWatchedSeason(int season) {
		Integer nb = null;
		for (RestEpisode e : getEpisodes()) {
			if (e.getSeasonNumber() == season) {
				if (nb == null)
					nb = e.getNbTimesWatched();
				else
					nb = Math.min(nb, e.getNbTimesWatched());
			}
		}
		return nb == null ? 0 : nb;
	}

	public Integer getNbUnreadComments() {
		return nb_unread_comments == null ? 0 : nb_unread_comments;
	}

	public String getNetwork() {
		return network;
	}

	public RestEpisode getNextAired() {
		return next_aired;
	}

	public Integer getNotification_offset() {
		return notification_offset;
	}

	public String getOverview() {
		return overview;
	}

	public String getPinterestId() {
		return pinterest_id;
	}

	public String getPoster(RestImagePoster.SIZE size) {
		if (getAllImages() != null && getAllImages().getPoster() != null) {
			RestImagePoster poster = getAllImages().getPoster();
			switch (size) {
			case ORIGINAL:
				return poster.getOriginal();
			case BIG:
				return poster.getBig();
			case MEDIUM:
				return poster.getMedium();
			case SMALL:
				return poster.getSmall();
			case RETINA_MEDIUM:
				return poster.getRetinaMedium();
			case RETINA_SMALL:
				return poster.getRetinaSmall();
			case LARGE:
				return poster.getLarge();
			case INTERMEDIATE:
				return poster.getIntermediate();

			default:
				break;
			}
		}
		return null;
	}

	public Integer getProgress() {
		return progress == null ? 0 : progress;
	}

	public Float getRate() {
		return rate == null ? 0f : rate;
	}

	public List<RestShow> getRecommendations() {
		return recommendations == null ? new ArrayList<RestShow>()
				: recommendations;
	}

	public Integer getRemainingEpisodes() {
		return remaining_episodes == null ? 0 : remaining_episodes;
	}

	public Integer getRow() {
		return row;
	}

	public Integer getRuntime() {
		return runtime == null ? 0 : runtime;
	}

	public List<RestSeason> getSeasons() {
		return seasons == null ? new ArrayList<RestSeason>() : seasons;
	}

	public String getSectionName() {
		return tagName;
	}

	public Integer getSeenEpisodes() {
		return this.seen_episodes == null ? 0 : this.seen_episodes;
	}

    public SparseArrayCompat<RestSeenSeason> getSeenMap() {
        return this.seen_map == null ? new SparseArrayCompat<RestSeenSeason>() : this.seen_map;
    }

	public String getShortName() {
		return StringUtils.extractInitials(getStrippedName());
	}

    public SparseArrayCompat<RestSeasonStats> getStatsMap() {
        return this.stats_map == null ? new SparseArrayCompat<>() : this.stats_map;
    }

	public String getStatus() {
		return status;
	}

	/**
	 * Computed from the trimmed name on the first call and stored, so a later name change has no
	 * effect on it until stripped_name is set again.
	 */
	public String getStrippedName() {
		if (this.stripped_name == null)
			this.stripped_name = StringUtils.toStrippedName(getName());
		return this.stripped_name;
	}

	public List<RestShow> getSuggestions() {
		return suggestions == null ? new ArrayList<RestShow>() : suggestions;
	}

	public List<RestEpisode> getToWatchEpisodes() {
		return to_watch_episodes == null ? new ArrayList<RestEpisode>()
				: to_watch_episodes;
	}

	public List<String> getTrailers() {
		return trailers == null ? new ArrayList<String>() : trailers;
	}

	public String getTrend() {
		return trend;
	}

	public String getTutoPoster(Context ctx) {
		if (getAllImages() != null && getAllImages().getPoster() != null) {
			final RestImagePoster poster = getAllImages().getPoster();
			if (poster != null) {
				return poster.getForTuto(ctx);
			}
		}
		return null;
	}

	public String getTwitterId() {
		return twitter_id;
	}

	/**
	 * The AppObjects.SHOW text followed by the id.
	 */
	public String getUid() {
		return AppObjects.SHOW.toString() + getId();
	}

	public String getWebsite() {
		return website;
	}

	public Boolean hasMoreEpisodes() {
		return this.has_more_episodes == null ? false : this.has_more_episodes;
	}

	public boolean hasTrailers() {
		return !getTrailers().isEmpty();
	}

	public Boolean hasTrend() {
		return this.has_trend == null ? false : this.has_trend;
	}

	/**
	 * Returns the id, so it agrees with equals for shows.
	 */
	@Override
	public int hashCode() {
		return this.getId();
	}

	/**
	 * Returns the count before it is incremented, treating a null count as 0.
	 */
	public int incrComments() {
		if (this.nb_comments == null)
			this.nb_comments = 0;
		int cmts = this.nb_comments;
		++this.nb_comments;
		return cmts;
	}

	public boolean isAddictedToShow() {
		return this.addicted_to_show == null ? false : this.addicted_to_show;
	}

	public Boolean isArchived() {
		return this.archived == null ? false : this.archived;
	}

	public Boolean isComplete() {
		return complete;
	}

	/**
	 * The flags decide only when both are set. Otherwise the status must equal "Continuing"
	 * exactly, with matching case.
	 */
	public boolean isContinuing() {
		if (this.is_ended != null && this.is_started != null)
			return !this.is_ended && this.is_started;
		return "Continuing".equals(getStatus());
	}

	public Boolean isDismissedFromRecommendations() {
		return this.dismissed_from_recommendations == null ? false
				: this.dismissed_from_recommendations;
	}

	/**
	 * Unlike isContinuing, this needs only is_ended; the status text is used only when that flag
	 * is null.
	 */
	public boolean isEnded() {
		if (this.is_ended == null)
			return "Ended".equals(getStatus());
		return this.is_ended;
	}

	public Boolean isFavorite() {
		return this.favorite == null ? false : this.favorite;
	}

	public Boolean isFinished() {
		return this.isUpToDate() && this.isEnded();
	}

	public Boolean isFollowed() {
		return this.followed == null ? false : this.followed;
	}

	public Boolean isForLater() {
		return this.for_later == null ? false : this.for_later;
	}

	/**
	 * Needs both country codes non-empty; they are compared ignoring case.
	 */
	public Boolean isLocal(String userCountry) {
		return this.country != null && !this.country.isEmpty()
				&& userCountry != null && !userCountry.isEmpty()
				&& this.country.equalsIgnoreCase(userCountry);
	}

	public Boolean isRecommended() {
		return this.recommended == null ? false : this.recommended;
	}

	public Boolean isSelected() {
		return this.selected == null ? false : this.selected;
	}

	public Boolean isSkip() {
		return skip;
	}

	public Boolean isSuggested() {
		return this.suggested == null ? false : this.suggested;
	}

	/**
	 * Decided by last_aired's seen state, not by up_to_date, which updateUpToDate sets on its own.
	 */
	public Boolean isUpToDate() {
		return getLastAired() != null ? getLastAired().isSeen() : false;
	}

	public boolean isUpcoming() {
		if (this.is_ended != null && this.is_started != null)
			return !this.is_ended && !this.is_started;
		return "Upcoming".equals(getStatus());
	}

	public void removeSuggestion(RestShow show) {
		getSuggestions().remove(show);
	}

	public void setAccessibilityId(String accessibilityId) {
		this.accessibilityId = accessibilityId;
	}

	public void setAddictedToShow(Boolean addicted) {
		this.addicted_to_show = addicted;
	}

	public void setAiredEpisodes(Integer aired_episodes) {
		this.aired_episodes = aired_episodes;
	}

	public void setAllImages(RestImages all) {
		this.all_images = all;
	}

	public void setArchived(Boolean archived) {
		this.archived = archived;
	}

	public void setAverageNumberOfEpisodesPerSeason(Integer avg) {
		this.averageNumberOfEpisodesPerSeason = avg;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setComplete(Boolean complete) {
		this.complete = complete;
	}

	public void setCustomFanartId(String id) {
		this.custom_fanart_id = id;
	}

	public void setCustomPosterId(String id) {
		this.custom_poster_id = id;
	}

	public void setDismissedFromRecommendations(
			Boolean dismissed_from_recommendations) {
		this.dismissed_from_recommendations = dismissed_from_recommendations;
	}

	public void setEpisodes(List<RestEpisode> episodes) {
		this.episodes = episodes;
	}

	public void setExtraEventParam(JsonObject extraEventParam) {
		this.extraEventParam = extraEventParam;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setFollowed(Boolean followed) {
		this.followed = followed;
	}

	public void setFollowers(List<RestUser> followers) {
		this.followers = followers;
	}

	public void setForLater(Boolean for_later) {
		this.for_later = for_later;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastAiredSeasonNumber(Integer lastAiredSeasonNumber) {
		this.lastAiredSeasonNumber = lastAiredSeasonNumber;
	}

	public void setLastEpisodeWatched(Integer lastEpisode) {
		this.lastEpisodeWatched = lastEpisode;
	}

	public void setLastSeasonWatched(Integer lastSeason) {
		this.lastSeasonWatched = lastSeason;
	}

	public void setLeaderboard(List<RestUser> leaderboard) {
		this.leaderboard = leaderboard;
	}

	public void setMeanRate(Float mean_rate) {
		this.mean_rate = mean_rate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOverview(String overview) {
		this.overview = overview;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	public void setRate(Float rate) {
		this.rate = rate;
	}

	public void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}

	public void setRow(Integer row) {
		this.row = row;
	}

	public void setRuntime(Integer runtime) {
		this.runtime = runtime;
	}

	public void setSeasons(List<RestSeason> seasons) {
		this.seasons = seasons;
	}

	public void setSeenEpisodes(Integer seen_episodes) {
		this.seen_episodes = seen_episodes;
		// Keeps up_to_date in step with the new seen count.
		updateUpToDate();
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public void setSkip(Boolean skip) {
		this.skip = skip;
	}

	public void setStrippedName(String strippedName) {
		this.stripped_name = strippedName;
	}

	public void setSuggested(Boolean suggested) {
		this.setSuggested(suggested, true);
	}

	/**
	 * With modifyNb set, the counter moves by one in the direction of the new value. A null
	 * counter only becomes 0, without counting this change, and the counter never drops below 0.
	 * Example: null, then setSuggested(true), gives 0; a second call gives 1.
	 */
	public void setSuggested(Boolean suggested, boolean modifyNb) {
		this.suggested = suggested;
		if (!modifyNb)
			return;
		if (this.nb_times_suggested == null)
			this.nb_times_suggested = 0;
		else if (suggested)
			this.nb_times_suggested++;
		else
			this.nb_times_suggested--;
		if (this.nb_times_suggested < 0)
			this.nb_times_suggested = 0;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setToWatchEpisodes(List<RestEpisode> episodes) {
		this.to_watch_episodes = episodes;
	}

	public void setUpToDate(Boolean upToDate) {
		this.up_to_date = upToDate;
	}

	/**
	 * Uses the stored hashtag when there is one. Otherwise it lowercases the stripped name, drops
	 * a leading "the " and removes anything that is not a letter or digit. Example: "The Good
	 * Place" becomes "the good place", then "good place", then "#goodplace".
	 */
	public String toHashTag() {
		String hashTag = getHashtag();
		if (StringUtils.isNullOrEmpty(hashTag)) {
			hashTag = getStrippedName().toLowerCase();
			if (hashTag.startsWith("the "))
				hashTag = hashTag.substring(4);
			hashTag = String.format("#%s", hashTag.replaceAll("[^\\p{L}0-9]",""));
		}
		return hashTag;
	}

	/**
	 * Same steps as toHashTag, but built from getShortName; the "the " check applies to that value
	 * as returned.
	 */
	public String toShortHashTag() {
		String hashTag = getHashtag();
		if (StringUtils.isNullOrEmpty(hashTag)) {
			hashTag = getShortName();
			if (hashTag.startsWith("the "))
				hashTag = hashTag.substring(4);
			hashTag = String.format("#%s", hashTag.replaceAll("[^\\p{L}0-9]",""));
		}
		return hashTag;
	}

	@Override
	public String toString() {
		// Falls back to "show-" plus the id, e.g. "show-42", when the stripped name is empty.
		if (StringUtils.isNullOrEmpty(getStrippedName()))
			return String.format("show-%d", getId());
		return getStrippedName();
	}

	public void toggleFollowed() {
		if (this.followed == null)
			this.followed = false;
		this.followed = !this.followed;
	}

	public void toggleSelected() {
		this.selected = !this.selected;
	}

	public boolean updateStatus(RestShow show) {
		// Compares the five list flags with null read as false, then copies all five from show
		// whether or not they differed; returns true if any differed.
		boolean changedStatus = this.isFollowed() != show.isFollowed()
				|| this.isArchived() != show.isArchived()
				|| this.isForLater() != show.isForLater()
				|| this.isFavorite() != show.isFavorite()
				|| this.isSelected() != show.isSelected();
		this.setFollowed(show.isFollowed());
		this.setArchived(show.isArchived());
		this.setForLater(show.isForLater());
		this.setFavorite(show.isFavorite());
		this.setSelected(show.isSelected());
		return changedStatus;
	}

	public void updateUpToDate() {
		// True only when at least one episode is seen and seen is at least aired. Example: seen 5
		// and aired 5 gives true, while seen 0 and aired 0 gives false.
		setUpToDate(getSeenEpisodes() > 0
				&& getSeenEpisodes() >= getAiredEpisodes());
	}

    /**
     * Setter sharing its name with the displayProgress getter; the overload is chosen by the
     * argument.
     */
    public void displayProgress(Boolean displayProgress) {
        this.displayProgress = displayProgress;
    }
}
