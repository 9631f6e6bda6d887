/*
 * Declares the app's HTTP API as annotated methods, and AndroidAnnotations generates a Spring
 * RestTemplate client from them. Each method maps to one request. The verb annotation gives the
 * HTTP method and a URL template under the root URL. @Path arguments fill the template's {name}
 * slots by name. A @Body argument is written by the first configured converter that accepts its
 * type. Methods returning ResponseEntity give access to the status and headers along with the
 * decoded body, while those returning a list or model give only the body; calls with
 * @RequiresHeader send the named headers with values stored earlier through setHeader on the same
 * client.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.FilteringOption;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestAppVersion;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestCollection;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestDevice;
import com.lantatia.tvshowtime.model.RestDiscoverActivity;
import com.lantatia.tvshowtime.model.RestDiscoverSection;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestExplore;
import com.lantatia.tvshowtime.model.RestFeed;
import com.lantatia.tvshowtime.model.RestFile;
import com.lantatia.tvshowtime.model.RestFunImage;
import com.lantatia.tvshowtime.model.RestGifs;
import com.lantatia.tvshowtime.model.RestImagesList;
import com.lantatia.tvshowtime.model.RestImagesMap;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestNetwork;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestNewTvShowResponse;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestOrder;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollectionList;
import com.lantatia.tvshowtime.model.RestProductOrder;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestQuizResponse;
import com.lantatia.tvshowtime.model.RestRecommendation;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShopSearchResults;
import com.lantatia.tvshowtime.model.RestShopSearchTerm;
import com.lantatia.tvshowtime.model.RestShortUrl;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestShowRank;
import com.lantatia.tvshowtime.model.RestShowResponse;
import com.lantatia.tvshowtime.model.RestShowsSection;
import com.lantatia.tvshowtime.model.RestSocialEvent;
import com.lantatia.tvshowtime.model.RestStat;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestTag;
import com.lantatia.tvshowtime.model.RestTrackingCompleteData;
import com.lantatia.tvshowtime.model.RestTrackingFilters;
import com.lantatia.tvshowtime.model.RestTranslation;
import com.lantatia.tvshowtime.model.RestUnreadNotifications;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUserAction;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCountry;
import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.model.RestUserVideo;
import com.lantatia.tvshowtime.model.RestVideoClip;

import java.util.List;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Delete;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Put;
import org.androidannotations.rest.spring.annotations.RequiresHeader;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientRootUrl;
import org.androidannotations.rest.spring.api.RestClientSupport;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * Every request built from this interface passes through HttpBasicAuthenticatorInterceptor and is
 * created by RestRequestFactory, and RestErrorHandler judges its responses instead of Spring's
 * default handler. RestTemplate tries the converters in the order listed, so the form converter
 * gets the first chance at each body and the string converter the last. RestClientRootUrl lets the
 * root be replaced at runtime, and RestClientSupport gives access to the underlying RestTemplate.
 */
@Rest(rootUrl = "https://api.showtracker.example/v2", converters = { RestFormMessageConverter.class,
        RestMessageConverter.class,
        StringHttpMessageConverter.class }, interceptors = HttpBasicAuthenticatorInterceptor.class, requestFactory = RestRequestFactory.class,
        responseErrorHandler = RestErrorHandler.class)
public interface RestClient extends RestClientRootUrl, RestClientSupport {

    // Sends the PostMails body with POST, and userId goes in the query string instead of the path;
    // the caller gets only the decoded list, with no status.
    @Post("/user/mails?user_id={userId}")
    public List<RestUser> searchMails(@Path final int userId, @Body PostMails emails);

    // last_time is a long written as decimal text, so 1500000000 goes out as
    // last_activity_read_time=1500000000. include_social_activities=1 is fixed in the template
    // rather than passed, and the elements decode as RestUser.
    @Get("/user/{userId}/activities?page={page}&limit={limit}&last_activity_read_time={last_time}&lang={lang}&include_social_activities=1")
    public List<RestUser> getActivities(@Path final int userId, @Path final int page, @Path final int limit, @Path long last_time, @Path String lang);

    // The show id is a path segment, so showId 42 requests /show/42/actors under the root URL.
    @Get("/show/{showId}/actors")
    public List<RestActor> getShowActors(@Path final int showId);

    @Get("/tags")
    public List<RestTag> getTags();

    // source=android is fixed in the query; the ResponseEntity lets the caller check the HTTP
    // status alongside the version body.
    @Get("/app_version?source=android")
    public ResponseEntity<RestAppVersion> getAppVersion();

    // Although the path ends in /season, the body decodes into a single RestShow, wrapped with
    // status and headers.
    @Get("/show/{showId}/season")
    public ResponseEntity<RestShow> getShowSeasonsStats(@Path final int showId);

    // Overload without a country: it sends include_viewers=0, which the country variant leaves
    // out. Java picks between the two by argument count, four here and five there.
    @Get("/show/{showId}/episode/{episodeId}/data/{lang}?user_id={user_id}&include_viewers=0")
    public ResponseEntity<RestEpisode> getEpisodeData(@Path int showId, @Path int episodeId, @Path String lang, @Path int user_id);

    // Country variant of getEpisodeData; the path is the same and only the query differs, with
    // country added and include_viewers absent.
    @Get("/show/{showId}/episode/{episodeId}/data/{lang}?user_id={user_id}&country={country}")
    public ResponseEntity<RestEpisode> getEpisodeData(@Path int showId, @Path int episodeId, @Path String lang, @Path int user_id, @Path String country);

    // Shares the name getEpisode with the fields-based lookup below, but this one targets the
    // /show/.../details/{lang} route and decodes RestEpisode instead of RestNewEpisode; a
    // three-argument call selects this one.
    @Get("/show/{showId}/episode/{episodeId}/details/{lang}")
    public ResponseEntity<RestEpisode> getEpisode(@Path final int showId, @Path final int episodeId, @Path final String lang);

    // Commentators come back inside a RestEpisode body rather than as a list of users; userId is
    // placed in the query string.
    @Get("/show/{showId}/episode/{episodeId}/commentators?user_id={userId}")
    public ResponseEntity<RestEpisode> getCommentatorsForEpisode(@Path final int showId, @Path final int episodeId, @Path final int userId);

    // lang is a path segment while country and user_id are query values; all four are bound by
    // name, so the argument order only has to match this signature.
    @Get("/show/{showId}/episodes/{lang}?country={country}&user_id={user_id}")
    public List<RestEpisode> getShowEpisodes(@Path final int showId, @Path final String lang, @Path final String country, @Path final int user_id);

    // index_by_id=0 makes this the list form, decoded as RestImagesList; getShowImagesMap differs
    // only in index_by_id=1 and its RestImagesMap return type, so keep each flag paired with its
    // decoded type when editing either one.
    @Get("/show/{showId}/images?type={type}&index_by_id=0")
    public ResponseEntity<RestImagesList> getShowImages(@Path final int showId, @Path final String type);

    @Get("/show/{showId}/images?type={type}&index_by_id=1")
    public ResponseEntity<RestImagesMap> getShowImagesMap(@Path final int showId, @Path final String type);

    // Recommendations are paged by page and limit but decode into a single RestShow rather than a
    // list.
    @Get("/show/{showId}/recommendations?page={page}&limit={limit}")
    public ResponseEntity<RestShow> getShowRecommendations(@Path final int showId, @Path final int page, @Path final int limit);

    // Two-argument getEpisode: it fetches by episode id alone from /episode/{id}, with fields as a
    // caller-built string in the query, and decodes RestNewEpisode.
    @Get("/episode/{episodeId}?fields={fields}")
    public ResponseEntity<RestNewEpisode> getEpisode(@Path int episodeId, @Path final String fields);

    @Get("/show/{showId}/social_stats")
    public ResponseEntity<RestShow> getShowSocialStats(@Path final int showId);

    // Episode counterpart of getShowSocialStats; it needs both the show and the episode id in the
    // path.
    @Get("/show/{showId}/episode/{episodeId}/social_stats")
    ResponseEntity<RestEpisode> getEpisodeSocialStats(@Path int showId, @Path int episodeId);

    // The language segment is fixed to en, and show_ids is a single string, so the caller must
    // combine several ids into one value before calling; the result is a list of shows.
    @Get("/episodes/en?show_ids={show_ids}")
    public List<RestShow> getEpisodesForShows(@Path final String show_ids);

    // The watched argument fills the include_watched key and is written as its int text, so 1
    // sends include_watched=1; include_recent_watchers=1 is always sent.
    @Get("/user/{userId}/tocome?page={page}&limit={limit}&include_watched={watched}&include_recent_watchers=1")
    public List<RestEpisode> getEpisodesToCome(@Path final int userId, @Path final int page, @Path final int limit,
            @Path final int watched);

    // Offset-based variant of getEpisodesToCome: offset, show_limit and back replace page and
    // limit, and watched again fills include_watched.
    @Get("/user/{userId}/tocome?offset={offset}&show_limit={show_limit}&back={back}&include_watched={watched}&include_recent_watchers=1")
    public List<RestEpisode> getEpisodesToComeFromOffset(@Path final int userId, @Path final int offset, @Path final int show_limit,
            @Path final int back, @Path final int watched);

    // Year, month and day are separate path segments written as plain int text, so month 3 and day
    // 9 become the segments 3 and 9, with no leading zero.
    @Get("/user/{userId}/tocome/{year}/{month}/{day}")
    List<RestEpisode> getEpisodesToComeForDay(@Path int userId, @Path int year, @Path int month, @Path int day);

    // Month-wide form of getEpisodesToComeForDay; it drops the day segment and keeps the same
    // return type.
    @Get("/user/{userId}/tocome/{year}/{month}")
    List<RestEpisode> getEpisodesToComeForMonth(@Path int userId, @Path int year, @Path int month);

    // Per-show upcoming episodes for one user, paged by page and limit; both ids are path
    // segments.
    @Get("/user/{userId}/tocome/show/{showId}?page={page}&limit={limit}")
    List<RestEpisode> getEpisodesToComeForShow(@Path int userId, @Path int showId, @Path int page, @Path int limit);

    @Get("/user/{userId}/late_calendar?page={page}&limit={limit}")
    public List<RestEpisode> getLateCalendar(@Path final int userId, @Path final int page, @Path final int limit);

    // The second getCalendar overload adds start_date, limit and exclude_seen on the same path;
    // this one sends no query at all.
    @Get("/user/{userId}/calendar")
    List<RestEpisode> getCalendar(@Path int userId);

    // start_date is a String inserted as given, so the caller decides its format; exclude_seen is
    // an int written as text, for example exclude_seen=1.
    @Get("/user/{userId}/calendar?start_date={start_date}&limit={limit}&exclude_seen={exclude_seen}")
    List<RestEpisode> getCalendar(@Path int userId, @Path String start_date, @Path int limit, @Path int exclude_seen);

    // show_id is in the query while userId is in the path; the page decodes into one RestShow
    // wrapped with status.
    @Get("/user/{userId}/show_likebox?show_id={show_id}&page={page}&limit={limit}")
    public ResponseEntity<RestShow> getShowLikebox(@Path final int userId, @Path final int show_id, @Path final int page,
            @Path final int limit);

    // Episode counterpart of getShowLikebox, with episode_id in the query and a RestEpisode
    // result.
    @Get("/user/{userId}/episode_likebox?episode_id={episode_id}&page={page}&limit={limit}")
    public ResponseEntity<RestEpisode> getEpisodeLikebox(@Path final int userId, @Path final int episode_id, @Path final int page,
            @Path final int limit);

    // Eight query values, all bound by parameter name; seasons_data, nb_followers and nb_comments
    // are ints written as text, so passing 0 sends for example nb_followers=0.
    @Get("/show?q={q}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}")
    public List<RestShow> searchShow(@Path final String q, @Path final int page, @Path final int limit, @Path final String lang,
            @Path final int seasons_data, @Path final int user_id, @Path final int nb_followers, @Path final int nb_comments);

    // Offset-paged explore results decode into one RestExplore object; sorting is passed through
    // as a string and the compatibility flag as int text.
    @Get("/explore?sorting={sorting}&offset={offset}&limit={limit}&include_compatibility_rating={include_compatibility_rating}")
    public ResponseEntity<RestExplore> explore(@Path final String sorting, @Path final int offset, @Path final int limit,
            @Path final int include_compatibility_rating);

