/*
 * Supplies the rows of a widget's episode list: the service pushes episodes in with addAll and
 * sets the widget type with bind, and the widget host then reads getCount and getViewAt. Each row
 * shows a poster, the show name and the episode number; to-watch rows add a progress bar and a
 * count of further unseen episodes, while other rows show the network and when the episode airs.
 * Every row gets a fill-in intent carrying its show and episode ids, which completes the broadcast
 * template set by the provider. The item list and widget type are instance state kept until the
 * next addAll or bind, or until onDestroy empties the list.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.request.FutureTarget;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.constant.KUpcomingSection;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.NavigationItems;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestShow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public abstract class TVShowTimeAppWidgetRemoteViewsFactory implements
        RemoteViewsService.RemoteViewsFactory {
    private Context                     mContext;
    /**
     * Set by bind from the customExtras extra and compared only with the TO_WATCH ordinal.
     */
    private int                         mAppWidgetType;
    /**
     * Replaced as a whole by addAll and emptied by onDestroy; getCount and getViewAt read it
     * directly.
     */
    private List<RestEpisode>    mWidgetItems = new ArrayList<RestEpisode>();
    @App
    public TVShowTimeApplication app;


    public TVShowTimeAppWidgetRemoteViewsFactory(Context context) {
        mContext = context;
    }

    /**
     * Nothing to prepare: items arrive from the service through addAll.
     */
    @Override
    public void onCreate() {

    }

    /**
     * Nothing to reload: the service replaces the items with addAll before notifying the widgets,
     * so the list is already current when the host queries again.
     */
    @Override
    public void onDataSetChanged() {

    }

    @Override
    public void onDestroy() {
        // After this getCount returns 0 until the next addAll.
        mWidgetItems.clear();
    }

    @Override
    public int getCount() {
        return mWidgetItems.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Returns null for a position past the end, a missing episode or an episode without a
        // show; a negative position raises IndexOutOfBoundsException, which is caught and also
        // gives null.
        if (position >= getCount()) {
            return null;
        }
        RestEpisode episode = null;
        try {
            episode = mWidgetItems.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (episode == null) {
            return null;
        }
        RestShow show = episode.getShow();
        if (show == null)
            return null;
        RemoteViews viewItem = new RemoteViews(mContext.getPackageName(),
                R.layout.appwidget_item_episode);

        // The poster is fetched synchronously before any text is set; see loadPoster.
        loadPoster(viewItem, show.getPoster(RestImagePoster.SIZE.RETINA_SMALL));

        // To-watch rows show progress through the show; every other widget type shows air
        // information instead.
        if (mAppWidgetType == NavigationItems.IDS.TO_WATCH.ordinal()) {
            // Bar maximum is aired episodes and progress is seen episodes, so 7 seen of 10 aired
            // fills it to 70 percent.
            viewItem.setProgressBar(R.id.widgetProgressBar, show.getAiredEpisodes(), show.getSeenEpisodes(), false);
            viewItem.setViewVisibility(R.id.widgetProgressBar, View.VISIBLE);
            viewItem.setTextViewText(R.id.showTitle,
                    show.getStrippedName());
            viewItem.setTextViewText(R.id.showNumber, episode.getShortNumber(mContext));

            // badges
            viewItem.setViewVisibility(R.id.badgeWrapper, View.GONE);
            // Example: 10 aired and 7 seen give remaining 3 and a badge of +2; with remaining 1 or
            // less the badge is hidden, so a zero or negative count never shows.
            int remaining = show.getAiredEpisodes()
                    - show.getSeenEpisodes();
            viewItem.setTextViewText(R.id.episodeCount,
                    String.format("+%d", remaining - 1));
            viewItem.setViewVisibility(R.id.episodeCount, remaining < 2 ? View.GONE : View.VISIBLE);
            viewItem.setViewVisibility(R.id.episodeData, View.GONE);
        } else {
            viewItem.setViewVisibility(R.id.widgetProgressBar, View.GONE);
            // top title name
            viewItem.setTextViewText(R.id.showTitle,
                    show.getStrippedName());

            // episode number
            viewItem.setTextViewText(R.id.showNumber, episode.getShortNumber(mContext));

            // badges
            viewItem.setViewVisibility(R.id.badgeWrapper, View.VISIBLE);
            viewItem.setTextViewText(R.id.episodeNetwork, episode.getNetwork());
            viewItem.setViewVisibility(R.id.episodeCount, View.GONE);
            viewItem.setViewVisibility(R.id.episodeData, View.VISIBLE);

            // A missing air date hides the whole row layout, which is also the view that carries
            // the click fill-in intent.
            String dateString = episode.getStringAirDate();
            if(dateString == null) {
                viewItem.setViewVisibility(R.id.widgetLayout, View.GONE);
            } else {
                viewItem.setViewVisibility(R.id.widgetLayout, View.VISIBLE);
                // The air date is parsed as year-month-day in English locale; on a parse failure
                // the day views stay as the layout defines them and the click intent below is
                // still set.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    Date d = sdf.parse(dateString);
                    // The section picks the visible day views: today shows a bullet, name and
                    // local air time; tomorrow and soon show name and time; later shows a day
                    // count; any other section hides them all.
                    KUpcomingSection.TYPE section = KUpcomingSection.dateToSection(d);
                    switch (section) {
                        case TODAY:
                            viewItem.setViewVisibility(R.id.episodeDayBullet, View.VISIBLE);
                            viewItem.setTextViewText(R.id.episodeDayName,
                                    mContext.getResources().getString(R.string.Today));
                            viewItem.setViewVisibility(R.id.episodeDayName, View.VISIBLE);
                            viewItem.setTextViewText(R.id.episodeTime,
                                    TZUtils.toLocalAirTime(mContext, episode.getAirTime()));
                            viewItem.setViewVisibility(R.id.episodeTime, View.VISIBLE);
                            viewItem.setViewVisibility(R.id.episodeDay, View.GONE);
                            break;
                        case TOMORROW:
                            viewItem.setViewVisibility(R.id.episodeDayBullet, View.GONE);
                            viewItem.setTextViewText(R.id.episodeDayName,
                                    mContext.getResources().getString(R.string.Tomorrow));
                            viewItem.setViewVisibility(R.id.episodeDayName, View.VISIBLE);
                            viewItem.setTextViewText(R.id.episodeTime,
                                    TZUtils.toLocalAirTime(mContext, episode.getAirTime()));
                            viewItem.setViewVisibility(R.id.episodeTime, View.VISIBLE);
                            viewItem.setViewVisibility(R.id.episodeDay, View.GONE);
                            break;
                        case SOON:
                            viewItem.setViewVisibility(R.id.episodeDayBullet, View.GONE);
                            viewItem.setTextViewText(R.id.episodeDayName,
                                    DateFormat.format("EEE. d", d));
                            viewItem.setViewVisibility(R.id.episodeDayName, View.VISIBLE);
                            viewItem.setTextViewText(R.id.episodeTime,
                                    TZUtils.toLocalAirTime(mContext, episode.getAirTime()));
                            viewItem.setViewVisibility(R.id.episodeTime, View.VISIBLE);
                            viewItem.setViewVisibility(R.id.episodeDay, View.GONE);
                            break;
                        case LATER:
                            viewItem.setViewVisibility(R.id.episodeDayBullet, View.GONE);
                            viewItem.setViewVisibility(R.id.episodeDayName, View.GONE);
                            viewItem.setViewVisibility(R.id.episodeTime, View.GONE);

                            // The millisecond gap is divided by one day's length and truncated
                            // before the absolute value is taken: an air date 4.5 days after
                            // today's time shows 4, and exactly 5 days shows 5.
                            Calendar today = TZUtils.today();
                            long diffInDays = Math.abs(
                                    (today.getTime().getTime() - d.getTime()) / TimeUnit.MILLISECONDS
                                            .convert(1, TimeUnit.DAYS));

                            viewItem.setTextViewText(R.id.episodeDayCount,
                                    String.format("%d", diffInDays));
                            viewItem.setViewVisibility(R.id.episodeDay, View.VISIBLE);
                            viewItem.setViewVisibility(R.id.episodeDayCount, View.VISIBLE);
                            // The singular label is used only for counts of 0 or 1, so 5 gets the
                            // plural; either is lower-cased.
                            viewItem.setTextViewText(R.id.episodeDayText,
                                    mContext.getResources().getString(
                                            diffInDays > 1 ? R.string.Days : R.string.Day)
                                            .toLowerCase());
                            viewItem.setViewVisibility(R.id.episodeDayText, View.VISIBLE);
                            break;
                        default:
                            viewItem.setViewVisibility(R.id.episodeDayBullet, View.GONE);
                            viewItem.setViewVisibility(R.id.episodeDayName, View.GONE);
                            viewItem.setViewVisibility(R.id.episodeTime, View.GONE);
                            viewItem.setViewVisibility(R.id.episodeDay, View.GONE);
                            break;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // Next, set a fill-intent, which will be used to fill in the pending
        // intent template
        // that is set on the collection view in TVShowTimeAppWidgetProvider.
        Bundle extras = new Bundle();
        // On click these extras are merged into the provider's broadcast template; its onReceive
        // reads only EPISODE_ID.
        extras.putInt(TVShowTimeAppWidgetProvider.SHOW_ID, show.getId());
        extras.putInt(TVShowTimeAppWidgetProvider.EPISODE_ID, episode.getId());
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        // Make it possible to distinguish the individual on-click
        // action of a given item
        viewItem.setOnClickFillInIntent(R.id.widgetLayout, fillInIntent);

        return viewItem;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single episode item layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and hasStableIds is false, so the host cannot follow a row when
        // the list changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Blocks on Glide until the bitmap is decoded at the widget poster width and height, sets it
     * on the row and then clears the request; an interruption or failed load is printed and the
     * row gets no bitmap from here.
     */
    private void loadPoster(RemoteViews viewItem, String url) {
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.widget_poster_width);
        int sizeHeight = mContext.getResources().getDimensionPixelSize(R.dimen.widget_poster_height);
        try {
            FutureTarget<Bitmap> futureTarget = GlideApp.with(mContext).asBitmap().load(url)
                    .poster(KEntity.TYPE.SERIES).submit(size, sizeHeight);
            Bitmap bitmap = futureTarget.get();
            viewItem.setImageViewBitmap(R.id.showPoster, bitmap);
            GlideApp.with(mContext).clear(futureTarget);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored and keeps the previous items; any other list replaces the items
     * rather than appending.
     */
    public void addAll(List<RestEpisode> episodes) {
        if (episodes != null) {
            mWidgetItems.clear();
            mWidgetItems.addAll(episodes);
        }
    }

    /**
     * Reads the widget type, defaulting to 0 when the extra is absent, and returns this so the
     * service can hand the same instance back as its factory.
     */
    public TVShowTimeAppWidgetRemoteViewsFactory bind(Intent intent) {
        mAppWidgetType = intent.getIntExtra("customExtras", 0);
        return this;
    }
}
