/*
 * Shows a list of articles in a RecyclerView and keeps their like state in step with like events
 * on an EventBus. bind replaces the rows with the article list stored in a parent entry's custom
 * data and marks one row as activated. Each row carries the target RecyclerView and that parent
 * entry as a pair. The adapter registers on the bus right after injection and unregisters in
 * onDestroy, so onLikeEvent updates rows only between those two calls.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.view.ArticleSingleItemView;
import com.lantatia.tvshowtime.view.ArticleSingleItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class ArticlesAdapter extends
    TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestArticle>, ArticleSingleItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    TZSupportActivity activity;
    @RootContext
    Context context;
    @EventBusGreenRobot
    EventBus bus;
    private RecyclerView articlesList;
    private Entry<RestEntityObject> articlesData;

    /**
     * Runs after the injected fields are filled in, which is why bus is already set when register
     * is called.
     */
    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestArticle> itemAt = getItem(position);
        // A position with no entry reports type -2. Article rows report the type given at
        // construction, which bind sets to 0.
        return itemAt == null ? -2 : itemAt.getType();
    }

    @Override
    protected ArticleSingleItemView onCreateItemView(ViewGroup parent,
	    int viewType) {
	return ArticleSingleItemView_.build(context);
    }

    public void bind(RecyclerView articlesList,
	    Entry<RestEntityObject> articlesData, int activeArticleIndex) {
	List<RestArticle> articles = (List<RestArticle>) articlesData
		.getCustomData();
	this.articlesList = articlesList;
	this.articlesData = articlesData;
	clear(false);
	// Rows are rebuilt in list order, and only the row at activeArticleIndex is activated, so an
	// index of -1 or one past the end activates none. Entries that contains already reports as
	// present are skipped, and a single notifyDataSetChanged covers the whole rebuild.
	for (int i = 0; i < articles.size(); i++) {
	    RestArticle restArticle = articles.get(i);
	    Entry<RestArticle> entry = new Entry<RestArticle>(restArticle, 0);
	    entry.setCustomData(new Pair<RecyclerView, Entry<RestEntityObject>>(
		    articlesList, articlesData));
	    if (i == activeArticleIndex) {
		entry.setActivated(true);
	    } else {
		entry.setActivated(false);
	    }
	    if (!contains(entry))
		add(entry, false);
	}
	notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
	bus.unregister(this);
	super.onDestroy();
    }

    @Subscribe
    public void onLikeEvent(LikeEvent event) {
	ILikeable object = event.getObject();
	if (object == null) {
	    return;
	}
	if (object instanceof RestArticle) {
	    RestArticle movie = (RestArticle) object;
	    // Matches by equals rather than identity, so a different RestArticle instance for the same
	    // article still copies its liked flag into the shown one and refreshes that row.
	    for (int i = 0; i < getItemCount(); i++) {
		Entry<RestArticle> entry = getItem(i);
		if (entry == null) {
		    continue;
		}
		RestArticle data = entry.getData();
		if (data != null && data.equals(movie)) {
		    data.setLiked(movie.isLiked());
		    notifyItemChanged(i);
		}
	    }
	}
    }

}
