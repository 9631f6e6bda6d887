/*
 * Declares the app's REST API as a Retrofit interface, and create() builds the object that turns
 * these declarations into HTTP calls. Every method takes its target through @Url, so the caller
 * supplies the path or full address: a relative one is resolved against the base URL set in
 * create(), and an absolute one replaces it. Options travel as request headers (paging, cache
 * hints, tokens, API key) or as query maps. Request bodies are written and replies are read as
 * JSON by the Jackson mapper. Each method only returns a Call, which does nothing until the caller
 * executes or enqueues it.
 */
package com.lantatia.tvshowtime.rest

import com.fasterxml.jackson.databind.ObjectMapper
import com.lantatia.tvshowtime.TVShowTimeApplication_
import com.lantatia.tvshowtime.helper.JacksonHelper
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.DataCount
import com.lantatia.tvshowtime.model.DataEmotions
import com.lantatia.tvshowtime.model.DataEmotionsVotes
import com.lantatia.tvshowtime.model.DataEntityFilteringOptions
import com.lantatia.tvshowtime.model.DataExtended
import com.lantatia.tvshowtime.model.DataLike
import com.lantatia.tvshowtime.model.DataList
import com.lantatia.tvshowtime.model.DataRatings
import com.lantatia.tvshowtime.model.DataRatingsVotes
import com.lantatia.tvshowtime.model.DataScreencaps
import com.lantatia.tvshowtime.model.DataTrackHDYWSourceBody
import com.lantatia.tvshowtime.model.DataTrackWDYWSourceBody
import com.lantatia.tvshowtime.model.DataTrackWhereToWatchSourceBody
import com.lantatia.tvshowtime.model.DataUser
import com.lantatia.tvshowtime.model.DataUserVote
import com.lantatia.tvshowtime.model.DataUserWatchedStats
import com.lantatia.tvshowtime.model.DataVote
import com.lantatia.tvshowtime.model.DataVotes
import com.lantatia.tvshowtime.model.DataWatch
import com.lantatia.tvshowtime.model.DataWatchSources
import com.lantatia.tvshowtime.model.DataWhereDidYouWatchVotes
import com.lantatia.tvshowtime.model.DataWhereToWatchSources
import com.lantatia.tvshowtime.model.EOYStat
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.JwtRefreshToken
import com.lantatia.tvshowtime.model.JwtToken
import com.lantatia.tvshowtime.model.RestData
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource
import com.lantatia.tvshowtime.model.RestResponse
import com.lantatia.tvshowtime.util.HttpUtil_
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Kotlin default arguments such as maxCache = 0 are filled in by the caller before Retrofit sees
 * them, so a defaulted header is still sent, for example TVT_CACHE: 0. Only header values that are
 * null, such as a null Page-Last-Key, are left out of the request.
 */
interface TVTService {
    /**
     * maxCache is sent as the text of the number in the TVT_CACHE header, so 600 goes out as
     * TVT_CACHE: 600. The same header recurs on the other read calls below.
     */
    @GET
    fun getFollowsOptions(
        @Url url: String,
        @Header("TVT_CACHE") maxCache: Long = 0
    ): Call<RestData<DataEntityFilteringOptions>>

    @GET
    fun getMoviesOptions(@Url url: String): Call<RestData<List<FilteringOption>>>

    @GET
    fun getMoviesUpcoming(
        @Url url: String?,
        @Header("Page-Limit") pageLimit: Int,
        @Header("Page-Last-Key") pageLastKey: String?
    ): Call<RestData<DataList>>

    /**
     * Each params entry is added to url as an encoded query parameter; for example, mapOf("sort"
     * to "date") adds sort=date. An empty map adds nothing.
     */
    @GET
    fun getMoviesWatchlist(
        @Url url: String?,
        @QueryMap params: Map<String, String>,
        @Header("Page-Limit") pageLimit: Int,
        @Header("Page-Last-Key") pageLastKey: String?
    ): Call<RestData<DataList>>

    @GET
    fun getTrending(
        @Url url: String, @Header("Page-Limit") pageLimit: Int,
        @Header("TVT_CACHE") maxCache: Long = 0
    ): Call<RestData<List<RestEntity>>>

    @GET
    fun getSimilarTitles(@Url url: String): Call<RestData<RestEntity>>

    /**
     * No query parameters are declared here, so any search terms must already be part of url.
     */
    @GET
    fun search(@Url url: String): Call<RestData<List<RestEntity>>>