    /**
     * Get the list of sections to display on the discover tab
     */
    @RequiresHeader("TVT_CACHE")
    @Get("/discover/additional_sections?{extra}")
    List<RestDiscoverSection> getDiscoverAdditionalSections(@Path final String extra);

    /**
     * Get shows for a given sort order
     */
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    @Get("/discover/shows?sort={sort}&offset={offset}&limit={limit}&fields={fields}")
    List<RestNewTvShow> getDiscoverShows(@Path final String sort,
            @Path final int offset, @Path final int limit, @Path final String fields);

    // Sends both cache headers like getDiscoverShows but has no sort slot; filters is a
    // caller-formatted string that fills the last template slot, after the fields value.
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    @Get("/discover/shows?offset={offset}&limit={limit}&fields={fields}#{filters}")
    List<RestNewTvShow> getDiscoverShowsWithFilters(@Path final int offset, @Path final int limit, @Path final String fields,
            @Path final String filters);

    /**
     * Get the most binged shows in a given country
     */
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    @Get("/discover/shows?sort=most_binged_in_country&country={country}&fields={fields}&limit={limit}&offset={offset}&include_added_entities={include_added_entities}")
    List<RestNewTvShow> getDiscoverLocalContent(@Path String country,
            @Path String fields,
            @Path int limit,
            @Path int offset,
            @Path int include_added_entities);

    /**
     * Get the most recent activities from the community
     */
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    @Get("/discover/recent_activities?offset={offset}&limit={limit}&fields={fields}")
    List<RestDiscoverActivity> getDiscoverRecentActivities(@Path final int offset,
            @Path final int limit, @Path final String fields);

    /**
     * Get discover options
     */
    @Get("/discover/options")
    List<FilteringOption> getDiscoverOptions();

    // Sends DELETE on the explore route, and reincludeShowIntoRecommendations sends PUT on the
    // same path, so only the verb tells the two apart. A separate user-scoped pair lives under
    // /user/{userId}/recommendations/show.
    @Delete("/explore/show/{showId}")
    public ResponseEntity<RestResponse> dismissShowFromRecommendations(@Path final int showId);

    @Put("/explore/show/{showId}")
    public ResponseEntity<RestResponse> reincludeShowIntoRecommendations(@Path final int showId);

    @Get("/popular_memes")
    public List<RestFunImage> getPopularMemes();

    // Reads the user's for_later shows; saveShowForLater writes to this path through POST with
    // show_id in the query.
    @Get("/user/{userId}/for_later")
    public List<RestShow> getForLaterShows(@Path final int userId);

    // filter=continue_watching is fixed in the template, so only userId, page and limit vary; it
    // is page-based, unlike the offset variant below.
    @Get("/user/{userId}/to_watch?page={page}&limit={limit}&filter=continue_watching")
    List<RestEpisode> getToWatchEpisodesForWidget(@Path int userId, @Path int page, @Path int limit);

    // Same path and query as getEpisodesToWatchFromOffset, except that this one leaves out
    // include_country=1.
    @Get("/user/{userId}/to_watch?offset={offset}&limit={limit}&filter={filter}&include_recent_watchers=1")
    List<RestEpisode> getToWatchEpisodesFromOffset(@Path int userId, @Path int offset, @Path int limit, @Path String filter);

    // Per-show to-watch data decodes into one RestShow; country and show_id are query values.
    @Get("/user/{userId}/to_watch?&include_recent_watchers=1&page={page}&limit={limit}&country={country}&show_id={show_id}")
    ResponseEntity<RestShow> getToWatchEpisodesForShow(@Path int userId, @Path int page, @Path int limit, @Path String country, @Path int show_id);

    @Get("/user/{userId}/watched_episodes?page={page}&limit={limit}&include_recent_watchers=1")
    List<RestEpisode> getWatchedEpisodes(@Path final int userId, @Path final int page, @Path final int limit);

    // Offset-based variant that also sends include_country=1 and, unlike the page-based one, sends
    // the TVT_CACHE and TVT_CACHE_KEY headers, so both must be set through setHeader before
    // calling.
    @Get("/user/{userId}/watched_episodes?offset={offset}&limit={limit}&include_recent_watchers=1&include_country=1")
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    List<RestEpisode> getWatchedEpisodesFromOffset(@Path final int userId, @Path final int offset, @Path final int limit);

    // Same path as getWatchedEpisodes, but it swaps the recent-watchers flag for all_comments and
    // nb_comments, both written as int text.
    @Get("/user/{userId}/watched_episodes?page={page}&limit={limit}&all_comments={all_comments}&nb_comments={nb_comments}")
    List<RestEpisode> lastWatchedEpisodes(@Path final int userId, @Path int page, @Path int limit, @Path int all_comments, @Path int nb_comments);

    // -----------------------------------------------------------------------
    // Lists
    // -----------------------------------------------------------------------

    @Get("/user/{userId}/lists")
    public List<RestList> getLists(@Path final int userId);

    // Adds a show to a list with POST and show_id in the query; removeFromList deletes it through
    // a path that carries the show id as a segment instead.
    @Post("/user/{userId}/list/{listId}?show_id={show_id}")
    public ResponseEntity<RestResponse> addToList(@Path final int userId, @Path final int listId, @Path final int show_id);

    @Delete("/user/{userId}/list/{listId}/show/{showId}")
    public ResponseEntity<RestResponse> removeFromList(@Path final int userId, @Path final int listId, @Path final int showId);

    // Creates a list from the PostList body and returns the created RestList; updateList sends the
    // same body type with PUT to the list's own path.
    @Post("/user/{userId}/list")
    ResponseEntity<RestList> createList(@Path int userId, @Body PostList list);

    @Put("/user/{userId}/list/{listId}")
    ResponseEntity<RestList> updateList(@Path int userId, @Path int listId, @Body PostList list);

    // Posts a PostService body; the response is the generic RestResponse wrapper.
    @Post("/user/{userId}/subscribed_service")
    ResponseEntity<RestResponse> activateService(@Path int userId, @Body PostService service);

    // fields is a caller-built string. The call sends TVT_CACHE and TVT_CACHE_KEY, whose values
    // must already be set with setHeader, and it decodes RestNewUser, not RestUser.
    @Get("/user/{userId}?fields={fields}")
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    ResponseEntity<RestNewUser> getUser(@Path final int userId, @Path final String fields);

    // Read side of the parameters path; setUserParameters POSTs to the same path.
    @Get("/user/{userId}/parameters")
    ResponseEntity<RestUser> getUserParameters(@Path final int userId);

    // Seen status for one episode, decoded into RestEpisode; the user is in the path and the
    // episode in the query.
    @Get("/user/{userId}/episode_progress?episode_id={episode_id}")
    ResponseEntity<RestEpisode> getSeenStatus(@Path final int userId, @Path final int episode_id);

    // Returns one season's progress as a list of episodes; season is written as its int text.
    @Get("/user/{userId}/show_progress?show_id={show_id}&season={season}")
    List<RestEpisode> getSeenEpisodesForSeason(@Path final int userId, @Path final int show_id, @Path final int season);

    // setWatchedOnSource and unsetWatchedOnSource share this path and differ only in POST versus
    // DELETE.
    @Post("/show/{showId}/episode/{episodeId}/watched_on/{watchedOnSourceId}")
    ResponseEntity<RestResponse> setWatchedOnSource(@Path final int showId, @Path final int episodeId,
            @Path final int watchedOnSourceId);

    @Delete("/show/{showId}/episode/{episodeId}/watched_on/{watchedOnSourceId}")
    ResponseEntity<RestResponse> unsetWatchedOnSource(@Path final int showId, @Path final int episodeId,
            @Path final int watchedOnSourceId);

    // Two overloads PUT to the same show_progress path. Java chooses between them by the static
    // type of the body argument, PostShowProgress here, and the converters serialize whichever
    // type is passed.
    @Put("/user/{userId}/show_progress")
    ResponseEntity<RestShowResponse> markShowProgress(@Path final int userId, @Body PostShowProgress seenInfos);

    // Overload taking PostShowProgressUntilEpisode; a bare null literal as the body would match
    // both overloads and fail to compile.
    @Put("/user/{userId}/show_progress")
    ResponseEntity<RestShowResponse> markShowProgress(@Path final int userId, @Body PostShowProgressUntilEpisode seenInfos);

    // Removing a season uses DELETE with show_id and season_number in the query, while
    // markSeasonSeen marks one seen through PUT on the separate season_progress path.
    @Delete("/user/{userId}/show_progress?show_id={show_id}&season_number={season_number}")
    ResponseEntity<RestShowResponse> markSeasonUnseen(@Path final int userId, @Path final int show_id, @Path final int season_number);

    // Older progress route: PUT with a PostEpisodeSeen body, returning RestShowResponse. The
    // /watched_episodes methods further down use different paths and return RestNewTvShowResponse.
    @Put("/user/{userId}/episode_progress")
    ResponseEntity<RestShowResponse> markEpisodeSeen(@Path final int userId, @Body PostEpisodeSeen seenInfos);

    @Delete("/user/{userId}/episode_progress?episode_id={episode_id}")
    ResponseEntity<RestShowResponse> markEpisodeUnseen(@Path final int userId, @Path final int episode_id);

    // Returns only the generic RestResponse, unlike the neighbouring progress writes, which return
    // RestShowResponse.
    @Put("/user/{userId}/season_progress")
    ResponseEntity<RestResponse> markSeasonSeen(@Path int userId, @Body PostSeasonSeen p);

    // Whole-show progress: the same path as getSeenEpisodesForSeason without the season value,
    // decoded into one RestShow.
    @Get("/user/{userId}/show_progress?show_id={show_id}")
    ResponseEntity<RestShow> getSeenEpisodes(@Path final int userId, @Path final int show_id);

    // This read, followShow and unfollowShow share the followed_show path and are told apart by
    // GET, PUT and DELETE; only the PUT carries a body, and all three decode into RestShow.
    @Get("/user/{userId}/followed_show?show_id={show_id}")
    ResponseEntity<RestShow> getFollowedStatus(@Path final int userId, @Path final int show_id);

    @Put("/user/{userId}/followed_show")
    ResponseEntity<RestShow> followShow(@Path final int userId, @Body PostShowFollow seenInfos);

    @Delete("/user/{userId}/followed_show?show_id={show_id}")
    ResponseEntity<RestShow> unfollowShow(@Path final int userId, @Path final int show_id);

    // DELETE on the path that markPreviousEpisodeWatchedById POSTs to, so the verb alone decides
    // between the two on the until/episode route.
    @Delete("/watched_episodes/show/{showId}/until/episode/{episodeId}")
    ResponseEntity<RestNewTvShowResponse> unmarkPreviousEpisodeWatchedById(@Path int showId, @Path int episodeId);

    // Removes one episode's watched mark; markEpisodeWatched POSTs to the same path with
    // is_rewatch added to the query.
    @Delete("/watched_episodes/episode/{episodeId}")
    ResponseEntity<RestNewTvShowResponse> markEpisodeUnWatched(@Path int episodeId);

    @Post("/watched_episodes/show/{showId}/until/episode/{episodeId}")
    ResponseEntity<RestNewTvShowResponse> markPreviousEpisodeWatchedById(@Path int showId, @Path int episodeId);

    // Names the episode by season and episode number instead of episode id, so arguments 2 and 5
    // target /until/season/2/episode/5.
    @Post("/watched_episodes/show/{showId}/until/season/{seasonNumber}/episode/{episodeNumber}")
    ResponseEntity<RestNewTvShowResponse> markPreviousEpisodeWatched(@Path int showId, @Path int seasonNumber, @Path int episodeNumber);

    // is_rewatch is an int written as text, so 1 sends is_rewatch=1 and 0 sends is_rewatch=0.
    @Post("/watched_episodes/episode/{episodeId}?is_rewatch={is_rewatch}")
    ResponseEntity<RestNewTvShowResponse> markEpisodeWatched(@Path int episodeId, @Path int is_rewatch);

    // Season-wide watched mark with the same is_rewatch flag; markSeasonUnWatched sends DELETE on
    // the same path without it.
    @Post("/watched_episodes/show/{showId}/season/{seasonNumber}?is_rewatch={is_rewatch}")
    ResponseEntity<RestNewTvShowResponse> markSeasonWatched(@Path int showId, @Path int seasonNumber, @Path int is_rewatch);

