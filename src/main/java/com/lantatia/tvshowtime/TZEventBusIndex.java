/*
 * Builds a lookup table that tells greenrobot EventBus which methods of each subscriber class
 * handle which event types, so registration can read this table instead of scanning each class for
 * annotated methods. The static block builds one SimpleSubscriberInfo per subscriber class and
 * stores it through putIndex. Each SimpleSubscriberInfo holds handler method names as strings, the
 * event class each takes and, where given, the thread it runs on. When this index is added to an
 * EventBus instance, the library calls getSubscriberInfo for each class as it walks up a
 * subscriber's class hierarchy. A null answer makes the library fall back to reflection for that
 * one class. The map is filled once during class initialization and is only read after that.
 */
package com.lantatia.tvshowtime;

import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.AgendaEvent;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.CommentTranslatedEvent;
import com.lantatia.tvshowtime.event.CommentTranslationRevertedEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.FavoriteEvent;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.event.GifSelectedEvent;
import com.lantatia.tvshowtime.event.KActiveFilterClicked;
import com.lantatia.tvshowtime.event.KActiveFilterRemovedEvent;
import com.lantatia.tvshowtime.event.KAdapterErrorEvent;
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent;
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent;
import com.lantatia.tvshowtime.event.KBadgeEvent;
import com.lantatia.tvshowtime.event.KCharacterVoteEvent;
import com.lantatia.tvshowtime.event.KCommentEvent;
import com.lantatia.tvshowtime.event.KCommentLoadedEvent;
import com.lantatia.tvshowtime.event.KCustomListsEvent;
import com.lantatia.tvshowtime.event.KDarkModeChangedEvent;
import com.lantatia.tvshowtime.event.KDataCommentEvent;
import com.lantatia.tvshowtime.event.KDataCommentLoadedEvent;
import com.lantatia.tvshowtime.event.KDialogFbConnectSuccessEvent;
import com.lantatia.tvshowtime.event.KDialogSaveEmailSuccessEvent;
import com.lantatia.tvshowtime.event.KDialogSignUpCloseEvent;
import com.lantatia.tvshowtime.event.KDialogSignUpRequestEvent;
import com.lantatia.tvshowtime.event.KDiscoverContactsEvent;
import com.lantatia.tvshowtime.event.KDisplayForLaterEvent;
import com.lantatia.tvshowtime.event.KDisplayMoviesEvent;
import com.lantatia.tvshowtime.event.KEmotionVoteEvent;
import com.lantatia.tvshowtime.event.KEmotionsFetchedEvent;
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent;
import com.lantatia.tvshowtime.event.KEntityCommentsDisplayedEvent;
import com.lantatia.tvshowtime.event.KEntityCommentsSortedEvent;
import com.lantatia.tvshowtime.event.KEntityDataLoadedEvent;
import com.lantatia.tvshowtime.event.KEntityEvent;
import com.lantatia.tvshowtime.event.KEntityLoadedEvent;
import com.lantatia.tvshowtime.event.KEntityPopupEvent;
import com.lantatia.tvshowtime.event.KEntityWatchedEvent;
import com.lantatia.tvshowtime.event.KEpisodeDetailScrollEvent;
import com.lantatia.tvshowtime.event.KEpisodeDetailScrolledEvent;
import com.lantatia.tvshowtime.event.KEpisodePageScrolledEvent;
import com.lantatia.tvshowtime.event.KEpisodeTitleClickedEvent;
import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent;
import com.lantatia.tvshowtime.event.KFiltersAppliedEvent;
import com.lantatia.tvshowtime.event.KFirebaseRemoteConfigFetchedEvent;
import com.lantatia.tvshowtime.event.KFlexibleAdapterErrorEvent;
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadedEvent;
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadingEvent;
import com.lantatia.tvshowtime.event.KHDYWVoteEvent;
import com.lantatia.tvshowtime.event.KHideShowEvent;
import com.lantatia.tvshowtime.event.KMovieEvent;
import com.lantatia.tvshowtime.event.KMovieMemeEvent;
import com.lantatia.tvshowtime.event.KMovieReadMoreEvent;
import com.lantatia.tvshowtime.event.KMovieUpdatingEvent;
import com.lantatia.tvshowtime.event.KNewEpisodeEvent;
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent;
import com.lantatia.tvshowtime.event.KNewShowEvent;
import com.lantatia.tvshowtime.event.KNewShowWatchedEvent;
import com.lantatia.tvshowtime.event.KNotificationDismissedEvent;
import com.lantatia.tvshowtime.event.KNotificationEvent;
import com.lantatia.tvshowtime.event.KNotificationsReadEvent;
import com.lantatia.tvshowtime.event.KPictureUpdateEvent;
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent;
import com.lantatia.tvshowtime.event.KRatingVoteEvent;
import com.lantatia.tvshowtime.event.KRatingsFetchedEvent;
import com.lantatia.tvshowtime.event.KSearchEvent;
import com.lantatia.tvshowtime.event.KSeasonItemExpandedEvent;
import com.lantatia.tvshowtime.event.KSetupSearchEvent;
import com.lantatia.tvshowtime.event.KSetupSearchRequestedEvent;
import com.lantatia.tvshowtime.event.KShowImageEvent;
import com.lantatia.tvshowtime.event.KShowsTabUnSelectedEvent;
import com.lantatia.tvshowtime.event.KShowsViewModeChangedEvent;
import com.lantatia.tvshowtime.event.KShowsWatchListVisibilityChangedEvent;
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterErrorEvent;
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadedEvent;
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadingEvent;
import com.lantatia.tvshowtime.event.KSyncMainAppBarScrollEvent;
import com.lantatia.tvshowtime.event.KUserLoadedEvent;
import com.lantatia.tvshowtime.event.KUserNotFoundEvent;
import com.lantatia.tvshowtime.event.KWDYWVoteEvent;
import com.lantatia.tvshowtime.event.KWatchSourcesFetchedEvent;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.event.LoginEvent;
import com.lantatia.tvshowtime.event.NewUserCreatedEvent;
import com.lantatia.tvshowtime.event.OnboardingSeasonProgressClickedEvent;
import com.lantatia.tvshowtime.event.PollEvent;
import com.lantatia.tvshowtime.event.ProfileBestCommentsEvent;
import com.lantatia.tvshowtime.event.ProfileEvent;
import com.lantatia.tvshowtime.event.ProfileMostLikedCommentsEvent;
import com.lantatia.tvshowtime.event.ProfileNewestCommentsEvent;
import com.lantatia.tvshowtime.event.QuizInviteEvent;
import com.lantatia.tvshowtime.event.QuizPlayedEvent;
import com.lantatia.tvshowtime.event.ReplyEvent;
import com.lantatia.tvshowtime.event.ScreencapSelectedEvent;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.event.ShowRecommendationRemovedEvent;
import com.lantatia.tvshowtime.event.ShowUpdatingEvent;
import com.lantatia.tvshowtime.event.SocialConnectEvent;
import com.lantatia.tvshowtime.event.StickerSelectedEvent;
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.event.UserProfileEvent;
import com.lantatia.tvshowtime.event.UsersActivitiesShowUpdatedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex, whose single lookup method is getSubscriberInfo.
 * The method finder asks every index added to the bus in turn and uses the first non-null answer.
 */