    /**
     * The PostListObjects body is written as JSON by the Jackson converter set up in create().
     */
    @POST
    fun addObjectsToList(@Url url: String, @Body listObjects: PostListObjects): Call<RestData<List<RestEntity>>>

    @HTTP(hasBody = true, method = "DELETE")
    fun removeObjectFromList(@Url url: String, @Body listObjects: PostListObjects): Call<RestData<List<RestEntity>>>

    @POST
    fun followObject(@Url url: String): Call<RestResponse>

    /**
     * Sends all uuids in one PostEntities body, whereas followObject has only url to identify the
     * single object it acts on.
     */
    @POST
    fun followObjects(@Url url: String, @Body uuids: PostEntities): Call<RestResponse>

    @DELETE
    fun unfollowObject(@Url url: String): Call<RestResponse>

    @GET
    fun followStatus(@Url url: String): Call<RestData<RestEntity>>

    @POST
    fun watchObject(@Url url: String): Call<RestResponse>

    @POST
    fun rewatchObject(@Url url: String): Call<RestResponse>

    @POST
    fun watchObjects(@Url url: String, @Body uuids: PostEntities): Call<RestResponse>

    @DELETE
    fun unwatchObject(@Url url: String): Call<RestResponse>

    @GET
    fun watchStatus(@Url url: String): Call<RestData<DataWatch>>

    /**
     * The reply is read straight into JwtRefreshToken rather than a RestData wrapper. The access
     * token and device id go out as headers.
     */
    @GET
    fun getJwtRefreshToken(
        @Url url: String,
        @Header("TVST_ACCESS_TOKEN") accessToken: String,
        @Header("DEVICE_ID") deviceId: String
    ): Call<JwtRefreshToken>

    /**
     * terminal is sent as true or false in TVT_TERMINAL. TokenAuthenticator does not refresh and
     * retry a 401 on a request whose header is true, so a failing token fetch cannot start another
     * fetch.
     */
    @GET
    fun getJwtToken(
        @Url url: String,
        @Header("JWT_REFRESH_TOKEN") refreshToken: String,
        @Header("TVT_TERMINAL") terminal: Boolean
    ): Call<JwtToken>

    /**
     * Comments, their replies and their likes are read a page at a time. Page-Limit is always
     * sent, and Page-Last-Key only when it is not null.
     */
    @GET
    fun getComments(
        @Url url: String,
        @Header("Page-Limit") pageLimit: Int,
        @Header("Page-Last-Key") pageLastKey: String?
    ): Call<RestData<List<DataComment>>>

    @GET
    fun getCommentsCount(@Url url: String): Call<RestData<DataCount>>

    @GET
    fun getComment(@Url url: String): Call<RestData<DataComment>>

    @GET
    fun getCommentReplies(
        @Url url: String,
        @Header("Page-Limit") pageLimit: Int,
        @Header("Page-Last-Key") pageLastKey: String?
    ): Call<RestData<List<DataComment>>>

    @GET
    fun getCommentLikes(
        @Url url: String,
        @Header("Page-Limit") pageLimit: Int,
        @Header("Page-Last-Key") pageLastKey: String?
    ): Call<RestData<List<DataLike>>>

    @POST
    fun createComment(@Url url: String, @Body data: PostDataComment): Call<RestData<DataComment>>

    @DELETE
    fun deleteComment(@Url url: String): Call<RestData<DataComment>>

    /**
     * The like, unlike, report and unreport replies carry only a Boolean inside RestData.
     */
    @POST
    fun likeComment(@Url url: String): Call<RestData<Boolean>>

    @DELETE
    fun unlikeComment(@Url url: String): Call<RestData<Boolean>>

    @POST
    fun reportComment(@Url url: String, @Body data: PostDataMessage): Call<RestData<Boolean>>

    @DELETE
    fun unreportComment(@Url url: String): Call<RestData<Boolean>>

    @HTTP(hasBody = true, method = "DELETE")
    fun deleteVote(@Url url: String, @Body data: PostDataVote): Call<RestData<Any>>

    @POST
    fun createVote(@Url url: String, @Body data: PostDataVote): Call<RestData<Any>>

    @GET
    fun getVotes(@Url url: String): Call<RestData<DataVotes>>

    @GET
    fun getEntity(@Url url: String): Call<RestData<RestEntity>>

    @GET
    fun getMovie(@Url url: String, @Header("TVT_CACHE") maxCache: Long = 0): Call<RestData<RestMovie>>

    @GET
    fun searchMovie(@Url url: String): Call<RestData<List<RestMovie>>>

