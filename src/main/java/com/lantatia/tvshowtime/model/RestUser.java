/*
 * Holds a user profile as decoded from JSON (type name "user"), together with per-session and UI
 * state, and offers accessors that mostly turn null into a default. Fields without @Transient are
 * carried when the object is wrapped into a Parcelable; @Transient ones are left out, so tokens,
 * show lists, account flags and similar values are null after such a round trip. Defaults are
 * usually false, 0, an empty list or an empty string, but several notification settings,
 * isValidAge and isPublicProfile fall back to true. Cover image, friend status, sorted shows, show
 * counts and account counts are worked out from the fields on each call; only the computed cover
 * is cached, in computed_cover.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;
import android.os.Parcelable;
import android.provider.ContactsContract.DisplayNameSources;

import com.android.ex.chips.RecipientEntry;
import com.braze.enums.Gender;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.constant.AppLang;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.SelectShowsListItemView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.parceler.Parcel;
import org.parceler.Parcels;
import org.parceler.Transient;

/**
 * Jackson reads the "type" property to pick the class and uses RestUser when that property is
 * missing or names an unknown subtype; visible = true keeps the property's value available to the
 * object rather than consuming it.
 */
@Parcel
@JsonTypeName("user")
@JsonTypeInfo(defaultImpl = RestUser.class, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, use = JsonTypeInfo.Id.NAME)
public class RestUser extends RestEntityObject {
    /**
     * A primitive that defaults to 0 when unset; equals and hashCode are both built on it.
     */
    public int id;
    public String name;
    public Boolean is_vip;
    public Boolean is_premium;
    @Transient
    public Boolean is_following;
    @Transient
    public Boolean is_follower;
    public String image;
    public String cover;
    public RestActor favorite_character;
    public String bio;
    public String birthday;
    public String gender;
    public String country_code;
    public String facebook_name;
    public String instagram_name;
    public String snapchat_name;
    public String twitter_name;
    public String youtube_channel;
    public String vine_name;
    public String website;
    public String public_email;
    public Boolean public_profile;
    @Transient
    public Boolean blocked;
    @Transient
    public Boolean blocking;
    /**
     * Stores the ordinal of a FriendRequestStatus value; getFriendRequestStatus maps it back to
     * the enum.
     */
    @Transient
    public Integer friend_request_status;
    public Date watch_date;
    @Transient
    public Date registration_date;
    @Transient
    public List<RestUser> followers;
    @Transient
    public List<RestUser> following;
    @Transient
    public List<RestBadge> all_badges;
    public List<RestList> lists;
    @Transient
    public Boolean is_friend;
    /**
     * Local selection flag, starting at false; because every RestUser built from a parcel runs the
     * no-argument constructor, it is false again after unwrapping.
     */
    @Transient
    public Boolean selected = false;
    @Transient
    public String login;

    public Boolean is_new;
    public Integer nb_comments;
    public Integer nb_friends;
    public Integer nb_friends_invited;
    public Integer nb_friends_to_confirm;
    public Integer nb_likes;
    @Transient
    public Integer nb_played_episodes;
    public Integer nb_activities;
    public Integer added_movie_count;
    public Integer followed_show_count;
    public Integer for_later_show_count;
    public Boolean recommendations_available;
    @Transient
    public String username;

    @Transient
    public Integer nb_episode_comments;

    public String calendar_url;

    public Boolean has_sweepstakes;

    public Boolean display_shop;

    public String hashtag;

    @Transient
    public RestBlogPost last_blog_post;

    @Transient
    public Integer image_res;
    @Transient
    public List<String> local_diffusion_activated;
    @Transient
    public String mail;
    @Transient
    public Integer mail_status; // 1 when the e-mail is verified
    @Transient
    public List<String> authorizations;
    @Transient
    public String profile_card;
    public Boolean already_invited_friends;
    @Transient
    public List<RestShow> shows;
    @Transient
    public Integer has_shows;
    @Transient
    public Integer nb_show_comments;
    @Transient
    public List<RestShow> liked_shows;
    public Boolean ignored;

    @Transient
    public String version_to_ask_rating_for;
    @Transient
    public String ask_rating_message;
    @Transient
    public List<RestCategory> categories;
    public Integer position;

    @Transient
    public String computed_cover;
    public RestEmotion emotion;

    @Transient
    public List<RestAutoShareNetworkStatus> auto_share_status;
    @Transient
    public Integer nb_months_active;
    @Transient
    public Integer nb_weeks_active;
    @Transient
    public Integer nb_days_active;
    @Transient
    public Integer nb_following;
    @Transient
    public Integer nb_followers;
    public Boolean display_for_you_badge;

    @Transient
    public Integer nb_unread_comments;

    @Transient
    public Integer nb_watched_episodes;
    @Transient
    public Integer nb_tv_show_liked;
    @Transient
    public Integer nb_ads;
    public Integer nb_products_in_cart;
    public Integer nb_processing_products;
    public List<RestUser> friends;
    public Boolean is_power_user;

    @Transient
    public Date creation_date;
    @Transient
    public Date last_connection_date;

    public RestStats stats;
    @Transient
    public Integer nb_watched_episodes_unitarian;

    @Transient
    public ArrayList<String> comments_languages;

    public Boolean is_tracked_on_appboy;
    public Integer events_flush_interval;
    public Boolean is_tracked_on_apptimize;

    @Transient
    public Integer backward_days;
    @Transient
    public Integer default_notification_offset;
    @Transient
    public String suggestion_reason;
    @Transient
    public String currency;

    @Transient
    public List<String> excluded_networks;

    @Transient
    public Boolean fb_account;
    @Transient
    public Boolean google_account;
    @Transient
    public Boolean tzl_account;
    @Transient
    public Boolean twitter_account;
    @Transient
    public Boolean trakt_account;
    @Transient
    public Boolean tumblr_account;
    @Transient
    public Boolean apple_account;

    public Boolean track_installed_apps;

    @Transient
    public String jwt_token;
    @Transient
    public String jwt_refresh_token;
    @Transient
    public String facebook_id;
    @Transient
    public String twitter_id;

    @Transient
    public List<String> subscribed_services;

    public RestActor character;

    @Transient
    public Integer score;
    @Transient
    public String rights;
    @Transient
    public String flag;

