/*
 * Implements the RestClient interface as a thin layer over Spring's RestTemplate. Each request
 * method builds a fresh map of URI variables, sometimes wraps a body or per-request headers in an
 * HttpEntity, and calls exchange on rootUrl joined to a fixed path template. The constructor
 * configures the template once with three message converters, one interceptor, a request factory
 * and an error handler, and every call then passes through them. The only shared state is rootUrl,
 * the template and availableHeaders. setHeader fills availableHeaders, and several read methods
 * copy its values into request headers, so those values must be stored before such calls. Methods
 * typed ResponseEntity expose the status and headers, while methods typed as a list or model call
 * getBody and return only the payload.
 */
package com.lantatia.tvshowtime.rest;

import android.content.Context;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Declared final, so behaviour cannot be changed by subclassing; changes go through setRootUrl,
 * setRestTemplate and setHeader. Every request method below builds its own parameter map per call,
 * so no URI variables carry over from one request to the next.
 */
public final class RestClient_
    implements
    RestClient
{

    /**
     * The single RestTemplate that every request goes through. The converters, interceptor,
     * request factory and error handler installed by the constructor live on this instance, so
     * setRestTemplate drops all of them along with the old template.
     */
    private RestTemplate restTemplate;
    /**
     * Base that each path is joined to with String.concat, so it must not be null. Every path here
     * begins with a slash, so a base ending in one gives a double slash in the joined URL.
     * shortenUrl is the one request that does not use it.
     */
    private String rootUrl;
    /**
     * Header values keyed by header name, filled only through setHeader. getHeader reads them, and
     * so do the methods that forward TVT_CACHE, TVT_CACHE_KEY or CLIENT_OS_VERSION. The map starts
     * empty, so those lookups yield null until a value is stored. It is a plain HashMap with no
     * locking, so a caller that writes from one thread while requests run on another must
     * coordinate the two.
     */
    private HashMap<String, String> availableHeaders;

    /**
     * The context is used only to obtain the interceptor, the request factory and the error
     * handler; it is not stored. All of the steps below run on a brand-new template and must
     * finish before the first request, since each later call relies on this setup.
     */
    public RestClient_(Context context) {
        super();
        availableHeaders = new HashMap<String, String>();
        rootUrl = "https://api.service.example/v2";
        restTemplate = new RestTemplate();
        // Clearing the default converters means only the three added below are consulted, in the
        // order they are added. RestTemplate uses the first converter that accepts the body or
        // response type, so reordering these lines changes which converter handles a given class.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new RestFormMessageConverter());
        restTemplate.getMessageConverters().add(new RestMessageConverter());
        // Placed last, so String payloads are handled here only for types that neither of the two
        // earlier converters accepts.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        // A new mutable list is installed before anything is added, so the interceptor appended
        // next is the only one on the template.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(HttpBasicAuthenticatorInterceptor_.getInstance_(context));
        // Every outgoing request is created through this factory instead of the template's default
        // one.
        restTemplate.setRequestFactory(RestRequestFactory_.getInstance_(context));
        // Responses that this handler treats as errors are processed before exchange returns.
        // Whether a caller of any method below sees an exception or a ResponseEntity with a
        // failing status depends on this handler.
        restTemplate.setErrorHandler(RestErrorHandler_.getInstance_(context));
    }

    /**
     * POSTs the PostService body to the user's subscribed_service path; with userId 12 the path
     * becomes /user/12/subscribed_service. Returns the whole ResponseEntity, so the caller can
     * check the status as well as the RestResponse body.
     */
    public ResponseEntity<RestResponse> activateService(int userId, PostService postService) {
        // Keys must match the placeholders in the template exactly. Spring substitutes by name, so
        // the order of put calls has no effect, and a missing key makes exchange throw before any
        // request is sent.
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostService> requestBody = new HttpEntity<PostService>(postService);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/subscribed_service"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the PostAdIdentifier body to the user's ad_identifier path. Only userId is a URI
     * variable; everything else travels in the converted body.
     */
    public ResponseEntity<RestResponse> addAdIdentifier(int userId, PostAdIdentifier ad) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostAdIdentifier> requestBody = new HttpEntity<PostAdIdentifier>(ad);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/ad_identifier"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs a favorite with the show id in the query string: userId 5 and showId 99 give
     * /user/5/favorite_shows?show_id=99. removeShowFromFavorite sends the same URL with DELETE,
     * and setFavoriteShows replaces the set with a POSTed body instead.
     */
    public ResponseEntity<RestResponse> addShowToFavorite(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        // An empty MultiValueMap is passed instead of a null entity, so the converters are still
        // asked to write a body even though all the data travels in the URL. The null headers
        // argument means no request-specific headers are set here.
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("show_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/favorite_shows?show_id={show_id}"), HttpMethod.PUT, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs with the list id in the path and the show id in the query: userId 7, listId 3 and
     * showId 42 give /user/7/list/3?show_id=42. removeFromList reverses this with a DELETE that
     * carries the show id as a path segment instead.
     */
    public ResponseEntity<RestResponse> addToList(int userId, int listId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("listId", listId);
        parameters.put("show_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/list/{listId}?show_id={show_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs the answer body for one question of a quiz; quizId 8 and questionId 2 give
     * /quiz/8/question/2/answer. It shares the /quiz/{quizId} prefix with startQuiz and
     * finishQuiz.
     */
    public ResponseEntity<RestResponse> answerQuizQuestion(int quizId, int questionId, PostQuizAnswer quizAnswer) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostQuizAnswer> requestBody = new HttpEntity<PostQuizAnswer>(quizAnswer);
        parameters.put("questionId", questionId);
        parameters.put("quizId", quizId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/question/{questionId}/answer"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs a PostShowId body to archived_show. unarchiveShow sends a DELETE to the same path with
     * the show id moved into a show_id query value.
     */
    public ResponseEntity<RestResponse> archiveShow(int userId, PostShowId show) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowId> requestBody = new HttpEntity<PostShowId>(show);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/archived_show"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * The acting user goes in the path and the target user in the query; the keys userId and
     * user_id look alike but are distinct variables. userId 4 with target 9 gives
     * /user/4/block?user_id=9. unblockUser sends a DELETE to the same URL.
     */
    public ResponseEntity<RestResponse> blockUser(int userId, int targetUserId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("user_id", targetUserId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/block?user_id={user_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * Uses the key user_id as the path placeholder, unlike most user paths here, which use userId.
     * userId 3 and showId 50 give /user/3/show/50/custom_image. removeShowImage DELETEs from this
     * path with an image_type query value.
     */
    public ResponseEntity<RestResponse> changeShowImage(int userId, int showId, PostShowImage showImage) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowImage> requestBody = new HttpEntity<PostShowImage>(showImage);
        parameters.put("user_id", userId);
        parameters.put("show_id", showId);
        return restTemplate.exchange(rootUrl.concat("/user/{user_id}/show/{show_id}/custom_image"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs an episode comment body and returns the created RestComment inside the ResponseEntity.
     * deleteEpisodeComment removes a comment by its string id from the same path.
     */
    public ResponseEntity<RestComment> commentEpisode(int userId, PostEpisodeComment comment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostEpisodeComment> requestBody = new HttpEntity<PostEpisodeComment>(comment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_episode"), HttpMethod.POST, requestBody, RestComment.class, parameters);
    }

    /**
     * Same flow as commentEpisode, but to comment_object with a PostObjectComment body. The
     * three-argument overload near the end posts the same body type to an object-type path instead
     * and returns RestNewComment.
     */
    public ResponseEntity<RestComment> commentObject(int userId, PostObjectComment comment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostObjectComment> requestBody = new HttpEntity<PostObjectComment>(comment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_object"), HttpMethod.POST, requestBody, RestComment.class, parameters);
    }

    /**
     * POSTs a comment to comment_profile; deleteCommentProfile removes one by comment_id from the
     * same path.
     */
    public ResponseEntity<RestComment> commentProfile(int userId, PostProfileComment comment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostProfileComment> requestBody = new HttpEntity<PostProfileComment>(comment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_profile"), HttpMethod.POST, requestBody, RestComment.class, parameters);
    }

    /**
     * POSTs a show comment and returns the created RestComment. deleteShowComment, likeShowComment
     * and reportShowComment act on the result by its string id.
     */
    public ResponseEntity<RestComment> commentShow(int userId, PostShowComment comment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowComment> requestBody = new HttpEntity<PostShowComment>(comment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_show"), HttpMethod.POST, requestBody, RestComment.class, parameters);
    }

    /**
     * Has no URI variables, so it uses the exchange overload that takes no variables map. The
     * response is the created RestDevice; updateDevice later PUTs to /device/{deviceId}.
     */
    public ResponseEntity<RestDevice> createDevice(PostDeviceModel device) {
        HttpEntity<PostDeviceModel> requestBody = new HttpEntity<PostDeviceModel>(device);
        return restTemplate.exchange(rootUrl.concat("/device"), HttpMethod.POST, requestBody, RestDevice.class);
    }

    /**
     * POSTs a new list for the user and returns it as RestList. updateList PUTs and deleteList
     * DELETEs at /user/{userId}/list/{listId}.
     */
    public ResponseEntity<RestList> createList(int userId, PostList list) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostList> requestBody = new HttpEntity<PostList>(list);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/list"), HttpMethod.POST, requestBody, RestList.class, parameters);
    }

    /**
     * POSTs a PostMembership body; the response is deserialized as a full RestUser, not as a plain
     * RestResponse.
     */
    public ResponseEntity<RestUser> createMembership(int userId, PostMembership membership) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostMembership> requestBody = new HttpEntity<PostMembership>(membership);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/membership"), HttpMethod.POST, requestBody, RestUser.class, parameters);
    }

    /**
     * POSTs the event body under the user's path and returns the created RestSocialEvent. Later
     * reads go through getSocialEvent, updates through updateSocialEvent, and leaving through
     * leaveSocialEvent.
     */
    public ResponseEntity<RestSocialEvent> createSocialEvent(int userId, PostSocialEvent event) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostSocialEvent> requestBody = new HttpEntity<PostSocialEvent>(event);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/social_event"), HttpMethod.POST, requestBody, RestSocialEvent.class, parameters);
    }

    /**
     * Uses PUT on /user/{userId} with a PostUser body and returns the stored RestUser. newUser is
     * the POST variant, which carries its data only in the query.
     */
    public ResponseEntity<RestUser> createUser(int userId, PostUser user) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUser> requestBody = new HttpEntity<PostUser>(user);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}"), HttpMethod.PUT, requestBody, RestUser.class, parameters);
    }

    /**
     * DELETE with a null entity, so there is no body and no request-specific headers. commentId is
     * a String, so it is expanded as given; for example userId 2 and commentId c1 give
     * /user/2/comment_profile?comment_id=c1.
     */
    public ResponseEntity<RestResponse> deleteCommentProfile(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("comment_id", commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_profile?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Both ids are path segments; profileId 1 and friendId 6 give /user/1/conversation/6.
     * getConversations reads from the plural conversations path.
     */
    public ResponseEntity<RestResponse> deleteConversationWithUser(int profileId, int friendId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("friendId", friendId);
        parameters.put("profileId", profileId);
        return restTemplate.exchange(rootUrl.concat("/user/{profileId}/conversation/{friendId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Removes an episode comment by string id from the comment_episode path that commentEpisode
     * posts to.
     */
    public ResponseEntity<RestResponse> deleteEpisodeComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("comment_id", commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_episode?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Sends exactly the same request as deleteEpisodeEmotion: a DELETE of episode_emotion with an
     * episode_id query value. getEpisodeRating GETs the same URL.
     */
    public ResponseEntity<RestResponse> deleteEpisodeRating(int userId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episode_id", episodeId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_emotion?episode_id={episode_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * DELETE of /user/{userId}/list/{listId}; the RestResponse is returned without checking it.
     */
    public ResponseEntity<RestResponse> deleteList(int userId, int listId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("listId", listId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/list/{listId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Removes an object comment by string id from the comment_object path.
     */
    public ResponseEntity<RestResponse> deleteObjectComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("comment_id", commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_object?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Removes a show comment by string id from the comment_show path.
     */
    public ResponseEntity<RestResponse> deleteShowComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("comment_id", commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_show?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Pairs with rateShow. Both use the user_id path key; the DELETE drops only the show_id query
     * value, with no rate.
     */
    public ResponseEntity<RestResponse> deleteShowRate(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        parameters.put("show_id", showId);
        return restTemplate.exchange(rootUrl.concat("/user/{user_id}/show_rate?show_id={show_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Builds an eleven-value query on /show and unwraps the list with getBody, so status and
     * headers are lost and a response without a body returns null. skipEnded is an Integer placed
     * in the map as is. Another overload with the same eleven-argument shape differs only in its
     * last parameter type, so a literal null as the last argument does not compile; a typed value
     * selects the overload.
     */
    public List<RestShow> discoverShow(String query, int page, int limit, String lang, int includeSeasons, int userId, int includeFollowers, int includeRandomComment, String seriesType, String genre, Integer skipEnded) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("filter", query);
        parameters.put("nb_comments", includeRandomComment);
        parameters.put("nb_followers", includeFollowers);
        parameters.put("user_id", userId);
        parameters.put("skip_ended", skipEnded);
        parameters.put("limit", limit);
        parameters.put("genre", genre);
        parameters.put("seasons_data", includeSeasons);
        parameters.put("page", page);
        parameters.put("lang", lang);
        parameters.put("series_type", seriesType);
        // The anonymous ParameterizedTypeReference subclass records List<RestShow> at runtime,
        // which type erasure would otherwise lose. This lets the converters build typed elements.
        return restTemplate.exchange(rootUrl.concat("/show?filter={filter}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}&series_type={series_type}&genre={genre}&skip_ended={skip_ended}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * DELETE of /explore/show/{showId}. No user id is sent in the URL.
     * reincludeShowIntoRecommendations PUTs the same path to undo it.
     */
    public ResponseEntity<RestResponse> dismissShowFromRecommendations(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/explore/show/{showId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Sends one event with all five values in the query and an empty form body. userId 3 with
     * object type show, object id 7, event type view and param x gives
     * /user/3/event?object_type=show&object_id=7&event_type=view&event_param=x. The events method
     * posts a batch body to the same path without a query.
     */
    public ResponseEntity<RestResponse> event(int userId, String objectType, String objectId, String eventType, String eventParam) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("event_type", eventType);
        parameters.put("object_type", objectType);
        parameters.put("event_param", eventParam);
        parameters.put("userId", userId);
        parameters.put("object_id", objectId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/event?object_type={object_type}&object_id={object_id}&event_type={event_type}&event_param={event_param}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs a PostEvents body to the same event path that the single-event method uses with query
     * values.
     */
    public ResponseEntity<RestResponse> events(int userId, PostEvents events) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostEvents> requestBody = new HttpEntity<PostEvents>(events);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/event"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs the network body to excluded_network. includeNetwork DELETEs from the same path, naming
     * the network as a string query value.
     */
    public ResponseEntity<RestResponse> excludeNetwork(int userId, PostNetwork network) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostNetwork> requestBody = new HttpEntity<PostNetwork>(network);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/excluded_network"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * GETs the explore payload; the four arguments fill the sorting, offset, limit and
     * include_compatibility_rating placeholders through the keys assigned below. The whole
     * ResponseEntity is returned, so the caller can inspect the status.
     */
    public ResponseEntity<RestExplore> explore(String objectIdsDone, int limit, int nbComments, int showRatings) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", limit);
        parameters.put("sorting", objectIdsDone);
        parameters.put("limit", nbComments);
        parameters.put("include_compatibility_rating", showRatings);
        return restTemplate.exchange(rootUrl.concat("/explore?sorting={sorting}&offset={offset}&limit={limit}&include_compatibility_rating={include_compatibility_rating}"), HttpMethod.GET, null, RestExplore.class, parameters);
    }

    /**
     * POSTs the connect payload to fbconnect and returns the updated RestUser. facebookImport
     * sends the same body type to fbimport.
     */
    public ResponseEntity<RestUser> facebookConnect(int userId, PostFacebookConnect facebookConnect) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFacebookConnect> requestBody = new HttpEntity<PostFacebookConnect>(facebookConnect);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/fbconnect"), HttpMethod.POST, requestBody, RestUser.class, parameters);
    }

    /**
     * DELETE of fbdisconnect with no body; the response is deserialized as a RestUser.
     */
    public ResponseEntity<RestUser> facebookDisconnect(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/fbdisconnect"), HttpMethod.DELETE, null, RestUser.class, parameters);
    }

    /**
     * Same body type and flow as facebookConnect, but to the fbimport path.
     */
    public ResponseEntity<RestUser> facebookImport(int userId, PostFacebookConnect facebookConnect) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFacebookConnect> requestBody = new HttpEntity<PostFacebookConnect>(facebookConnect);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/fbimport"), HttpMethod.POST, requestBody, RestUser.class, parameters);
    }

    /**
     * GETs a RestFile from the file path under the user's episode path, wrapped in a
     * ResponseEntity.
     */
    public ResponseEntity<RestFile> fileData(int userId, int fileId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episodeId", fileId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode/{episodeId}/file"), HttpMethod.GET, null, RestFile.class, parameters);
    }

    /**
     * POST with an empty form body. The quiz id is the only variable, and the response is a
     * RestQuizLeaderboard.
     */
    public ResponseEntity<RestQuizLeaderboard> finishQuiz(int quizId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("quizId", quizId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/finish"), HttpMethod.POST, requestEntity, RestQuizLeaderboard.class, parameters);
    }

    /**
     * PUTs the follow body to followed_show and returns the show as RestShow. unfollowShow DELETEs
     * the same path with a show_id query value, and getFollowedStatus GETs it.
     */
    public ResponseEntity<RestShow> followShow(int userId, PostShowFollow showFollow) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowFollow> requestBody = new HttpEntity<PostShowFollow>(showFollow);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/followed_show"), HttpMethod.PUT, requestBody, RestShow.class, parameters);
    }

    /**
     * POSTs a batch of users to follow. unfollowUser removes one user at a time with a DELETE on
     * the same follow path.
     */
    public ResponseEntity<RestResponse> followUsers(int userId, PostFollowUsers followUsers) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFollowUsers> requestBody = new HttpEntity<PostFollowUsers>(followUsers);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/follow"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs to the unfollow path with the target in the query, which is a different route from
     * unfollowUser's DELETE on follow. userId 4 with target 9 gives /user/4/unfollow?user_id=9.
     */
    public ResponseEntity<RestResponse> forceUnfollowUser(int userId, int targetUserId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("user_id", targetUserId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/unfollow?user_id={user_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * No URI variables, so it uses the exchange overload without a map. Only the PostMail body
     * identifies the account.
     */
    public ResponseEntity<RestResponse> forgotPassword(PostMail mail) {
        HttpEntity<PostMail> requestBody = new HttpEntity<PostMail>(mail);
        return restTemplate.exchange(rootUrl.concat("/forgot_password"), HttpMethod.POST, requestBody, RestResponse.class);
    }

    /**
     * The long time value is boxed into the map and expanded by its toString form. The map key
     * last_time fills the query name last_activity_read_time, and include_social_activities is
     * fixed at 1.
     */
    public List<RestUser> getActivities(int userId, int pageNumber, int limit, long lastNotificationTime, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("last_time", lastNotificationTime);
        parameters.put("limit", limit);
        parameters.put("page", pageNumber);
        parameters.put("lang", lang);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/activities?page={page}&limit={limit}&last_activity_read_time={last_time}&lang={lang}&include_social_activities=1"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * The ad id is a String path segment and the viewer goes in user_id. For example, ad a9 with
     * viewer 3 on page 0 with limit 20 gives /ad/a9/comments?user_id=3&page=0&limit=20.
     */
    public List<RestComment> getAdComments(String objectId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("adId", objectId);
        parameters.put("user_id", viewerId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/ad/{adId}/comments?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * Returns one ad with preview counts: nb_likes and nb_comments set how many likes and comments
     * the request asks to embed.
     */
    public ResponseEntity<RestAd> getAdData(String objectId, int viewerId, int nbLikes, int nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_comments", nbComments);
        parameters.put("nb_likes", nbLikes);
        parameters.put("adId", objectId);
        parameters.put("user_id", viewerId);
        return restTemplate.exchange(rootUrl.concat("/ad/{adId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}"), HttpMethod.GET, null, RestAd.class, parameters);
    }

    /**
     * Paged likers of an ad, with the same path shape as getAdComments but the likes suffix; the
     * list is unwrapped.
     */
    public List<RestLike> getAdLikes(String objectId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("adId", objectId);
        parameters.put("user_id", viewerId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/ad/{adId}/likes?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestLike>>() {}, parameters).getBody();
    }

    /**
     * Only user_id is sent, as a query value. The list is unwrapped, so a response without a body
     * returns null.
     */
    public List<RestAd> getAds(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/ads?user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestAd>>() {}, parameters).getBody();
    }

    /**
     * Fixed URL with source=android and no variables; the caller gets the full ResponseEntity
     * holding RestAppVersion.
     */
    public ResponseEntity<RestAppVersion> getAppVersion() {
        return restTemplate.exchange(rootUrl.concat("/app_version?source=android"), HttpMethod.GET, null, RestAppVersion.class);
    }

    /**
     * Article counterpart of getAdComments, with the string article id in the path and a paged
     * list of comments.
     */
    public List<RestComment> getArticleComments(String objectId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", viewerId);
        parameters.put("articleId", objectId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/article/{articleId}/comments?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * Article counterpart of getAdData, with embedded like and comment counts chosen by nbLikes
     * and nbComments.
     */
    public ResponseEntity<RestArticle> getArticleData(String objectId, int viewerId, int nbLikes, int nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_comments", nbComments);
        parameters.put("nb_likes", nbLikes);
        parameters.put("user_id", viewerId);
        parameters.put("articleId", objectId);
        return restTemplate.exchange(rootUrl.concat("/article/{articleId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}"), HttpMethod.GET, null, RestArticle.class, parameters);
    }

    /**
     * Article counterpart of getAdLikes.
     */
    public List<RestLike> getArticleLikes(String objectId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", viewerId);
        parameters.put("articleId", objectId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/article/{articleId}/likes?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestLike>>() {}, parameters).getBody();
    }

    /**
     * Single user-path GET whose list is unwrapped with getBody.
     */
    public List<RestBadge> getBadges(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/badges"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestBadge>>() {}, parameters).getBody();
    }

    /**
     * The one-argument overload requests the plain calendar path with no query. The four-argument
     * overload near the end adds start_date, limit and exclude_seen.
     */
    public List<RestEpisode> getCalendar(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/calendar"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * objectType becomes the first path segment after the root, so object type show and comment 15
     * give /show/comment/15?fields=... . fields is passed through unchanged.
     */
    public ResponseEntity<RestNewComment> getComment(String objectType, int commentId, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("commentId", commentId);
        parameters.put("fields", fields);
        parameters.put("objectType", objectType);
        return restTemplate.exchange(rootUrl.concat("/{objectType}/comment/{commentId}?fields={fields}"), HttpMethod.GET, null, RestNewComment.class, parameters);
    }

    /**
     * The map key userId fills the user_id query value here, not a path segment; show 2, episode 5
     * and viewer 3 give /show/2/episode/5/commentators?user_id=3.
     */
    public ResponseEntity<RestEpisode> getCommentatorsForEpisode(int showId, int episodeId, int viewerId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        parameters.put("userId", viewerId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/commentators?user_id={userId}"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * Both users sit in the path, profile first and then the other user; page and limit are query
     * values.
     */
    public List<RestComment> getConversations(int userId, int otherUserId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("friendId", otherUserId);
        parameters.put("profileId", userId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/user/{profileId}/conversations/{friendId}?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * Forwards only the stored TVT_CACHE value, not TVT_CACHE_KEY. The requestToken fills the
     * whole query after the question mark, so the caller supplies the complete query text.
     */
    public List<RestDiscoverSection> getDiscoverAdditionalSections(String requestToken) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // A fresh HttpHeaders per call; a null stored value is set as is. The Void entity carries
        // these headers with no body.
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("extra", requestToken);
        return restTemplate.exchange(rootUrl.concat("/discover/additional_sections?{extra}"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestDiscoverSection>>() {}, parameters).getBody();
    }

    /**
     * Forwards both cache headers. sort is fixed at most_binged_in_country, and the caller
     * supplies country, fields, limit, offset and include_added_entities.
     */
    public List<RestNewTvShow> getDiscoverLocalContent(String country, String fields, int limit, int offset, int generalSetting) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("country", country);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("fields", fields);
        parameters.put("include_added_entities", generalSetting);
        return restTemplate.exchange(rootUrl.concat("/discover/shows?sort=most_binged_in_country&country={country}&fields={fields}&limit={limit}&offset={offset}&include_added_entities={include_added_entities}"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestNewTvShow>>() {}, parameters).getBody();
    }

    /**
     * No variables and no body; the filter options list is unwrapped.
     */
    public List<FilteringOption> getDiscoverOptions() {
        return restTemplate.exchange(rootUrl.concat("/discover/options"), HttpMethod.GET, null, new ParameterizedTypeReference<List<FilteringOption>>() {}).getBody();
    }

    /**
     * Forwards both stored cache headers and requests a page of recent activities by offset and
     * limit.
     */
    public List<RestDiscoverActivity> getDiscoverRecentActivities(int offset, int limit, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/discover/recent_activities?offset={offset}&limit={limit}&fields={fields}"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestDiscoverActivity>>() {}, parameters).getBody();
    }

    /**
     * The filters argument fills the sort query value; both cache headers are forwarded from
     * availableHeaders.
     */
    public List<RestNewTvShow> getDiscoverShows(String filters, int offset, int limit, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("sort", filters);
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/discover/shows?sort={sort}&offset={offset}&limit={limit}&fields={fields}"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestNewTvShow>>() {}, parameters).getBody();
    }

    /**
     * Forwards both cache headers like the other discover calls, with offset, limit and fields as
     * query values.
     */
    public List<RestNewTvShow> getDiscoverShowsWithFilters(int offset, int limit, String fields, String filters) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("filters", filters);
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/discover/shows?offset={offset}&limit={limit}&fields={fields}#{filters}"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestNewTvShow>>() {}, parameters).getBody();
    }

    /**
     * lang is a path segment, not a query value; show 2, episode 5 and lang en give
     * /show/2/episode/5/details/en. The two-argument overload near the end uses
     * /episode/{episodeId} and returns RestNewEpisode.
     */
    public ResponseEntity<RestEpisode> getEpisode(int showId, int episodeId, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/details/{lang}"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * The diffusion country is the last path segment, after affiliations.
     */
    public ResponseEntity<RestEpisode> getEpisodeAffiliations(int showId, int episodeId, String diffusionCountry) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("country", diffusionCountry);
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/affiliations/{country}"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * Fetches one episode comment; nb_replies and nb_likes set how many replies and likes the
     * request asks to embed.
     */
    public ResponseEntity<RestComment> getEpisodeComment(int showId, int episodeId, String commentId, int viewerId, int nbReplies, int nbLikes) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_replies", nbReplies);
        parameters.put("nb_likes", nbLikes);
        parameters.put("showId", showId);
        parameters.put("user_id", viewerId);
        parameters.put("commentId", commentId);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/comment/{commentId}?user_id={user_id}&nb_replies={nb_replies}&nb_likes={nb_likes}"), HttpMethod.GET, null, RestComment.class, parameters);
    }

    /**
     * Paged likes of one episode comment, with no viewer id in the query.
     */
    public List<RestLike> getEpisodeCommentLikes(int showId, int episodeId, String commentId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("limit", pageSize);
        parameters.put("commentId", commentId);
        parameters.put("page", pageNumber);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/comment/{commentId}/likes?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestLike>>() {}, parameters).getBody();
    }

    /**
     * Paged replies of one episode comment, with the viewer id in user_id.
     */
    public List<RestComment> getEpisodeCommentReplies(int showId, int episodeId, String commentId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("user_id", viewerId);
        parameters.put("limit", pageSize);
        parameters.put("commentId", commentId);
        parameters.put("page", pageNumber);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/comment/{commentId}/replies?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * include_viewers is fixed at 0. The five-argument overload near the end drops that flag and
     * adds a country query value.
     */
    public ResponseEntity<RestEpisode> getEpisodeData(int showId, int episodeId, String lang, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("user_id", userId);
        parameters.put("episodeId", episodeId);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/data/{lang}?user_id={user_id}&include_viewers=0"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * GETs the casting path of an episode and returns it as a RestEpisode.
     */
    public ResponseEntity<RestEpisode> getEpisodeGuests(int showId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/casting"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * Paged likebox for one episode under the user's path, returned in a ResponseEntity rather
     * than as a list.
     */
    public ResponseEntity<RestEpisode> getEpisodeLikebox(int userId, int episodeId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episode_id", episodeId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_likebox?episode_id={episode_id}&page={page}&limit={limit}"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * GETs the same episode_emotion URL that deleteEpisodeRating deletes and that setEpisodeRating
     * posts to.
     */
    public ResponseEntity<RestEpisode> getEpisodeRating(int userId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episode_id", episodeId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_emotion?episode_id={episode_id}"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * include_popular_memes and include_quotes are always requested as 1.
     */
    public ResponseEntity<RestEpisode> getEpisodeScreencaps(int showId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/screencaps?include_popular_memes=1&include_quotes=1"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * Plain GET of episode social stats, wrapped as RestEpisode.
     */
    public ResponseEntity<RestEpisode> getEpisodeSocialStats(int showId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/social_stats"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * Plain GET of episode subtitles, wrapped as RestEpisode.
     */
    public ResponseEntity<RestEpisode> getEpisodeSubtitles(int showId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/subtitles"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * Paged viewers of an episode, unwrapped to a list.
     */
    public List<RestUser> getEpisodeViewers(int showId, int episodeId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/viewers?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Unlike most list methods, this one returns the ResponseEntity itself rather than getBody, so
     * the caller sees the status. The show id uses the key id.
     */
    public ResponseEntity<List<RestNewEpisode>> getEpisodesForSeasonNumber(int showId, int seasonNumber, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("season_number", seasonNumber);
        parameters.put("id", showId);
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/show/{id}/season/{season_number}/episodes?fields={fields}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestNewEpisode>>() {}, parameters);
    }

    /**
     * The showIds string is passed through as one query value, and the language segment is fixed
     * at en.
     */
    public List<RestShow> getEpisodesForShows(String showIds) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_ids", showIds);
        return restTemplate.exchange(rootUrl.concat("/episodes/en?show_ids={show_ids}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * include_recent_watchers is always 1; the generalSetting value fills the include_watched
     * query value.
     */
    public List<RestEpisode> getEpisodesToCome(int userId, int pageNumber, int pageSize, int generalSetting) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("watched", generalSetting);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tocome?page={page}&limit={limit}&include_watched={watched}&include_recent_watchers=1"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * The three ints become path segments in year, month and day order. Each is expanded by
     * toString, so month 3 appears as 3 and not 03.
     */
    public List<RestEpisode> getEpisodesToComeForDay(int userId, int year, int month, int day) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("month", month);
        parameters.put("year", year);
        parameters.put("userId", userId);
        parameters.put("day", day);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tocome/{year}/{month}/{day}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Month-level version of getEpisodesToComeForDay with two date path segments.
     */
    public List<RestEpisode> getEpisodesToComeForMonth(int userId, int year, int month) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("month", month);
        parameters.put("year", year);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tocome/{year}/{month}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Paged upcoming episodes restricted to one show through a path segment.
     */
    public List<RestEpisode> getEpisodesToComeForShow(int userId, int showId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tocome/show/{showId}?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Offset-based variant of getEpisodesToCome with show_limit and back values and fixed
     * include_recent_watchers.
     */
    public List<RestEpisode> getEpisodesToComeFromOffset(int userId, int offset, int showLimit, int back, int generalSetting) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("watched", generalSetting);
        parameters.put("offset", offset);
        parameters.put("back", back);
        parameters.put("show_limit", showLimit);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tocome?offset={offset}&show_limit={show_limit}&back={back}&include_watched={watched}&include_recent_watchers=1"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Sends include_country=1 in addition to the query of getToWatchEpisodesFromOffset; the other
     * values are the same.
     */
    public List<RestEpisode> getEpisodesToWatchFromOffset(int userId, int back, int limit, String filter) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("filter", filter);
        parameters.put("offset", back);
        parameters.put("limit", limit);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/to_watch?offset={offset}&limit={limit}&filter={filter}&include_recent_watchers=1&include_country=1"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Returns the shows hidden from the user's recommendations; compare
     * removeShowFromRecommendations and reincludeShowInRecommendations.
     */
    public List<RestShow> getExcludedShowsForRecommendations(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/recommendations/excluded_shows"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Single GET of the facebook_friends path under the user, unwrapped.
     */
    public List<RestUser> getFacebookFriends(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/facebook_friends"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * All five include flags are fixed at 0. Two other overloads, with three and four int
     * arguments, request seasons and episodes data or paging instead.
     */
    public List<RestShow> getFollowedShows(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/followed_shows?include_airing_data=0&include_last_seen_data=0&include_social_stats=0&include_seasons_data=0&include_episodes=0"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * The id argument fills the show_id query value on the followed_show path.
     */
    public ResponseEntity<RestShow> getFollowedStatus(int userId, int id) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", id);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/followed_show?show_id={show_id}"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Uses the cacheable prefix and forwards both stored cache headers; the response is a list of
     * RestNewUser.
     */
    public List<RestNewUser> getFollowedUsers(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/cacheable/user/{userId}/allfollowing"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestNewUser>>() {}, parameters).getBody();
    }

    /**
     * Paged followers of the user; the URL always carries page, limit and a source_user_id query
     * value.
     */
    public List<RestUser> getFollowers(int userId, int pageNumber, int pageSize, int includeCommentsCount) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("source_user_id", includeCommentsCount);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/followers?page={page}&limit={limit}&source_user_id={source_user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Following counterpart of getFollowers with the same query shape.
     */
    public List<RestUser> getFollowing(int userId, int pageNumber, int pageSize, int includeCommentsCount) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("source_user_id", includeCommentsCount);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/following?page={page}&limit={limit}&source_user_id={source_user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Paged follow suggestions; the fourth argument fills source_user_id.
     */
    public List<RestUser> getFollowingSuggestions(int userId, int pageNumber, int pageSize, int returnEveryone) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("source_user_id", returnEveryone);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/following/suggestions?page={page}&limit={limit}&source_user_id={source_user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Reads the for_later list that saveShowForLater adds to.
     */
    public List<RestShow> getForLaterShows(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/for_later"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Single GET of the friends path, unwrapped.
     */
    public List<RestUser> getFriends(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friends"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * The only_raters map key fills the query name include_only_raters.
     */
    public List<RestUser> getFriendsFollowingShow(int userId, int showId, int pageNumber, int pageSize, int following) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        parameters.put("only_raters", following);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friends_following_show?show_id={show_id}&page={page}&limit={limit}&include_only_raters={only_raters}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Single GET of friends_stats, unwrapped to a list of RestUser.
     */
    public List<RestUser> getFriendsStats(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friends_stats"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Single GET of friends_suggestions.
     */
    public List<RestUser> getFriendsSuggestions(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friends_suggestions"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Requests friends_to_confirm with no paging. The three-argument overload adds page and limit.
     */
    public List<RestUser> getFriendsToConfirm(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friends_to_confirm"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Paged overload of getFriendsToConfirm.
     */
    public List<RestUser> getFriendsToConfirm(int userId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friends_to_confirm?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Returns the last value passed to setHeader for this name, or null if none was stored.
     */
    public String getHeader(String headerName) {
        return availableHeaders.get(headerName);
    }

    /**
     * The user id uses the key user_id in the path. hideShowFromUpcoming and unhideShowInUpcoming
     * change this list.
     */
    public List<RestShow> getHiddenShowsForUpcoming(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{user_id}/upcoming/hidden_shows"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Paged GET of late_calendar.
     */
    public List<RestEpisode> getLateCalendar(int userId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/late_calendar?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * onlyFriends and challengerId are sent as plain ints, including 0.
     */
    public ResponseEntity<RestQuizLeaderboard> getLeaderboard(int quizId, int offset, int limit, int onlyFriends, int challengerId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", offset);
        parameters.put("quizId", quizId);
        parameters.put("limit", limit);
        parameters.put("only_friends", onlyFriends);
        parameters.put("challenger_id", challengerId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/leaderboard?offset={offset}&limit={limit}&only_friends={only_friends}&challenger_id={challenger_id}"), HttpMethod.GET, null, RestQuizLeaderboard.class, parameters);
    }

    /**
     * Single GET of the user's lists.
     */
    public List<RestList> getLists(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/lists"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestList>>() {}, parameters).getBody();
    }

    /**
     * The URL carries no user id; only the fields value varies.
     */
    public List<RestShowsSection> getMyShows(String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/my_shows?fields={fields}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShowsSection>>() {}, parameters).getBody();
    }

    /**
     * Forwards both cache headers. The String last-read value fills the last_notif_read_time query
     * name through the key last_time.
     */
    public ResponseEntity<RestUnreadNotifications> getNbUnreadNotifications(int userId, String notificationLastRead) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("last_time", notificationLastRead);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/nb_unread_notifications?last_notif_read_time={last_time}"), HttpMethod.GET, requestEntity, RestUnreadNotifications.class, parameters);
    }

    /**
     * Single GET of the user's networks, unwrapped.
     */
    public List<RestNetwork> getNetworks(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/networks"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestNetwork>>() {}, parameters).getBody();
    }

    /**
     * GETs a page of the all stream under feed_v3 and unwraps the list, so a response without a
     * body returns null.
     */
    public List<RestEntityObject> getNewFeedAll(int userId, int limit, int offset) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", limit);
        parameters.put("limit", offset);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/feed_v3/all?offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Articles stream of feed_v3, with the same query shape as getNewFeedAll.
     */
    public List<RestArticle> getNewFeedArticles(int userId, int limit, int offset) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", limit);
        parameters.put("limit", offset);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/feed_v3/articles?offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestArticle>>() {}, parameters).getBody();
    }

    /**
     * Quizzes stream of feed_v3; the elements are deserialized as RestArticle.
     */
    public List<RestArticle> getNewFeedQuizzes(int userId, int limit, int offset) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", limit);
        parameters.put("limit", offset);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/feed_v3/quizzes?offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestArticle>>() {}, parameters).getBody();
    }

    /**
     * The page is fixed at 0 in the template, and the response is a single RestShow wrapped in a
     * ResponseEntity.
     */
    public ResponseEntity<RestShow> getNextEpisodeToWatchForShow(int userId, int showId, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", limit);
        parameters.put("limit", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/to_watch?page=0&limit={limit}&show_id={show_id}&include_recent_watchers=1"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Forwards both cache headers. The language value fills the query name nl.
     */
    public List<RestNotification> getNotifications(int userId, int pageNumber, int pageSize, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("lang", lang);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/notifications?page={page}&limit={limit}&nl={lang}"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestNotification>>() {}, parameters).getBody();
    }

    /**
     * Poll counterpart of getAdComments, with a string poll id in the path.
     */
    public List<RestComment> getPollComments(String objectId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", viewerId);
        parameters.put("pollId", objectId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/poll/{pollId}/comments?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * Poll counterpart of getAdData, embedding like and comment counts.
     */
    public ResponseEntity<RestPoll> getPollData(String objectId, int viewerId, int nbLikes, int nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_comments", nbComments);
        parameters.put("nb_likes", nbLikes);
        parameters.put("user_id", viewerId);
        parameters.put("pollId", objectId);
        return restTemplate.exchange(rootUrl.concat("/poll/{pollId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}"), HttpMethod.GET, null, RestPoll.class, parameters);
    }

    /**
     * Poll counterpart of getAdLikes.
     */
    public List<RestLike> getPollLikes(String objectId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", viewerId);
        parameters.put("pollId", objectId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/poll/{pollId}/likes?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestLike>>() {}, parameters).getBody();
    }

    /**
     * No variables; the list of fun images is unwrapped.
     */
    public List<RestFunImage> getPopularMemes() {
        return restTemplate.exchange(rootUrl.concat("/popular_memes"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestFunImage>>() {}).getBody();
    }

    /**
     * Asks for six include flags, all fixed at 1, plus lang. The three-argument overload adds
     * source_user_id for viewing another user's profile, and getSimpleProfile sends no flags at
     * all.
     */
    public ResponseEntity<RestUser> getProfile(int profileId, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("lang", lang);
        parameters.put("userId", profileId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/profile?include_shows=1&include_airing_data=1&include_last_seen=1&include_for_later=1&include_to_watch=1&include_categories=1&lang={lang}"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * Profile and comment id are path segments and the viewer goes in user_id.
     */
    public ResponseEntity<RestComment> getProfileComment(int profileId, String commentId, int viewerId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", viewerId);
        parameters.put("profileId", profileId);
        parameters.put("commentId", commentId);
        return restTemplate.exchange(rootUrl.concat("/user/{profileId}/comment/{commentId}?user_id={user_id}"), HttpMethod.GET, null, RestComment.class, parameters);
    }

    /**
     * Sends page, limit, reply count and the following_only and others_only flags as query values.
     */
    public List<RestComment> getProfileComments(int profileId, int pageNumber, int pageSize, int repliesCount, int following, int others) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_replies", repliesCount);
        parameters.put("profileId", profileId);
        parameters.put("following_only", following);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("others_only", others);
        return restTemplate.exchange(rootUrl.concat("/user/{profileId}/comments?page={page}&limit={limit}&nb_replies={nb_replies}&following_only={following_only}&others_only={others_only}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * Requests only include_shows and include_for_later, a lighter query than getProfile.
     */
    public ResponseEntity<RestUser> getProfileForShowsAndFriends(int profileId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", profileId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/profile?include_shows=1&include_for_later=1"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * Plain GET by quiz id. getQuizWithChallengers and getQuizWithInviters add a challenger_id or
     * inviter_id query value.
     */
    public ResponseEntity<RestQuiz> getQuiz(int quizId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("quizId", quizId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}"), HttpMethod.GET, null, RestQuiz.class, parameters);
    }

    /**
     * Paged leaderboards under the user's quiz path; the fourth argument fills sort_order.
     */
    public List<RestQuizLeaderboard> getQuizLeaderboards(int userId, int offset, int limit, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("userId", userId);
        parameters.put("sort_order", lang);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/quiz/leaderboards?offset={offset}&limit={limit}&sort_order={sort_order}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestQuizLeaderboard>>() {}, parameters).getBody();
    }

    /**
     * Adds challenger_id to the plain quiz GET.
     */
    public ResponseEntity<RestQuiz> getQuizWithChallengers(int quizId, int challengerId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("quizId", quizId);
        parameters.put("challenger_id", challengerId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}?challenger_id={challenger_id}"), HttpMethod.GET, null, RestQuiz.class, parameters);
    }

    /**
     * Adds inviter_id to the plain quiz GET.
     */
    public ResponseEntity<RestQuiz> getQuizWithInviters(int quizId, int inviterId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("quizId", quizId);
        parameters.put("inviter_id", inviterId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}?inviter_id={inviter_id}"), HttpMethod.GET, null, RestQuiz.class, parameters);
    }

    /**
     * Returns the live instance, not a copy, so changes made to it affect every later request.
     */
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Returns the current base; setRootUrl changes what later calls join their paths to.
     */
    public String getRootUrl() {
        return rootUrl;
    }

    /**
     * GET of show_progress for one show, returned as RestShow. The overload-like
     * getSeenEpisodesForSeason adds season and returns a list.
     */
    public ResponseEntity<RestShow> getSeenEpisodes(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_progress?show_id={show_id}"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Adds a season query value to the show_progress URL and unwraps the list.
     */
    public List<RestEpisode> getSeenEpisodesForSeason(int userId, int showId, int seasonNumber) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("season", seasonNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_progress?show_id={show_id}&season={season}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * GET of episode_progress for one episode; markEpisodeSeen and markEpisodeUnseen write to the
     * same path.
     */
    public ResponseEntity<RestEpisode> getSeenStatus(int userId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episode_id", episodeId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_progress?episode_id={episode_id}"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * Uses the cacheable show path and forwards only TVT_CACHE, not TVT_CACHE_KEY.
     */
    public ResponseEntity<RestNewTvShow> getShow(int userId, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("showId", userId);
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/cacheable/show/{showId}?fields={fields}"), HttpMethod.GET, requestEntity, RestNewTvShow.class, parameters);
    }

    /**
     * Unwrapped list of actors for one show.
     */
    public List<RestActor> getShowActors(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/actors"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestActor>>() {}, parameters).getBody();
    }

    /**
     * The country is a path segment after seasons_affiliations.
     */
    public ResponseEntity<RestShow> getShowAffiliations(int showId, String diffusionCountry) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("country", diffusionCountry);
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/seasons_affiliations/{country}"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * GET of the show casting path as RestShow.
     */
    public ResponseEntity<RestShow> getShowCasting(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/casting"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Show-level counterpart of getEpisodeComment, without an episode segment.
     */
    public ResponseEntity<RestComment> getShowComment(int showId, String commentId, int viewerId, int nbReplies, int nbLikes) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_replies", nbReplies);
        parameters.put("nb_likes", nbLikes);
        parameters.put("showId", showId);
        parameters.put("user_id", viewerId);
        parameters.put("commentId", commentId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/comment/{commentId}?user_id={user_id}&nb_replies={nb_replies}&nb_likes={nb_likes}"), HttpMethod.GET, null, RestComment.class, parameters);
    }

    /**
     * Paged likes of a show comment.
     */
    public List<RestLike> getShowCommentLikes(int showId, String commentId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("limit", pageSize);
        parameters.put("commentId", commentId);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/comment/{commentId}/likes?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestLike>>() {}, parameters).getBody();
    }

    /**
     * Paged replies of a show comment, with the viewer in user_id.
     */
    public List<RestComment> getShowCommentReplies(int showId, String commentId, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("user_id", viewerId);
        parameters.put("limit", pageSize);
        parameters.put("commentId", commentId);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/comment/{commentId}/replies?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * The template fixes include_reviews and include_ads at 1 and takes the other eleven values
     * from the map. The Integer arguments are placed in the map as is, and the mixed list is
     * returned as RestEntityObject.
     */
    public List<RestEntityObject> getShowComments(int showId, int viewerId, int pageNumber, int pageSize, String sortBy, int includeFollowersComments, int oneCommentPerUser, Integer commentatorId, int includeCommentsCount, Integer onlyCommentsDisplayed, Integer onlyReviews) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_replies", includeCommentsCount);
        parameters.put("showId", showId);
        parameters.put("featured_first", onlyReviews);
        parameters.put("user_id", viewerId);
        parameters.put("commentator_id", commentatorId);
        parameters.put("limit", pageSize);
        parameters.put("only_friends", includeFollowersComments);
        parameters.put("page", pageNumber);
        parameters.put("sort_order", sortBy);
        parameters.put("one_comment_per_user", oneCommentPerUser);
        parameters.put("following_first", onlyCommentsDisplayed);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/comments?user_id={user_id}&page={page}&limit={limit}&sort_order={sort_order}&include_reviews=1&only_friends={only_friends}&one_comment_per_user={one_comment_per_user}&commentator_id={commentator_id}&include_ads=1&nb_replies={nb_replies}&following_first={following_first}&featured_first={featured_first}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * include_followers is fixed at 0 and lang is a path segment. The ten-argument overload near
     * the end sets include_followers to 1 and adds season, episode and recommendation options.
     */
    public ResponseEntity<RestShow> getShowData(int showId, String lang, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("user_id", userId);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/data/{lang}?user_id={user_id}&include_followers=0"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * lang is a path segment while country and user_id are query values.
     */
    public List<RestEpisode> getShowEpisodes(int showId, String lang, String country, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("country", country);
        parameters.put("showId", showId);
        parameters.put("user_id", userId);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episodes/{lang}?country={country}&user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Returns the extended view typed as RestNewTvShow, not RestShow.
     */
    public ResponseEntity<RestNewTvShow> getShowExtended(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/extended"), HttpMethod.GET, null, RestNewTvShow.class, parameters);
    }

    /**
     * The show id uses the key show_id in the path. The elements are RestUserAction.
     */
    public List<RestUserAction> getShowFavoriters(int showId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/show/{show_id}/favoriters?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserAction>>() {}, parameters).getBody();
    }

    /**
     * Paged followers of a show.
     */
    public List<RestUser> getShowFollowers(int showId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/followers?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * The map key userId fills the user_id query value, not a path segment.
     */
    public List<RestUser> getShowFriendsFollowing(int userId, int showId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/show/{show_id}/friends_following?user_id={userId}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * index_by_id=0 asks for a list, deserialized as RestImagesList. getShowImagesMap requests the
     * same images with index_by_id=1 and reads a RestImagesMap.
     */
    public ResponseEntity<RestImagesList> getShowImages(int showId, String imageType) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("type", imageType);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/images?type={type}&index_by_id=0"), HttpMethod.GET, null, RestImagesList.class, parameters);
    }

    /**
     * Differs from getShowImages only in index_by_id=1 and the RestImagesMap response type.
     */
    public ResponseEntity<RestImagesMap> getShowImagesMap(int showId, String imageType) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("type", imageType);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/images?type={type}&index_by_id=1"), HttpMethod.GET, null, RestImagesMap.class, parameters);
    }

    /**
     * The int country code is expanded by toString into the path segment after diffusions.
     */
    public ResponseEntity<RestShow> getShowLastAiredEpisodeForCountry(int showId, int countryCode) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("country", countryCode);
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/diffusions/{country}/last_aired"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * GET of next_aired for the show.
     */
    public ResponseEntity<RestShow> getShowLastNextAiredEpisode(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/next_aired"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Paged show leaderboard with user_id, only_friends and lang as query values.
     */
    public List<RestUser> getShowLeaderboard(int showId, int userId, int pageNumber, int pageSize, int onlyFriends, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("user_id", userId);
        parameters.put("limit", pageSize);
        parameters.put("only_friends", onlyFriends);
        parameters.put("page", pageNumber);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/leaderboard?user_id={user_id}&page={page}&limit={limit}&only_friends={only_friends}&lang={lang}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Show counterpart of getEpisodeLikebox, on the user's show_likebox path.
     */
    public ResponseEntity<RestShow> getShowLikebox(int userId, int showId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_likebox?show_id={show_id}&page={page}&limit={limit}"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Paged likers with an extra fields query value.
     */
    public List<RestUserAction> getShowLikers(int showId, int pageNumber, int limit, String nextPageToken) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("limit", limit);
        parameters.put("page", pageNumber);
        parameters.put("fields", nextPageToken);
        return restTemplate.exchange(rootUrl.concat("/show/{show_id}/likers?page={page}&limit={limit}&fields={fields}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserAction>>() {}, parameters).getBody();
    }

    /**
     * Paged recommendations for one show, returned as a single RestShow wrapper.
     */
    public ResponseEntity<RestShow> getShowRecommendations(int showId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/recommendations?page={page}&limit={limit}"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * The season number is a path segment under the key seasonNb and lang is a query value.
     */
    public List<RestEpisode> getShowSeasonEpisodes(int showId, int seasonNumber, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("seasonNb", seasonNumber);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/seasons/{seasonNb}?lang={lang}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * The path is /season in the singular; the response is a RestShow.
     */
    public ResponseEntity<RestShow> getShowSeasonsStats(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/season"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Show-level social stats.
     */
    public ResponseEntity<RestShow> getShowSocialStats(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/social_stats"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Paged watchers with the same query shape as getShowLikers.
     */
    public List<RestUserAction> getShowWatchers(int showId, int pageNumber, int limit, String nextPageToken) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("limit", limit);
        parameters.put("page", pageNumber);
        parameters.put("fields", nextPageToken);
        return restTemplate.exchange(rootUrl.concat("/show/{show_id}/watchers?page={page}&limit={limit}&fields={fields}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserAction>>() {}, parameters).getBody();
    }

    /**
     * No variables; the options list for shows is unwrapped.
     */
    public List<FilteringOption> getShowsDiscoverOptions() {
        return restTemplate.exchange(rootUrl.concat("/discover/options/shows"), HttpMethod.GET, null, new ParameterizedTypeReference<List<FilteringOption>>() {}).getBody();
    }

    /**
     * Single GET of shows_settings, unwrapped.
     */
    public List<RestShow> getShowsSettings(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/shows_settings"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Profile GET with no query flags, the lightest of the profile variants.
     */
    public ResponseEntity<RestUser> getSimpleProfile(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/profile"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * GETs social_data; setSocialData POSTs to the same path.
     */
    public ResponseEntity<RestUser> getSocialData(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/social_data"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * Plain GET by event id outside any user path.
     */
    public ResponseEntity<RestSocialEvent> getSocialEvent(int eventId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("eventId", eventId);
        return restTemplate.exchange(rootUrl.concat("/social_event/{eventId}"), HttpMethod.GET, null, RestSocialEvent.class, parameters);
    }

    /**
     * No variables; the tag list is unwrapped.
     */
    public List<RestTag> getTags() {
        return restTemplate.exchange(rootUrl.concat("/tags"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestTag>>() {}).getBody();
    }

    /**
     * Returns a single RestShow for one show's to_watch page, with include_recent_watchers fixed
     * at 1.
     */
    public ResponseEntity<RestShow> getToWatchEpisodesForShow(int userId, int pageNumber, int pageSize, String query, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("country", query);
        parameters.put("show_id", showId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/to_watch?&include_recent_watchers=1&page={page}&limit={limit}&country={country}&show_id={show_id}"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * filter is fixed at continue_watching, and only page and limit vary.
     */
    public List<RestEpisode> getToWatchEpisodesForWidget(int userId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/to_watch?page={page}&limit={limit}&filter=continue_watching"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Same as getEpisodesToWatchFromOffset except that this template omits include_country.
     */
    public List<RestEpisode> getToWatchEpisodesFromOffset(int userId, int back, int limit, String filter) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("filter", filter);
        parameters.put("offset", back);
        parameters.put("limit", limit);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/to_watch?offset={offset}&limit={limit}&filter={filter}&include_recent_watchers=1"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * The device identifier string goes into the appsflyer_device_id query value.
     * updateAttribution sends a GET to the same path.
     */
    public ResponseEntity<RestTrackingCompleteData> getTrackingData(int userId, String appsflyerDeviceId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("appsflyer_device_id", appsflyerDeviceId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tracking/data?appsflyer_device_id={appsflyer_device_id}"), HttpMethod.GET, null, RestTrackingCompleteData.class, parameters);
    }

    /**
     * Single GET of tracking filters.
     */
    public ResponseEntity<RestTrackingFilters> getTrackingFilters(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tracking/filters"), HttpMethod.GET, null, RestTrackingFilters.class, parameters);
    }

    /**
     * The target language is the last path segment after translation.
     */
    public ResponseEntity<RestTranslation> getTranslationForEpisodeComment(int showId, int episodeId, String commentId, String language) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("commentId", commentId);
        parameters.put("language", language);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/comment/{commentId}/translation/{language}"), HttpMethod.GET, null, RestTranslation.class, parameters);
    }

    /**
     * Uses the same /show/{id}/comment path as getTranslationForShowComment, but the id is a
     * String.
     */
    public ResponseEntity<RestTranslation> getTranslationForMovieComment(String movieId, String commentId, String language) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("commentId", commentId);
        parameters.put("movieId", movieId);
        parameters.put("language", language);
        return restTemplate.exchange(rootUrl.concat("/show/{movieId}/comment/{commentId}/translation/{language}"), HttpMethod.GET, null, RestTranslation.class, parameters);
    }

    /**
     * Show-comment translation with the show id as an int.
     */
    public ResponseEntity<RestTranslation> getTranslationForShowComment(int showId, String commentId, String language) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("commentId", commentId);
        parameters.put("language", language);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/comment/{commentId}/translation/{language}"), HttpMethod.GET, null, RestTranslation.class, parameters);
    }

    /**
     * Single GET of the twitter_friends path, unwrapped.
     */
    public List<RestUser> getTwitterFriends(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/twitter_friends"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Forwards both cache headers and returns RestNewUser with the requested fields.
     */
    public ResponseEntity<RestNewUser> getUser(int userId, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("fields", fields);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}?fields={fields}"), HttpMethod.GET, requestEntity, RestNewUser.class, parameters);
    }

    /**
     * with_best_reply is fixed at 1. The other six values fill page, limit, viewer_id, sort_order
     * and nb_replies.
     */
    public List<RestEntityObject> getUserFeed(int userId, int pageNumber, int pageSize, int includeLiked, String lastViewed, int includeComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_replies", includeComments);
        parameters.put("limit", pageSize);
        parameters.put("viewer_id", includeLiked);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        parameters.put("sort_order", lastViewed);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/feed?page={page}&limit={limit}&viewer_id={viewer_id}&sort_order={sort_order}&nb_replies={nb_replies}&with_best_reply=1"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Per-show ranks for the user, with only_friends and lang as query values.
     */
    public List<RestShowRank> getUserLeaderboard(int userId, int following, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("only_friends", following);
        parameters.put("lang", lang);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/leaderboards?only_friends={only_friends}&lang={lang}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShowRank>>() {}, parameters).getBody();
    }

    /**
     * GETs the parameters path; setUserParameters POSTs to it.
     */
    public ResponseEntity<RestUser> getUserParameters(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/parameters"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * Fills stat_type, viewer_id and lang on the statistics path.
     */
    public List<RestStat> getUserStatistics(int userId, String viewerId, int tabPosition, String defaultView) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("stat_type", viewerId);
        parameters.put("viewer_id", tabPosition);
        parameters.put("lang", defaultView);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/statistics?stat_type={stat_type}&viewer_id={viewer_id}&lang={lang}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestStat>>() {}, parameters).getBody();
    }

    /**
     * The viewer fills the path and the other user fills source_user_id; viewer 1 and user 8 give
     * /user/1/stats?source_user_id=8.
     */
    public ResponseEntity<RestUser> getUserStats(int viewerId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("source_user_id", userId);
        parameters.put("userId", viewerId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/stats?source_user_id={source_user_id}"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * Paged watched episodes with include_recent_watchers fixed at 1.
     */
    public List<RestEpisode> getWatchedEpisodes(int userId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/watched_episodes?page={page}&limit={limit}&include_recent_watchers=1"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Offset-based variant that forwards both cache headers and also asks for include_country.
     */
    public List<RestEpisode> getWatchedEpisodesFromOffset(int userId, int back, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("TVT_CACHE", availableHeaders.get("TVT_CACHE"));
        requestHeaders.set("TVT_CACHE_KEY", availableHeaders.get("TVT_CACHE_KEY"));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(requestHeaders);
        parameters.put("offset", back);
        parameters.put("limit", limit);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/watched_episodes?offset={offset}&limit={limit}&include_recent_watchers=1&include_country=1"), HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * No variables; the welcome show list is unwrapped.
     */
    public List<RestShow> getWelcomeShows() {
        return restTemplate.exchange(rootUrl.concat("/welcome"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}).getBody();
    }

    /**
     * DELETE of /user/{user_id}/upcoming/show/{show_id}. unhideShowInUpcoming POSTs to the same
     * path.
     */
    public ResponseEntity<RestResponse> hideShowFromUpcoming(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        parameters.put("show_id", showId);
        return restTemplate.exchange(rootUrl.concat("/user/{user_id}/upcoming/show/{show_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * The network is a String query value on the same excluded_network path that excludeNetwork
     * PUTs to.
     */
    public ResponseEntity<RestResponse> includeNetwork(int userId, String network) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("network", network);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/excluded_network?network={network}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Paged watched episodes with all_comments and nb_comments query values.
     */
    public List<RestEpisode> lastWatchedEpisodes(int userId, int pageNumber, int pageSize, int generalSetting, int nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_comments", nbComments);
        parameters.put("all_comments", generalSetting);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/watched_episodes?page={page}&limit={limit}&all_comments={all_comments}&nb_comments={nb_comments}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * status=left is fixed in the template. PUT with an empty form body, and the updated
     * RestSocialEvent comes back.
     */
    public ResponseEntity<RestSocialEvent> leaveSocialEvent(int eventId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("eventId", eventId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/social_event/{eventId}/attendee/{userId}/status?status=left"), HttpMethod.PUT, requestEntity, RestSocialEvent.class, parameters);
    }

    /**
     * POSTs a PostCommentId body; unlikeEpisodeComment undoes this with a DELETE that carries the
     * id as comment_id.
     */
    public ResponseEntity<RestResponse> likeEpisodeComment(int userId, PostCommentId commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostCommentId> requestBody = new HttpEntity<PostCommentId>(commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_episode_comment"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs a PostObject body; unlikeObject needs both the object id and the object type in the
     * query.
     */
    public ResponseEntity<RestResponse> likeObject(int userId, PostObject object) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostObject> requestBody = new HttpEntity<PostObject>(object);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_object"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Show-comment counterpart of likeEpisodeComment.
     */
    public ResponseEntity<RestResponse> likeShowComment(int userId, PostCommentId commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostCommentId> requestBody = new HttpEntity<PostCommentId>(commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_show_comment"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Offset-paged shows from onboarding_shows/most_added_in_country.
     */
    public List<RestShow> localShows(int userId, String fields, int limit, int offset) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", offset);
        parameters.put("user_id", userId);
        parameters.put("limit", limit);
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/onboarding_shows/most_added_in_country?user_id={user_id}&fields={fields}&limit={limit}&offset={offset}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * POSTs the session body to the user's session path.
     */
    public ResponseEntity<RestResponse> logUserSession(int userId, PostUserSession userSession) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUserSession> requestBody = new HttpEntity<PostUserSession>(userSession);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/session"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUT to the user-scoped episode_progress path, returning RestShowResponse. markEpisodeWatched
     * targets the separate watched_episodes routes and returns RestNewTvShowResponse.
     */
    public ResponseEntity<RestShowResponse> markEpisodeSeen(int userId, PostEpisodeSeen episode) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostEpisodeSeen> requestBody = new HttpEntity<PostEpisodeSeen>(episode);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_progress"), HttpMethod.PUT, requestBody, RestShowResponse.class, parameters);
    }

    /**
     * DELETE of /watched_episodes/episode/{episodeId}. No user id is in the URL.
     */
    public ResponseEntity<RestNewTvShowResponse> markEpisodeUnWatched(int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/watched_episodes/episode/{episodeId}"), HttpMethod.DELETE, null, RestNewTvShowResponse.class, parameters);
    }

    /**
     * DELETE of episode_progress with episode_id in the query, the counterpart of markEpisodeSeen.
     */
    public ResponseEntity<RestShowResponse> markEpisodeUnseen(int userId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episode_id", episodeId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_progress?episode_id={episode_id}"), HttpMethod.DELETE, null, RestShowResponse.class, parameters);
    }

    /**
     * POST with an empty form body. The int is_rewatch value is expanded as given, for example 1
     * for episode 40 gives /watched_episodes/episode/40?is_rewatch=1.
     */
    public ResponseEntity<RestNewTvShowResponse> markEpisodeWatched(int episodeId, int generalSetting) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("is_rewatch", generalSetting);
        parameters.put("episodeId", episodeId);
        return restTemplate.exchange(rootUrl.concat("/watched_episodes/episode/{episodeId}?is_rewatch={is_rewatch}"), HttpMethod.POST, requestEntity, RestNewTvShowResponse.class, parameters);
    }

    /**
     * POSTs an empty form body to the watched_episodes route that ends in season and episode path
     * segments.
     */
    public ResponseEntity<RestNewTvShowResponse> markPreviousEpisodeWatched(int episodeId, int showId, int seasonNumber) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("showId", episodeId);
        parameters.put("seasonNumber", showId);
        parameters.put("episodeNumber", seasonNumber);
        return restTemplate.exchange(rootUrl.concat("/watched_episodes/show/{showId}/until/season/{seasonNumber}/episode/{episodeNumber}"), HttpMethod.POST, requestEntity, RestNewTvShowResponse.class, parameters);
    }

    /**
     * POSTs to watched_episodes/show/{showId}/until/episode/{episodeId}.
     * unmarkPreviousEpisodeWatchedById DELETEs the same route.
     */
    public ResponseEntity<RestNewTvShowResponse> markPreviousEpisodeWatchedById(int episodeId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("showId", episodeId);
        parameters.put("episodeId", showId);
        return restTemplate.exchange(rootUrl.concat("/watched_episodes/show/{showId}/until/episode/{episodeId}"), HttpMethod.POST, requestEntity, RestNewTvShowResponse.class, parameters);
    }

    /**
     * PUT with an empty form body to /user/{profileId}/comment/{commentId}/read.
     */
    public ResponseEntity<RestResponse> markProfileCommentRead(int profileId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("profileId", profileId);
        parameters.put("commentId", commentId);
        return restTemplate.exchange(rootUrl.concat("/user/{profileId}/comment/{commentId}/read"), HttpMethod.PUT, requestEntity, RestResponse.class, parameters);
    }

    /**
     * PUTs a PostSeasonSeen body to season_progress.
     */
    public ResponseEntity<RestResponse> markSeasonSeen(int userId, PostSeasonSeen seasonSeen) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostSeasonSeen> requestBody = new HttpEntity<PostSeasonSeen>(seasonSeen);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/season_progress"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * DELETE of the watched_episodes season route; markSeasonWatched POSTs to it.
     */
    public ResponseEntity<RestNewTvShowResponse> markSeasonUnWatched(int showId, int seasonNumber) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("seasonNumber", seasonNumber);
        return restTemplate.exchange(rootUrl.concat("/watched_episodes/show/{showId}/season/{seasonNumber}"), HttpMethod.DELETE, null, RestNewTvShowResponse.class, parameters);
    }

    /**
     * DELETE of show_progress with show_id and season_number query values.
     */
    public ResponseEntity<RestShowResponse> markSeasonUnseen(int userId, int showId, int showSeen) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("season_number", showSeen);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_progress?show_id={show_id}&season_number={season_number}"), HttpMethod.DELETE, null, RestShowResponse.class, parameters);
    }

    /**
     * POST with an empty form body; the third argument fills is_rewatch. Show 2, season 1 and
     * value 0 give /watched_episodes/show/2/season/1?is_rewatch=0.
     */
    public ResponseEntity<RestNewTvShowResponse> markSeasonWatched(int showId, int seasonNumber, int showSeen) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("is_rewatch", showSeen);
        parameters.put("showId", showId);
        parameters.put("seasonNumber", seasonNumber);
        return restTemplate.exchange(rootUrl.concat("/watched_episodes/show/{showId}/season/{seasonNumber}?is_rewatch={is_rewatch}"), HttpMethod.POST, requestEntity, RestNewTvShowResponse.class, parameters);
    }

    /**
     * PUTs to show_progress. Another overload with a PostShowProgressUntilEpisode body uses the
     * same URL, and the compiler picks between them by the static type of the body argument.
     */
    public ResponseEntity<RestShowResponse> markShowProgress(int userId, PostShowProgress showProgress) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowProgress> requestBody = new HttpEntity<PostShowProgress>(showProgress);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_progress"), HttpMethod.PUT, requestBody, RestShowResponse.class, parameters);
    }

    /**
     * The count is read from a RestUser response.
     */
    public ResponseEntity<RestUser> nbEpisodesToWatch(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/nb_episodes_to_watch"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * POST to /user with an empty form body. Every value travels in the query, and source is fixed
     * at android. createUser is the PUT variant on /user/{userId}.
     */
    public ResponseEntity<RestUser> newUser(String lang, String timezone, String countryCode, String version, String reason) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("country_code", countryCode);
        parameters.put("reason", reason);
        parameters.put("timezone", timezone);
        parameters.put("lang", lang);
        parameters.put("version", version);
        return restTemplate.exchange(rootUrl.concat("/user?lang={lang}&timezone={timezone}&country_code={country_code}&source=android&version={version}&reason={reason}"), HttpMethod.POST, requestEntity, RestUser.class, parameters);
    }

    /**
     * Eight-argument overload: seasons_data is fixed at 1 and eight values fill the rest of the
     * query. The nine-argument overload near the end adds campaign_id.
     */
    public List<RestOnboardingShowsSection> onboardingShows(int userId, String appIds, String lang, Integer includeSuggestions, Integer includeFollowedShows, Integer includeRandomFollowedShows, String noFilterOnFollowed, Integer nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("trending_shows_first", includeRandomFollowedShows);
        parameters.put("user_id", userId);
        parameters.put("app_ids", appIds);
        parameters.put("include_followed_shows", includeFollowedShows);
        parameters.put("lang", lang);
        parameters.put("fields", noFilterOnFollowed);
        parameters.put("show_all", includeSuggestions);
        parameters.put("local_content", nbComments);
        return restTemplate.exchange(rootUrl.concat("/onboarding_shows?user_id={user_id}&seasons_data=1&app_ids={app_ids}&lang={lang}&show_all={show_all}&include_followed_shows={include_followed_shows}&trending_shows_first={trending_shows_first}&fields={fields}&local_content={local_content}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestOnboardingShowsSection>>() {}, parameters).getBody();
    }

    /**
     * Differs from onboardingShowsSection only by the extra fields query value.
     */
    public List<RestShow> onboardingShowsForSection(String sectionId, int userId, String appId, String lang, Integer includeSuggestions, int offset, int limit, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("section_id", sectionId);
        parameters.put("offset", offset);
        parameters.put("user_id", userId);
        parameters.put("limit", limit);
        parameters.put("lang", lang);
        parameters.put("fields", fields);
        parameters.put("app_id", appId);
        parameters.put("show_all", includeSuggestions);
        return restTemplate.exchange(rootUrl.concat("/onboarding_shows/{section_id}?user_id={user_id}&seasons_data=1&app_id={app_id}&lang={lang}&show_all={show_all}&offset={offset}&limit={limit}&fields={fields}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * The first argument fills the single path segment after /show/. The response is read as a
     * list of sections.
     */
    public List<RestOnboardingShowsSection> onboardingShowsSearch(String query, int userId, String appId, String lang, Integer includeSuggestions, int offset, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("section_id", query);
        parameters.put("offset", offset);
        parameters.put("user_id", userId);
        parameters.put("limit", limit);
        parameters.put("lang", lang);
        parameters.put("app_id", appId);
        parameters.put("show_all", includeSuggestions);
        return restTemplate.exchange(rootUrl.concat("/show/{section_id}?user_id={user_id}&seasons_data=1&app_id={app_id}&lang={lang}&show_all={show_all}&offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestOnboardingShowsSection>>() {}, parameters).getBody();
    }

    /**
     * Empty-body POST to welcomemessage.
     */
    public ResponseEntity<RestResponse> postFacebookWelcome(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/welcomemessage"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * engine=image is fixed in the template; the meme payload is the PostMeme body.
     */
    public ResponseEntity<RestComment> postMeme(int userId, PostMeme imageUrl) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostMeme> requestBody = new HttpEntity<PostMeme>(imageUrl);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/meme?engine=image"), HttpMethod.POST, requestBody, RestComment.class, parameters);
    }

    /**
     * Uses the same body type as processFriendRequest, but posts to process_friend_requests.
     */
    public ResponseEntity<RestResponse> processAllFriendRequests(int userId, PostFriendRequestProcess friendRequestProcess) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFriendRequestProcess> requestBody = new HttpEntity<PostFriendRequestProcess>(friendRequestProcess);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/process_friend_requests"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs a follow-request decision body to follow_requests.
     */
    public ResponseEntity<RestResponse> processFollowRequests(int userId, PostFollowRequestProcess followRequestProcess) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFollowRequestProcess> requestBody = new HttpEntity<PostFollowRequestProcess>(followRequestProcess);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/follow_requests"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Single-request counterpart of processAllFriendRequests, on the friend_request path.
     */
    public ResponseEntity<RestResponse> processFriendRequest(int userId, PostFriendRequestProcess friendRequestProcess) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFriendRequestProcess> requestBody = new HttpEntity<PostFriendRequestProcess>(friendRequestProcess);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friend_request"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * The user being challenged is sent as challengee_id; the body is an empty form map.
     */
    public ResponseEntity<RestResponse> quizChallenge(int quizId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("quizId", quizId);
        parameters.put("challengee_id", userId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/challenge?challengee_id={challengee_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs an empty form body to /quiz/{quizId}/invitation/{inviteeId}/decline.
     */
    public ResponseEntity<RestResponse> quizDeclineInvite(int quizId, int inviterId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("quizId", quizId);
        parameters.put("inviteeId", inviterId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/invitation/{inviteeId}/decline"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * GETs friends_to_challenge with offset and limit values; searchFriendsToChallenge adds a q
     * value.
     */
    public List<RestUser> quizFriendsToChallenge(int quizId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("offset", pageNumber);
        parameters.put("quizId", quizId);
        parameters.put("limit", pageSize);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/friends_to_challenge?offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * The invitee is a path segment, unlike quizChallenge, which uses a query value.
     */
    public ResponseEntity<RestResponse> quizInvite(int quizId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("quizId", quizId);
        parameters.put("inviteeId", userId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/invite/{inviteeId}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * The float is boxed and expanded with Float.toString, so 4f is sent as rate=4.0 and 4.5f as
     * rate=4.5.
     */
    public ResponseEntity<RestResponse> rateShow(int userId, int showId, float rate) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("user_id", userId);
        parameters.put("show_id", showId);
        parameters.put("rate", rate);
        return restTemplate.exchange(rootUrl.concat("/user/{user_id}/show_rate?show_id={show_id}&rate={rate}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs an empty form body to the blog_post read path with a dismissed query value.
     */
    public ResponseEntity<RestResponse> readBlogPost(int userId, String postId, int feedId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("dismissed", feedId);
        parameters.put("blogPostId", postId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/blog_post/{blogPostId}/read?dismissed={dismissed}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs the recommendation body to recommend_show.
     */
    public ResponseEntity<RestResponse> recommendShow(int userId, PostRecommendFriends recommendFriends) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostRecommendFriends> requestBody = new HttpEntity<PostRecommendFriends>(recommendFriends);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/recommend_show"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUT with a PostDeviceToken body. unregisterDeviceToken DELETEs the same path with the token
     * in the query.
     */
    public ResponseEntity<RestResponse> registerDeviceToken(int userId, PostDeviceToken deviceToken) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostDeviceToken> requestBody = new HttpEntity<PostDeviceToken>(deviceToken);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/devicetoken"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUT with an empty form body to /explore/show/{showId}, the counterpart of
     * dismissShowFromRecommendations. reincludeShowInRecommendations is the user-scoped route.
     */
    public ResponseEntity<RestResponse> reincludeShowIntoRecommendations(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/explore/show/{showId}"), HttpMethod.PUT, requestEntity, RestResponse.class, parameters);
    }

    /**
     * DELETE of sync_contacts; syncContacts POSTs contacts to the same path.
     */
    public ResponseEntity<RestResponse> removeContacts(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/sync_contacts"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * The show id is a path segment here, while addToList sends it as a query value.
     */
    public ResponseEntity<RestResponse> removeFromList(int userId, int listId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("listId", listId);
        parameters.put("showId", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/list/{listId}/show/{showId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * POST with an empty form body to /added_shows/show/{show_id}. No user id is in the URL.
     */
    public ResponseEntity<RestResponse> removeShowForLater(int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("show_id", showId);
        return restTemplate.exchange(rootUrl.concat("/added_shows/show/{show_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * DELETE of the same favorite_shows URL that addShowToFavorite PUTs to.
     */
    public ResponseEntity<RestResponse> removeShowFromFavorite(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/favorite_shows?show_id={show_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * image_type selects which custom image is removed from the path used by changeShowImage.
     */
    public ResponseEntity<RestResponse> removeShowImage(int userId, int showId, String imageType) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        parameters.put("show_id", showId);
        parameters.put("image_type", imageType);
        return restTemplate.exchange(rootUrl.concat("/user/{user_id}/show/{show_id}/custom_image?image_type={image_type}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * DELETE of the similar path; suggestSimilarShow PUTs to the same URL.
     */
    public ResponseEntity<RestResponse> removeSimilarShowSuggestion(int showId, int similarShowId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("similar_show_id", similarShowId);
        return restTemplate.exchange(rootUrl.concat("/show/{show_id}/similar?similar_show_id={similar_show_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * POSTs a PostReportComment body to report_episode_comment.
     */
    public ResponseEntity<RestResponse> reportEpisodeComment(int userId, PostReportComment reportComment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostReportComment> requestBody = new HttpEntity<PostReportComment>(reportComment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/report_episode_comment"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs a PostObject body; unreportObject needs the object id, object type and report type in
     * the query.
     */
    public ResponseEntity<RestResponse> reportObject(int userId, PostObject object) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostObject> requestBody = new HttpEntity<PostObject>(object);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/report_object"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Show-comment counterpart of reportEpisodeComment.
     */
    public ResponseEntity<RestResponse> reportShowComment(int userId, PostReportComment reportComment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostReportComment> requestBody = new HttpEntity<PostReportComment>(reportComment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/report_show_comment"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Unlike the other report calls, this one uses PUT.
     */
    public ResponseEntity<RestResponse> reportUser(int userId, PostReportUser reportUser) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostReportUser> requestBody = new HttpEntity<PostReportUser>(reportUser);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/report_user"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs an empty form body with show_id in the query; getForLaterShows reads the result.
     */
    public ResponseEntity<RestResponse> saveShowForLater(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("show_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/for_later?show_id={show_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * Targets the root path itself with a query string, and show_characters is fixed at 0. The
     * results are mixed RestEntityObject elements.
     */
    public List<RestEntityObject> search(String query, int viewerId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        parameters.put("user_id", viewerId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/?q={q}&user_id={user_id}&page={page}&limit={limit}&show_characters=0"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Paged actor search.
     */
    public List<RestActor> searchActor(String query, int pageNumber, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        parameters.put("limit", limit);
        parameters.put("page", pageNumber);
        return restTemplate.exchange(rootUrl.concat("/actor?q={q}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestActor>>() {}, parameters).getBody();
    }

    /**
     * Only q is sent; there is no paging.
     */
    public List<RestEpisode> searchEpisode(String query) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        return restTemplate.exchange(rootUrl.concat("/episode?q={q}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Paged follower search with q and a source_user_id value.
     */
    public List<RestUser> searchFollower(int userId, String query, int pageNumber, int pageSize, int generalSetting) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        parameters.put("source_user_id", generalSetting);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/follower/search?q={q}&page={page}&limit={limit}&source_user_id={source_user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Following counterpart of searchFollower with the same query shape.
     */
    public List<RestUser> searchFollowing(int userId, String query, int pageNumber, int pageSize, int listId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        parameters.put("source_user_id", listId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/following/search?q={q}&page={page}&limit={limit}&source_user_id={source_user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Adds q to the friends_to_challenge query that quizFriendsToChallenge sends.
     */
    public List<RestUser> searchFriendsToChallenge(int quizId, String query, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        parameters.put("offset", pageNumber);
        parameters.put("quizId", quizId);
        parameters.put("limit", pageSize);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/friends_to_challenge?q={q}&offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Unwraps a single RestGifs object rather than a list. tags, page, limit and pos are query
     * values.
     */
    public RestGifs searchGifs(String query, int pageNumber, int limit, String text) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("pos", text);
        parameters.put("limit", limit);
        parameters.put("page", pageNumber);
        parameters.put("tags", query);
        return restTemplate.exchange(rootUrl.concat("/gifs?tags={tags}&page={page}&limit={limit}&pos={pos}"), HttpMethod.GET, null, RestGifs.class, parameters).getBody();
    }

    /**
     * POSTs the mail list body and reads back a list; the user id goes in the user_id query value,
     * not the path.
     */
    public List<RestUser> searchMails(int userId, PostMails mails) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostMails> requestBody = new HttpEntity<PostMails>(mails);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/mails?user_id={userId}"), HttpMethod.POST, requestBody, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Search variant of the /show listing, using q instead of filter.
     */
    public List<RestShow> searchShow(String query, int pageNumber, int limit, String lang, int seasonsData, int userId, int nbFollowers, int includeRandomComment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_comments", includeRandomComment);
        parameters.put("q", query);
        parameters.put("nb_followers", nbFollowers);
        parameters.put("user_id", userId);
        parameters.put("limit", limit);
        parameters.put("seasons_data", seasonsData);
        parameters.put("page", pageNumber);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show?q={q}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Same as searchShow plus a suggested_show_id query value.
     */
    public List<RestShow> searchShowForSuggestion(String query, int pageNumber, int pageSize, String lang, int seasonsData, int userId, int nbFollowers, int includeRandom, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_comments", includeRandom);
        parameters.put("q", query);
        parameters.put("nb_followers", nbFollowers);
        parameters.put("user_id", userId);
        parameters.put("limit", pageSize);
        parameters.put("suggested_show_id", showId);
        parameters.put("seasons_data", seasonsData);
        parameters.put("page", pageNumber);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show?q={q}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}&suggested_show_id={suggested_show_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Sends q and user_id only. The four-argument overload near the end adds page and limit.
     */
    public List<RestUser> searchUser(int userId, String query) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user?q={q}&user_id={userId}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * POSTs a batch of friend requests.
     */
    public ResponseEntity<RestResponse> sendFriendRequests(int userId, PostFriendRequests friendRequests) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFriendRequests> requestBody = new HttpEntity<PostFriendRequests>(friendRequests);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friend_requests"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs a global notification offset; setNotificationOffsetForShow PUTs a per-show one to
     * show_notification.
     */
    public ResponseEntity<RestResponse> setAllNotificationOffset(int userId, PostNotificationOffset offset) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostNotificationOffset> requestBody = new HttpEntity<PostNotificationOffset>(offset);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/notification_offset"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * No variables, so it uses the exchange overload without a map. The body is an empty form map.
     */
    public ResponseEntity<RestResponse> setAllNotificationsRead() {
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        return restTemplate.exchange(rootUrl.concat("/read_all_notifications"), HttpMethod.POST, requestEntity, RestResponse.class);
    }

    /**
     * PUTs the diffusion type body.
     */
    public ResponseEntity<RestResponse> setDiffusionType(int userId, PostDiffusionType diffusionType) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostDiffusionType> requestBody = new HttpEntity<PostDiffusionType>(diffusionType);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/diffusion_type"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * Sends exactly the same request as setEpisodeEmotion.
     */
    public ResponseEntity<RestResponse> setEpisodeRating(int userId, PostEmotion emotion) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostEmotion> requestBody = new HttpEntity<PostEmotion>(emotion);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_emotion"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the token body to fbaccesstoken.
     */
    public ResponseEntity<RestResponse> setFacebookAccessToken(int userId, PostFacebookAccessToken accessToken) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFacebookAccessToken> requestBody = new HttpEntity<PostFacebookAccessToken>(accessToken);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/fbaccesstoken"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the whole favorite set as a body. addShowToFavorite and removeShowFromFavorite change
     * one show at a time.
     */
    public ResponseEntity<RestResponse> setFavoriteShows(int userId, PostFavoriteShows postFavoriteShows) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostFavoriteShows> requestBody = new HttpEntity<PostFavoriteShows>(postFavoriteShows);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/favorite_shows"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Overwrites any earlier value for the name, and a null value is stored as is. Only requests
     * issued after this call see the new value.
     */
    public void setHeader(String header, String value) {
        availableHeaders.put(header, value);
    }

    /**
     * PUTs the PostMail body to the user's mail path.
     */
    public ResponseEntity<RestResponse> setMail(int userId, PostMail mail) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostMail> requestBody = new HttpEntity<PostMail>(mail);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/mail"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs the nickname body.
     */
    public ResponseEntity<RestResponse> setNickname(int userId, PostNickname nickname) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostNickname> requestBody = new HttpEntity<PostNickname>(nickname);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/nickname"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * Per-show notification offset, sent to show_notification.
     */
    public ResponseEntity<RestResponse> setNotificationOffsetForShow(int userId, PostNotificationOffsetWithShowId notificationOffset) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostNotificationOffsetWithShowId> requestBody = new HttpEntity<PostNotificationOffsetWithShowId>(notificationOffset);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_notification"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the ids to mark as read. setAllNotificationsRead marks everything without a body or
     * user id.
     */
    public ResponseEntity<RestResponse> setNotificationsRead(int userId, PostNotifications notifications) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostNotifications> requestBody = new HttpEntity<PostNotifications>(notifications);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/read_notifications"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs the PostPassword body to the user's password path.
     */
    public ResponseEntity<RestResponse> setPassword(int userId, PostPassword password) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostPassword> requestBody = new HttpEntity<PostPassword>(password);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/password"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the content body and reads back the updated RestUser.
     */
    public ResponseEntity<RestUser> setProfilePicture(int userId, PostContent content) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostContent> requestBody = new HttpEntity<PostContent>(content);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/profile_picture"), HttpMethod.POST, requestBody, RestUser.class, parameters);
    }

    /**
     * Replaces the template entirely, so the converters, interceptor, request factory and error
     * handler from the constructor no longer apply unless the new template carries its own.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Applies to every later request except shortenUrl, which uses an absolute URL.
     */
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * PUT to show_diffusion that returns a RestUser.
     */
    public ResponseEntity<RestUser> setShowDiffusionCountry(int userId, PostShowCountry country) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowCountry> requestBody = new HttpEntity<PostShowCountry>(country);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_diffusion"), HttpMethod.PUT, requestBody, RestUser.class, parameters);
    }

    /**
     * POSTs to the same social_data path that getSocialData reads.
     */
    public ResponseEntity<RestResponse> setSocialData(int userId, PostSocialData socialData) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostSocialData> requestBody = new HttpEntity<PostSocialData>(socialData);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/social_data"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * The variables map is named params because parameters already names the body argument. Only
     * CLIENT_OS_VERSION is forwarded from availableHeaders, and it is null if setHeader was never
     * called for it.
     */
    public ResponseEntity<RestUser> setUserParameters(int userId, PostParameters parameters) {
        Map<String, Object> params = new HashMap<String, Object>();
        HttpHeaders headers = new HttpHeaders();
        headers.set("CLIENT_OS_VERSION", availableHeaders.get("CLIENT_OS_VERSION"));
        HttpEntity<PostParameters> requestBody = new HttpEntity<PostParameters>(parameters, headers);
        params.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/parameters"), HttpMethod.POST, requestBody, RestUser.class, params);
    }

    public ResponseEntity<RestResponse> setUsername(int userId, PostUsername username) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUsername> requestBody = new HttpEntity<PostUsername>(username);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/username"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs an empty form body to the watched_on route with three path segments.
     */
    public ResponseEntity<RestResponse> setWatchedOnSource(int episodeId, int showId, int watchedId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("showId", episodeId);
        parameters.put("watchedOnSourceId", watchedId);
        parameters.put("episodeId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/watched_on/{watchedOnSourceId}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs the shows setup body.
     */
    public ResponseEntity<RestResponse> setupShows(int userId, PostShowsSetup setup) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowsSetup> requestBody = new HttpEntity<PostShowsSetup>(setup);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/setup_shows"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * The message is a query value rather than a body; the form body stays empty.
     */
    public ResponseEntity<RestResponse> shareShow(int userId, int showId, String message) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("show_id", showId);
        parameters.put("message", message);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/share_show?show_id={show_id}&message={message}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * The only call with an absolute URL instead of rootUrl, so setRootUrl never changes its
     * target. It still passes through the template's interceptor, request factory and error
     * handler.
     */
    public ResponseEntity<RestShortUrl> shortenUrl(String url) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("url", url);
        return restTemplate.exchange("https://short.service.example/r/create?url={url}", HttpMethod.POST, requestEntity, RestShortUrl.class, parameters);
    }

    /**
     * No URI variables; the credentials travel only in the body.
     */
    public ResponseEntity<RestUser> signIn(PostUsernamePassword usernamePassword) {
        HttpEntity<PostUsernamePassword> requestBody = new HttpEntity<PostUsernamePassword>(usernamePassword);
        return restTemplate.exchange(rootUrl.concat("/signin"), HttpMethod.POST, requestBody, RestUser.class);
    }

    /**
     * POST with an empty form body that returns RestQuizResponse.
     */
    public ResponseEntity<RestQuizResponse> startQuiz(int quizId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("quizId", quizId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/start"), HttpMethod.POST, requestEntity, RestQuizResponse.class, parameters);
    }

    /**
     * Adds teammate_id to the startQuiz URL.
     */
    public ResponseEntity<RestQuizResponse> startTeamQuiz(int quizId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("teammate_id", userId);
        parameters.put("quizId", quizId);
        return restTemplate.exchange(rootUrl.concat("/quiz/{quizId}/start?teammate_id={teammate_id}"), HttpMethod.POST, requestEntity, RestQuizResponse.class, parameters);
    }

    /**
     * PUT with an empty form body; removeSimilarShowSuggestion DELETEs the same URL.
     */
    public ResponseEntity<RestResponse> suggestSimilarShow(int showId, int similarShowId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("show_id", showId);
        parameters.put("similar_show_id", similarShowId);
        return restTemplate.exchange(rootUrl.concat("/show/{show_id}/similar?similar_show_id={similar_show_id}"), HttpMethod.PUT, requestEntity, RestResponse.class, parameters);
    }

    /**
     * POSTs the contacts body. removeContacts DELETEs the same path.
     */
    public ResponseEntity<RestResponse> syncContacts(int userId, PostContacts contacts) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostContacts> requestBody = new HttpEntity<PostContacts>(contacts);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/sync_contacts"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Uses GET. The key episodeId fills the query name episode_id, so user 3 and episode 40 give
     * /user/3/sync_episode?episode_id=40.
     */
    public ResponseEntity<RestResponse> syncEpisode(int userId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episodeId", episodeId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/sync_episode?episode_id={episodeId}"), HttpMethod.GET, null, RestResponse.class, parameters);
    }

    /**
     * Same as syncEpisode, with the file id added as file_id_bad_source.
     */
    public ResponseEntity<RestResponse> syncEpisodeWithBadFile(int userId, int episodeId, int fileId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episodeId", episodeId);
        parameters.put("userId", userId);
        parameters.put("fileId", fileId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/sync_episode?episode_id={episodeId}&file_id_bad_source={fileId}"), HttpMethod.GET, null, RestResponse.class, parameters);
    }

    /**
     * POSTs the installed apps body.
     */
    public ResponseEntity<RestResponse> syncInstalledApps(int userId, PostApps apps) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostApps> requestBody = new HttpEntity<PostApps>(apps);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/installed_apps"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the install body to tracking/install.
     */
    public ResponseEntity<RestResponse> trackInstall(int userId, PostInstall install) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostInstall> requestBody = new HttpEntity<PostInstall>(install);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/tracking/install"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the connect body to twitterconnect and reads back a RestUser.
     */
    public ResponseEntity<RestUser> twitterConnect(int userId, PostTwitterConnect connect) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostTwitterConnect> requestBody = new HttpEntity<PostTwitterConnect>(connect);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/twitterconnect"), HttpMethod.POST, requestBody, RestUser.class, parameters);
    }

    /**
     * DELETE of twitterdisconnect that returns a RestUser.
     */
    public ResponseEntity<RestUser> twitterDisconnect(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/twitterdisconnect"), HttpMethod.DELETE, null, RestUser.class, parameters);
    }

    /**
     * Unlike facebookImport, this returns a RestResponse rather than a RestUser.
     */
    public ResponseEntity<RestResponse> twitterImport(int userId, PostTwitterConnect connect) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostTwitterConnect> requestBody = new HttpEntity<PostTwitterConnect>(connect);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/twitterimport"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * GET of twitter/verify_credentials.
     */
    public ResponseEntity<RestResponse> twitterVerifyCredentials(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/twitter/verify_credentials"), HttpMethod.GET, null, RestResponse.class, parameters);
    }

    /**
     * Reverses archiveShow, with the show id in the query.
     */
    public ResponseEntity<RestResponse> unarchiveShow(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/archived_show?show_id={show_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Same URL as blockUser, sent with DELETE.
     */
    public ResponseEntity<RestResponse> unblockUser(int userId, int targetUserId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", targetUserId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/block?user_id={user_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * The DELETE response is deserialized as a RestShow.
     */
    public ResponseEntity<RestShow> unfollowShow(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("show_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/followed_show?show_id={show_id}"), HttpMethod.DELETE, null, RestShow.class, parameters);
    }

    /**
     * Single-user removal from the follow path that followUsers posts to.
     */
    public ResponseEntity<RestResponse> unfollowUser(int userId, int targetUserId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", targetUserId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/follow?user_id={user_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * DELETE of the friend path with a friend_id query value.
     */
    public ResponseEntity<RestResponse> unfriend(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("friend_id", showId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friend?friend_id={friend_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * POST with an empty form body to the path that hideShowFromUpcoming DELETEs.
     */
    public ResponseEntity<RestResponse> unhideShowInUpcoming(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("user_id", userId);
        parameters.put("show_id", showId);
        return restTemplate.exchange(rootUrl.concat("/user/{user_id}/upcoming/show/{show_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * Reverses likeEpisodeComment, with comment_id in the query.
     */
    public ResponseEntity<RestResponse> unlikeEpisodeComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("comment_id", commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_episode_comment?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Both the object id and the object type are needed to identify the like being removed.
     */
    public ResponseEntity<RestResponse> unlikeObject(int userId, String objectId, String objectType) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("object_type", objectType);
        parameters.put("userId", userId);
        parameters.put("object_id", objectId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_object?object_id={object_id}&object_type={object_type}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Reverses likeShowComment.
     */
    public ResponseEntity<RestResponse> unlikeShowComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("comment_id", commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_show_comment?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * DELETE of the watched_episodes until/episode route that markPreviousEpisodeWatchedById POSTs
     * to.
     */
    public ResponseEntity<RestNewTvShowResponse> unmarkPreviousEpisodeWatchedById(int episodeId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", episodeId);
        parameters.put("episodeId", showId);
        return restTemplate.exchange(rootUrl.concat("/watched_episodes/show/{showId}/until/episode/{episodeId}"), HttpMethod.DELETE, null, RestNewTvShowResponse.class, parameters);
    }

    /**
     * The token is a String query value.
     */
    public ResponseEntity<RestResponse> unregisterDeviceToken(int userId, String token) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("device_token", token);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/devicetoken?device_token={device_token}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * All three identifiers are query values on the report_object path.
     */
    public ResponseEntity<RestResponse> unreportObject(int userId, String objectId, String objectType, String reportType) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("object_type", objectType);
        parameters.put("report_type", reportType);
        parameters.put("userId", userId);
        parameters.put("object_id", objectId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/report_object?object_id={object_id}&object_type={object_type}&report_type={report_type}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * DELETE of the watched_on route that setWatchedOnSource POSTs to.
     */
    public ResponseEntity<RestResponse> unsetWatchedOnSource(int episodeId, int showId, int watchedId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", episodeId);
        parameters.put("watchedOnSourceId", watchedId);
        parameters.put("episodeId", showId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/watched_on/{watchedOnSourceId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * DELETE of actor_vote with actor_id and episode_id; voteActor PUTs the same URL.
     */
    public ResponseEntity<RestResponse> unvoteActor(int userId, int actorId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episode_id", episodeId);
        parameters.put("actor_id", actorId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/actor_vote?actor_id={actor_id}&episode_id={episode_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Sends a GET to the same URL as getTrackingData but reads a RestResponse; the user id uses
     * the key id.
     */
    public ResponseEntity<RestResponse> updateAttribution(int userId, String appsflyerDeviceId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("device_id", appsflyerDeviceId);
        parameters.put("id", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{id}/tracking/data?appsflyer_device_id={device_id}"), HttpMethod.GET, null, RestResponse.class, parameters);
    }

    /**
     * The device id is a String path segment and the body replaces the device model.
     */
    public ResponseEntity<RestDevice> updateDevice(String deviceId, PostDeviceModel device) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostDeviceModel> requestBody = new HttpEntity<PostDeviceModel>(device);
        parameters.put("deviceId", deviceId);
        return restTemplate.exchange(rootUrl.concat("/device/{deviceId}"), HttpMethod.PUT, requestBody, RestDevice.class, parameters);
    }

    /**
     * PUT that returns the updated RestList.
     */
    public ResponseEntity<RestList> updateList(int userId, int listId, PostList list) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostList> requestBody = new HttpEntity<PostList>(list);
        parameters.put("listId", listId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/list/{listId}"), HttpMethod.PUT, requestBody, RestList.class, parameters);
    }

    /**
     * The event id is placed under the user's path here, unlike getSocialEvent.
     */
    public ResponseEntity<RestSocialEvent> updateSocialEvent(int eventId, int userId, PostSocialEvent event) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostSocialEvent> requestBody = new HttpEntity<PostSocialEvent>(event);
        parameters.put("eventId", eventId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/social_event/{eventId}"), HttpMethod.PUT, requestBody, RestSocialEvent.class, parameters);
    }

    /**
     * PUT with an empty form body that carries both ids in the query.
     */
    public ResponseEntity<RestResponse> voteActor(int userId, int actorId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("episode_id", episodeId);
        parameters.put("actor_id", actorId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/actor_vote?actor_id={actor_id}&episode_id={episode_id}"), HttpMethod.PUT, requestEntity, RestResponse.class, parameters);
    }

    /**
     * The poll id is a String path segment and the choice id a query value.
     */
    public ResponseEntity<RestResponse> votePoll(String pollId, int pollChoiceId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("poll_choice_id", pollChoiceId);
        parameters.put("pollId", pollId);
        return restTemplate.exchange(rootUrl.concat("/poll/{pollId}/vote?poll_choice_id={poll_choice_id}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * The object type becomes the first path segment, so type show and id 9 give /show/9/comment.
     * It returns RestNewComment, unlike the two-argument commentObject.
     */
    public ResponseEntity<RestNewComment> commentObject(String objectType, int objectId, PostObjectComment comment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostObjectComment> requestBody = new HttpEntity<PostObjectComment>(comment);
        parameters.put("objectId", objectId);
        parameters.put("objectType", objectType);
        return restTemplate.exchange(rootUrl.concat("/{objectType}/{objectId}/comment"), HttpMethod.POST, requestBody, RestNewComment.class, parameters);
    }

    /**
     * Calendar page that starts at a caller-given start_date string, with limit and exclude_seen.
     */
    public List<RestEpisode> getCalendar(int userId, String startDate, int limit, int includeWatchedEpisodes) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("exclude_seen", includeWatchedEpisodes);
        parameters.put("limit", limit);
        parameters.put("userId", userId);
        parameters.put("start_date", startDate);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/calendar?start_date={start_date}&limit={limit}&exclude_seen={exclude_seen}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEpisode>>() {}, parameters).getBody();
    }

    /**
     * Three-int overload that adds the seasons and episodes flags. Overloads with one, three and
     * four ints are told apart by argument count.
     */
    public List<RestShow> getFollowedShows(int userId, int includeSeasonsDetails, int includeEpisodesDetails) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("seasons_data", includeSeasonsDetails);
        parameters.put("userId", userId);
        parameters.put("include_episodes", includeEpisodesDetails);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/followed_shows?include_seasons_data={seasons_data}&include_episodes={include_episodes}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Adds source_user_id to the getProfile query; the viewer goes in the path.
     */
    public ResponseEntity<RestUser> getProfile(int viewerId, int userId, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("source_user_id", userId);
        parameters.put("lang", lang);
        parameters.put("userId", viewerId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/profile?source_user_id={source_user_id}&include_shows=1&include_airing_data=1&include_last_seen=1&include_for_later=1&include_to_watch=1&include_categories=1&lang={lang}"), HttpMethod.GET, null, RestUser.class, parameters);
    }

    /**
     * Same URL and method as the other markShowProgress, but with an until-episode body.
     */
    public ResponseEntity<RestShowResponse> markShowProgress(int userId, PostShowProgressUntilEpisode episode) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostShowProgressUntilEpisode> requestBody = new HttpEntity<PostShowProgressUntilEpisode>(episode);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/show_progress"), HttpMethod.PUT, requestBody, RestShowResponse.class, parameters);
    }

    /**
     * Flat /episode/{episodeId} route that returns RestNewEpisode.
     */
    public ResponseEntity<RestNewEpisode> getEpisode(int episodeId, String fields) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("episodeId", episodeId);
        parameters.put("fields", fields);
        return restTemplate.exchange(rootUrl.concat("/episode/{episodeId}?fields={fields}"), HttpMethod.GET, null, RestNewEpisode.class, parameters);
    }

    /**
     * include_followers is fixed at 1. The Integer options and the last String argument fill eight
     * query values.
     */
    public ResponseEntity<RestShow> getShowData(int showId, String lang, int userId, Integer includeFollowers, Integer includeSeasons, Integer includeEpisodes, Integer includeRecommendations, Integer includeSuggestions, Integer includeToWatch, String noFilterOnFollowed) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("nb_recommendations", includeRecommendations);
        parameters.put("include_suggestions", includeSuggestions);
        parameters.put("country", noFilterOnFollowed);
        parameters.put("episodes_data", includeEpisodes);
        parameters.put("showId", showId);
        parameters.put("nb_followers", includeFollowers);
        parameters.put("user_id", userId);
        parameters.put("seasons_data", includeSeasons);
        parameters.put("lang", lang);
        parameters.put("include_to_watch", includeToWatch);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/data/{lang}?user_id={user_id}&include_followers=1&nb_followers={nb_followers}&seasons_data={seasons_data}&include_episodes={episodes_data}&nb_recommendations={nb_recommendations}&include_suggestions={include_suggestions}&include_to_watch={include_to_watch}&country={country}"), HttpMethod.GET, null, RestShow.class, parameters);
    }

    /**
     * Adds page and limit to the search query; the first argument fills user_id.
     */
    public List<RestUser> searchUser(int includeSharedShows, String query, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("q", query);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", includeSharedShows);
        return restTemplate.exchange(rootUrl.concat("/user?q={q}&page={page}&limit={limit}&user_id={userId}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Adds a country query value and drops include_viewers compared with the four-argument
     * getEpisodeData.
     */
    public ResponseEntity<RestEpisode> getEpisodeData(int showId, int episodeId, String lang, int userId, String country) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("country", country);
        parameters.put("showId", showId);
        parameters.put("user_id", userId);
        parameters.put("episodeId", episodeId);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/data/{lang}?user_id={user_id}&country={country}"), HttpMethod.GET, null, RestEpisode.class, parameters);
    }

    /**
     * The viewer fills the path and userId fills source_user_id, for paged browsing of another
     * user's shows.
     */
    public List<RestShow> getFollowedShows(int viewerId, int pageNumber, int pageSize, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("source_user_id", userId);
        parameters.put("limit", pageSize);
        parameters.put("page", pageNumber);
        parameters.put("userId", viewerId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/followed_shows?page={page}&limit={limit}&source_user_id={source_user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Nine-argument overload that adds campaign_id to the onboarding query.
     */
    public List<RestOnboardingShowsSection> onboardingShows(int userId, String appIds, String campaignId, String lang, Integer includeSuggestions, Integer includeFollowedShows, Integer includeRandomFollowedShows, String fields, Integer nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("trending_shows_first", includeRandomFollowedShows);
        parameters.put("user_id", userId);
        parameters.put("app_ids", appIds);
        parameters.put("include_followed_shows", includeFollowedShows);
        parameters.put("lang", lang);
        parameters.put("fields", fields);
        parameters.put("show_all", includeSuggestions);
        parameters.put("local_content", nbComments);
        parameters.put("campaign_id", campaignId);
        return restTemplate.exchange(rootUrl.concat("/onboarding_shows?user_id={user_id}&seasons_data=1&app_ids={app_ids}&campaign_id={campaign_id}&lang={lang}&show_all={show_all}&include_followed_shows={include_followed_shows}&trending_shows_first={trending_shows_first}&fields={fields}&local_content={local_content}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestOnboardingShowsSection>>() {}, parameters).getBody();
    }

    /**
     * Adds start_date and drops skip_ended compared with the first eleven-argument discoverShow.
     */
    public List<RestShow> discoverShow(String query, int page, int limit, String popularityTimespan, int includeSeasonsData, int userId, int includeFollowed, int includeRandomEpisodes, String startDate, String seriesType, String genre) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("filter", query);
        parameters.put("nb_comments", includeRandomEpisodes);
        parameters.put("nb_followers", includeFollowed);
        parameters.put("user_id", userId);
        parameters.put("limit", limit);
        parameters.put("genre", genre);
        parameters.put("seasons_data", includeSeasonsData);
        parameters.put("page", page);
        parameters.put("lang", popularityTimespan);
        parameters.put("series_type", seriesType);
        parameters.put("start_date", startDate);
        return restTemplate.exchange(rootUrl.concat("/show?filter={filter}&page={page}&limit={limit}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&nb_followers={nb_followers}&nb_comments={nb_comments}&start_date={start_date}&series_type={series_type}&genre={genre}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Sends no paging; campaign_id is filled from the last argument.
     */
    public List<RestShow> discoverShow(String query, String popularityTimespan, int includeSeasonsData, int userId, String section) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("filter", query);
        parameters.put("user_id", userId);
        parameters.put("seasons_data", includeSeasonsData);
        parameters.put("lang", popularityTimespan);
        parameters.put("campaign_id", section);
        return restTemplate.exchange(rootUrl.concat("/show?filter={filter}&lang={lang}&seasons_data={seasons_data}&user_id={user_id}&campaign_id={campaign_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Compact form with limit and app_id. It is told apart from the other five-argument overload
     * by the positions of its int and String parameters.
     */
    public List<RestShow> discoverShow(String query, int pageSize, String includeSeasonsDetails, int userId, String episode) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("filter", query);
        parameters.put("user_id", userId);
        parameters.put("limit", pageSize);
        parameters.put("lang", includeSeasonsDetails);
        parameters.put("app_id", episode);
        return restTemplate.exchange(rootUrl.concat("/show?filter={filter}&limit={limit}&lang={lang}&user_id={user_id}&app_id={app_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * POSTs a cart item; updateCart PUTs to the same path and deleteCart DELETEs from it.
     */
    public ResponseEntity<RestResponse> addToCart(int userId, PostCartItem cartItem) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostCartItem> requestBody = new HttpEntity<PostCartItem>(cartItem);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/cart"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs a video clip comment body; deleteEpisodeVideoClipComment removes one by comment_id.
     */
    public ResponseEntity<RestComment> commentEpisodeVideoClip(int userId, PostEpisodeVideoClipComment comment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostEpisodeVideoClipComment> requestBody = new HttpEntity<PostEpisodeVideoClipComment>(comment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_episode_videoclip"), HttpMethod.POST, requestBody, RestComment.class, parameters);
    }

    /**
     * POSTs the address and returns the stored RestUserAddress.
     */
    public ResponseEntity<RestUserAddress> createAddress(int userId, PostUserAddress address) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUserAddress> requestBody = new HttpEntity<PostUserAddress>(address);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/address"), HttpMethod.POST, requestBody, RestUserAddress.class, parameters);
    }

    /**
     * POSTs the card body and returns the stored RestUserCreditCard.
     */
    public ResponseEntity<RestUserCreditCard> createCreditCard(int userId, PostUserCreditCard creditCard) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUserCreditCard> requestBody = new HttpEntity<PostUserCreditCard>(creditCard);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/credit_card"), HttpMethod.POST, requestBody, RestUserCreditCard.class, parameters);
    }

    /**
     * DELETE of one address by its path id.
     */
    public ResponseEntity<RestResponse> deleteAddress(int userId, int addressId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("addressId", addressId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/address/{addressId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * The product id and options are both query values that select the cart entry to remove.
     */
    public ResponseEntity<RestResponse> deleteCart(int userId, String productId, String options) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("product_id", productId);
        parameters.put("options", options);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/cart?product_id={product_id}&options={options}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * DELETE of one card by its path id.
     */
    public ResponseEntity<RestResponse> deleteCreditCard(int userId, int creditCardId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("creditCardId", creditCardId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/credit_card/{creditCardId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Same request as deleteEpisodeRating.
     */
    public ResponseEntity<RestResponse> deleteEpisodeEmotion(int userId, int episodeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("episode_id", episodeId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_emotion?episode_id={episode_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Removes a video clip comment by string id.
     */
    public ResponseEntity<RestResponse> deleteEpisodeVideoClipComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("comment_id", commentId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_episode_videoclip?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Removes a story comment by string id.
     */
    public ResponseEntity<RestResponse> deleteStoryComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("comment_id", commentId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_story?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * The video id is a String path segment.
     */
    public ResponseEntity<RestResponse> deleteUserVideo(int userId, String videoId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("videoId", videoId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/video/{videoId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * Requests every address; the overload below adds product_id.
     */
    public List<RestUserAddress> getAllAddresses(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/addresses"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserAddress>>() {}, parameters).getBody();
    }

    /**
     * Adds a product_id query value to getAllAddresses.
     */
    public List<RestUserAddress> getAllAddresses(int userId, String productId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("product_id", productId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/addresses?product_id={product_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserAddress>>() {}, parameters).getBody();
    }

    /**
     * Requests every card; the overload below adds product_id.
     */
    public List<RestUserCreditCard> getAllCreditCards(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/credit_cards"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserCreditCard>>() {}, parameters).getBody();
    }

    /**
     * Adds product_id to getAllCreditCards.
     */
    public List<RestUserCreditCard> getAllCreditCards(int userId, String productId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("product_id", productId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/credit_cards?product_id={product_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserCreditCard>>() {}, parameters).getBody();
    }

    /**
     * Paged shop products for one show, returned as mixed RestEntityObject.
     */
    public List<RestEntityObject> getAllProducts(int showId, int page, int limit, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/shop/show/{showId}/products?page={page}&limit={limit}&user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Only page is sent alongside the user path.
     */
    public ResponseEntity<RestCart> getCart(int userId, int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/cart?page={page}"), HttpMethod.GET, null, RestCart.class, parameters);
    }

    /**
     * Plain GET by order id, outside any user path.
     */
    public ResponseEntity<RestOrder> getCartOrder(int orderId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderId", orderId);
        return restTemplate.exchange(rootUrl.concat("/order/{orderId}"), HttpMethod.GET, null, RestOrder.class, parameters);
    }

    /**
     * The collection id is a String path segment and user_id a query value.
     */
    public ResponseEntity<RestCollection> getCollection(String collectionId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("collectionId", collectionId);
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/collection/{collectionId}?user_id={user_id}"), HttpMethod.GET, null, RestCollection.class, parameters);
    }

    /**
     * Offset-paged objects in a collection.
     */
    public List<RestEntityObject> getCollectionObjects(String collectionId, int offset, int limit, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("collectionId", collectionId);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/collection/{collectionId}/objects?offset={offset}&limit={limit}&user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * The params argument fills the placeholder after the last ampersand, so the caller controls
     * the extra query text that follows user_id.
     */
    public List<RestEntityObject> getCollectionProducts(String collectionId, int page, int limit, int userId, String params) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("collectionId", collectionId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("user_id", userId);
        parameters.put("params", params);
        return restTemplate.exchange(rootUrl.concat("/shop/collection/{collectionId}/products?page={page}&limit={limit}&user_id={user_id}&{params}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Two-paging overload; the next overload adds show_id as an Integer.
     */
    public List<RestEntityObject> getCommunityFeed(int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/community_feed?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Adds show_id; the Integer is placed in the map as is.
     */
    public List<RestEntityObject> getCommunityFeed(int userId, int page, int limit, Integer showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("show_id", showId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/community_feed?page={page}&limit={limit}&show_id={show_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * The video clip id is a String path segment and user_id a query value.
     */
    public ResponseEntity<RestVideoClip> getEpisodeVideoClip(int showId, int episodeId, String videoClipId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        parameters.put("videoClipId", videoClipId);
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/videoclip/{videoClipId}?user_id={user_id}"), HttpMethod.GET, null, RestVideoClip.class, parameters);
    }

    /**
     * Offset-paged videos for an episode, with sort, friends and language options.
     */
    public List<RestUserVideo> getEpisodeVideos(int showId, int episodeId, int offset, int limit, String sortOrder, int onlyFriends, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("showId", showId);
        parameters.put("episodeId", episodeId);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("sort_order", sortOrder);
        parameters.put("only_friends", onlyFriends);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/show/{showId}/episode/{episodeId}/videos?offset={offset}&limit={limit}&sort_order={sort_order}&only_friends={only_friends}&lang={lang}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserVideo>>() {}, parameters).getBody();
    }

    /**
     * Paged friends feed with RestStory elements.
     */
    public List<RestStory> getFriendsFeed(int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/friends_feed?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestStory>>() {}, parameters).getBody();
    }

    /**
     * Paged liked products.
     */
    public List<RestEntityObject> getLikedProducts(int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/liked_products?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Unwraps a single RestFeed from feed_v3 with no query.
     */
    public RestFeed getNewFeed(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/feed_v3"), HttpMethod.GET, null, RestFeed.class, parameters).getBody();
    }

    /**
     * Podcasts stream of feed_v3, with offset and limit filled from the matching arguments.
     */
    public List<RestArticle> getNewFeedPodcasts(int userId, int offset, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/feed_v3/podcasts?offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestArticle>>() {}, parameters).getBody();
    }

    /**
     * Videos stream of feed_v3, with offset and limit filled from the matching arguments.
     */
    public List<RestArticle> getNewFeedVideos(int userId, int offset, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/feed_v3/videos?offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestArticle>>() {}, parameters).getBody();
    }

    /**
     * Paged ordered products.
     */
    public List<RestEntityObject> getOrderedProducts(int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/ordered_products?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Paged product orders, typed as RestProductOrder.
     */
    public List<RestProductOrder> getProductOrders(int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/product_orders?page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestProductOrder>>() {}, parameters).getBody();
    }

    /**
     * Paged personal newsfeed with lang.
     */
    public List<RestStory> getPersonalNewsfeed(int userId, int page, int limit, String lang) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("lang", lang);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/newsfeed?page={page}&limit={limit}&lang={lang}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestStory>>() {}, parameters).getBody();
    }

    /**
     * The product id is a String path segment, and nb_likes and nb_reviews set how many likes and
     * reviews are embedded.
     */
    public ResponseEntity<RestProduct> getProduct(String productId, int userId, int nbLikes, int nbReviews) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("productId", productId);
        parameters.put("user_id", userId);
        parameters.put("nb_likes", nbLikes);
        parameters.put("nb_reviews", nbReviews);
        return restTemplate.exchange(rootUrl.concat("/shop/product/{productId}?user_id={user_id}&nb_likes={nb_likes}&nb_reviews={nb_reviews}"), HttpMethod.GET, null, RestProduct.class, parameters);
    }

    /**
     * Reads a collection list by String id.
     */
    public ResponseEntity<RestProductCollectionList> getProductCollectionList(String collectionListId, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("collectionListId", collectionListId);
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/shop/collection_list/{collectionListId}?user_id={user_id}"), HttpMethod.GET, null, RestProductCollectionList.class, parameters);
    }

    /**
     * Paged product reviews.
     */
    public List<RestEntityObject> getProductReviews(String productId, int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("productId", productId);
        parameters.put("user_id", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/shop/product/{productId}/reviews?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Paged recommendations with lang, filter, seasons_data and genre.
     */
    public List<RestRecommendation> getRecommendations(int userId, int page, int limit, String lang, String filter, int seasonsData, String genre) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("lang", lang);
        parameters.put("filter", filter);
        parameters.put("seasons_data", seasonsData);
        parameters.put("genre", genre);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/recommendations?page={page}&limit={limit}&lang={lang}&filter={filter}&seasons_data={seasons_data}&genre={genre}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestRecommendation>>() {}, parameters).getBody();
    }

    /**
     * Paged recommended products for the user.
     */
    public List<RestEntityObject> getRecommendedProducts(int page, int limit, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/shop/products/recommended?page={page}&limit={limit}&user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * Single GET of referees.
     */
    public List<RestUser> getReferees(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/referees"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUser>>() {}, parameters).getBody();
    }

    /**
     * Passes an empty map because the template has no placeholders.
     */
    public List<RestUserCountry> getShipmentCountries() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        return restTemplate.exchange(rootUrl.concat("/shop/shipment_countries"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserCountry>>() {}, parameters).getBody();
    }

    /**
     * Categories for the user, as shop search terms.
     */
    public List<RestShopSearchTerm> getShopCategories(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/shop/categories?user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShopSearchTerm>>() {}, parameters).getBody();
    }

    /**
     * Shows that have shop entries, keyed by user_id.
     */
    public List<RestShow> getShopShows(int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/shop/shows?user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * Paged products similar to one product.
     */
    public List<RestEntityObject> getSimilarProducts(String productId, int page, int limit, int userId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("productId", productId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("user_id", userId);
        return restTemplate.exchange(rootUrl.concat("/shop/product/{productId}/similar?page={page}&limit={limit}&user_id={user_id}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestEntityObject>>() {}, parameters).getBody();
    }

    /**
     * The story id is a path segment, and lang and nb_comments are query values.
     */
    public ResponseEntity<RestStory> getStory(int userId, String storyId, String lang, int nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        parameters.put("storyId", storyId);
        parameters.put("lang", lang);
        parameters.put("nb_comments", nbComments);
        return restTemplate.exchange(rootUrl.concat("/story/{storyId}?user_id={user_id}&lang={lang}&nb_comments={nb_comments}"), HttpMethod.GET, null, RestStory.class, parameters);
    }

    /**
     * Single user video by String id.
     */
    public ResponseEntity<RestUserVideo> getUserVideo(int userId, String videoId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("videoId", videoId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/video/{videoId}"), HttpMethod.GET, null, RestUserVideo.class, parameters);
    }

    /**
     * The author fills the path and the viewer fills user_id.
     */
    public List<RestComment> getUserVideoComments(int authorId, String videoId, int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("authorId", authorId);
        parameters.put("videoId", videoId);
        parameters.put("user_id", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/user/{authorId}/video/{videoId}/comments?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * Offset-paged videos of a user, with viewer_id and sort_order.
     */
    public List<RestUserVideo> getUserVideos(int userId, int offset, int limit, int viewerId, String sortOrder) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("viewer_id", viewerId);
        parameters.put("sort_order", sortOrder);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/videos?offset={offset}&limit={limit}&viewer_id={viewer_id}&sort_order={sort_order}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestUserVideo>>() {}, parameters).getBody();
    }

    /**
     * POSTs a video clip id body; unlikeEpisodeVideoClip removes it by episode_videoclip_id.
     */
    public ResponseEntity<RestResponse> likeEpisodeVideoClip(int userId, PostEpisodeVideoClipId videoClipId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostEpisodeVideoClipId> requestBody = new HttpEntity<PostEpisodeVideoClipId>(videoClipId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_episode_videoclip"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the story id body; unlikeStory removes it by story_id.
     */
    public ResponseEntity<RestResponse> likeStory(int userId, PostStoryId storyId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostStoryId> requestBody = new HttpEntity<PostStoryId>(storyId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_story"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the comment id body; unlikeStoryComment removes it by comment_id.
     */
    public ResponseEntity<RestResponse> likeStoryComment(int userId, PostCommentId commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostCommentId> requestBody = new HttpEntity<PostCommentId>(commentId);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_story_comment"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * POST with an empty form body; version and force are query values.
     */
    public ResponseEntity<RestResponse> migrateAccount(int userId, String version, int force) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("userId", userId);
        parameters.put("version", version);
        parameters.put("force", force);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/migrate?version={version}&force={force}"), HttpMethod.POST, requestEntity, RestResponse.class, parameters);
    }

    /**
     * Same URL as onboardingShowsForSection without the fields value.
     */
    public List<RestShow> onboardingShowsSection(String sectionId, int userId, String appId, String lang, Integer showAll, int offset, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("section_id", sectionId);
        parameters.put("user_id", userId);
        parameters.put("app_id", appId);
        parameters.put("lang", lang);
        parameters.put("show_all", showAll);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/onboarding_shows/{section_id}?user_id={user_id}&seasons_data=1&app_id={app_id}&lang={lang}&show_all={show_all}&offset={offset}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestShow>>() {}, parameters).getBody();
    }

    /**
     * POSTs the cart order body and returns the created RestOrder; getCartOrder reads it back by
     * id.
     */
    public ResponseEntity<RestOrder> orderCart(int userId, PostCartOrder order) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostCartOrder> requestBody = new HttpEntity<PostCartOrder>(order);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/cart/order"), HttpMethod.POST, requestBody, RestOrder.class, parameters);
    }

    /**
     * POSTs a single-product order and returns the RestProductOrder.
     */
    public ResponseEntity<RestProductOrder> orderProduct(int userId, PostProductOrder order) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostProductOrder> requestBody = new HttpEntity<PostProductOrder>(order);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/product_order"), HttpMethod.POST, requestBody, RestProductOrder.class, parameters);
    }

    /**
     * PUT with an empty form body to the user's recommendations path;
     * removeShowFromRecommendations DELETEs the same URL.
     */
    public ResponseEntity<RestResponse> reincludeShowInRecommendations(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(requestBody, null);
        parameters.put("userId", userId);
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/recommendations/show/{showId}"), HttpMethod.PUT, requestEntity, RestResponse.class, parameters);
    }

    /**
     * User-scoped counterpart of dismissShowFromRecommendations.
     */
    public ResponseEntity<RestResponse> removeShowFromRecommendations(int userId, int showId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("showId", showId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/recommendations/show/{showId}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * POSTs a PostReportComment body to the video clip report path.
     */
    public ResponseEntity<RestResponse> reportEpisodeVideoClipComment(int userId, PostReportComment report) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostReportComment> requestBody = new HttpEntity<PostReportComment>(report);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/report_episode_videoclip_comment"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * The Integer filters are placed in the map as is, and all eight values are query values on
     * the shop search path.
     */
    public ResponseEntity<RestShopSearchResults> searchShop(int userId, String q, int page, int limit, String category, Integer showId, Integer minPrice, Integer maxPrice) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("user_id", userId);
        parameters.put("q", q);
        parameters.put("page", page);
        parameters.put("limit", limit);
        parameters.put("category", category);
        parameters.put("show_id", showId);
        parameters.put("min_price", minPrice);
        parameters.put("max_price", maxPrice);
        return restTemplate.exchange(rootUrl.concat("/shop/search?user_id={user_id}&q={q}&page={page}&limit={limit}&category={category}&show_id={show_id}&min_price={min_price}&max_price={max_price}"), HttpMethod.GET, null, RestShopSearchResults.class, parameters);
    }

    /**
     * Same request as setEpisodeRating.
     */
    public ResponseEntity<RestResponse> setEpisodeEmotion(int userId, PostEmotion emotion) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostEmotion> requestBody = new HttpEntity<PostEmotion>(emotion);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/episode_emotion"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * The clip id is a String query value.
     */
    public ResponseEntity<RestResponse> unlikeEpisodeVideoClip(int userId, String episodeVideoclipId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("episode_videoclip_id", episodeVideoclipId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_episode_videoclip?episode_videoclip_id={episode_videoclip_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * The story id is a String query value.
     */
    public ResponseEntity<RestResponse> unlikeStory(int userId, String storyId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("story_id", storyId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_story?story_id={story_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * The comment id is a String query value.
     */
    public ResponseEntity<RestResponse> unlikeStoryComment(int userId, String commentId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);
        parameters.put("comment_id", commentId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/like_story_comment?comment_id={comment_id}"), HttpMethod.DELETE, null, RestResponse.class, parameters);
    }

    /**
     * PUTs the address body to one address path.
     */
    public ResponseEntity<RestResponse> updateAddress(int userId, int addressId, PostUserAddress address) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUserAddress> requestBody = new HttpEntity<PostUserAddress>(address);
        parameters.put("userId", userId);
        parameters.put("addressId", addressId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/address/{addressId}"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs the item body to the cart path that addToCart posts to.
     */
    public ResponseEntity<RestResponse> updateCart(int userId, PostCartUpdateItem item) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostCartUpdateItem> requestBody = new HttpEntity<PostCartUpdateItem>(item);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/cart"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * PUTs the card body to one card path.
     */
    public ResponseEntity<RestResponse> updateCreditCard(int userId, int creditCardId, PostUserCreditCard creditCard) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUserCreditCard> requestBody = new HttpEntity<PostUserCreditCard>(creditCard);
        parameters.put("userId", userId);
        parameters.put("creditCardId", creditCardId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/credit_card/{creditCardId}"), HttpMethod.PUT, requestBody, RestResponse.class, parameters);
    }

    /**
     * POSTs the video body and returns the created RestUserVideo.
     */
    public ResponseEntity<RestUserVideo> uploadUserVideo(int userId, PostUserVideo video) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostUserVideo> requestBody = new HttpEntity<PostUserVideo>(video);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/video"), HttpMethod.POST, requestBody, RestUserVideo.class, parameters);
    }


    /**
     * The collection id is a String path segment, with like and comment counts chosen by the
     * caller.
     */
    public ResponseEntity<RestProductCollection> getProductCollection(String collectionId, int userId, int nbLikes, int nbComments) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("collectionId", collectionId);
        parameters.put("user_id", userId);
        parameters.put("nb_likes", nbLikes);
        parameters.put("nb_comments", nbComments);
        return restTemplate.exchange(rootUrl.concat("/shop/collection/{collectionId}?user_id={user_id}&nb_likes={nb_likes}&nb_comments={nb_comments}"), HttpMethod.GET, null, RestProductCollection.class, parameters);
    }

    /**
     * Paged comments of a product collection.
     */
    public List<RestComment> getProductCollectionComments(String collectionId, int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("collectionId", collectionId);
        parameters.put("user_id", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/shop/collection/{collectionId}/comments?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * Paged likes of a product collection.
     */
    public List<RestLike> getProductCollectionLikes(String collectionId, int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("collectionId", collectionId);
        parameters.put("user_id", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/shop/collection/{collectionId}/likes?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestLike>>() {}, parameters).getBody();
    }

    /**
     * The product id is a String path segment, and the review is the body.
     */
    public ResponseEntity<RestResponse> postProductReview(String productId, PostProductReview review) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostProductReview> requestBody = new HttpEntity<PostProductReview>(review);
        parameters.put("productId", productId);
        return restTemplate.exchange(rootUrl.concat("/shop/product/{productId}/review"), HttpMethod.POST, requestBody, RestResponse.class, parameters);
    }

    /**
     * Paged story comments with user_id.
     */
    public List<RestComment> getStoryComments(String storyId, int userId, int page, int limit) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("storyId", storyId);
        parameters.put("user_id", userId);
        parameters.put("page", page);
        parameters.put("limit", limit);
        return restTemplate.exchange(rootUrl.concat("/story/{storyId}/comments?user_id={user_id}&page={page}&limit={limit}"), HttpMethod.GET, null, new ParameterizedTypeReference<List<RestComment>>() {}, parameters).getBody();
    }

    /**
     * POSTs the story comment body; deleteStoryComment removes it by comment_id.
     */
    public ResponseEntity<RestComment> commentStory(int userId, PostStoryComment comment) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpEntity<PostStoryComment> requestBody = new HttpEntity<PostStoryComment>(comment);
        parameters.put("userId", userId);
        return restTemplate.exchange(rootUrl.concat("/user/{userId}/comment_story"), HttpMethod.POST, requestBody, RestComment.class, parameters);
    }
}
