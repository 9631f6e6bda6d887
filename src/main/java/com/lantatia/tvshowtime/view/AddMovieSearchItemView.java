/*
 * Renders one movie in search results with its poster, name, follower count and a follow button,
 * and can toggle the movie's selection. The adapter's bind unwraps the entry and calls the private
 * bind. That bind fills the views, hands the movie and this view, as add listener, to
 * btFollowView, and installs click handlers when a search listener was set. Of the follow
 * callbacks only error does anything: it prints the exception and reports it through networkError.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchEntityAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.util.AccessibilityUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.item_add_search_entity)
public class AddMovieSearchItemView extends AddMovieItemBaseView implements FollowUtil.OnAddListener {

    @ViewById
    public ImageView entityPoster;
    @ViewById
    public TextView entityName;
    @ViewById
    public TextView entityCount;
    @ViewById
    public KFollowButtonView btFollowView;
    @SystemService
    public InputMethodManager imm;

    /**
     * Must be set before binding for clicks to toggle selection; when null, bind installs no click
     * handlers on the row or the follow button.
     */
    private SearchEntityAdapter.OnSearchEntityListener<RestMovie> listener;

    public AddMovieSearchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddMovieSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddMovieSearchItemView(Context context) {
        super(context);
    }

    private void setOnFollowClickListener(OnClickListener listener) {
        btFollowView.setOnClickListener(listener);
    }

    public void setListener(SearchEntityAdapter.OnSearchEntityListener<RestMovie> listener) {
        this.listener = listener;
    }

    private void bind(final RestMovie movie) {
        if (movie == null)
            return;
        // A movie without a poster passes a null URL to Glide.
        String url = null;
        if (movie.getPoster() != null)
            url = movie.getPoster().getUrl();
        GlideApp.with(getContext()).load(url).poster(KEntity.TYPE.MOVIE).into(entityPoster);
        entityName.setText(movie.getName());
        // Example: a count of 0 hides the line; a positive count is formatted by
        // formatNumberWithSuffix into XUsersAddedThisMovie.
        if (movie.getFollower_count() > 0) {
            String nbFollowers = getContext().getString(R.string.XUsersAddedThisMovie,
                    TZUtils.formatNumberWithSuffix(movie.getFollower_count()));
            entityCount.setText(nbFollowers);
            entityCount.setVisibility(View.VISIBLE);
        } else
            entityCount.setVisibility(View.GONE);
        // This view receives the follow button's add callbacks below.
        btFollowView.bind(movie, this, getEventParam().deepCopy(), false, false);
        if (listener != null) {
            // The follow button and the whole row share one handler: it flips the movie's selected
            // flag, rebinds to refresh the views, then tells the listener, using the position
            // stored by the base bind.
            final OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    movie.set_selected(!movie.is_selected());
                    bind(movie);
                    listener.onSelected(movie, mPosition);
                }
            };
            setOnFollowClickListener(onClickListener);
            setOnClickListener(onClickListener);
        }
        // Sets the content description from the movie's accessibility id.
        AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(this, movie.getAccessibilityId());
    }

    /**
     * Adapter entry point: base bind runs first, then null entries or entries without a movie are
     * skipped.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestMovie> entry) {
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        RestMovie tz = entry.getData();
        if (tz == null)
            return;
        bind(tz);
    }

    /**
     * Left empty, like confirmMovieAdded and cancel; this row reacts only to errors.
     */
    @Override
    public void updateMovieAdded(@NonNull RestMovie movie) {

    }

    @Override
    public void confirmMovieAdded(@NonNull RestMovie movie) {

    }

    @Override
    public void cancel(@NonNull RestMovie movie) {

    }

    @Override
    public void error(@NotNull RestMovie movie, @NotNull Exception e) {
        e.printStackTrace();
        networkError(e);
    }
}