    @Delete("/watched_episodes/show/{showId}/season/{seasonNumber}")
    ResponseEntity<RestNewTvShowResponse> markSeasonUnWatched(@Path int showId, @Path int seasonNumber);

    // The count comes back inside a RestUser body, wrapped with status and headers.
    @Get("/user/{userId}/nb_episodes_to_watch")
    ResponseEntity<RestUser> nbEpisodesToWatch(@Path final int userId);

    @Get("/user/{userId}/facebook_friends")
    List<RestUser> getFacebookFriends(@Path final int userId);

    // Sends a PostFriendRequestProcess body to the plural process_friend_requests path;
    // processFriendRequest sends the same body type to the singular friend_request path.
    @Post("/user/{userId}/process_friend_requests")
    ResponseEntity<RestResponse> processAllFriendRequests(@Path final int userId, @Body PostFriendRequestProcess p);

    // POST with no body and no query values; only the user id in the path varies.
    @Post("/user/{userId}/welcomemessage")
    public ResponseEntity<RestResponse> postFacebookWelcome(@Path int userId);

    @Post("/user/{userId}/follow")
    ResponseEntity<RestResponse> followUsers(@Path final int userId, @Body PostFollowUsers seenInfos);

    @Post("/user/{userId}/friend_requests")
    ResponseEntity<RestResponse> sendFriendRequests(@Path final int userId, @Body PostFriendRequests seenInfos);

    // removeContacts and syncContacts share the sync_contacts path: DELETE carries no body, while
    // POST uploads a PostContacts body.
    @Delete("/user/{userId}/sync_contacts")
    ResponseEntity<RestResponse> removeContacts(@Path final int userId);

    @Post("/user/{userId}/sync_contacts")
    ResponseEntity<RestResponse> syncContacts(@Path final int userId, @Body PostContacts seenInfos);

    // facebookConnect and facebookImport post the same PostFacebookConnect body type to different
    // paths, and facebookDisconnect sends DELETE with no body; all three decode a RestUser.
    @Post("/user/{userId}/fbconnect")
    ResponseEntity<RestUser> facebookConnect(@Path final int userId, @Body PostFacebookConnect fc);

    @Delete("/user/{userId}/fbdisconnect")
    ResponseEntity<RestUser> facebookDisconnect(@Path final int userId);

    @Post("/user/{userId}/fbimport")
    ResponseEntity<RestUser> facebookImport(@Path int userId, @Body PostFacebookConnect fc);

    @Post("/user/{userId}/fbaccesstoken")
    ResponseEntity<RestResponse> setFacebookAccessToken(@Path int userId, @Body PostFacebookAccessToken token);

    // -----------------------------------------------------------------------
    // Timeline
    // -----------------------------------------------------------------------

    @Get("/user/{userId}/badges")
    public List<RestBadge> getBadges(@Path final int userId);

    // -----------------------------------------------------------------------
    // Rating/Review
    // -----------------------------------------------------------------------

    @Delete("/user/{user_id}/show_rate?show_id={show_id}")
    ResponseEntity<RestResponse> deleteShowRate(@Path int user_id, @Path int show_id);

    // rate is a float written in its text form, so 3.5 sends rate=3.5; deleteShowRate sends DELETE
    // on the same path without the rate value.
    @Post("/user/{user_id}/show_rate?show_id={show_id}&rate={rate}")
    ResponseEntity<RestResponse> rateShow(@Path int user_id, @Path int show_id, @Path float rate);

    // Reads the episode_emotion value, decoded into RestEpisode; setEpisodeRating and
    // deleteEpisodeRating use POST and DELETE on the same path.
    @Get("/user/{userId}/episode_emotion?episode_id={episode_id}")
    ResponseEntity<RestEpisode> getEpisodeRating(@Path final int userId, @Path final int episode_id);

    // Builds the same POST, with the same body type, as setEpisodeEmotion further down.
    @Post("/user/{userId}/episode_emotion")
    ResponseEntity<RestResponse> setEpisodeRating(@Path final int userId, @Body PostEmotion emotion);

    // Builds the same DELETE request as deleteEpisodeEmotion further down.
    @Delete("/user/{userId}/episode_emotion?episode_id={episode_id}")
    ResponseEntity<RestResponse> deleteEpisodeRating(@Path final int userId, @Path final int episode_id);

    // -----------------------------------------------------------------------
    // Discover
    // -----------------------------------------------------------------------

    @Get("/onboarding_shows?user_id={user_id}&seasons_data=1&app_ids={app_ids}&lang={lang}&show_all={show_all}&include_followed_shows={include_followed_shows}&trending_shows_first={trending_shows_first}&fields={fields}&local_content={local_content}")
    List<RestOnboardingShowsSection> onboardingShows(@Path final int user_id, @Path final String app_ids, @Path final String lang,
            @Path final Integer show_all, @Path final Integer include_followed_shows,
            @Path final Integer trending_shows_first, @Path final String fields, @Path final Integer local_content);

    // Nine-argument overload that adds campaign_id, which the eight-argument version leaves out of
    // the query. The Integer parameters are boxed, so a caller may pass null for them, unlike the
    // int user_id; seasons_data=1 is fixed.
    @Get("/onboarding_shows?user_id={user_id}&seasons_data=1&app_ids={app_ids}&campaign_id={campaign_id}&lang={lang}&show_all={show_all}&include_followed_shows={include_followed_shows}&trending_shows_first={trending_shows_first}&fields={fields}&local_content={local_content}")
    List<RestOnboardingShowsSection> onboardingShows(@Path final int user_id, @Path final String app_ids, @Path final String campaign_id,
            @Path final String lang, @Path final Integer show_all, @Path final Integer include_followed_shows,
            @Path final Integer trending_shows_first, @Path final String fields, @Path final Integer local_content);

    // Same path and query as onboardingShowsSection further down plus a trailing fields value; the
    // two differ only in that argument.
    @Get("/onboarding_shows/{section_id}?user_id={user_id}&seasons_data=1&app_id={app_id}&lang={lang}&show_all={show_all}&offset={offset}&limit={limit}&fields={fields}")
    List<RestShow> onboardingShowsForSection(@Path final String section_id, @Path final int user_id,
            @Path final String app_id,
            @Path final String lang, @Path final Integer show_all,
            @Path final int offset, @Path final int limit, @Path final String fields);

    // The path is /show/{section_id}, and the body decodes into a list of
    // RestOnboardingShowsSection, not RestShow.
    @Get("/show/{section_id}?user_id={user_id}&seasons_data=1&app_id={app_id}&lang={lang}&show_all={show_all}&offset={offset}&limit={limit}")
    List<RestOnboardingShowsSection> onboardingShowsSearch(@Path final String section_id, @Path final int user_id,
            @Path final String app_id,
            @Path final String lang, @Path final Integer show_all, @Path final int offset, @Path final int limit);

    // Fixed most_added_in_country section under the onboarding route, bounded by limit and offset.
    @Get("/onboarding_shows/most_added_in_country?user_id={user_id}&fields={fields}&limit={limit}&offset={offset}")
    List<RestShow> localShows(@Path final int user_id, @Path final String fields, @Path final int limit, @Path final int offset);

    // Search on the root path itself, with show_characters=0 fixed; results decode as
    // RestEntityObject items.
    @Get("/?q={q}&user_id={user_id}&page={page}&limit={limit}&show_characters=0")
    List<RestEntityObject> search(@Path final String q, @Path final int user_id, @Path final int page, @Path final int limit);

    @Get("/episode?q={q}")
    List<RestEpisode> searchEpisode(@Path final String q);

    // This overload and the next both take eleven arguments and differ only in the type of the
    // last one: a String selects this start_date version, an Integer selects the skip_ended one,
    // and a bare null literal there matches both and does not compile.
    @Get("/show?filter={filter}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}&start_date={start_date}&series_type={series_type}&genre={genre}")
    List<RestShow> discoverShow(@Path final String filter, @Path final int page, @Path final int limit, @Path final String lang,
            @Path final int seasons_data, @Path final int user_id, @Path final int nb_followers, @Path final int nb_comments,
            @Path final String start_date, @Path final String series_type, @Path final String genre);

    // skip_ended is boxed, so null is a legal argument; start_date does not appear in this query.
    @Get("/show?filter={filter}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}&series_type={series_type}&genre={genre}&skip_ended={skip_ended}")
    List<RestShow> discoverShow(@Path final String filter, @Path final int page, @Path final int limit, @Path final String lang,
            @Path final int seasons_data, @Path final int user_id, @Path final int nb_followers, @Path final int nb_comments,
            @Path final String series_type, @Path final String genre, @Path final Integer skip_ended);

    // searchShow's query plus suggested_show_id, an int written as text.
    @Get("/show?q={q}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}&suggested_show_id={suggested_show_id}")
    List<RestShow> searchShowForSuggestion(@Path final String q, @Path final int page, @Path final int limit, @Path final String lang,
            @Path final int seasons_data, @Path final int user_id, @Path final int nb_followers, @Path final int nb_comments,
            @Path final int suggested_show_id);

    // This overload and the next both take five arguments; Java tells them apart by the types at
    // positions two and three, String then int here and int then String there.
    @Get("/show?filter={filter}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&campaign_id={campaign_id}")
    List<RestShow> discoverShow(@Path final String filter, @Path final String lang, @Path final int seasons_data, @Path final int user_id,
            @Path final String campaign_id);

    // Has no page value, so only limit bounds the result; app_id is a single string.
    @Get("/show?filter={filter}&limit={limit}&lang={lang}&user_id={user_id}&app_id={app_id}")
    List<RestShow> discoverShow(@Path final String filter, @Path final int limit, @Path final String lang, @Path final int user_id,
            @Path final String app_id);

    // -----------------------------------------------------------------------
    // Account
    // -----------------------------------------------------------------------

    @Post("/forgot_password")
    ResponseEntity<RestResponse> forgotPassword(@Body PostMail mail);

    // source_user_id is a second user id in the query, separate from the userId path segment; the
    // stats arrive in a RestUser body.
    @Get("/user/{userId}/stats?source_user_id={source_user_id}")
    ResponseEntity<RestUser> getUserStats(@Path int userId, @Path int source_user_id);

    @Get("/user/{userId}/networks")
    List<RestNetwork> getNetworks(@Path int userId);

    // excludeNetwork PUTs a PostNetwork body, while includeNetwork sends DELETE with the network
    // name in the query; both use excluded_network.
    @Put("/user/{userId}/excluded_network")
    ResponseEntity<RestResponse> excludeNetwork(@Path int userId, @Body PostNetwork request);

    @Delete("/user/{userId}/excluded_network?network={network}")
    ResponseEntity<RestResponse> includeNetwork(@Path int userId, @Path String network);

    @Get("/user/{userId}/tracking/filters")
    ResponseEntity<RestTrackingFilters> getTrackingFilters(@Path final int userId);

    // PUT returns the updated RestUser, whereas setDiffusionType on a sibling path returns only
    // RestResponse.
    @Put("/user/{userId}/show_diffusion")
    ResponseEntity<RestUser> setShowDiffusionCountry(@Path final int userId, @Body PostShowCountry p);

    @Put("/user/{userId}/diffusion_type")
    ResponseEntity<RestResponse> setDiffusionType(@Path final int userId, @Body PostDiffusionType p);

    // The only method that requires CLIENT_OS_VERSION; its value must be set through setHeader
    // first, and the cache headers are not added to this request.
    @Post("/user/{userId}/parameters")
    @RequiresHeader({ "CLIENT_OS_VERSION" })
    ResponseEntity<RestUser> setUserParameters(@Path final int userId, @Body PostParameters p);

    @Put("/user/{userId}/password")
    ResponseEntity<RestResponse> setPassword(@Path final int userId, @Body PostPassword p);

    @Put("/user/{userId}/nickname")
    ResponseEntity<RestResponse> setNickname(@Path final int userId, @Body PostNickname p);

    @Put("/user/{userId}/username")
    ResponseEntity<RestResponse> setUsername(@Path final int userId, @Body PostUsername p);

    // commentId is a String, as in most comment routes here, so it need not be numeric; profileId
    // is an int path segment.
    @Put("/user/{profileId}/comment/{commentId}/read")
    ResponseEntity<RestResponse> markProfileCommentRead(@Path final int profileId, @Path final String commentId);