    @GET
    fun getMovieMetadata(@Url url: String): Call<RestData<DataExtended>>

    /**
     * Accept defaults to image/jpeg, and the user id travels in a User_id header rather than in
     * url.
     */
    @GET
    fun getShareCard(
        @Url url: String,
        @Header("User_id") userId: String,
        @Header("Accept") accept: String = "image/jpeg"
    ): Call<RestData<String>>

    @GET
    fun getScreencapsInfo(@Url url: String): Call<RestData<DataScreencaps>>

    @GET
    fun getRatings(@Url url: String, @Header("TVT_CACHE") maxCache: Long = 0): Call<RestData<DataRatings>>

    @GET
    fun getRatingsVotes(@Url url: String): Call<RestData<DataRatingsVotes>>

    @GET
    fun getEmotions(@Url url: String, @Header("TVT_CACHE") maxCache: Long = 0): Call<RestData<DataEmotions>>

    @GET
    fun getRandomEmotions(@Url url: String): Call<RestData<DataEmotions>>

    @GET
    fun getEmotionsVotes(@Url url: String): Call<RestData<DataEmotionsVotes>>

    /**
     * pageLimit has no default but follows defaulted parameters, so a Kotlin caller that skips
     * those must name it, as in getFollowedObjects(url, pageLimit = 20). cacheKey and pageLastKey
     * are left out of the request when null.
     */
    @GET
    fun getFollowedObjects(
        @Url url: String,
        @Header("TVT_CACHE") maxCache: Long = 0,
        @Header("TVT_CACHE_KEY") cacheKey: String? = null,
        @Header("Page-Limit") pageLimit: Int,
        @Header("Page-Last-Key") pageLastKey: String? = null
    ): Call<RestData<DataList>>

    /**
     * The default empty params adds no query parameters, and the defaulted headers behave as in
     * getFollowedObjects.
     */
    @GET
    fun getMovies(
        @Url url: String,
        @Header("Page-Limit") pageLimit: Int,
        @Header("Page-Last-Key") pageLastKey: String? = null,
        @Header("TVT_CACHE") maxCache: Long = 0,
        @Header("TVT_CACHE_KEY") cacheKey: String? = null,
        @QueryMap params: Map<String, String> = emptyMap(),
    ): Call<RestData<List<RestMovie>>>

    @GET
    fun getWhereToWatchSources(@Url url: String): Call<RestData<DataWatchSources>>

    @GET
    fun getWhereDidYouWatchSources(@Url url: String): Call<RestData<DataWatchSources>>

    @GET
    fun getHowDidYouWatchSources(@Url url: String): Call<RestData<List<RestNewWatchedOnSource>>>

    @GET
    fun getWhereDidYouWatchVotes(@Url url: String): Call<RestData<DataWhereDidYouWatchVotes>>

    /**
     * Where-did-you-watch and how-did-you-watch votes are set with POST and unset with a DELETE
     * that carries the same body type.
     */
    @POST
    fun setWhereDidYouWatchVote(@Url url: String, @Body body: DataTrackWDYWSourceBody): Call<RestResponse>

    @HTTP(hasBody = true, method = "DELETE")
    fun unsetWhereDidYouWatchVote(@Url url: String, @Body body: DataTrackWDYWSourceBody): Call<RestResponse>

    @POST
    fun setHowDidYouWatchVote(@Url url: String, @Body body: DataTrackHDYWSourceBody): Call<RestResponse>

    @HTTP(hasBody = true, method = "DELETE")
    fun unsetHowDidYouWatchVote(@Url url: String, @Body body: DataTrackHDYWSourceBody): Call<RestResponse>

    /**
     * These four calls add an API key header, named by HTTPHeaders.API_KEY, whose value the caller
     * passes in each time.
     */
    @GET
    fun getWhereToWatch(@Url url: String, @Header(HTTPHeaders.API_KEY) xApiKey: String): Call<RestData<DataWhereToWatchSources>>

    @GET
    fun getWhereToWatchVotes(@Url url: String, @Header(HTTPHeaders.API_KEY) xApiKey: String): Call<RestData<DataWhereDidYouWatchVotes>>

    @POST
    fun setWatchedOnSource(@Url url: String, @Header(HTTPHeaders.API_KEY) xApiKey: String, @Body body: DataTrackWhereToWatchSourceBody): Call<RestResponse>

    @HTTP(hasBody = true, method = "DELETE")
    fun unsetWatchedOnSource(@Url url: String, @Header(HTTPHeaders.API_KEY) xApiKey: String, @Body body: DataTrackWhereToWatchSourceBody): Call<RestResponse>

