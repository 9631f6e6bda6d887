/*
 * Lists a show's characters in a RecyclerView so the user can pick one, using an injected
 * CharacterAdapter. The show id comes from a showId argument or from a parcelled show, which init
 * unwraps to take its id. Each onResume registers the fragment as the adapter's listener and
 * loads. onPause unregisters it, stops scrolling and clears the loading state. Load callbacks
 * toggle an empty-list view and the loading indicator, and a network error offers a retry that
 * calls load again.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CharacterAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_character_chooser)
public class CharacterChooserFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    @Bean
    public CharacterAdapter adapter;
    /**
     * Kept both as an argument and as saved state, so a recreated fragment still has the id.
     */
    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;
    @ViewById
    public RecyclerView characters;
    @ViewById
    public LinearLayout emptyList;

    /**
     * Set only from showParcel and not saved itself; after recreation init unwraps the restored
     * parcel again.
     */
    private RestShow show;

    @AfterInject
    public void init() {
        // A parcel wins over the argument: when present, its id overwrites any showId that was
        // passed.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        setScreenName("/select_character");
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.WhoRepresentsYouBest));
    }

    private void load() {
        // When the adapter already has data and no refresh is asked for, onLoaded is replayed with
        // key -1 and the current count to update the empty view without fetching. Otherwise the
        // show is fetched by id, and with no id nothing happens.
        if (adapter.isLoaded() && !mRefresh) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else if (showId != null) {
            adapter.load(showId);
        }
    }

    @AfterViews
    public void initViews() {
        // Draws the divider before the first item and between items of view type 1.
        VerticalItemDecoration decoration =
                ItemDecorations.vertical(getContext())
                        .first(R.drawable.item_decoration_vertical_divider)
                        .type(1, R.drawable.item_decoration_vertical_divider)
                        .create();
        characters.addItemDecoration(decoration);
        characters.setLayoutManager(new LinearLayoutManager(getActivity()));
        characters.setHasFixedSize(true);
        characters.setAdapter(adapter);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int wichGrid, int mOffset) {
        if (!isResumed()) {
            return;
        }
        loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int wichGrid, int mOffset, int count) {
        if (!isResumed()) {
            return;
        }
        // The empty view is shown only when the first page (offset 0) returned no items; an empty
        // later page leaves it hidden.
        emptyList.setVisibility(mOffset == 0 && count == 0 ? View.VISIBLE : View.GONE);
        loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int wichGrid, int mOffset, int count, Exception e) {
        if (!isResumed()) {
            return;
        }
        // With nothing shown yet, this goes through onLoaded so the empty view appears. Otherwise
        // the current list stays and only the loading state is cleared.
        if (adapter.isEmpty()) {
            onLoaded(wichGrid, mOffset, count);
        } else {
            loaded();
        }
        // The retry runs load again and returns Unit.INSTANCE because the callback is a Kotlin
        // function type.
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching before load makes sure callbacks from this load reach the fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        // characters is null once the view has been destroyed, so it is checked first.
        if (characters != null)
            characters.stopScroll();
        loaded();
    }


}