    // updateDevice PUTs to the device's own path and createDevice POSTs the same PostDeviceModel
    // type to /device; both decode a RestDevice.
    @Put("/device/{deviceId}")
    ResponseEntity<RestDevice> updateDevice(@Path final String deviceId, @Body final PostDeviceModel device);

    @Post("/device")
    ResponseEntity<RestDevice> createDevice(@Body PostDeviceModel d);

    // The picture travels as a PostContent body, handled by whichever configured converter accepts
    // that type first.
    @Post("/user/{userId}/profile_picture")
    ResponseEntity<RestUser> setProfilePicture(@Path int userId, @Body PostContent content);

    // The template is a complete address on another host rather than a path under the @Rest root,
    // and url is a query value expanded into it like any other variable.
    @Post("https://links.showtracker.example/r/create?url={url}")
    ResponseEntity<RestShortUrl> shortenUrl(@Path final String url);

    // message goes in the query string, not in a body.
    @Post("/user/{userId}/share_show?show_id={show_id}&message={message}")
    ResponseEntity<RestResponse> shareShow(@Path int userId, @Path int show_id, @Path String message);

    // The credential check is a GET and needs only the user id.
    @Get("/user/{userId}/twitter/verify_credentials")
    ResponseEntity<RestResponse> twitterVerifyCredentials(@Path int userId);

    @Put("/user/{userId}/mail")
    ResponseEntity<RestResponse> setMail(@Path int userId, @Body PostMail mail);

    // Two user ids: userId in the path and user_id in the query. Each binds by its own name, so
    // swapping the arguments targets a different pair.
    @Delete("/user/{userId}/follow?user_id={user_id}")
    ResponseEntity<RestResponse> unfollowUser(@Path int userId, @Path int user_id);

    // Lists the shows hidden from upcoming; hideShowFromUpcoming sends DELETE and
    // unhideShowInUpcoming sends POST on /upcoming/show/{show_id}.
    @Get("/user/{user_id}/upcoming/hidden_shows")
    List<RestShow> getHiddenShowsForUpcoming(@Path final int user_id);

    @Delete("/user/{user_id}/upcoming/show/{show_id}")
    ResponseEntity<RestResponse> hideShowFromUpcoming(@Path final int user_id, @Path final int show_id);

    @Post("/user/{user_id}/upcoming/show/{show_id}")
    ResponseEntity<RestResponse> unhideShowInUpcoming(@Path final int user_id, @Path final int show_id);

    @Post("/user/{userId}/follow_requests")
    ResponseEntity<RestResponse> processFollowRequests(@Path int userId, @Body PostFollowRequestProcess request);

    @Post("/user/{userId}/friend_request")
    ResponseEntity<RestResponse> processFriendRequest(@Path int userId, @Body PostFriendRequestProcess request);

    // Paged overload; the one below leaves page and limit out of the query.
    @Get("/user/{userId}/friends_to_confirm?page={page}&limit={limit}")
    List<RestUser> getFriendsToConfirm(@Path int userId, @Path int page, @Path int limit);

    @Get("/user/{userId}/friends_to_confirm")
    List<RestUser> getFriendsToConfirm(@Path int userId);

    @Delete("/user/{userId}/friend?friend_id={friend_id}")
    ResponseEntity<RestResponse> unfriend(@Path int userId, @Path int friend_id);

    // Sends a PostNotificationOffset body to notification_offset; setNotificationOffsetForShow
    // PUTs a different body type to show_notification.
    @Put("/user/{userId}/notification_offset")
    ResponseEntity<RestResponse> setAllNotificationOffset(@Path int userId, @Body PostNotificationOffset request);

    // page is fixed at 0, so only the first page, of limit entries, is requested for the show.
    @Get("/user/{userId}/to_watch?page=0&limit={limit}&show_id={show_id}&include_recent_watchers=1")
    ResponseEntity<RestShow> getNextEpisodeToWatchForShow(@Path int userId, @Path final int limit, @Path int show_id);

    // syncEpisodeWithBadFile calls the same path and adds file_id_bad_source, filled from its
    // fileId argument.
    @Get("/user/{userId}/sync_episode?episode_id={episodeId}")
    ResponseEntity<RestResponse> syncEpisode(@Path int userId, @Path int episodeId);

    @Get("/user/{userId}/sync_episode?episode_id={episodeId}&file_id_bad_source={fileId}")
    ResponseEntity<RestResponse> syncEpisodeWithBadFile(@Path int userId, @Path int episodeId, @Path int fileId);

    // DELETE on the list's own path, the same path that updateList PUTs to.
    @Delete("/user/{userId}/list/{listId}")
    ResponseEntity<RestResponse> deleteList(@Path final int userId, @Path final int listId);

    // -----------------------------------------------------------------------
    // Quiz
    // -----------------------------------------------------------------------

    @Get("/quiz/{quizId}?challenger_id={challenger_id}")
    ResponseEntity<RestQuiz> getQuizWithChallengers(@Path final int quizId, @Path final int challenger_id);

    // Same GET path as getQuizWithChallengers and getQuiz; the only difference is whether the
    // query adds inviter_id, challenger_id or nothing.
    @Get("/quiz/{quizId}?inviter_id={inviter_id}")
    ResponseEntity<RestQuiz> getQuizWithInviters(@Path final int quizId, @Path final int inviter_id);

    @Get("/quiz/{quizId}")
    ResponseEntity<RestQuiz> getQuiz(@Path final int quizId);

    // startTeamQuiz POSTs to the same start path with teammate_id added; both decode
    // RestQuizResponse.
    @Post("/quiz/{quizId}/start")
    ResponseEntity<RestQuizResponse> startQuiz(@Path final int quizId);

    @Post("/quiz/{quizId}/start?teammate_id={teammate_id}")
    ResponseEntity<RestQuizResponse> startTeamQuiz(@Path final int quizId, @Path final int teammate_id);

    // only_friends is an int written as text, and challenger_id is a primitive int, so some value
    // for it is always sent.
    @Get("/quiz/{quizId}/leaderboard?offset={offset}&limit={limit}&only_friends={only_friends}&challenger_id={challenger_id}")
    ResponseEntity<RestQuizLeaderboard> getLeaderboard(@Path final int quizId, @Path final int offset, @Path final int limit,
            @Path final int only_friends, @Path final int challenger_id);

    // Finishing returns a RestQuizLeaderboard, the same type that getLeaderboard reads.
    @Post("/quiz/{quizId}/finish")
    ResponseEntity<RestQuizLeaderboard> finishQuiz(@Path final int quizId);

    // Posts a PostQuizAnswer body for one question; both ids are path segments.
    @Post("/quiz/{quizId}/question/{questionId}/answer")
    ResponseEntity<RestResponse> answerQuizQuestion(@Path final int quizId, @Path final int questionId, @Body PostQuizAnswer answer);

    // searchFriendsToChallenge adds q to this same query.
    @Get("/quiz/{quizId}/friends_to_challenge?offset={offset}&limit={limit}")
    List<RestUser> quizFriendsToChallenge(@Path final int quizId, @Path final int offset, @Path final int limit);

    @Get("/quiz/{quizId}/friends_to_challenge?q={q}&offset={offset}&limit={limit}")
    List<RestUser> searchFriendsToChallenge(@Path final int quizId, @Path final String q, @Path final int offset, @Path final int limit);

    // sort_order is passed through as a string; the result is a list of RestQuizLeaderboard.
    @Get("/user/{userId}/quiz/leaderboards?offset={offset}&limit={limit}&sort_order={sort_order}")
    List<RestQuizLeaderboard> getQuizLeaderboards(@Path final int userId, @Path final int offset, @Path final int limit,
            @Path final String sort_order);

    // challengee_id goes in the query, whereas quizInvite puts the invitee in the path.
    @Post("/quiz/{quizId}/challenge?challengee_id={challengee_id}")
    public ResponseEntity<RestResponse> quizChallenge(@Path final int quizId, @Path final int challengee_id);

    @Post("/quiz/{quizId}/invite/{inviteeId}")
    public ResponseEntity<RestResponse> quizInvite(@Path final int quizId, @Path final int inviteeId);

    // Declining uses the invitation path, which differs from the invite path, though both take
    // quizId and inviteeId.
    @Post("/quiz/{quizId}/invitation/{inviteeId}/decline")
    public ResponseEntity<RestResponse> quizDeclineInvite(@Path final int quizId, @Path final int inviteeId);

    // -----------------------------------------------------------------------
    // Poll
    // -----------------------------------------------------------------------

    @Get("/poll/{pollId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}")
    public ResponseEntity<RestPoll> getPollData(@Path final String pollId, @Path final int user_id, @Path final int nb_likes,
            @Path final int nb_comments);

    // Poll comments and likes share the same user_id, page and limit query, with pollId as a
    // String segment.
    @Get("/poll/{pollId}/comments?user_id={user_id}&page={page}&limit={limit}")
    public List<RestComment> getPollComments(@Path final String pollId, @Path final int user_id, @Path final int page,
            @Path final int limit);

    @Get("/poll/{pollId}/likes?user_id={user_id}&page={page}&limit={limit}")
    public List<RestLike> getPollLikes(@Path final String pollId, @Path final int user_id, @Path final int page,
            @Path final int limit);

    // The chosen option goes in the query, and no body is sent.
    @Post("/poll/{pollId}/vote?poll_choice_id={poll_choice_id}")
    public ResponseEntity<RestResponse> votePoll(@Path final String pollId, @Path final int poll_choice_id);

    // -----------------------------------------------------------------------
    // Blog
    // -----------------------------------------------------------------------

    @Post("/user/{userId}/blog_post/{blogPostId}/read?dismissed={dismissed}")
    public ResponseEntity<RestResponse> readBlogPost(@Path final int userId, @Path final String blogPostId, @Path final int dismissed);

    // -----------------------------------------------------------------------
    // Article
    // -----------------------------------------------------------------------

    @Get("/user/{userId}/feed_v3/all?offset={offset}&limit={limit}")
    public List<RestEntityObject> getNewFeedAll(@Path final int userId, @Path final int offset, @Path final int limit);

    // The feed_v3 subpaths share offset and limit paging; this one and the quizzes, podcasts and
    // videos subpaths decode into RestArticle lists, while the all subpath yields RestEntityObject
    // items.
    @Get("/user/{userId}/feed_v3/articles?offset={offset}&limit={limit}")
    public List<RestArticle> getNewFeedArticles(@Path final int userId, @Path final int offset, @Path final int limit);

    // The article, poll and ad detail calls share this query shape: user_id, nb_likes and
    // nb_comments, each an int written as text.
    @Get("/article/{articleId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}")
    public ResponseEntity<RestArticle> getArticleData(@Path final String articleId, @Path final int user_id, @Path final int nb_likes,
            @Path final int nb_comments);

    @Get("/article/{articleId}/comments?user_id={user_id}&page={page}&limit={limit}")
    public List<RestComment> getArticleComments(@Path final String articleId, @Path final int user_id, @Path final int page,
            @Path final int limit);

    @Get("/article/{articleId}/likes?user_id={user_id}&page={page}&limit={limit}")
    public List<RestLike> getArticleLikes(@Path final String articleId, @Path final int user_id, @Path final int page,
            @Path final int limit);

    // -----------------------------------------------------------------------
    // Quiz
    // -----------------------------------------------------------------------

    @Get("/user/{userId}/feed_v3/quizzes?offset={offset}&limit={limit}")
    public List<RestArticle> getNewFeedQuizzes(@Path final int userId, @Path final int offset, @Path final int limit);

    @Post("/user/{userId}/ad_identifier")
    ResponseEntity<RestResponse> addAdIdentifier(@Path final int userId, @Body final PostAdIdentifier ad_identifier);

    @Get("/welcome")
    List<RestShow> getWelcomeShows();

    @Get("/actor?q={q}&page={page}&limit={limit}")
    List<RestActor> searchActor(@Path final String q, @Path final int page, @Path final int limit);

    // voteActor and unvoteActor use PUT and DELETE on the same path and query, so the verb is the
    // only difference.
    @Put("/user/{userId}/actor_vote?actor_id={actor_id}&episode_id={episode_id}")
    ResponseEntity<RestResponse> voteActor(@Path final int userId, @Path final int actor_id, @Path final int episode_id);

    @Delete("/user/{userId}/actor_vote?actor_id={actor_id}&episode_id={episode_id}")
    ResponseEntity<RestResponse> unvoteActor(@Path final int userId, @Path final int actor_id, @Path final int episode_id);