    @GET
    fun getUserWatchedInfo(
        @Url url: String,
        @Header("TVT_CACHE") maxCache: Long = 0,
        @Header("TVT_CACHE_KEY") cacheKey: String? = null,
    ): Call<RestData<DataUserWatchedStats>>

    @GET
    fun getUserData(@Url url: String): Call<RestData<DataUser>>

    @GET
    fun getUserEOYStat(@Url url: String): Call<EOYStat>

    @GET
    fun searchUser(@Url url: String): Call<RestData<List<RestNewUser>>>

    /**
     * With Any as the payload type, Jackson fills the data with plain maps, lists, strings and
     * numbers instead of a model class.
     */
    @GET
    fun getEventMap(@Url url: String): Call<RestData<Any>>

    @POST
    fun sendEvents(@Url url: String, @Body events: PostEvents): Call<RestResponse>

    @POST
    fun setRating(@Url url: String, @Body rating: PostEntityDataRating): Call<RestData<DataUserVote>>

    @HTTP(hasBody = true, method = "DELETE")
    fun deleteRating(@Url url: String, @Body rating: PostEntityDataRating): Call<RestData<DataUserVote>>

    @POST
    fun setEpisodeRating(@Url url: String, @Body rating: PostDataRating): Call<RestData<DataUserVote>>

    /**
     * The delete reply is read as DataVote, while setEpisodeRating reads DataUserVote.
     * deleteEpisodeEmotion below follows the same split.
     */
    @HTTP(hasBody = true, method = "DELETE")
    fun deleteEpisodeRating(@Url url: String, @Body rating: PostDataRating): Call<RestData<DataVote>>

    @POST
    fun setEpisodeEmotion(@Url url: String, @Body emotion: PostDataEmotion): Call<RestData<DataUserVote>>

    @HTTP(hasBody = true, method = "DELETE")
    fun deleteEpisodeEmotion(@Url url: String, @Body emotion: PostDataEmotion): Call<RestData<DataVote>>

    @POST
    fun setEmotion(@Url url: String, @Body emotion: PostEntityDataEmotion): Call<RestData<DataUserVote>>

    @HTTP(hasBody = true, method = "DELETE")
    fun deleteEmotion(@Url url: String, @Body emotion: PostEntityDataEmotion): Call<RestData<DataUserVote>>

    /**
     * ResponseBody bypasses the Jackson converter and gives the raw bytes. The caller must close
     * it to release the connection.
     */
    @GET
    fun fetchImage(@Url url: String, @Header("Accept") accept: String): Call<ResponseBody>

    /**
     * getList and getLists take filters in params plus the optional cache headers, and
     * TVT_CACHE_KEY is omitted when null.
     */
    @GET
    fun getList(
        @Url url: String,
        @QueryMap params: Map<String, String>,
        @Header("TVT_CACHE") maxCache: Long = 0,
        @Header("TVT_CACHE_KEY") cacheKey: String? = null,
    ): Call<RestData<RestEntitiesCustomList>>

    @POST
    fun createList(@Url url: String, @Body list: RestEntitiesCustomList): Call<RestData<RestEntitiesCustomList>>

    @DELETE
    fun deleteList(@Url url: String): Call<RestResponse>

    @PUT
    fun reOrderLists(@Url url: String, @Body lists: PostCustomLists): Call<RestResponse>

    @GET
    fun getLists(
        @Url url: String,
        @QueryMap params: Map<String, String>,
        @Header("TVT_CACHE") maxCache: Long = 0,
        @Header("TVT_CACHE_KEY") cacheKey: String? = null,
    ): Call<RestData<List<RestEntitiesCustomList>>>

    companion object {
        // Builds a fresh Retrofit instance and service on every call. tvtServices in
        // TVTServices.kt keeps a single one, built lazily.
        fun create(): TVTService {
            // All requests go through the OkHttpClient held by this HttpUtil_ instance, so
            // anything set up on that client applies to every method above.
            val httpUtil = HttpUtil_.getInstance_(TVShowTimeApplication_.getInstance())
            // The same mapper serialises request bodies and parses replies, so its settings decide
            // how model fields map to JSON.
            val mapper = JacksonHelper.setupMapper(ObjectMapper(), false)
            return Retrofit.Builder()
                .baseUrl("https://api.showtracker.example")
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .client(httpUtil.httpClient)
                .build()
                .create(TVTService::class.java)
        }
    }
}
