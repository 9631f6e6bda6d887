/*
 * Shows the current user's all-time favourite shows in a vertical list with dividers and drives
 * the loading indicator from the adapter's callbacks. The adapter is attached and loaded in
 * onResume and detached in onPause. Each callback returns early unless the fragment is resumed, so
 * a paused fragment ignores late results.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AllTimeFavoritesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_all_times_favorites_chooser)
public class AllTimeFavoritesChooserFragment extends TZSupportFragment
        implements TZRecyclerAdapter.OnLoadListener {

    @Bean
    AllTimeFavoritesAdapter adapter;
    @ViewById
    RecyclerView showsList;
    private LinearLayoutManager lm;

    @AfterInject
    void init() {
        setScreenName("/select_favorite_shows");
    }

    @AfterViews
    void initViews() {
        lm = new LinearLayoutManager(getContext());
        showsList.setLayoutManager(lm);
        VerticalItemDecoration divider = ItemDecorations.vertical(getContext())
                .type(1, R.drawable.item_decoration_vertical_divider)
                .create();
        showsList.addItemDecoration(divider);
        showsList.setHasFixedSize(true);
        showsList.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.YourAllTimeFavoriteShows));
        updateToolbarTransparency(false);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (!isResumed()) return;
        // Only the first page shows the loading indicator; later pages load without it.
        if (page == 0)
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (!isResumed()) return;
        loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception exception) {
        if (!isResumed()) return;
        // Both branches clear the indicator: an empty list goes through onLoaded, while a list
        // that already has items keeps them. Either way the activity then reports the network
        // error.
        if (adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        activity.networkError(exception);
    }

    private void load() {
        // When data is already present, onLoaded is invoked directly with key -1 and page 0, so
        // the indicator clears without a new request.
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            // Loads the signed-in user's favourites; results arrive through the callbacks above.
            adapter.load(app.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (showsList != null)
            showsList.stopScroll();
        // Asks for the loading indicator to be cleared as the fragment leaves the screen.
        loaded();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the parent's teardown.
        adapter.onDestroy();
        super.onDestroy();
    }
}