    // engine=image is fixed in the query, the PostMeme body goes through the converters, and the
    // result decodes as a RestComment.
    @Post("/user/{userId}/meme?engine=image")
    ResponseEntity<RestComment> postMeme(@Path int userId, @Body PostMeme m);

    // Returns the bare RestGifs body; pos is a string passed through as given.
    @Get("/gifs?tags={tags}&page={page}&limit={limit}&pos={pos}")
    RestGifs searchGifs(@Path final String tags, @Path final int page, @Path final int limit, @Path final String pos);

    @Get("/user/{userId}/shows_settings")
    List<RestShow> getShowsSettings(@Path final int userId);

    // Sends the PostUsernamePassword body; no user id appears in the path.
    @Post("/signin")
    ResponseEntity<RestUser> signIn(@Body PostUsernamePassword usernamePassword);

    // suggestSimilarShow and removeSimilarShowSuggestion use PUT and DELETE on the same path and
    // query.
    @Put("/show/{show_id}/similar?similar_show_id={similar_show_id}")
    ResponseEntity<RestResponse> suggestSimilarShow(@Path int show_id, @Path int similar_show_id);

    @Delete("/show/{show_id}/similar?similar_show_id={similar_show_id}")
    ResponseEntity<RestResponse> removeSimilarShowSuggestion(@Path int show_id, @Path int similar_show_id);

    // Served from the cacheable route; it sends only the TVT_CACHE header, not TVT_CACHE_KEY.
    @Get("/cacheable/show/{showId}?fields={fields}")
    @RequiresHeader("TVT_CACHE")
    ResponseEntity<RestNewTvShow> getShow(@Path final int showId, @Path final String fields);

    @Get("/show/{showId}/extended")
    ResponseEntity<RestNewTvShow> getShowExtended(@Path int showId);

    @Post("/user/{userId}/recommend_show")
    ResponseEntity<RestResponse> recommendShow(@Path int userId, @Body PostRecommendFriends p);

    @Get("/user/{userId}/friends")
    List<RestUser> getFriends(@Path int userId);

    // The show, episode and movie translation calls build matching paths; the episode form adds an
    // episode segment.
    @Get("/show/{showId}/comment/{commentId}/translation/{language}")
    ResponseEntity<RestTranslation> getTranslationForShowComment(@Path int showId, @Path String commentId, @Path String language);

    @Get("/show/{showId}/episode/{episodeId}/comment/{commentId}/translation/{language}")
    ResponseEntity<RestTranslation> getTranslationForEpisodeComment(@Path int showId, @Path int episodeId,
            @Path String commentId, @Path String language);

    // Same path shape as getTranslationForShowComment, but the id argument is a String named
    // movieId rather than an int show id.
    @Get("/show/{movieId}/comment/{commentId}/translation/{language}")
    ResponseEntity<RestTranslation> getTranslationForMovieComment(@Path String movieId, @Path String commentId,
            @Path String language);

    // Sends both cache headers on a cacheable path and decodes RestNewUser items.
    @Get("/cacheable/user/{userId}/allfollowing")
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    List<RestNewUser> getFollowedUsers(@Path int userId);

    // Three getFollowedShows overloads share one path. This one pages with source_user_id, the
    // one-argument form sets every include flag to 0, and the three-argument form sets the seasons
    // and episodes flags.
    @Get("/user/{userId}/followed_shows?page={page}&limit={limit}&source_user_id={source_user_id}")
    List<RestShow> getFollowedShows(@Path int userId, @Path int page, @Path int limit, @Path int source_user_id);

    @Get("/user/{userId}/followed_shows?include_airing_data=0&include_last_seen_data=0&include_social_stats=0&include_seasons_data=0&include_episodes=0")
    List<RestShow> getFollowedShows(@Path int userId);

    // The seasons_data argument fills include_seasons_data and include_episodes fills its
    // namesake, so 1 and 0 send include_seasons_data=1&include_episodes=0.
    @Get("/user/{userId}/followed_shows?include_seasons_data={seasons_data}&include_episodes={include_episodes}")
    List<RestShow> getFollowedShows(@Path int userId, @Path int seasons_data, @Path int include_episodes);

    // with_best_reply=1 is fixed; sort_order is a String, nb_replies an int, and viewer_id a
    // second user id in the query.
    @Get("/user/{userId}/feed?page={page}&limit={limit}&viewer_id={viewer_id}&sort_order={sort_order}&nb_replies={nb_replies}&with_best_reply=1")
    public List<RestEntityObject> getUserFeed(@Path int userId, @Path int page, @Path int limit, @Path int viewer_id, @Path String sort_order,
            @Path int nb_replies);

    // Favoriters, watchers and likers all decode as RestUserAction lists; only watchers and likers
    // accept a fields string.
    @Get("/show/{show_id}/favoriters?page={page}&limit={limit}")
    List<RestUserAction> getShowFavoriters(@Path int show_id, @Path int page, @Path int limit);

    @Get("/show/{show_id}/watchers?page={page}&limit={limit}&fields={fields}")
    List<RestUserAction> getShowWatchers(@Path int show_id, @Path int page, @Path int limit, @Path String fields);

    @Get("/show/{show_id}/likers?page={page}&limit={limit}&fields={fields}")
    List<RestUserAction> getShowLikers(@Path int show_id, @Path int page, @Path int limit, @Path String fields);

    // The list body is wrapped in a ResponseEntity, so the caller reads the episodes through
    // getBody and can check the status too.
    @Get("/show/{id}/season/{season_number}/episodes?fields={fields}")
    public ResponseEntity<List<RestNewEpisode>> getEpisodesForSeasonNumber(@Path final int id, @Path final int season_number,
            @Path final String fields);

    @Get("/show/{showId}/seasons_affiliations/{country}")
    ResponseEntity<RestShow> getShowAffiliations(@Path final int showId, @Path final String country);

    @Post("/user/{userId}/installed_apps")
    ResponseEntity<RestResponse> syncInstalledApps(@Path int userId, @Body PostApps p);

    // Two commentObject overloads, both sending a PostObjectComment. This one POSTs to the user's
    // comment_object route and decodes RestComment; the other builds its path from objectType and
    // objectId and decodes RestNewComment.
    @Post("/user/{userId}/comment_object")
    ResponseEntity<RestComment> commentObject(@Path int userId, @Body PostObjectComment c);

    // objectType becomes the first path segment, so the type string show with id 7 POSTs to
    // /show/7/comment.
    @Post("/{objectType}/{objectId}/comment")
    ResponseEntity<RestNewComment> commentObject(@Path String objectType, @Path int objectId, @Body PostObjectComment c);

    // likeObject and reportObject send the same PostObject body type to different paths;
    // unlikeObject and unreportObject take object_id and object_type in the query instead.
    @Post("/user/{userId}/like_object")
    ResponseEntity<RestResponse> likeObject(@Path int userId, @Body PostObject o);

    // The eleven parameters are in a different order from the query, and binding is by name, so
    // only the signature order matters to callers. commentator_id, following_first and
    // featured_first are boxed Integer, and the rest are primitives or strings.
    @Get("/show/{showId}/comments?user_id={user_id}&page={page}&limit={limit}&sort_order={sort_order}&include_reviews=1&only_friends={only_friends}&one_comment_per_user={one_comment_per_user}&commentator_id={commentator_id}&include_ads=1&nb_replies={nb_replies}&following_first={following_first}&featured_first={featured_first}")
    List<RestEntityObject> getShowComments(@Path int showId, @Path int page, @Path int limit, @Path int user_id, @Path String sort_order,
            @Path int only_friends, @Path int one_comment_per_user, @Path Integer commentator_id, @Path int nb_replies,
            @Path Integer following_first, @Path Integer featured_first);

    @Get("/show/{showId}/comment/{commentId}/likes?page={page}&limit={limit}")
    List<RestLike> getShowCommentLikes(@Path int showId, @Path String commentId, @Path int page, @Path int limit);

    @Get("/show/{showId}/comment/{commentId}/replies?user_id={user_id}&page={page}&limit={limit}")
    List<RestComment> getShowCommentReplies(@Path int showId, @Path String commentId, @Path int user_id, @Path int page, @Path int limit);

    // Archiving PUTs a PostShowId body; unarchiving sends DELETE with show_id in the query
    // instead.
    @Put("/user/{userId}/archived_show")
    ResponseEntity<RestResponse> archiveShow(@Path int userId, @Body PostShowId p);

    @Delete("/user/{userId}/archived_show?show_id={show_id}")
    ResponseEntity<RestResponse> unarchiveShow(@Path int userId, @Path int show_id);

    // include_shows=1 and include_for_later=1 are fixed; this sets fewer flags than the getProfile
    // calls.
    @Get("/user/{userId}/profile?include_shows=1&include_for_later=1")
    ResponseEntity<RestUser> getProfileForShowsAndFriends(@Path int userId);

    @Post("/user/{userId}/setup_shows")
    ResponseEntity<RestResponse> setupShows(@Path int userId, @Body PostShowsSetup p);

    // updateSocialEvent PUTs and createSocialEvent POSTs the same PostSocialEvent body type; both
    // decode a RestSocialEvent.
    @Put("/user/{userId}/social_event/{eventId}")
    ResponseEntity<RestSocialEvent> updateSocialEvent(@Path int userId, @Path int eventId, @Body PostSocialEvent p);

    @Get("/social_event/{eventId}")
    ResponseEntity<RestSocialEvent> getSocialEvent(@Path int eventId);

    @Post("/user/{userId}/social_event")
    ResponseEntity<RestSocialEvent> createSocialEvent(@Path int userId, @Body PostSocialEvent p);

    // status=left is fixed in the query, and the path puts the event id before the user id.
    @Put("/social_event/{eventId}/attendee/{userId}/status?status=left")
    ResponseEntity<RestSocialEvent> leaveSocialEvent(@Path int eventId, @Path int userId);

    @Post("/user/{userId}/tracking/install")
    ResponseEntity<RestResponse> trackInstall(@Path int userId, @Body PostInstall install);

    // Same GET path as getTrackingData, but this one decodes only a RestResponse and the other a
    // RestTrackingCompleteData; the device id argument fills appsflyer_device_id in both.
    @Get("/user/{id}/tracking/data?appsflyer_device_id={device_id}")
    ResponseEntity<RestResponse> updateAttribution(@Path int id, @Path String device_id);

    @Get("/user/{userId}/tracking/data?appsflyer_device_id={appsflyer_device_id}")
    ResponseEntity<RestTrackingCompleteData> getTrackingData(@Path int userId, @Path String appsflyer_device_id);

    // Ad detail, comments and likes follow the same pattern as the article and poll calls, with
    // adId as a String segment.
    @Get("/ad/{adId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}")
    public ResponseEntity<RestAd> getAdData(@Path final String adId, @Path final int user_id, @Path final int nb_likes,
            @Path final int nb_comments);

    @Get("/ad/{adId}/comments?user_id={user_id}&page={page}&limit={limit}")
    public List<RestComment> getAdComments(@Path final String adId, @Path final int user_id, @Path final int page,
            @Path final int limit);

    @Get("/ad/{adId}/likes?user_id={user_id}&page={page}&limit={limit}")
    public List<RestLike> getAdLikes(@Path final String adId, @Path final int user_id, @Path final int page,
            @Path final int limit);

    @Get("/ads?user_id={user_id}")
    List<RestAd> getAds(@Path int user_id);

    // events POSTs a PostEvents body to the event path, while event sends a single event as four
    // query values with no body.
    @Post("/user/{userId}/event")
    ResponseEntity<RestResponse> events(@Path int userId, @Body PostEvents p);

    @Post("/user/{userId}/event?object_type={object_type}&object_id={object_id}&event_type={event_type}&event_param={event_param}")
    ResponseEntity<RestResponse> event(@Path int userId, @Path String object_type, @Path String object_id,
            @Path String event_type, @Path String event_param);

    // Same as getToWatchEpisodesFromOffset with include_country=1 added.
    @Get("/user/{userId}/to_watch?offset={offset}&limit={limit}&filter={filter}&include_recent_watchers=1&include_country=1")
    List<RestEpisode> getEpisodesToWatchFromOffset(@Path int userId, @Path int offset, @Path int limit, @Path String filter);

    // registerDeviceToken PUTs a PostDeviceToken body, while unregisterDeviceToken sends the token
    // string as a query value on the same path.
    @Put("/user/{userId}/devicetoken")
    ResponseEntity<RestResponse> registerDeviceToken(@Path int userId, @Body PostDeviceToken dt);