    @Transient
    public String app_version;
    @Transient
    public String tvst_access_token;
    @Transient
    public String timezone;
    @Transient
    public String lang;
    @Transient
    public String default_watch_service;
    @Transient
    public String default_subtitle_language;
    @Transient
    public String default_diffusion;
    @Transient
    public String episode_airing;
    @Transient
    public String result;
    @Transient
    public String message;

    @Transient
    public Boolean has_mobile;
    @Transient
    public Boolean has_extension;

    @Transient
    public Boolean share_show_events;
    @Transient
    public Boolean share_episode_events;
    @Transient
    public Boolean share_badge_events;
    @Transient
    public Boolean share_quiz_events;

    @Transient
    public Boolean is_online;
    @Transient
    public String real_name;
    @Transient
    public Boolean posted_on_wall;
    @Transient
    public String twitter_message;
    @Transient
    public Boolean publish_on_facebook;
    @Transient
    public Boolean publish_on_twitter;
    public List<RestActivity> activities;
    @Transient
    public Boolean ask_for_contacts_sync;
    @Transient
    public Boolean auto_share;

    public Boolean show_movies_announcement_modal;
    public Boolean load_where_to_watch;

    public RestUserImages all_images;

    @Transient
    public Boolean show_dark_mode_announcement_modal;

    public RestQuizChallenge quiz_challenge;
    public String profile_privacy;

    @Transient
    public Boolean show_trakt_connection;
    @Transient
    public RestBadges badges;
    @Transient
    public Boolean badge;

    @Transient
    public Integer referrer;

    @Transient
    public Boolean show_store_review_prompt;

    @Transient
    public RestMembership membership;

    @Transient
    public RestPrivacy privacy;

    public Boolean is_super_contributor;
    @Transient
    public Boolean is_tracking;
    public Boolean is_valid_age;

    @Transient
    public String startup_open_url;
    public String version_changelog_url;
    public String version_to_migrate_to;

    @Transient
    public Boolean notif_friend_join;
    @Transient
    public Boolean notif_news;
    @Transient
    public Boolean notif_webseries_new_video;
    @Transient
    public Boolean notif_webseries_reco;
    @Transient
    public Boolean notifications_activity_comments;
    @Transient
    public Boolean notifications_activity_likes;
    @Transient
    public Boolean notifications_badge_unlocks;
    @Transient
    public Boolean notifications_comment_likes;
    @Transient
    public Boolean notifications_friend_comments;
    @Transient
    public Boolean notifications_friend_invites;
    @Transient
    public Boolean notifications_new_chatroom;
    @Transient
    public Boolean notifications_news_and_articles;

    /**
     * A missing prompt flag is treated as false.
     */
    public Boolean showStoreReviewPrompt() {
        return show_store_review_prompt == null ? false : show_store_review_prompt;
    }

    /**
     * The order of these constants matters, because ordinals are stored in friend_request_status
     * and decoded by case number: PENDING is 1, MUST_BE_CONFIRMED is 2 and IS_FRIEND is 3.
     * Reordering them would change what stored values mean.
     */
    public static enum FriendRequestStatus {
        NO_FRIEND_REQUEST,
        FRIEND_REQUEST_PENDING,
        FRIEND_REQUEST_MUST_BE_CONFIRMED,
        IS_FRIEND
    }

    /**
     * The no-argument constructor is what the Parcelable read uses before it fills in the fields
     * one by one.
     */
    public RestUser() {
    }

    public RestUser(String imageUrl, String name) {
        this.image = imageUrl;
        this.name = name;
    }

    /**
     * image_res is transient, so a user built this way loses its image after a parcel round trip
     * and keeps only the name.
     */
    public RestUser(Integer imageRes, String name) {
        this.image_res = imageRes;
        this.name = name;
    }

    public RestUser(String name) {
        this.name = name;
    }

    public RestUser(int id) {
        this.id = id;
    }

    /**
     * Copies a RestNewUser field by field. public_profile is the negation of is_private,
     * is_blocking goes to blocked and is_blocker goes to blocking. The avatar, cover and favorite
     * character are copied only when present.
     */
    public RestUser(RestNewUser user) {
        this.id = user.getId();
        this.name = user.getName();
        this.is_vip = user.is_vip();
        this.is_premium = user.is_premium();
        this.is_following = user.is_following();
        this.is_follower = user.is_follower();
        if (user.getAvatar() != null) {
            this.image = user.getAvatar().getUrl();
        }
        if (user.getCover() != null) {
            this.cover = user.getCover().getUrl();
        }
        if (user.getFavorite_character() != null) {
            this.favorite_character = new RestActor(user.getFavorite_character());
        }
        this.bio = user.getBio();
        this.birthday = user.getBirthday();
        this.gender = user.getGender();
        this.country_code = user.getCountry_code();
        this.facebook_name = user.getFacebook_name();
        this.instagram_name = user.getInstagram_name();
        this.snapchat_name = user.getSnapchat_name();
        this.twitter_name = user.getTwitter_name();
        this.youtube_channel = user.getYoutube_channel();
        this.public_email = user.getPublic_email();
        this.public_profile = !user.is_private();
        this.blocked = user.is_blocking();
        this.blocking = user.is_blocker();
        // A sent request takes precedence over one waiting for confirmation; when neither holds,
        // friend_request_status stays null, which getFriendRequestStatus reads as
        // NO_FRIEND_REQUEST.
        if (user.is_follow_request_sent()) {
            this.friend_request_status = FriendRequestStatus.FRIEND_REQUEST_PENDING.ordinal();
        } else if (user.is_waiting_for_follow_confirmation()) {
            this.friend_request_status = FriendRequestStatus.FRIEND_REQUEST_MUST_BE_CONFIRMED.ordinal();
        }
        this.watch_date = user.getWatch_date();
    }

    /**
     * Looks for fanart in three places, in this order: a random favorite show, the most recently
     * seen show from stats, then a random show of any kind. The first show found supplies the
     * fanart, which is stored in computed_cover. When none exists, the current computed_cover is
     * returned unchanged.
     */
    private String computeCover() {
        RestShow favoriteShow = getRandomFavoriteShow();
        if (favoriteShow != null) {
            computed_cover = favoriteShow.getFanart(RestImageFanart.SIZE.ORIGINAL);
        } else {
            if (getStats() != null && getStats().getMostRecentlySeenShow() != null) {
                computed_cover = getStats().getMostRecentlySeenShow().getFanart(RestImageFanart.SIZE.ORIGINAL);
            } else {
                RestShow show = getRandomShow();
                if (show != null) {
                    computed_cover = show.getFanart(RestImageFanart.SIZE.ORIGINAL);
                }
            }
        }
        return computed_cover;
    }