public class TZEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class, so a lookup never matches a subclass or an interface.
     * Each value describes handlers declared in that one class only. The only writes come from the
     * static block, through putIndex.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every write happens during class initialization. The
        // JVM completes class initialization before any thread can read this static field, and
        // after that the map is only read.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each string names a method that the library resolves by name together with the event
        // class, using getDeclaredMethod when it builds the method list. The method must therefore
        // be declared in this exact class; a rename on either side raises EventBusException at
        // registration. ThreadMode.MAIN calls the handler directly when the post happens on the
        // Android main thread and queues it there otherwise. All five handlers here use that mode.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KShowEpisodesTabAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowUpdatingEvent", ShowUpdatingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPreviousEpisodesWatchedEvent", KPreviousEpisodesWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSeasonWatchedEvent", KNewSeasonWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWatchedEvent", KNewShowWatchedEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers, all on the main thread. One post reaches every registered subscriber of
        // that event type. For example, a single KAdapterLoadedEvent is delivered to this activity
        // and to any registered KUsersActivity or KDiscoverFragment as well.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KCommentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentLoadedEvent", KCommentLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataCommentLoadedEvent", KDataCommentLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReplyEvent", ReplyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentEvent", KCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataCommentEvent", KDataCommentEvent.class, ThreadMode.MAIN),
        }));

        // The first two handlers run on the main thread. onEntityPopupEvent is built with the
        // two-argument constructor, which defaults to ThreadMode.POSTING, so it runs synchronously
        // on whichever thread called post.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KUserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserLoadedEvent", KUserLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserNotFoundEvent", KUserNotFoundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEntityPopupEvent", KEntityPopupEvent.class),
        }));

        // A single main-thread handler; the view receives KEpisodePageScrolledEvent only while it
        // is registered with the bus.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KEpisodeInfoHeaderView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodePageScrolledEvent", KEpisodePageScrolledEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers use the default posting mode. KAddEntitiesAdapter also handles
        // KSetupSearchEvent, but on the main thread, so the same post can run these two
        // subscribers on different threads.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KGetStartedAddEntitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetupSearchRequestedEvent", KSetupSearchRequestedEvent.class),
            new SubscriberMethodInfo("onSetupSearchEvent", KSetupSearchEvent.class),
        }));

        // FriendEvent appears under ten classes in this index. Each post of it calls every one of
        // them that is currently registered, here on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.ChallengeFriendsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // Shares both method name and event type with ScreencapsSelectionDialogFragment. The
        // entries stay separate because the map key is the class, not the method.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.CaptionableImagesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScreencapSelectedEvent", ScreencapSelectedEvent.class),
        }));

        // The same name and type as CaptionableImagesAdapter, looked up independently in this
        // class; this class must declare its own onScreencapSelectedEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.dialog.ScreencapsSelectionDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScreencapSelectedEvent", ScreencapSelectedEvent.class),
        }));

        // Method names here differ from their event classes, for example onEpisodeDataLoadedEvent
        // taking KEntityDataLoadedEvent. Lookup uses the string and the class together, so both
        // must match the declared signature exactly.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KEpisodeInfoAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeDataLoadedEvent", KEntityDataLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRatingsFetchedEvent", KRatingsFetchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEmotionsFetchedEvent", KEmotionsFetchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWhereDidYouWatchFetchedEvent", KWatchSourcesFetchedEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers, all in posting mode. None of the entries in this index sets a priority or
        // sticky delivery, because the two- and three-argument constructors default these to
        // priority 0 and not sticky.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KMoviesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetupEvent", SetupEvent.class),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
            new SubscriberMethodInfo("onUserChangedEvent", UserChangedEvent.class),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
        }));

        // onTabUnSelectedEvent runs on the main thread. The other seven handlers run on whatever
        // thread posts their events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KShowsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTabUnSelectedEvent", KShowsTabUnSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetupEvent", SetupEvent.class),
            new SubscriberMethodInfo("onAgendaEvent", AgendaEvent.class),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
            new SubscriberMethodInfo("onUserChangedEvent", UserChangedEvent.class),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class),
            new SubscriberMethodInfo("onShowImageEvent", KShowImageEvent.class),
            new SubscriberMethodInfo("onDisplayForLaterEvent", KDisplayForLaterEvent.class),
        }));

        // Two main-thread handlers for episode watch events. The same pair appears under
        // KSeasonEpisodesAdapter and, with more entries, KDiscoverMoreAdapter.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KDiscoverMoreActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPreviousEpisodesWatchedEvent", KPreviousEpisodesWatchedEvent.class, ThreadMode.MAIN),
        }));

        // One posting-mode FriendEvent handler, identical in shape to the entries for the other
        // friend-list adapters.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.AddFriendsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // Handles only the loading, loaded and error trio of adapter events, all three on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KUsersActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
        }));

        // Seven handlers, all posting mode. KNewShowEvent maps to a method named onShowEvent, so
        // the name alone does not reveal the parameter type.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KUserEntitiesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetupEvent", SetupEvent.class),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
            new SubscriberMethodInfo("onUserChangedEvent", UserChangedEvent.class),
            new SubscriberMethodInfo("onShowImageEvent", KShowImageEvent.class),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
            new SubscriberMethodInfo("onEntitiesCustomListEvent", KEntitiesCustomListEvent.class),
        }));

        // A single handler for KPictureUpdateEvent, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.EditProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPictureUpdateEvent", KPictureUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Posting mode here, while KUserProfileHeaderView takes the same KNotificationEvent on the
        // main thread. One post can therefore run subscribers on different threads.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KNotificationsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotificationEvent", KNotificationEvent.class),
        }));

        // onLoginEvent runs on the posting thread and onDarkModeChangedEvent on the main thread.
        // If this class extends KBaseActivity, the finder also reaches that entry. The library's
        // duplicate check then keeps one registration per method name and event type, taking the
        // subclass's method first.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.SettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class),
            new SubscriberMethodInfo("onDarkModeChangedEvent", KDarkModeChangedEvent.class, ThreadMode.MAIN),
        }));

        // KNewUserCreatedEvent is not involved here; NewUserCreatedEvent is the type, and
        // KGetStartedSignUpFragment subscribes to it as well.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KConnectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewUserCreatedEvent", NewUserCreatedEvent.class),
        }));

        // Matching is by the event class given here. ShowEvent and ShowImageEvent are different
        // keys from KNewShowEvent and KShowImageEvent, unless one extends the other.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.SearchShowAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowEvent", ShowEvent.class),
            new SubscriberMethodInfo("onShowImageEvent", ShowImageEvent.class),
        }));

        // Two posting-mode handlers for user activity selection and updates.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.UserActivitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserActivitySelectedEvent", UserActivitySelectedEvent.class),
            new SubscriberMethodInfo("onUsersActivitiesShowUpdatedEvent", UsersActivitiesShowUpdatedEvent.class),
        }));

        // KEntitiesFiltersDialogFragment handles the same event under a different method name;
        // each entry resolves its own string.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KFilteringOptionAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onExploreFilteringSelectedEvent", KExploreFilteringOptionSelectedEvent.class),
        }));

        // KCharacterVoteEvent is also handled by KMovieVoteView, so one vote post reaches both if
        // both are registered.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KEntityCharactersView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCharacterVoteEvent", KCharacterVoteEvent.class),
        }));

        // Seven posting-mode handlers. The comment handler takes KCommentEvent, not CommentEvent,
        // so posts of the other comment event type do not reach it unless the types are related by
        // inheritance.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KEpisodeDetailAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeCommentsDisplayedEvent", KEntityCommentsDisplayedEvent.class),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class),
            new SubscriberMethodInfo("onEpisodeCommentsSortedEvent", KEntityCommentsSortedEvent.class),
            new SubscriberMethodInfo("onCommentEvent", KCommentEvent.class),
            new SubscriberMethodInfo("onEpisodeWatchedEvent", KEntityWatchedEvent.class),
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // A single posting-mode handler for SocialConnectEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSocialConnectEvent", SocialConnectEvent.class),
        }));

        // The method name omits the trailing Event suffix; the string must match the declared name
        // as written.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.GetStartedShowProgressItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOnboardingSeasonProgressClicked", OnboardingSeasonProgressClickedEvent.class),
        }));

        // PollEvent is also handled by PollItemView and CommentsAdapter, all in posting mode.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.PollChoiceView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPollEvent", PollEvent.class),
        }));

        // One FriendEvent handler on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KFollowAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // Two posting-mode handlers, one for show updates and one for movie updates.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KSimilarEntityCardsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
        }));

        // The same method name and event type appear under QuizChallengeFragment; each class
        // resolves its own declaration.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.QuizLandingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuizInviteEvent", QuizInviteEvent.class),
        }));

        // Only episode events, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KShowEpisodeItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class, ThreadMode.MAIN),
        }));

        // One main-thread handler for season expansion.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KShowEpisodesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSeasonItemExpandedEvent", KSeasonItemExpandedEvent.class, ThreadMode.MAIN),
        }));

        // All three handlers run on the main thread. KMainActivity handles two of the same events
        // on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KUserProfileHeaderView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotificationDismissed", KNotificationDismissedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotificationsReadEvent", KNotificationsReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotificationEvent", KNotificationEvent.class, ThreadMode.MAIN),
        }));

        // The three KFlexibleAdapter events run on the main thread, while onMovieEvent runs on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KMoviesTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KFlexibleAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KFlexibleAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KFlexibleAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
        }));

        // KSetupSearchEvent is delivered here on the main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KAddEntitiesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetupSearchEvent", KSetupSearchEvent.class, ThreadMode.MAIN),
        }));

        // Six posting-mode handlers covering likes, comments, translation changes, quizzes and
        // polls.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.CommentsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLikeEvent", LikeEvent.class),
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
            new SubscriberMethodInfo("onCommentTranslatedEvent", CommentTranslatedEvent.class),
            new SubscriberMethodInfo("onCommentTranslationRevertedEvent", CommentTranslationRevertedEvent.class),
            new SubscriberMethodInfo("onQuizPlayedEvent", QuizPlayedEvent.class),
            new SubscriberMethodInfo("onPollEvent", PollEvent.class),
        }));

        // One CommentEvent handler on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.RepliesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
        }));

        // NewUserCreatedEvent again; KConnectActivity receives the same post if it is registered
        // too.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KGetStartedSignUpFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewUserCreatedEvent", NewUserCreatedEvent.class),
        }));

        // A single posting-mode handler for emotion votes.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KEmotionsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEmotionVoteEvent", KEmotionVoteEvent.class),
        }));

        // Handlers listed under a class apply to any registered subclass, because the finder asks
        // the index for each class as it moves up the hierarchy. KDiscoverMoreFragment declares
        // handlers for two of these events under other names.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KBaseFilterableFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActiveFilterClickedEvent", KActiveFilterClicked.class),
            new SubscriberMethodInfo("onFiltersAppliedEvent", KFiltersAppliedEvent.class),
            new SubscriberMethodInfo("onActiveFilterRemovedEvent", KActiveFilterRemovedEvent.class),
        }));

        // Eight handlers, all in posting mode, unlike the main-thread adapter handlers in
        // KMoviesTabFragment. onShowEvent is listed twice with different event classes. The two
        // strings resolve to two overloads, one taking ShowEvent and one taking KNewShowEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KShowsTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KFlexibleAdapterLoadingEvent.class),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KFlexibleAdapterLoadedEvent.class),
            new SubscriberMethodInfo("onAdapterErrorEvent", KFlexibleAdapterErrorEvent.class),
            new SubscriberMethodInfo("onShowEvent", ShowEvent.class),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class),
            new SubscriberMethodInfo("onShowsViewModeEvent", KShowsViewModeChangedEvent.class),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
        }));

        // The first six handlers run on the main thread. onAccountEvent and onHideShowEvent run on
        // the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KDiscoverFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDialogFbConnectSuccessEvent", KDialogFbConnectSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDialogSaveEmailSuccessEvent", KDialogSaveEmailSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDiscoverContactsEvent", KDiscoverContactsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
            new SubscriberMethodInfo("onHideShowEvent", KHideShowEvent.class),
        }));

        // Eleven handlers, of which only onNotificationDismissed is on the main thread. The other
        // ten, including the remote config and notification handlers, run synchronously on the
        // poster's thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileEvent", ProfileEvent.class),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
            new SubscriberMethodInfo("onSyncMainAppBarScrollEvent", KSyncMainAppBarScrollEvent.class),
            new SubscriberMethodInfo("onDisplayMoviesEvent", KDisplayMoviesEvent.class),
            new SubscriberMethodInfo("onEntityPopupEvent", KEntityPopupEvent.class),
            new SubscriberMethodInfo("onFirebaseRemoteConfigFetchedEvent", KFirebaseRemoteConfigFetchedEvent.class),
            new SubscriberMethodInfo("onShowsWatchListVisibilityChange", KShowsWatchListVisibilityChangedEvent.class),
            new SubscriberMethodInfo("onNotificationDismissed", KNotificationDismissedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotificationsReadEvent", KNotificationsReadEvent.class),
            new SubscriberMethodInfo("onNotificationEvent", KNotificationEvent.class),
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // onCommentEvent appears twice and resolves to two overloads, one taking CommentEvent and
        // one taking KCommentEvent. The other three handlers take the three profile comment list
        // events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileNewestCommentsEvent", ProfileNewestCommentsEvent.class),
            new SubscriberMethodInfo("onProfileMostLikedCommentsEvent", ProfileMostLikedCommentsEvent.class),
            new SubscriberMethodInfo("onProfileBestCommentsEvent", ProfileBestCommentsEvent.class),
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
            new SubscriberMethodInfo("onCommentEvent", KCommentEvent.class),
        }));

        // Four main-thread handlers. KEntityLoadedEvent is received here as onEpisodeLoadedEvent,
        // and KMovieActivity receives it as onMovieLoadedEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KEpisodeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeLoadedEvent", KEntityLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeDetailScrolledEvent", KEpisodeDetailScrolledEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentEvent", KCommentEvent.class, ThreadMode.MAIN),
        }));

        // Three adapter events on the main thread, and four entity events on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KUserEntitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KFlexibleAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KFlexibleAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KFlexibleAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEntityEvent", KEntityEvent.class),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
        }));

        // The adapter trio runs on the main thread. The two filter handlers use names distinct
        // from those in KBaseFilterableFragment and run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KDiscoverMoreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDiscoverFiltersAppliedEvent", KFiltersAppliedEvent.class),
            new SubscriberMethodInfo("onDiscoverActiveFilterRemovedEvent", KActiveFilterRemovedEvent.class),
        }));

        // Only loading and loaded events are subscribed; KAdapterErrorEvent is not in this class's
        // list.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KFavoritesChooserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
        }));

        // Three main-thread handlers for sign-up dialog events. KDialogSaveEmailSuccessEvent also
        // reaches KDiscoverFragment.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.KDialogApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDialogSignUpCloseEvent", KDialogSignUpCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDialogSignUpRequestEvent", KDialogSignUpRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDialogSaveEmailSuccessEvent", KDialogSaveEmailSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. onShowEvent is again overloaded for ShowEvent and
        // KNewShowEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KShowsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowEvent", ShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSeasonWatchedEvent", KNewSeasonWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPreviousEpisodesWatchedEvent", KPreviousEpisodesWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class, ThreadMode.MAIN),
        }));

        // A single posting-mode handler for KMovieReadMoreEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KMovieInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMovieReadMoreEvent", KMovieReadMoreEvent.class),
        }));

        // Nineteen handlers: three adapter events on the main thread and sixteen on the posting
        // thread. The string for previous episodes here is onPreviousEpisodeWatchedEvent, which
        // differs from the name used in other classes. Each string must match this class's own
        // declaration.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KUserProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileEvent", ProfileEvent.class),
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
            new SubscriberMethodInfo("onCommentEvent", KCommentEvent.class),
            new SubscriberMethodInfo("onSetupEvent", SetupEvent.class),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
            new SubscriberMethodInfo("onUserChangedEvent", UserChangedEvent.class),
            new SubscriberMethodInfo("onFavoriteEvent", FavoriteEvent.class),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onShowImageEvent", KShowImageEvent.class),
            new SubscriberMethodInfo("onNewSeasonWatchedEvent", KNewSeasonWatchedEvent.class),
            new SubscriberMethodInfo("onEntityWatchedEvent", KEntityWatchedEvent.class),
            new SubscriberMethodInfo("onPreviousEpisodeWatchedEvent", KPreviousEpisodesWatchedEvent.class),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class),
            new SubscriberMethodInfo("onCustomListsEvent", KCustomListsEvent.class),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
        }));

        // Two posting-mode handlers, for CommentEvent and LikeEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.DetailAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
            new SubscriberMethodInfo("onLikeEvent", LikeEvent.class),
        }));

        // FriendEvent delivered to a view, on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KDiscoverActivitiesView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // Five handlers, all on the main thread, including onMovieEvent, which several other
        // classes take on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KDiscoverMoreAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowRecommendationRemovedEvent", ShowRecommendationRemovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPreviousEpisodesWatchedEvent", KPreviousEpisodesWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class, ThreadMode.MAIN),
        }));

        // LoginEvent is also handled by SettingsActivity; both run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.AccountSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class),
        }));

        // Same name and type as PollChoiceView, resolved separately for this class.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.PollItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPollEvent", PollEvent.class),
        }));

        // Takes the StickyHeaderGrid variants of the adapter trio on the main thread;
        // KAddEntitiesFragment lists the identical three.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KFollowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KStickyHeaderGridAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KStickyHeaderGridAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KStickyHeaderGridAdapterErrorEvent.class, ThreadMode.MAIN),
        }));

        // Two posting-mode handlers, for comments and replies.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.DetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
            new SubscriberMethodInfo("onReplyEvent", ReplyEvent.class),
        }));

        // Five vote handlers, all in posting mode. onWDYWEvent and onHDYWEvent take KWDYWVoteEvent
        // and KHDYWVoteEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KMovieVoteView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRatingVoteEvent", KRatingVoteEvent.class),
            new SubscriberMethodInfo("onEmotionVoteEvent", KEmotionVoteEvent.class),
            new SubscriberMethodInfo("onCharacterVoteEvent", KCharacterVoteEvent.class),
            new SubscriberMethodInfo("onWDYWEvent", KWDYWVoteEvent.class),
            new SubscriberMethodInfo("onHDYWEvent", KHDYWVoteEvent.class),
        }));

        // Three posting-mode handlers for show, show image and movie events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KDiscoverEntitiesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onShowImageEvent", KShowImageEvent.class),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
        }));

        // onShowUpdatingEvent runs on the main thread and onCommentEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KShowAboutTabAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowUpdatingEvent", ShowUpdatingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
        }));

        // Three posting-mode handlers, for UserProfileEvent, CommentEvent and KBadgeEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.ProfileStatsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserProfileEvent", UserProfileEvent.class),
            new SubscriberMethodInfo("onCommentEvent", CommentEvent.class),
            new SubscriberMethodInfo("onBadgeEvent", KBadgeEvent.class),
        }));

        // KEmotionsFetchedEvent runs here on the posting thread but in KEpisodeInfoAdapter on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KMovieVoteAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEmotionsFetchedEvent", KEmotionsFetchedEvent.class),
        }));

        // The only entry for this class; any registered subclass also gets this main-thread
        // handler when the finder walks up to it.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDarkModeChangedEvent", KDarkModeChangedEvent.class, ThreadMode.MAIN),
        }));

        // Nine handlers, all on the main thread. The shared KEntity events map to movie-specific
        // method names, for example onMovieWatchedEvent taking KEntityWatchedEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KMovieActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieUpdatingEvent", KMovieUpdatingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieLoadedEvent", KEntityLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieCommentsSortedEvent", KEntityCommentsSortedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieCommentsDisplayedEvent", KEntityCommentsDisplayedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMovieWatchedEvent", KEntityWatchedEvent.class, ThreadMode.MAIN),
        }));

        // A single posting-mode handler for KNewShowEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KDiscoverActivitiesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
        }));

        // The same StickyHeaderGrid loading, loaded and error trio as KFollowFragment, all on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KAddEntitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KStickyHeaderGridAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KStickyHeaderGridAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KStickyHeaderGridAdapterErrorEvent.class, ThreadMode.MAIN),
        }));

        // The handler name is onEpisodeLoaded without a trailing Event suffix, and it runs on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.KEpisodeInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeLoaded", KEntityLoadedEvent.class, ThreadMode.MAIN),
        }));

        // Five posting-mode handlers. The movie comment handlers take the generic KEntity comment
        // events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KMovieAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDisplayMovieCommentsEvent", KEntityCommentsDisplayedEvent.class),
            new SubscriberMethodInfo("onMovieWatchedEvent", KEntityWatchedEvent.class),
            new SubscriberMethodInfo("onMovieCommentsSortedEvent", KEntityCommentsSortedEvent.class),
            new SubscriberMethodInfo("onDataCommentEvent", KDataCommentEvent.class),
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // The KFlexibleAdapter loading, loaded and error trio, on the main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KNotificationsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KFlexibleAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KFlexibleAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KFlexibleAdapterErrorEvent.class, ThreadMode.MAIN),
        }));

        // One FriendEvent handler in posting mode.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.FindFriendsAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // Two posting-mode handlers, for KCommentEvent and KDataCommentEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KCommentMoreAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentEvent", KCommentEvent.class),
            new SubscriberMethodInfo("onDataCommentEvent", KDataCommentEvent.class),
        }));

        // The adapter trio runs on the main thread, and the filtering option handler runs on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.dialog.KEntitiesFiltersDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onExploreFilteringOptionSelectedEvent", KExploreFilteringOptionSelectedEvent.class),
        }));

        // KFirebaseRemoteConfigFetchedEvent is handled here, in KMainActivity and in TwitterUtil,
        // each under its own method name and all in posting mode.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.tracking.TrackingHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemoteConfigFetched", KFirebaseRemoteConfigFetchedEvent.class),
        }));

        // Episode and previous-episodes events, both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KSeasonEpisodesAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPreviousEpisodesWatchedEvent", KPreviousEpisodesWatchedEvent.class, ThreadMode.MAIN),
        }));

        // A single posting-mode handler for StickerSelectedEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.dialog.StickersSelectionDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStickerSelectedEvent", StickerSelectedEvent.class),
        }));

        // A helper class subscribing to the remote config event; it is delivered only while an
        // instance is registered.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.helper.TwitterUtil.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFirebaseRemoteConfigFetchedEvent", KFirebaseRemoteConfigFetchedEvent.class),
        }));

        // Takes EpisodeEvent rather than KNewEpisodeEvent, so it matches a different key from the
        // episode handlers elsewhere.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.ProfileStatsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeEvent", EpisodeEvent.class),
        }));

        // A single posting-mode handler for GifSelectedEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.view.GifItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGifSelectedEvent", GifSelectedEvent.class),
        }));

        // Four main-thread handlers: the adapter trio plus KSearchEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KSearchTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchEvent", KSearchEvent.class, ThreadMode.MAIN),
        }));

        // Seven handlers, all on the main thread, mixing KEntity events with episode-specific
        // scroll and title events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KEpisodeDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeLoadedEvent", KEntityLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeDataLoadedEvent", KEntityDataLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeCommentsSortedEvent", KEntityCommentsSortedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeCommentsDisplayedEvent", KEntityCommentsDisplayedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeWatchedEvent", KEntityWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeTitleClicked", KEpisodeTitleClickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeDetailScrollEvent", KEpisodeDetailScrollEvent.class, ThreadMode.MAIN),
        }));

        // The same quiz invite handler as QuizLandingFragment, resolved in this class.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.QuizChallengeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuizInviteEvent", QuizInviteEvent.class),
        }));

        // Two posting-mode handlers, for show and movie events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KSearchAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class),
            new SubscriberMethodInfo("onMovieEvent", KMovieEvent.class),
        }));

        // A single posting-mode handler for KMovieMemeEvent.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.KComposeCommentPreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMovieMemeEvent", KMovieMemeEvent.class),
        }));

        // One FriendEvent handler on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.fragment.ProfilePendingFriendsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendEvent", FriendEvent.class),
        }));

        // Only ShowUpdatingEvent, on the main thread.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KShowAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowUpdatingEvent", ShowUpdatingEvent.class, ThreadMode.MAIN),
        }));

        // Eleven handlers, all on the main thread, covering loading state, show updates and
        // episode, season and show watch events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.activity.KShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdapterLoadingEvent", KAdapterLoadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterLoadedEvent", KAdapterLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdapterErrorEvent", KAdapterErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowLoadedEvent", KEntityLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowUpdatingEvent", ShowUpdatingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowEvent", KNewShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeEvent", KNewEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPreviousEpisodesWatchedEvent", KPreviousEpisodesWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSeasonWatchedEvent", KNewSeasonWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowImageEvent", KShowImageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWatchedEvent", KNewShowWatchedEvent.class, ThreadMode.MAIN),
        }));

        // Three posting-mode handlers for episode loading, comment sorting and watch events.
        putIndex(new SimpleSubscriberInfo(com.lantatia.tvshowtime.adapter.KEpisodePagerAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEpisodeLoadedEvent", KEntityLoadedEvent.class),
            new SubscriberMethodInfo("onEpisodeCommentsSortedEvent", KEntityCommentsSortedEvent.class),
            new SubscriberMethodInfo("onEpisodeWatchedEvent", KEntityWatchedEvent.class),
        }));

    }

    /**
     * Registers one entry under the class that the info itself reports, so the key and value
     * cannot disagree.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces any earlier value, so a second entry for the same class would
        // silently override the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-class lookup; classes absent from the static block yield null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the lookup result unchanged. A null tells the library to discover
        // that class's handlers by reflection instead.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