    @Delete("/user/{userId}/devicetoken?device_token={device_token}")
    ResponseEntity<RestResponse> unregisterDeviceToken(@Path int userId, @Path String device_token);

    // Options for the shows subpath of discover, next to getDiscoverOptions on the parent path.
    @Get("/discover/options/shows")
    List<FilteringOption> getShowsDiscoverOptions();

    // -----------------------------------------------------------------------
    // Favorites
    // -----------------------------------------------------------------------

    @Put("/user/{userId}/favorite_shows?show_id={show_id}")
    ResponseEntity<RestResponse> addShowToFavorite(@Path int userId, @Path int show_id);

    // addShowToFavorite PUTs and this DELETEs on the same path and query; setFavoriteShows sends a
    // PostFavoriteShows body with POST.
    @Delete("/user/{userId}/favorite_shows?show_id={show_id}")
    ResponseEntity<RestResponse> removeShowFromFavorite(@Path int userId, @Path int show_id);

    @Post("/user/{userId}/favorite_shows")
    ResponseEntity<RestResponse> setFavoriteShows(@Path int userId, @Body PostFavoriteShows favoriteShows);

    // Sends POST to for_later with show_id in the query and no body.
    @Post("/user/{userId}/for_later?show_id={show_id}")
    ResponseEntity<RestResponse> saveShowForLater(@Path int userId, @Path int show_id);

    // POST with the show id as a path segment under added_shows and no user id; it does not use
    // the for_later path that saveShowForLater writes to.
    @Post("/added_shows/show/{show_id}")
    ResponseEntity<RestResponse> removeShowForLater(@Path int show_id);

    // -----------------------------------------------------------------------
    // Users
    // -----------------------------------------------------------------------

    @Put("/user/{userId}")
    ResponseEntity<RestUser> createUser(@Path int userId, @Body PostUser user);

    // POST with no body: every value, version and reason included, goes in the query, and
    // source=android is fixed. createUser, by contrast, PUTs a PostUser body to a given id's path.
    @Post("/user?lang={lang}&timezone={timezone}&country_code={country_code}&source=android&version={version}&reason={reason}")
    ResponseEntity<RestUser> newUser(@Path String lang, @Path String timezone, @Path String country_code,
            @Path String version, @Path String reason);

    @Post("/user/{userId}/membership")
    ResponseEntity<RestUser> createMembership(@Path int userId, @Body PostMembership membership);

    @Post("/user/{userId}/session")
    ResponseEntity<RestResponse> logUserSession(@Path int userId, @Body PostUserSession session);

    // blockUser and unblockUser share the path and query and differ only by POST versus DELETE.
    @Post("/user/{userId}/block?user_id={user_id}")
    ResponseEntity<RestResponse> blockUser(@Path int userId, @Path int user_id);

    @Delete("/user/{userId}/block?user_id={user_id}")
    ResponseEntity<RestResponse> unblockUser(@Path int userId, @Path int user_id);

    // POST on an unfollow path, separate from unfollowUser's DELETE on the follow path.
    @Post("/user/{userId}/unfollow?user_id={user_id}")
    ResponseEntity<RestResponse> forceUnfollowUser(@Path int userId, @Path int user_id);

    // The two getProfile overloads send the same fixed flags; this one also adds source_user_id as
    // a second user id.
    @Get("/user/{userId}/profile?source_user_id={source_user_id}&include_shows=1&include_airing_data=1&include_last_seen=1&include_for_later=1&include_to_watch=1&include_categories=1&lang={lang}")
    ResponseEntity<RestUser> getProfile(@Path int userId, @Path int source_user_id, @Path String lang);

    @Get("/user/{userId}/profile?include_shows=1&include_airing_data=1&include_last_seen=1&include_for_later=1&include_to_watch=1&include_categories=1&lang={lang}")
    ResponseEntity<RestUser> getProfile(@Path int userId, @Path String lang);

    // Bare profile path with no query values.
    @Get("/user/{userId}/profile")
    ResponseEntity<RestUser> getSimpleProfile(@Path int userId);

    // getSocialData reads and setSocialData POSTs a PostSocialData body on the same path.
    @Get("/user/{userId}/social_data")
    ResponseEntity<RestUser> getSocialData(@Path int userId);

    @Post("/user/{userId}/social_data")
    ResponseEntity<RestResponse> setSocialData(@Path int userId, @Body PostSocialData socialData);

    // Followers, following and suggestions share page, limit and source_user_id paging.
    @Get("/user/{userId}/followers?page={page}&limit={limit}&source_user_id={source_user_id}")
    List<RestUser> getFollowers(@Path int userId, @Path int page, @Path int limit, @Path int source_user_id);

    @Get("/user/{userId}/following?page={page}&limit={limit}&source_user_id={source_user_id}")
    List<RestUser> getFollowing(@Path int userId, @Path int page, @Path int limit, @Path int source_user_id);

    @Get("/user/{userId}/following/suggestions?page={page}&limit={limit}&source_user_id={source_user_id}")
    List<RestUser> getFollowingSuggestions(@Path int userId, @Path int page, @Path int limit, @Path int source_user_id);

    // The follower and following search calls add q to that same paging query.
    @Get("/user/{userId}/follower/search?q={q}&page={page}&limit={limit}&source_user_id={source_user_id}")
    List<RestUser> searchFollower(@Path int userId, @Path String q, @Path int page, @Path int limit,
            @Path int source_user_id);

    @Get("/user/{userId}/following/search?q={q}&page={page}&limit={limit}&source_user_id={source_user_id}")
    List<RestUser> searchFollowing(@Path int userId, @Path String q, @Path int page, @Path int limit,
            @Path int source_user_id);

    // The arguments come as userId then q although the query lists q first; binding is by name.
    // The four-argument overload adds page and limit.
    @Get("/user?q={q}&user_id={userId}")
    List<RestUser> searchUser(@Path int userId, @Path String q);

    @Get("/user?q={q}&page={page}&limit={limit}&user_id={userId}")
    List<RestUser> searchUser(@Path int userId, @Path String q, @Path int page, @Path int limit);

    // only_raters fills the include_only_raters key, so 1 sends include_only_raters=1.
    @Get("/user/{userId}/friends_following_show?show_id={show_id}&page={page}&limit={limit}&include_only_raters={only_raters}")
    List<RestUser> getFriendsFollowingShow(@Path int userId, @Path int show_id, @Path int page, @Path int limit,
            @Path int only_raters);

    @Get("/user/{userId}/friends_stats")
    List<RestUser> getFriendsStats(@Path int userId);

    @Get("/user/{userId}/friends_suggestions")
    List<RestUser> getFriendsSuggestions(@Path int userId);

    @Get("/user/{userId}/twitter_friends")
    List<RestUser> getTwitterFriends(@Path int userId);

    // twitterConnect and twitterImport post the same PostTwitterConnect body type; connect decodes
    // a RestUser and import only a RestResponse.
    @Post("/user/{userId}/twitterconnect")
    ResponseEntity<RestUser> twitterConnect(@Path int userId, @Body PostTwitterConnect tc);

    @Delete("/user/{userId}/twitterdisconnect")
    ResponseEntity<RestUser> twitterDisconnect(@Path int userId);

    @Post("/user/{userId}/twitterimport")
    ResponseEntity<RestResponse> twitterImport(@Path int userId, @Body PostTwitterConnect tc);

    // only_friends is an int written as text, paired with a lang string.
    @Get("/user/{userId}/leaderboards?only_friends={only_friends}&lang={lang}")
    List<RestShowRank> getUserLeaderboard(@Path int userId, @Path int only_friends, @Path String lang);

    // stat_type is a caller-chosen string, and viewer_id is a second user id in the query.
    @Get("/user/{userId}/statistics?stat_type={stat_type}&viewer_id={viewer_id}&lang={lang}")
    List<RestStat> getUserStatistics(@Path int userId, @Path String stat_type, @Path int viewer_id, @Path String lang);

    // Reporting a user uses PUT with a PostReportUser body.
    @Put("/user/{userId}/report_user")
    ResponseEntity<RestResponse> reportUser(@Path int userId, @Body PostReportUser report);

    // The only argument is the fields string; the path carries no user id.
    @Get("/my_shows?fields={fields}")
    List<RestShowsSection> getMyShows(@Path String fields);

    // -----------------------------------------------------------------------
    // Notifications
    // -----------------------------------------------------------------------

    @Get("/user/{userId}/nb_unread_notifications?last_notif_read_time={last_time}")
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    ResponseEntity<RestUnreadNotifications> getNbUnreadNotifications(@Path int userId, @Path String last_time);

    // The lang argument fills the nl query key, not one named lang; both cache headers are sent,
    // as for the unread count above.
    @Get("/user/{userId}/notifications?page={page}&limit={limit}&nl={lang}")
    @RequiresHeader({ "TVT_CACHE", "TVT_CACHE_KEY" })
    List<RestNotification> getNotifications(@Path int userId, @Path int page, @Path int limit, @Path String lang);

    // Takes no arguments: no user id, query value or body.
    @Post("/read_all_notifications")
    ResponseEntity<RestResponse> setAllNotificationsRead();

    // Sends a PostNotifications body with POST to the user's read_notifications path.
    @Post("/user/{userId}/read_notifications")
    ResponseEntity<RestResponse> setNotificationsRead(@Path int userId, @Body PostNotifications notifications);

    // PUT to show_notification with a PostNotificationOffsetWithShowId body;
    // setAllNotificationOffset uses notification_offset and a different body type.
    @Put("/user/{userId}/show_notification")
    ResponseEntity<RestResponse> setNotificationOffsetForShow(@Path int userId,
            @Body PostNotificationOffsetWithShowId offset);

    // -----------------------------------------------------------------------
    // Comments
    // -----------------------------------------------------------------------

    @Post("/user/{userId}/comment_episode")
    ResponseEntity<RestComment> commentEpisode(@Path int userId, @Body PostEpisodeComment c);

    // commentEpisode, commentProfile and commentShow each post their own body type and return a
    // RestComment; the matching delete calls take comment_id as a query String.
    @Post("/user/{userId}/comment_profile")
    ResponseEntity<RestComment> commentProfile(@Path int userId, @Body PostProfileComment c);

    @Post("/user/{userId}/comment_show")
    ResponseEntity<RestComment> commentShow(@Path int userId, @Body PostShowComment c);

    @Delete("/user/{userId}/comment_profile?comment_id={comment_id}")
    ResponseEntity<RestResponse> deleteCommentProfile(@Path int userId, @Path String comment_id);

    @Delete("/user/{userId}/comment_episode?comment_id={comment_id}")
    ResponseEntity<RestResponse> deleteEpisodeComment(@Path int userId, @Path String comment_id);

    @Delete("/user/{userId}/comment_object?comment_id={comment_id}")
    ResponseEntity<RestResponse> deleteObjectComment(@Path int userId, @Path String comment_id);

    @Delete("/user/{userId}/comment_show?comment_id={comment_id}")
    ResponseEntity<RestResponse> deleteShowComment(@Path int userId, @Path String comment_id);

    // profileId and friendId are both path segments; getConversations reads the same pair with
    // page and limit.
    @Delete("/user/{profileId}/conversation/{friendId}")
    ResponseEntity<RestResponse> deleteConversationWithUser(@Path int profileId, @Path int friendId);

    @Get("/user/{profileId}/conversations/{friendId}?page={page}&limit={limit}")
    List<RestComment> getConversations(@Path int profileId, @Path int friendId, @Path int page, @Path int limit);

    // objectType becomes the first path segment, and commentId is an int here, unlike the String
    // comment ids elsewhere; the body decodes into RestNewComment.
    @Get("/{objectType}/comment/{commentId}?fields={fields}")
    ResponseEntity<RestNewComment> getComment(@Path String objectType, @Path int commentId, @Path String fields);

    @Get("/user/{profileId}/comment/{commentId}?user_id={user_id}")
    ResponseEntity<RestComment> getProfileComment(@Path int profileId, @Path String commentId, @Path int user_id);

    // following_only and others_only are separate int flags, each written as text.
    @Get("/user/{profileId}/comments?page={page}&limit={limit}&nb_replies={nb_replies}&following_only={following_only}&others_only={others_only}")
    List<RestComment> getProfileComments(@Path int profileId, @Path int page, @Path int limit, @Path int nb_replies,
            @Path int following_only, @Path int others_only);