    public List<RestShow> getFavoriteShows() {
        return TZUtils.getFavoriteShows(getShows());
    }

    /**
     * A new Random is created on each call, so repeated calls can return different shows; an empty
     * favorite list returns null before nextInt is reached, since nextInt(0) would throw.
     */
    public RestShow getRandomFavoriteShow() {
        List<RestShow> favoriteShows = getFavoriteShows();
        int favoriteShowsCount = favoriteShows.size();
        if (favoriteShowsCount == 0) {
            return null;
        } else {
            return favoriteShows.get(new Random().nextInt(favoriteShowsCount));
        }
    }

    /**
     * When shows is null, getShows hands out a fresh empty list, the count is 0 and null is
     * returned before the second getShows call.
     */
    public RestShow getRandomShow() {
        int showsCount = getShows().size();
        if (showsCount == 0) {
            return null;
        } else {
            return getShows().get(new Random().nextInt(showsCount));
        }
    }

    /**
     * Permissions are plain strings in authorizations; a null list becomes empty, so every can...
     * check returns false.
     */
    public boolean canAddGif() {
        return getAuthorizations().contains("add-gif");
    }

    public boolean canUploadPic() {
        return getAuthorizations().contains("upload-pic");
    }

    public boolean canUploadVideo() {
        return getAuthorizations().contains("upload-video");
    }

    /**
     * Custom posters and fanarts depend only on the premium flag, not on authorizations.
     */
    public boolean canCustomPostersAndFanarts() {
        return isPremium();
    }

    public Boolean askForContactsSync() {
        return ask_for_contacts_sync == null ? false : ask_for_contacts_sync;
    }

    public List<RestAutoShareNetworkStatus> getAutoShareStatus() {
        return auto_share_status == null ? new ArrayList<>() : auto_share_status;
    }

    /**
     * A null input yields an empty list; each element is unwrapped with Parcels.unwrap and cast to
     * RestUser by the generic return type.
     */
    public static List<RestUser> fromParcelableList(List<Parcelable> users) {
        List<RestUser> restUsers = new ArrayList<>();
        if (users == null)
            return restUsers;
        for (Parcelable parcelable : users) {
            restUsers.add(Parcels.unwrap(parcelable));
        }
        return restUsers;
    }