    // The show and episode single-comment reads take the same user_id, nb_replies and nb_likes
    // query values; the episode form adds the episode segment.
    @Get("/show/{showId}/comment/{commentId}?user_id={user_id}&nb_replies={nb_replies}&nb_likes={nb_likes}")
    ResponseEntity<RestComment> getShowComment(@Path int showId, @Path String commentId, @Path int user_id,
            @Path int nb_replies, @Path int nb_likes);

    @Get("/show/{showId}/episode/{episodeId}/comment/{commentId}?user_id={user_id}&nb_replies={nb_replies}&nb_likes={nb_likes}")
    ResponseEntity<RestComment> getEpisodeComment(@Path int showId, @Path int episodeId, @Path String commentId,
            @Path int user_id, @Path int nb_replies, @Path int nb_likes);

    @Get("/show/{showId}/episode/{episodeId}/comment/{commentId}/likes?page={page}&limit={limit}")
    List<RestLike> getEpisodeCommentLikes(@Path int showId, @Path int episodeId, @Path String commentId, @Path int page,
            @Path int limit);

    @Get("/show/{showId}/episode/{episodeId}/comment/{commentId}/replies?user_id={user_id}&page={page}&limit={limit}")
    List<RestComment> getEpisodeCommentReplies(@Path int showId, @Path int episodeId, @Path String commentId,
            @Path int user_id, @Path int page, @Path int limit);

    // Likes send the comment id in a PostCommentId body, while the matching unlike calls send it
    // as a comment_id query value with DELETE.
    @Post("/user/{userId}/like_episode_comment")
    ResponseEntity<RestResponse> likeEpisodeComment(@Path int userId, @Body PostCommentId commentId);

    @Post("/user/{userId}/like_show_comment")
    ResponseEntity<RestResponse> likeShowComment(@Path int userId, @Body PostCommentId commentId);

    @Delete("/user/{userId}/like_episode_comment?comment_id={comment_id}")
    ResponseEntity<RestResponse> unlikeEpisodeComment(@Path int userId, @Path String comment_id);

    // object_id is a String in the query, paired with object_type.
    @Delete("/user/{userId}/like_object?object_id={object_id}&object_type={object_type}")
    ResponseEntity<RestResponse> unlikeObject(@Path int userId, @Path String object_id, @Path String object_type);

    @Delete("/user/{userId}/like_show_comment?comment_id={comment_id}")
    ResponseEntity<RestResponse> unlikeShowComment(@Path int userId, @Path String comment_id);

    // The episode and show comment reports share the PostReportComment body type, as does
    // reportEpisodeVideoClipComment further down.
    @Post("/user/{userId}/report_episode_comment")
    ResponseEntity<RestResponse> reportEpisodeComment(@Path int userId, @Body PostReportComment report);

    @Post("/user/{userId}/report_object")
    ResponseEntity<RestResponse> reportObject(@Path int userId, @Body PostObject o);

    @Post("/user/{userId}/report_show_comment")
    ResponseEntity<RestResponse> reportShowComment(@Path int userId, @Body PostReportComment report);

    // Opposite of reportObject, sent as DELETE with object_id, object_type and report_type in the
    // query rather than in a body.
    @Delete("/user/{userId}/report_object?object_id={object_id}&object_type={object_type}&report_type={report_type}")
    ResponseEntity<RestResponse> unreportObject(@Path int userId, @Path String object_id, @Path String object_type,
            @Path String report_type);

    // -----------------------------------------------------------------------
    // Shows and episodes
    // -----------------------------------------------------------------------

    @Get("/show/{showId}/data/{lang}?user_id={user_id}&include_followers=0")
    ResponseEntity<RestShow> getShowData(@Path int showId, @Path String lang, @Path int user_id);

    // Extended overload: it sends include_followers=1 where the three-argument form sends 0, and
    // the episodes_data argument fills the include_episodes key. Six parameters are boxed Integer,
    // so null is allowed for them.
    @Get("/show/{showId}/data/{lang}?user_id={user_id}&include_followers=1&nb_followers={nb_followers}&seasons_data={seasons_data}&include_episodes={episodes_data}&nb_recommendations={nb_recommendations}&include_suggestions={include_suggestions}&include_to_watch={include_to_watch}&country={country}")
    ResponseEntity<RestShow> getShowData(@Path int showId, @Path String lang, @Path int user_id,
            @Path Integer nb_followers, @Path Integer seasons_data, @Path Integer episodes_data,
            @Path Integer nb_recommendations, @Path Integer include_suggestions, @Path Integer include_to_watch,
            @Path String country);

    @Get("/show/{showId}/casting")
    ResponseEntity<RestShow> getShowCasting(@Path int showId);

    @Get("/show/{showId}/followers?page={page}&limit={limit}")
    List<RestUser> getShowFollowers(@Path int showId, @Path int page, @Path int limit);

    // The show id goes in the path and the user goes in the query as user_id.
    @Get("/show/{show_id}/friends_following?user_id={userId}&page={page}&limit={limit}")
    List<RestUser> getShowFriendsFollowing(@Path int show_id, @Path int userId, @Path int page, @Path int limit);

    // country is declared int here and written as decimal text into the path segment, while
    // getShowAffiliations and getEpisodeAffiliations take country as a String.
    @Get("/show/{showId}/diffusions/{country}/last_aired")
    ResponseEntity<RestShow> getShowLastAiredEpisodeForCountry(@Path int showId, @Path int country);

    @Get("/show/{showId}/next_aired")
    ResponseEntity<RestShow> getShowLastNextAiredEpisode(@Path int showId);

    @Get("/show/{showId}/leaderboard?user_id={user_id}&page={page}&limit={limit}&only_friends={only_friends}&lang={lang}")
    List<RestUser> getShowLeaderboard(@Path int showId, @Path int user_id, @Path int page, @Path int limit,
            @Path int only_friends, @Path String lang);

    // lang is a query value here, while getEpisodeData and getEpisode put it in the path.
    @Get("/show/{showId}/seasons/{seasonNb}?lang={lang}")
    List<RestEpisode> getShowSeasonEpisodes(@Path int showId, @Path int seasonNb, @Path String lang);

    // changeShowImage POSTs a PostShowImage body; removeShowImage sends DELETE on the same path
    // with image_type as a query string.
    @Post("/user/{user_id}/show/{show_id}/custom_image")
    ResponseEntity<RestResponse> changeShowImage(@Path int user_id, @Path int show_id, @Body PostShowImage image);

    @Delete("/user/{user_id}/show/{show_id}/custom_image?image_type={image_type}")
    ResponseEntity<RestResponse> removeShowImage(@Path int user_id, @Path int show_id, @Path String image_type);

    @Get("/show/{showId}/episode/{episodeId}/affiliations/{country}")
    ResponseEntity<RestEpisode> getEpisodeAffiliations(@Path int showId, @Path int episodeId, @Path String country);

    @Get("/show/{showId}/episode/{episodeId}/casting")
    ResponseEntity<RestEpisode> getEpisodeGuests(@Path int showId, @Path int episodeId);

    // include_popular_memes=1 and include_quotes=1 are fixed, and the result is a single
    // RestEpisode.
    @Get("/show/{showId}/episode/{episodeId}/screencaps?include_popular_memes=1&include_quotes=1")
    ResponseEntity<RestEpisode> getEpisodeScreencaps(@Path int showId, @Path int episodeId);

    @Get("/show/{showId}/episode/{episodeId}/subtitles")
    ResponseEntity<RestEpisode> getEpisodeSubtitles(@Path int showId, @Path int episodeId);

    @Get("/show/{showId}/episode/{episodeId}/viewers?page={page}&limit={limit}")
    List<RestUser> getEpisodeViewers(@Path int showId, @Path int episodeId, @Path int page, @Path int limit);

    @Get("/user/{userId}/episode/{episodeId}/file")
    ResponseEntity<RestFile> fileData(@Path int userId, @Path int episodeId);

    // -----------------------------------------------------------------------
    // Shop, cart, stories, user videos and older feeds

    @Post("/user/{userId}/cart")
    ResponseEntity<RestResponse> addToCart(@Path int userId, @Body PostCartItem cartItem);

    // Video clip comments post a PostEpisodeVideoClipComment body; deleteEpisodeVideoClipComment
    // removes one by comment_id in the query.
    @Post("/user/{userId}/comment_episode_videoclip")
    ResponseEntity<RestComment> commentEpisodeVideoClip(@Path int userId, @Body PostEpisodeVideoClipComment comment);

    // createAddress POSTs a PostUserAddress body and returns a RestUserAddress; updateAddress PUTs
    // the same body type to the address's own path, and deleteAddress sends DELETE there.
    @Post("/user/{userId}/address")
    ResponseEntity<RestUserAddress> createAddress(@Path int userId, @Body PostUserAddress address);

    // Credit cards follow the address pattern: POST to create, then PUT and DELETE on
    // /credit_card/{creditCardId}.
    @Post("/user/{userId}/credit_card")
    ResponseEntity<RestUserCreditCard> createCreditCard(@Path int userId, @Body PostUserCreditCard creditCard);

    @Delete("/user/{userId}/address/{addressId}")
    ResponseEntity<RestResponse> deleteAddress(@Path int userId, @Path int addressId);

    // product_id and options are both strings in the query, and options is inserted as given.
    @Delete("/user/{userId}/cart?product_id={product_id}&options={options}")
    ResponseEntity<RestResponse> deleteCart(@Path int userId, @Path String product_id, @Path String options);

    @Delete("/user/{userId}/credit_card/{creditCardId}")
    ResponseEntity<RestResponse> deleteCreditCard(@Path int userId, @Path int creditCardId);

    // Builds the same request as deleteEpisodeRating.
    @Delete("/user/{userId}/episode_emotion?episode_id={episode_id}")
    ResponseEntity<RestResponse> deleteEpisodeEmotion(@Path int userId, @Path int episode_id);

    @Delete("/user/{userId}/comment_episode_videoclip?comment_id={comment_id}")
    ResponseEntity<RestResponse> deleteEpisodeVideoClipComment(@Path int userId, @Path String comment_id);

    @Delete("/user/{userId}/comment_story?comment_id={comment_id}")
    ResponseEntity<RestResponse> deleteStoryComment(@Path int userId, @Path String comment_id);

    @Delete("/user/{userId}/video/{videoId}")
    ResponseEntity<RestResponse> deleteUserVideo(@Path int userId, @Path String videoId);

    // The one-argument overload leaves out product_id, and the two-argument one adds it as a query
    // string; getAllCreditCards splits the same way.
    @Get("/user/{userId}/addresses")
    List<RestUserAddress> getAllAddresses(@Path int userId);

    @Get("/user/{userId}/addresses?product_id={product_id}")
    List<RestUserAddress> getAllAddresses(@Path int userId, @Path String product_id);

    @Get("/user/{userId}/credit_cards")
    List<RestUserCreditCard> getAllCreditCards(@Path int userId);

    @Get("/user/{userId}/credit_cards?product_id={product_id}")
    List<RestUserCreditCard> getAllCreditCards(@Path int userId, @Path String product_id);

    @Get("/shop/show/{showId}/products?page={page}&limit={limit}&user_id={user_id}")
    List<RestEntityObject> getAllProducts(@Path int showId, @Path int page, @Path int limit, @Path int user_id);

    // Only page is sent, with no limit value.
    @Get("/user/{userId}/cart?page={page}")
    ResponseEntity<RestCart> getCart(@Path int userId, @Path int page);

    @Get("/order/{orderId}")
    ResponseEntity<RestOrder> getCartOrder(@Path int orderId);

    @Get("/collection/{collectionId}?user_id={user_id}")
    ResponseEntity<RestCollection> getCollection(@Path String collectionId, @Path int user_id);

    @Get("/collection/{collectionId}/objects?offset={offset}&limit={limit}&user_id={user_id}")
    List<RestEntityObject> getCollectionObjects(@Path String collectionId, @Path int offset, @Path int limit, @Path int user_id);

    // The trailing {params} slot follows an & with no key of its own, so the caller supplies that
    // part of the query through the params string.
    @Get("/shop/collection/{collectionId}/products?page={page}&limit={limit}&user_id={user_id}&{params}")
    List<RestEntityObject> getCollectionProducts(@Path String collectionId, @Path int page, @Path int limit, @Path int user_id, @Path String params);

    // Two overloads; the second adds show_id as a boxed Integer, which may be null.
    @Get("/user/{userId}/community_feed?page={page}&limit={limit}")
    List<RestEntityObject> getCommunityFeed(@Path int userId, @Path int page, @Path int limit);

    @Get("/user/{userId}/community_feed?page={page}&limit={limit}&show_id={show_id}")
    List<RestEntityObject> getCommunityFeed(@Path int userId, @Path int page, @Path int limit, @Path Integer show_id);

    // videoClipId is a String segment, while the show and episode ids are ints.
    @Get("/show/{showId}/episode/{episodeId}/videoclip/{videoClipId}?user_id={user_id}")
    ResponseEntity<RestVideoClip> getEpisodeVideoClip(@Path int showId, @Path int episodeId, @Path String videoClipId, @Path int user_id);

    // Seven arguments bound by name: offset and limit page the list, sort_order and lang are
    // strings, and only_friends is int text.
    @Get("/show/{showId}/episode/{episodeId}/videos?offset={offset}&limit={limit}&sort_order={sort_order}&only_friends={only_friends}&lang={lang}")
    List<RestUserVideo> getEpisodeVideos(@Path int showId, @Path int episodeId, @Path int offset, @Path int limit, @Path String sort_order, @Path int only_friends, @Path String lang);

    @Get("/user/{userId}/friends_feed?page={page}&limit={limit}")
    List<RestStory> getFriendsFeed(@Path int userId, @Path int page, @Path int limit);

    @Get("/user/{userId}/liked_products?page={page}&limit={limit}")
    List<RestEntityObject> getLikedProducts(@Path int userId, @Path int page, @Path int limit);

    // The bare feed_v3 path returns a single RestFeed body rather than a list, unlike its
    // subpaths.
    @Get("/user/{userId}/feed_v3")
    RestFeed getNewFeed(@Path int userId);

    @Get("/user/{userId}/feed_v3/podcasts?offset={offset}&limit={limit}")
    List<RestArticle> getNewFeedPodcasts(@Path int userId, @Path int offset, @Path int limit);

    @Get("/user/{userId}/feed_v3/videos?offset={offset}&limit={limit}")
    List<RestArticle> getNewFeedVideos(@Path int userId, @Path int offset, @Path int limit);

    @Get("/user/{userId}/ordered_products?page={page}&limit={limit}")
    List<RestEntityObject> getOrderedProducts(@Path int userId, @Path int page, @Path int limit);

    @Get("/user/{userId}/newsfeed?page={page}&limit={limit}&lang={lang}")
    List<RestStory> getPersonalNewsfeed(@Path int userId, @Path int page, @Path int limit, @Path String lang);

    // nb_reviews takes the place of the nb_comments value used by the article and ad detail calls.
    @Get("/shop/product/{productId}?user_id={user_id}&nb_likes={nb_likes}&nb_reviews={nb_reviews}")
    ResponseEntity<RestProduct> getProduct(@Path String productId, @Path int user_id, @Path int nb_likes, @Path int nb_reviews);

    @Get("/shop/collection_list/{collectionListId}?user_id={user_id}")
    ResponseEntity<RestProductCollectionList> getProductCollectionList(@Path String collectionListId, @Path int user_id);

    @Get("/shop/product/{productId}/reviews?user_id={user_id}&page={page}&limit={limit}")
    List<RestEntityObject> getProductReviews(@Path String productId, @Path int user_id, @Path int page, @Path int limit);

    // Seven arguments: filter and genre are strings, and seasons_data is an int written as text.
    @Get("/user/{userId}/recommendations?page={page}&limit={limit}&lang={lang}&filter={filter}&seasons_data={seasons_data}&genre={genre}")
    List<RestRecommendation> getRecommendations(@Path int userId, @Path int page, @Path int limit, @Path String lang, @Path String filter, @Path int seasons_data, @Path String genre);

    @Get("/shop/products/recommended?page={page}&limit={limit}&user_id={user_id}")
    List<RestEntityObject> getRecommendedProducts(@Path int page, @Path int limit, @Path int user_id);

    @Get("/user/{userId}/referees")
    List<RestUser> getReferees(@Path int userId);

    @Get("/shop/shipment_countries")
    List<RestUserCountry> getShipmentCountries();

    @Get("/shop/categories?user_id={user_id}")
    List<RestShopSearchTerm> getShopCategories(@Path int user_id);

    @Get("/shop/shows?user_id={user_id}")
    List<RestShow> getShopShows(@Path int user_id);

    @Get("/shop/product/{productId}/similar?page={page}&limit={limit}&user_id={user_id}")
    List<RestEntityObject> getSimilarProducts(@Path String productId, @Path int page, @Path int limit, @Path int user_id);

    // user_id comes before storyId in the arguments, the reverse of the URL; binding is by name,
    // so the request is the same.
    @Get("/story/{storyId}?user_id={user_id}&lang={lang}&nb_comments={nb_comments}")
    ResponseEntity<RestStory> getStory(@Path int user_id, @Path String storyId, @Path String lang, @Path int nb_comments);

    @Get("/user/{userId}/video/{videoId}")
    ResponseEntity<RestUserVideo> getUserVideo(@Path int userId, @Path String videoId);

    // authorId is the path segment for the video's user, and user_id is a second id in the query.
    @Get("/user/{authorId}/video/{videoId}/comments?user_id={user_id}&page={page}&limit={limit}")
    List<RestComment> getUserVideoComments(@Path int authorId, @Path String videoId, @Path int user_id, @Path int page, @Path int limit);

    @Get("/user/{userId}/videos?offset={offset}&limit={limit}&viewer_id={viewer_id}&sort_order={sort_order}")
    List<RestUserVideo> getUserVideos(@Path int userId, @Path int offset, @Path int limit, @Path int viewer_id, @Path String sort_order);

    // Likes for video clips, stories and story comments each send an id body type; their unlike
    // counterparts pass the id as a query string with DELETE.
    @Post("/user/{userId}/like_episode_videoclip")
    ResponseEntity<RestResponse> likeEpisodeVideoClip(@Path int userId, @Body PostEpisodeVideoClipId videoClipId);

    @Post("/user/{userId}/like_story")
    ResponseEntity<RestResponse> likeStory(@Path int userId, @Body PostStoryId storyId);

    @Post("/user/{userId}/like_story_comment")
    ResponseEntity<RestResponse> likeStoryComment(@Path int userId, @Body PostCommentId commentId);

    // version is a string and force an int written as text, so 1 sends force=1.
    @Post("/user/{userId}/migrate?version={version}&force={force}")
    ResponseEntity<RestResponse> migrateAccount(@Path int userId, @Path String version, @Path int force);

    // Same request as onboardingShowsForSection without the fields value.
    @Get("/onboarding_shows/{section_id}?user_id={user_id}&seasons_data=1&app_id={app_id}&lang={lang}&show_all={show_all}&offset={offset}&limit={limit}")
    List<RestShow> onboardingShowsSection(@Path String section_id, @Path int user_id, @Path String app_id, @Path String lang, @Path Integer show_all, @Path int offset, @Path int limit);

    // orderCart POSTs a PostCartOrder and decodes a RestOrder; getCartOrder reads an order back by
    // orderId.
    @Post("/user/{userId}/cart/order")
    ResponseEntity<RestOrder> orderCart(@Path int userId, @Body PostCartOrder order);

    @Post("/user/{userId}/product_order")
    ResponseEntity<RestProductOrder> orderProduct(@Path int userId, @Body PostProductOrder order);

    @Get("/user/{userId}/product_orders?page={page}&limit={limit}")
    List<RestProductOrder> getProductOrders(@Path int userId, @Path int page, @Path int limit);

    // PUT and DELETE on the same user-scoped recommendations path, separate from the /explore/show
    // pair near the top.
    @Put("/user/{userId}/recommendations/show/{showId}")
    ResponseEntity<RestResponse> reincludeShowInRecommendations(@Path int userId, @Path int showId);

    @Delete("/user/{userId}/recommendations/show/{showId}")
    ResponseEntity<RestResponse> removeShowFromRecommendations(@Path int userId, @Path int showId);

    @Get("/user/{userId}/recommendations/excluded_shows")
    List<RestShow> getExcludedShowsForRecommendations(@Path int userId);

    @Post("/user/{userId}/report_episode_videoclip_comment")
    ResponseEntity<RestResponse> reportEpisodeVideoClipComment(@Path int userId, @Body PostReportComment report);

    // show_id, min_price and max_price are boxed Integer and may be null; category is a string.
    @Get("/shop/search?user_id={user_id}&q={q}&page={page}&limit={limit}&category={category}&show_id={show_id}&min_price={min_price}&max_price={max_price}")
    ResponseEntity<RestShopSearchResults> searchShop(@Path int user_id, @Path String q, @Path int page, @Path int limit, @Path String category, @Path Integer show_id, @Path Integer min_price, @Path Integer max_price);

    // Builds the same POST, with the same body type, as setEpisodeRating.
    @Post("/user/{userId}/episode_emotion")
    ResponseEntity<RestResponse> setEpisodeEmotion(@Path int userId, @Body PostEmotion emotion);

    @Delete("/user/{userId}/like_episode_videoclip?episode_videoclip_id={episode_videoclip_id}")
    ResponseEntity<RestResponse> unlikeEpisodeVideoClip(@Path int userId, @Path String episode_videoclip_id);

    @Delete("/user/{userId}/like_story?story_id={story_id}")
    ResponseEntity<RestResponse> unlikeStory(@Path int userId, @Path String story_id);

    @Delete("/user/{userId}/like_story_comment?comment_id={comment_id}")
    ResponseEntity<RestResponse> unlikeStoryComment(@Path int userId, @Path String comment_id);

    @Put("/user/{userId}/address/{addressId}")
    ResponseEntity<RestResponse> updateAddress(@Path int userId, @Path int addressId, @Body PostUserAddress address);

    // Cart updates send a PostCartUpdateItem with PUT, while addToCart POSTs a PostCartItem to the
    // same path.
    @Put("/user/{userId}/cart")
    ResponseEntity<RestResponse> updateCart(@Path int userId, @Body PostCartUpdateItem item);

    @Put("/user/{userId}/credit_card/{creditCardId}")
    ResponseEntity<RestResponse> updateCreditCard(@Path int userId, @Path int creditCardId, @Body PostUserCreditCard creditCard);

    // The upload travels as a PostUserVideo body, so its encoding depends on whichever configured
    // converter accepts that type first.
    @Post("/user/{userId}/video")
    ResponseEntity<RestUserVideo> uploadUserVideo(@Path int userId, @Body PostUserVideo video);

    // Header accessors backing the @RequiresHeader values
    String getHeader(String name);

    // A value set here stays on the generated client and is added only to calls whose
    // @RequiresHeader names it, such as TVT_CACHE, TVT_CACHE_KEY or CLIENT_OS_VERSION.
    void setHeader(String name, String value);

    // Product collection detail, comments and likes follow the article calls under
    // /shop/collection, while getCollection reads a separate /collection path.
    @Get("/shop/collection/{collectionId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}")
    ResponseEntity<RestProductCollection> getProductCollection(@Path String collectionId, @Path int user_id, @Path int nb_likes, @Path int nb_comments);

    @Get("/shop/collection/{collectionId}/comments?user_id={user_id}&page={page}&limit={limit}")
    List<RestComment> getProductCollectionComments(@Path String collectionId, @Path int user_id, @Path int page, @Path int limit);

    @Get("/shop/collection/{collectionId}/likes?user_id={user_id}&page={page}&limit={limit}")
    List<RestLike> getProductCollectionLikes(@Path String collectionId, @Path int user_id, @Path int page, @Path int limit);

    // Posts a PostProductReview body; productId is a String path segment and no user id is sent.
    @Post("/shop/product/{productId}/review")
    ResponseEntity<RestResponse> postProductReview(@Path String productId, @Body PostProductReview review);

    @Get("/story/{storyId}/comments?user_id={user_id}&page={page}&limit={limit}")
    List<RestComment> getStoryComments(@Path String storyId, @Path int user_id, @Path int page, @Path int limit);

    // Story comments POST a PostStoryComment body, and deleteStoryComment removes one by
    // comment_id.
    @Post("/user/{userId}/comment_story")
    ResponseEntity<RestComment> commentStory(@Path int userId, @Body PostStoryComment comment);
}