    /**
     * The input list must not be null, since it is iterated directly; each user is wrapped with
     * Parcels.wrap.
     */
    public static List<Parcelable> toParcelableList(List<RestUser> users) {
        List<Parcelable> parcelables = new ArrayList<>();
        for (RestUser user : users) {
            parcelables.add(Parcels.wrap(user));
        }
        return parcelables;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public Integer getImageRes() {
        return image_res;
    }

    /**
     * Like the other list getters here, this returns a new empty list when the field is null;
     * items added to that list are not stored on the user, so setAllBadges is needed to keep them.
     */
    public List<RestBadge> getAllBadges() {
        return all_badges == null ? new ArrayList<RestBadge>() : all_badges;
    }

    public void setAllBadges(List<RestBadge> all_badges) {
        this.all_badges = all_badges;
    }

    public List<RestCategory> getCategories() {
        return categories == null ? new ArrayList<>() : categories;
    }

    public void setCategories(List<RestCategory> categories) {
        this.categories = categories;
    }

    public RestActor getCharacter() {
        return character;
    }

    public void setCharacter(RestActor character) {
        this.character = character;
    }

    /**
     * Two users are equal when they have the same id and equal internal types, whatever their
     * names; for example, two objects with id 42 and the same type compare equal. Null and objects
     * of other classes are passed to super.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return super.equals(o);
        if (!(o instanceof RestUser))
            return super.equals(o);
        return getId() == ((RestUser) o).getId() && getInternalType().equals(((RestUser) o).getInternalType());
    }

    /**
     * Runs the predicate that matches the chosen tab over the shows and returns how many pass;
     * CUSTOM counts the shows that are not favorites, and any other type returns 0.
     */
    public int countShows(SelectShowsListItemView.TYPE type) {
        switch (type) {
            case ALL: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return show.filterAll();
                    }
                }).size();
            }
            case LATE: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return show.filterLate();
                    }
                }).size();
            }
            case UP_TO_DATE: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return show.filterUpToDate();
                    }
                }).size();
            }
            case ARCHIVED: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return show.filterArchived();
                    }
                }).size();
            }
            case CONTINUING: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return show.filterContinuing();
                    }
                }).size();
            }
            case ENDED: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return show.filterEnded();
                    }
                }).size();
            }
            case UPCOMING: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return show.filterUpcoming();
                    }
                }).size();
            }
            case CUSTOM: {
                return TZUtils.filter(getShows(), new TZUtils.IPredicate<RestShow>() {
                    @Override
                    public boolean apply(RestShow show) {
                        return !show.isFavorite();
                    }
                }).size();
            }
            default: {
                return 0;
            }
        }
    }

    public boolean hasAlreadyInvitedFriends() {
        return already_invited_friends == null ? false : already_invited_friends;
    }

    public String getAccessToken() {
        return tvst_access_token;
    }

    public void setAccessToken(String oAuthToken) {
        this.tvst_access_token = oAuthToken;
    }

    public Date getCreationDate() {
        return creation_date;
    }

    public RestEmotion getEmotion() {
        return emotion;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLang() {
        // With no language set, the default from AppLang is returned as a string.
        return lang == null ? AppLang.INSTANCE.getDEFAULT().toString() : lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Integer getAddedMovieCount() {
        return added_movie_count == null ? 0 : added_movie_count;
    }

    public void setAddedMovieCount(Integer addedMovieCount) {
        this.added_movie_count = addedMovieCount;
    }

    public Integer getFollowedShowCount() {
        return followed_show_count;
    }

    public void setFollowedShowCount(Integer followedShowCount) {
        this.followed_show_count = followedShowCount;
    }

    public Integer getForLaterShowCount() {
        return for_later_show_count == null ? 0 : for_later_show_count;
    }

    public void setForLaterShowsCount(Integer forLaterShowCount) {
        // Negative counts are clamped to 0, so -3 stores 0; the argument must not be null, because
        // the comparison unboxes it.
        this.for_later_show_count = forLaterShowCount < 0 ? 0 : forLaterShowCount;
    }

    public String getVersionToMigrateTo() {
        return version_to_migrate_to;
    }

    public String toKey() {
        // Builds a cache key from the USER prefix, the id and the name passed through
        // StringUtils.toCamelCase, joined by underscores.
        return AppObjects.USER.toString() + "_" + getId() + "_" + StringUtils.toCamelCase(getName(), false, false);
    }

    public String toMention(boolean atFirst) {
        // With atFirst true the result is "@" plus the converted name and a trailing space; with
        // false it is the bare converted name, with no "@" and no space.
        return String.format(atFirst ? "@%s " : "%s", StringUtils.toCamelCase(getName(), false, false));
    }

    @Override
    public String toString() {
        return getName();
    }

    public Boolean isPremium() {
        return is_premium == null ? false : is_premium;
    }

    public Boolean isSaverFan() {
        // Compares the membership value with the text that StringUtils.lastPart takes from the
        // plan identifier using "." as separator; with no membership, the value compared is the
        // empty string returned by getMembershipValue.
        return StringUtils.lastPart("com.lantatia.tvshowtime.plan.saver_fan", ".").equals(getMembershipValue());
    }

    public Boolean isVeryImportantFan() {
        return StringUtils.lastPart("com.lantatia.tvshowtime.plan.very_important_fan", ".").equals(getMembershipValue());
    }

    public Boolean isAppLover() {
        return StringUtils.lastPart("com.lantatia.tvshowtime.plan.app_lover", ".").equals(getMembershipValue());
    }

    public void setPremium(boolean premium) {
        is_premium = premium;
    }

    public Boolean isVIP() {
        return is_vip == null ? false : is_vip;
    }

    public void setVip(boolean vip) {
        is_vip = vip;
    }

    public Boolean isSpecial() {
        // True when either the VIP or the premium flag is set; each null flag counts as false.
        return isVIP() || isPremium();
    }

    public Boolean isPowerUser() {
        return is_power_user == null ? false : is_power_user;
    }

    public int getNbProcessingProducts() {
        return nb_processing_products == null ? 0 : nb_processing_products;
    }

    public int getNbProductsInCart() {
        return nb_products_in_cart == null ? 0 : nb_products_in_cart;
    }

    public void setNbProductsInCart(int nbProductsInCart) {
        nb_products_in_cart = nbProductsInCart;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        // Flips the flag; if selected has been set to null directly, the unboxing here throws.
        selected = !selected;
    }

    public Boolean isSelected() {
        return selected == null ? false : selected;
    }

    public Boolean isViewableBy(Integer userId) {
        // A profile can be viewed when it is the viewer's own, when this user is followed, or when
        // it is public, but never while blocking is true. userId must not be null, since comparing
        // it with the int id unboxes it. For example, a public profile with blocking true returns
        // false.
        Boolean viewable = userId == getId() || isFollowing() || isPublicProfile();
        return viewable && !isBlocking();
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBio() {
        return bio;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getLogin() {
        // When no login is known, the numeric id is returned as a string, for example "42".
        return login == null ? String.valueOf(getId()) : login;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<String> getAuthorizations() {
        return authorizations == null ? new ArrayList<String>() : authorizations;
    }

    public Integer getBackwardDays() {
        return backward_days == null ? 0 : backward_days;
    }

    public void setBackwardDays(Integer backwardDays) {
        this.backward_days = backwardDays;
    }

    public boolean hasTzlAccount() {
        return tzl_account != null && tzl_account;
    }

    public boolean hasFacebookAccount() {
        return fb_account != null && fb_account;
    }

    public void setFacebookAccount(Boolean facebookAccount) {
        this.fb_account = facebookAccount;
    }

    public boolean hasAppleAccount() {
        return apple_account != null && apple_account;
    }

    public void setAppleAccount(Boolean appleAccount) {
        this.apple_account = appleAccount;
    }

    public boolean hasGoogleAccount() {
        return google_account != null && google_account;
    }

    public void setGoogleAccount(Boolean googleAccount) {
        this.google_account = googleAccount;
    }

    public boolean hasTwitterAccount() {
        return twitter_account != null && twitter_account;
    }

    public void setTwitterAccount(Boolean twitterAccount) {
        this.twitter_account = twitterAccount;
    }

    public int getAccountsCount() {
        // Counts the five linked sign-in accounts: tzl, Facebook, Twitter, Apple and Google. The
        // trakt and tumblr flags are not part of this count.
        int count = 0;
        if (hasTzlAccount())
            count++;
        if (hasFacebookAccount())
            count++;
        if (hasTwitterAccount())
            count++;
        if (hasAppleAccount())
            count++;
        if (hasGoogleAccount())
            count++;
        return count;
    }

    /**
     * Sorts a copy, so the order of the shows field is left as it was. Names are compared with a
     * Collator at PRIMARY strength, which ignores case and accent differences. Shows with a null
     * stripped name sort first, and the identity check returns 0 when both names are null.
     */
    public List<RestShow> getSortedShows() {
        List<RestShow> shows = new ArrayList<>(getShows());
        if (shows.isEmpty())
            return shows;
        Collections.sort(shows, new Comparator<RestShow>() {
            @Override
            public int compare(RestShow s1, RestShow s2) {
                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.PRIMARY);
                String name1 = s1.getStrippedName();
                String name2 = s2.getStrippedName();
                if (name1 == name2)
                    return 0;
                if (name1 == null)
                    return -1;
                if (name2 == null)
                    return 1;
                return collator.compare(name1, name2);
            }
        });
        return shows;
    }

    public ArrayList<String> getCommentsLanguages() {
        ArrayList<String> list = new ArrayList<String>();
        // The stored list is returned only when it has entries; null or empty gives a new empty
        // list, so changes to the result reach the user only in the non-empty case.
        if (comments_languages != null && !comments_languages.isEmpty()) {
            return comments_languages;
        }
        return list;
    }

    public void setCommentsLanguages(ArrayList<String> commentsLanguages) {
        this.comments_languages = commentsLanguages;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getNbEpisodeComments() {
        return nb_episode_comments == null ? 0 : nb_episode_comments;
    }

    public void setNbEpisodeComments(Integer nbEpisodeComments) {
        // Negative counts are clamped to 0, and a null argument throws on unboxing.
        this.nb_episode_comments = nbEpisodeComments < 0 ? 0 : nbEpisodeComments;
    }

    public Integer getNbShowComments() {
        return nb_show_comments == null ? 0 : nb_show_comments;
    }

    public void setNbShowComments(Integer nbShowComments) {
        this.nb_show_comments = nbShowComments < 0 ? 0 : nbShowComments;
    }

    public Integer getNbUnreadComments() {
        return nb_unread_comments == null ? 0 : nb_unread_comments;
    }

    public Integer getNbLikes() {
        return nb_likes == null ? 0 : nb_likes;
    }

    public Integer getNbComments() {
        // When nb_comments is null the total is derived: 3 episode comments and 5 show comments
        // give 8, with each null part counted as 0.
        return nb_comments == null ? getNbEpisodeComments() + getNbShowComments() : nb_comments;
    }

    public Integer getNbActivities() {
        return nb_activities == null ? 0 : nb_activities;
    }

    public Integer getNbPlayedEpisodes() {
        return nb_played_episodes;
    }

    public Integer getNbAds() {
        return nb_ads == null ? 0 : nb_ads;
    }

    public Boolean shouldDisplayAds() {
        // Ads are shown only when the ad count is positive; a null count gives 0 and so no ads.
        return getNbAds() > 0;
    }

    public Integer getNbTvShowLiked() {
        return nb_tv_show_liked == null ? 0 : nb_tv_show_liked;
    }

    public int getNbFriendsInvited() {
        return nb_friends_invited == null ? 0 : nb_friends_invited;
    }

    public Integer getNbFriendsToConfirm() {
        return nb_friends_to_confirm == null ? 0 : nb_friends_to_confirm;
    }

    public void setNbFriendsToConfirm(Integer nbFriendsToConfirm) {
        this.nb_friends_to_confirm = nbFriendsToConfirm < 0 ? 0 : nbFriendsToConfirm;
    }

    public void setNbUnreadComments(int nbUnreadComments) {
        this.nb_unread_comments = nbUnreadComments;
    }

    public int getNbWatchedEpisodesUnitarian() {
        return nb_watched_episodes_unitarian == null ? 0 : nb_watched_episodes_unitarian;
    }

    public void setNbWatchedEpisodesUnitarian(int nbWatchedEpisodesUnitarian) {
        this.nb_watched_episodes_unitarian = nbWatchedEpisodesUnitarian;
    }

    public Integer getScore() {
        return score == null ? 0 : score;
    }

    @Override
    public int hashCode() {
        // Matches equals, since users that are equal share the same id; users with the same id but
        // different types land in the same hash bucket and are still told apart by equals.
        return getId();
    }

    public String getMail() {
        return mail == null ? "" : mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * Whether the server has recommendations for this user.
     */
    public boolean isRecommendationsAvailable() {
        return recommendations_available != null && recommendations_available;
    }

    public boolean isTrackedOnAppBoy() {
        return is_tracked_on_appboy == null ? false : is_tracked_on_appboy;
    }

    public boolean isTrackedOnApptimize() {
        // When no Apptimize flag is stored, the Appboy flag decides, and that one itself defaults
        // to false.
        return is_tracked_on_apptimize == null ? isTrackedOnAppBoy() : is_tracked_on_apptimize;
    }

    public String getDefaultSubtitleLanguage() {
        return default_subtitle_language;
    }

    public String getDefaultDiffusion() {
        // A missing setting reads as "original", which makes isOriginalDiffusion true by default.
        return default_diffusion == null ? "original" : default_diffusion;
    }

    public void setDefaultDiffusion(String defaultDiffusion) {
        this.default_diffusion = defaultDiffusion;
    }

    public Boolean isOriginalDiffusion() {
        return "original".equals(getDefaultDiffusion());
    }

    public String getEpisodeAiring() {
        // A missing setting reads as "local", which makes isLocalAiring true by default.
        return episode_airing == null ? "local" : episode_airing;
    }

    public void setEpisodeAiring(String episodeAiring) {
        this.episode_airing = episodeAiring;
    }

    public Boolean isLocalAiring() {
        return "local".equals(getEpisodeAiring());
    }

    public boolean isOK() {
        return "OK".equals(result);
    }

    public String getResult() {
        return result;
    }

    public String getTwitterCleanName() {
        String twitterName = getTwitterName();
        // Removes a single leading "@", so "@name" becomes "name"; null, empty or already plain
        // names are returned as they are.
        if (!StringUtils.isNullOrEmpty(twitterName) && twitterName.startsWith("@")) {
            return twitterName.substring(1, twitterName.length());
        } else {
            return twitterName;
        }
    }

    public String getTwitterName() {
        return twitter_name;
    }

    public void setTwitterName(String twitterName) {
        this.twitter_name = twitterName;
    }

    public String getFacebookName() {
        return facebook_name;
    }

    public void setFacebookName(String facebookName) {
        this.facebook_name = facebookName;
    }

    public String getInstagramName() {
        return instagram_name;
    }

    public void setInstagramName(String instagramName) {
        this.instagram_name = instagramName;
    }

    public String getSnapchatName() {
        return snapchat_name;
    }

    public void setSnapchatName(String snapchatName) {
        this.snapchat_name = snapchatName;
    }

    public String getCalendarUrl() {
        return calendar_url;
    }

    public void setCalendarUrl(String calendarUrl) {
        this.calendar_url = calendarUrl;
    }

    public Boolean isFriend() {
        // An explicit is_friend value wins; otherwise the user counts as a friend only when
        // friend_request_status decodes to IS_FRIEND, which is stored value 3.
        return is_friend == null ? getFriendRequestStatus() == FriendRequestStatus.IS_FRIEND : is_friend;
    }

    public void setFriend(boolean isFriend) {
        this.is_friend = isFriend;
    }

    public String getCleanTwitterMessage() {
        // Removes the three media placeholders and trims the result; the remaining text
        // placeholders stay in place for substitution.
        return getTwitterMessage().replace("%EPISODE_SCREENCAP%", "").replace("%EPISODE_BEST_MOMENT%", "").replace("%EPISODE_CARD%", "").trim();
    }

    public String getTwitterMessage() {
        return twitter_message == null ? "" : twitter_message;
    }

    public void setTwitterMessage(String twitterMessage) {
        this.twitter_message = twitterMessage;
    }

    public String getExampleTwitterMessage(Context context) {
        // Builds a preview by filling the text placeholders in the cleaned message with fixed
        // sample values, including a time spent computed from a constant; because the media
        // placeholders were removed first, they never appear in the preview.
        return getCleanTwitterMessage()
                .replace("%SHOW_NAME%", "Game of Thrones")
                .replace("%SHOW_HASHTAG%", "#GoT")
                .replace("%EPISODE_NUMBER%", "S01E01")
                .replace("%EPISODE_NAME%", "Winter Is Coming")
                .replace("%EPISODE_RATE%", "8.34/10")
                .replace("%TIME_SPENT%", TZUtils.computeTimeSpent(545509L).toDumbString(context))
                .replace("%EPISODE_USER_EMOTION%", "Good");
    }

    public Boolean getPublishOnFacebook() {
        return publish_on_facebook == null ? false : publish_on_facebook;
    }

    public void setPublishOnFacebook(Boolean publishOnFacebook) {
        this.publish_on_facebook = publishOnFacebook;
    }

    public void setPublishOnTwitter(Boolean publishOnTwitter) {
        this.publish_on_twitter = publishOnTwitter;
    }

    public Boolean getPublishOnTwitter() {
        return publish_on_twitter == null ? false : publish_on_twitter;
    }

    public Boolean attachEpisodeCard() {
        // Reads the raw message rather than the cleaned one, since the cleaned text no longer
        // holds the media placeholders.
        return getTwitterMessage().contains("%EPISODE_CARD%");
    }

    public Boolean attachEpisodeScreenshot() {
        return getTwitterMessage().contains("%EPISODE_SCREENCAP%") || getTwitterMessage().contains("%EPISODE_BEST_MOMENT%");
    }

    public Boolean showDarkModeAnnouncementModal() {
        return show_dark_mode_announcement_modal == null ? false : show_dark_mode_announcement_modal;
    }

    public List<RestActivity> getActivities() {
        return activities == null ? new ArrayList<>() : activities;
    }

    public boolean hasNewActivity() {
        // True as soon as any activity reports isNew; a null or empty activity list gives false.
        for (RestActivity activity : getActivities()) {
            if (activity.isNew())
                return true;
        }
        return false;
    }

    public Integer getNbSocialAccounts() {
        // Counts non-empty social handles across five profile fields; this is separate from
        // getAccountsCount, which counts linked sign-in accounts.
        int nb = 0;
        if (!StringUtils.isNullOrEmpty(getFacebookName()))
            nb++;
        if (!StringUtils.isNullOrEmpty(getTwitterName()))
            nb++;
        if (!StringUtils.isNullOrEmpty(getInstagramName()))
            nb++;
        if (!StringUtils.isNullOrEmpty(getSnapchatName()))
            nb++;
        if (!StringUtils.isNullOrEmpty(getYoutubeChannel()))
            nb++;
        return nb;
    }

    public String getVersionChangelogUrl() {
        return version_changelog_url;
    }

    public void setShows(List<RestShow> shows) {
        this.shows = shows;
    }

    public List<RestShow> getShows() {
        return shows == null ? new ArrayList<>() : shows;
    }

    public String getStartupOpenUrl() {
        return startup_open_url;
    }

    public RestMembership getMembership() {
        return membership;
    }

    public String getMembershipValue() {
        // With no membership the value is the empty string, which the plan checks compare against.
        return getMembership() != null ? getMembership().getValue() : "";
    }

    public Boolean hasMembership() {
        return membership != null;
    }

    public void setMembership(String membership) {
        // Always stores a new RestMembership built from the string, replacing any earlier one.
        this.membership = new RestMembership(membership);
    }

    public String getPublicEmail() {
        return public_email;
    }

    public void setPublicEmail(String publicEmail) {
        this.public_email = publicEmail;
    }

    public RestQuizChallenge getQuizChallenge() {
        return quiz_challenge;
    }

    public String getCountryCode() {
        return country_code == null ? "" : country_code;
    }

    public String getMessage() {
        return message;
    }

    public Boolean shouldTrackInstalledApps() {
        return track_installed_apps == null ? false : track_installed_apps;
    }

    public boolean shouldLoadWhereToWatch() {
        return load_where_to_watch == null ? false : load_where_to_watch;
    }

    public Integer getDefaultNotificationOffset() {
        return default_notification_offset == null ? 0 : default_notification_offset;
    }

    public void setDefaultNotificationOffset(Integer defaultNotificationOffset) {
        this.default_notification_offset = defaultNotificationOffset;
    }

    public String getYoutubeChannel() {
        return youtube_channel;
    }

    public void setYoutubeChannel(String youtubeChannel) {
        this.youtube_channel = youtubeChannel;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setComputedCover(String computedCover) {
        this.computed_cover = computedCover;
    }

    public String getComputedCover() {
        // A cover chosen on the server always wins. Otherwise the cached computed_cover is used,
        // and only when that is also null does computeCover pick one and store it. Because
        // computeCover chooses at random, this cache keeps the cover stable across calls; when no
        // show has fanart, the result stays null and the search runs again on the next call.
        String coverUrl = getCover();
        if (coverUrl == null) {
            String computedCover = computed_cover;
            if (computedCover == null) {
                computedCover = computeCover();
            }
            coverUrl = computedCover;
        }
        return coverUrl;
    }

    public boolean isComplete() {
        // A profile counts as complete only when all six hold: at least one favorite show, a
        // cover, a favorite character, a bio, a birthday and a gender.
        return !getFavoriteShows().isEmpty() && !StringUtils.isNullOrEmpty(getCover()) && getFavoriteCharacter() != null && !StringUtils.isNullOrEmpty(getBio()) &&
                !StringUtils.isNullOrEmpty(getBirthday()) && !StringUtils.isNullOrEmpty(getGender());
    }

    public RestActor getFavoriteCharacter() {
        return favorite_character;
    }

    public void setFavoriteCharacter(RestActor favoriteCharacter) {
        this.favorite_character = favoriteCharacter;
    }

    public String getGender() {
        return gender;
    }

    public Boolean isFollowing() {
        return is_following == null ? false : is_following;
    }

    public Boolean isFollower() {
        return is_follower == null ? false : is_follower;
    }

    public void setFollowing(Boolean isFollowing) {
        this.is_following = isFollowing;
    }

    public void setFollower(Boolean isFollower) {
        this.is_follower = isFollower;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Boolean isFemale() {
        return "female".equals(gender);
    }

    public Boolean isMale() {
        return "male".equals(gender);
    }

    public Boolean isOther() {
        return "other".equals(gender);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthYear(String birthYear) {
        // Stores only a year as "YYYY-00-00"; for example "1990" is stored as "1990-00-00", which
        // getBirthday reads as "1990-01-01" and getBirthYear as "1990".
        this.birthday = birthYear + "-00-00";
    }

    public String getRealName() {
        return real_name;
    }

    public void setRealName(String realName) {
        this.real_name = realName;
    }

    public String getBirthYear() {
        if (birthday == null)
            return null;
        // Returns the text before the first "-", or the whole string when it has no "-".
        return birthday.split("-")[0];
    }

    public String getBirthday() {
        if (birthday == null)
            return null;
        // Replaces every "00-00" in the stored date with "01-01", so year-only birthdays read back
        // as January 1.
        return birthday.replace("00-00", "01-01");
    }

    public void setCountryCode(String countryCode) {
        this.country_code = countryCode;
    }

    public String getSuggestionReason() {
        return suggestion_reason;
    }

    public List<String> getSubscribedServices() {
        return subscribed_services == null ? new ArrayList<String>() : subscribed_services;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setSubscribedServices(List<String> subscribedServices) {
        this.subscribed_services = subscribedServices;
    }

    public boolean isAnonymous() {
        // Checks the same five account flags as getAccountsCount, so a user is anonymous exactly
        // when that count is 0.
        return !hasTzlAccount() && !hasFacebookAccount() && !hasTwitterAccount() && !hasAppleAccount() && !hasGoogleAccount();
    }

    public Boolean hasSweepstakes() {
        return has_sweepstakes == null ? false : has_sweepstakes;
    }

    public boolean displayShop() {
        return display_shop != null && display_shop;
    }

    public Boolean hasMail() {
        return !StringUtils.isNullOrEmpty(getMail());
    }

    public Boolean isMailVerified() {
        // Only a mail_status of 1 counts as verified; null or any other number is treated as
        // unverified.
        return mail_status != null && mail_status == 1;
    }

    public Integer hasShows() {
        return has_shows == null ? 0 : has_shows;
    }

    public void setHasShows(Integer hasShows) {
        this.has_shows = hasShows;
    }

    public int getNbMonthsActive() {
        return nb_months_active == null ? 0 : nb_months_active;
    }

    public int getNbWeeksActive() {
        return nb_weeks_active == null ? 0 : nb_weeks_active;
    }

    public int getNbDaysActive() {
        return nb_days_active == null ? 0 : nb_days_active;
    }

    public List<RestUser> getFollowers() {
        return followers == null ? new ArrayList<RestUser>() : followers;
    }

    public List<RestUser> getFollowing() {
        return following == null ? new ArrayList<RestUser>() : following;
    }

    public Integer getNbWatchedEpisodes() {
        return nb_watched_episodes == null ? 0 : nb_watched_episodes;
    }

    public Boolean displayForYouBadge() {
        return display_for_you_badge == null ? false : display_for_you_badge;
    }

    public void resetForYouBadge() {
        this.display_for_you_badge = false;
    }

    public RestStats getStats() {
        return stats;
    }

    public void setShareShowEvents(boolean share) {
        this.share_show_events = share;
    }

    public void setShareEpisodeEvents(boolean share) {
        this.share_episode_events = share;
    }

    public void setShareQuizEvents(boolean share) {
        this.share_quiz_events = share;
    }

    public void setShareBadgeEvents(boolean share) {
        this.share_badge_events = share;
    }

    public Boolean getShareShowEvents() {
        return share_show_events == null ? false : share_show_events;
    }

    public Boolean getShareEpisodeEvents() {
        return share_episode_events == null ? false : share_episode_events;
    }

    public Boolean getShareQuizEvents() {
        return share_quiz_events == null ? false : share_quiz_events;
    }

    public Boolean getShareBadgeEvents() {
        return share_badge_events == null ? false : share_badge_events;
    }

    public Boolean getNotificationsActivityComments() {
        // Most notification settings default to true when unset, but activity likes default to
        // false.
        return notifications_activity_comments == null ? true : notifications_activity_comments;
    }

    public void setNotificationsActivityComments(Boolean notificationsActivityComments) {
        this.notifications_activity_comments = notificationsActivityComments;
    }

    public Boolean getNotificationsActivityLikes() {
        return notifications_activity_likes == null ? false : notifications_activity_likes;
    }

    public void setNotificationsActivityLikes(Boolean notificationsActivityLikes) {
        this.notifications_activity_likes = notificationsActivityLikes;
    }

    public Boolean getNotificationsBadgeUnlocks() {
        return notifications_badge_unlocks == null ? true : notifications_badge_unlocks;
    }

    public void setNotificationsBadgeUnlocks(Boolean notificationsBadgeUnlocks) {
        this.notifications_badge_unlocks = notificationsBadgeUnlocks;
    }

    public Boolean getNotificationsCommentLikes() {
        return notifications_comment_likes == null ? true : notifications_comment_likes;
    }

    public void setNotificationsCommentLikes(Boolean notificationsCommentLikes) {
        this.notifications_comment_likes = notificationsCommentLikes;
    }

    public Boolean getNotificationsFriendComments() {
        return notifications_friend_comments == null ? true : notifications_friend_comments;
    }

    public void setNotificationsFriendComments(Boolean notificationsFriendComments) {
        this.notifications_friend_comments = notificationsFriendComments;
    }

    public Boolean getNotificationsFriendInvites() {
        return notifications_friend_invites == null ? true : notifications_friend_invites;
    }

    public void setNotificationsFriendInvites(Boolean notificationsFriendInvites) {
        this.notifications_friend_invites = notificationsFriendInvites;
    }

    public Boolean getNotificationsNewChatroom() {
        return notifications_new_chatroom == null ? true : notifications_new_chatroom;
    }

    public void setNotificationsNewChatroom(Boolean notificationsNewChatroom) {
        this.notifications_new_chatroom = notificationsNewChatroom;
    }

    public Boolean getNotificationsNewsAndArticles() {
        return notifications_news_and_articles == null ? true : notifications_news_and_articles;
    }

    public void setNotificationsNewsAndArticles(Boolean notificationsNewsAndArticles) {
        this.notifications_news_and_articles = notificationsNewsAndArticles;
    }

    public void clearLastBlogPost() {
        this.last_blog_post = null;
    }

    public RestBadges getBadges() {
        return badges;
    }

    public Boolean showMoviesAnnouncementModal() {
        return show_movies_announcement_modal == null ? false : show_movies_announcement_modal;
    }

    public Boolean isIgnored() {
        return ignored == null ? false : ignored;
    }

    public Boolean isTracking() {
        return is_tracking == null ? false : is_tracking;
    }

    public Date getWatchDate() {
        return watch_date;
    }

    public RestBlogPost getLastBlogPost() {
        return last_blog_post;
    }

    public Boolean hasEditedProfile() {
        return !StringUtils.isNullOrEmpty(getGender()) ||
                !StringUtils.isNullOrEmpty(getBirthday()) ||
                !StringUtils.isNullOrEmpty(getBio()) ||
                !StringUtils.isNullOrEmpty(getCover()) ||
                !StringUtils.isNullOrEmpty(getFacebookName()) ||
                !StringUtils.isNullOrEmpty(getTwitterName()) ||
                !StringUtils.isNullOrEmpty(getInstagramName()) ||
                !StringUtils.isNullOrEmpty(getYoutubeChannel()) ||
                !StringUtils.isNullOrEmpty(getPublicEmail()) ||
                getFavoriteCharacter() != null;
    }

    public Boolean isPublicProfile() {
        // An explicit public_profile value takes precedence; without it, the privacy object
        // decides, and with neither the profile counts as public.
        if (public_profile == null)
            if (privacy == null)
                return true;
            else
                return privacy.isPublicProfile();
        return public_profile;
    }

    public void setPublicProfile(boolean publicProfile) {
        this.public_profile = publicProfile;
    }

    public Boolean isBlocking() {
        return blocking == null ? false : blocking;
    }

    public Boolean isBlocked() {
        return blocked == null ? false : blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public FriendRequestStatus getFriendRequestStatus() {
        // Decodes the stored ordinal; null and numbers outside 1 to 3, such as 0 or 7, give
        // NO_FRIEND_REQUEST.
        int status = friend_request_status == null ? 0 : friend_request_status;
        switch (status) {
            case 1:
                return FriendRequestStatus.FRIEND_REQUEST_PENDING;
            case 2:
                return FriendRequestStatus.FRIEND_REQUEST_MUST_BE_CONFIRMED;
            case 3:
                return FriendRequestStatus.IS_FRIEND;
            default:
                return FriendRequestStatus.NO_FRIEND_REQUEST;
        }
    }

    public String getBigImage() {
        // When all_images is present, its large variant is used even if that value is null;
        // otherwise the single image is used, with the empty string turned into null.
        return getAllImages() != null ? getAllImages().getLarge() : "".equals(getImage()) ? null : getImage();
    }

    public String getSmallImage() {
        // Picks an image the same way as getBigImage, but takes the small variant from all_images.
        return getAllImages() != null ? getAllImages().getSmall() : "".equals(getImage()) ? null : getImage();
    }

    public RestUserImages getAllImages() {
        return all_images;
    }

    public void setAllImages(RestUserImages allImages) {
        this.all_images = allImages;
    }

    public void clearImages() {
        // Clears both image sources, so getBigImage and getSmallImage return null afterwards.
        this.all_images = null;
        this.image = null;
    }

    public List<RestShow> getLikedShows() {
        return liked_shows == null ? new ArrayList<>() : liked_shows;
    }

    public Boolean hasFriends() {
        // Only a positive friend count means the user has friends; null, 0 and negative values all
        // give false.
        return nb_friends == null || nb_friends <= 0 ? false : true;
    }

    public Gender getAppBoyGender() {
        // Maps the stored gender string to the Braze enum: null becomes PREFER_NOT_TO_SAY, and any
        // string other than male, female or other becomes UNKNOWN.
        if (getGender() == null)
            return Gender.PREFER_NOT_TO_SAY;
        switch (getGender()) {
            case "male":
                return Gender.MALE;
            case "female":
                return Gender.FEMALE;
            case "other":
                return Gender.OTHER;
            default:
                return Gender.UNKNOWN;
        }
    }

    public String getFacebookId() {
        return facebook_id;
    }

    public void setIs_new(Boolean isNew) {
        this.is_new = isNew;
    }

    public Boolean isNew() {
        return is_new == null ? false : is_new;
    }

    public Boolean isValidAge() {
        // An age that was never checked counts as valid.
        return is_valid_age == null ? Boolean.TRUE : is_valid_age;
    }

    public String getFlag() {
        return flag;
    }

    public Integer getEventsFlushInterval() {
        // A missing interval reads as 0.
        return events_flush_interval == null ? 0 : events_flush_interval;
    }

    public String getJwtToken() {
        return jwt_token;
    }

    public void setJwtToken(String jwtToken) {
        this.jwt_token = jwtToken;
    }

    public String getJwtRefreshToken() {
        return jwt_refresh_token;
    }

    public void setJwtRefreshToken(String jwtRefreshToken) {
        this.jwt_refresh_token = jwtRefreshToken;
    }

    public void setFriendRequestStatus(Integer friend_request_status) {
        this.friend_request_status = friend_request_status;
    }

    public List<RestList> getLists() {
        return lists == null ? new ArrayList<>() : lists;
    }

    public void setLists(List<RestList> lists) {
        this.lists = lists;
    }

    public List<RestUser> getFriends() {
        return friends == null ? new ArrayList<>() : friends;
    }

    /**
     * Chip entry for this user: the user id is both data id and lookup key, the small image is the
     * chip photo.
     */
    public RecipientEntry toRecipientEntry() {
        return RecipientEntry.constructTopLevelEntry(getName(), DisplayNameSources.NICKNAME, getName(), 0, null,
                getId(), null, getId(), getSmallImage(), true, String.valueOf(getId()));
    }

}
