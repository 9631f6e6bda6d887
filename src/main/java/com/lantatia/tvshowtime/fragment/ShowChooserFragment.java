/*
 * Lists shows and, depending on the analytics screen name, opens either a fanart chooser or a
 * character chooser for the tapped show. init binds any shows passed in as an argument and picks
 * the click behaviour, and initViews sets up the list. onResume attaches this fragment as the
 * adapter's load listener and starts loading, and onPause detaches it again. The load callbacks
 * toggle the loading state, and on error a retry is offered that calls load again.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SimpleShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import icepick.State;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_show_chooser)
public class ShowChooserFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    @ViewById
    public RecyclerView showsList;
    @Bean
    public SimpleShowsAdapter adapter;

    /**
     * shows is both a fragment argument and saved state through Icepick, while analytics and
     * userId use AndroidAnnotations instance state.
     */
    @FragmentArg
    @State
    public ArrayList<RestShow> shows;
    @FragmentArg
    @InstanceState
    public String analytics;
    @FragmentArg
    @InstanceState
    public Integer userId;

    @AfterInject
    public void init() {
        setScreenName(analytics);

        // Without a list, the adapter stays unbound here, and load later decides whether to fetch
        // by userId.
        if (shows != null)
            adapter.bind(shows);

        // analytics must be non-null, because a switch on a null String throws
        // NullPointerException; any value other than these two cases leaves no click listener set.
        switch (analytics) {
            case "/select_show/fanart":
                adapter.setOcl(new SimpleShowsAdapter.OnClickListener() {

                    @Override
                    public void onClick(RestShow show) {
                        // The tapped show is wrapped with Parceler so it can travel as a
                        // Parcelable fragment argument.
                        FanartChooserFragment f = FanartChooserFragment_
                                .builder()
                                .showParcel(Parcels.wrap(show))
                                .build();
                        activity.loadFragment(f, true);
                    }
                });
                break;

            case "/select_show/character":
                adapter.setOcl(new SimpleShowsAdapter.OnClickListener() {

                    @Override
                    public void onClick(RestShow show) {
                        CharacterChooserFragment f = CharacterChooserFragment_
                                .builder()
                                .showParcel(Parcels.wrap(show))
                                .build();
                        activity.loadFragment(f, true);
                    }
                });
                break;

        }
    }

    @AfterViews
    public void initViews() {
        // The same divider drawable is used for the first item and for type 1.
        VerticalItemDecoration verticalItemDecoration = ItemDecorations.vertical(getContext())
                .first(R.drawable.item_decoration_vertical_divider)
                .type(
                        1,
                        R.drawable.item_decoration_vertical_divider
                )
                .create();
        showsList.addItemDecoration(verticalItemDecoration);
        showsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter content changes do not change the list's own size, so it
        // can skip full relayouts.
        showsList.setHasFixedSize(true);
        showsList.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.FromWhichShow));
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the parent's onDestroy runs.
        adapter.onDestroy();
        super.onDestroy();
    }

    /**
     * If the adapter already holds data and no refresh is requested, completion is reported at
     * once instead of fetching. For example, returning with 12 shows loaded and mRefresh false
     * calls onLoaded(-1, 0, 12), which only ends the loading state; otherwise the adapter loads
     * for userId.
     */
    private void load() {
        if (adapter.isLoaded() && !mRefresh)
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.load(userId);
    }

    /**
     * With REUSE propagation, the body runs inline when already on the main thread and is posted
     * there otherwise.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int count, Exception exception) {
        // Callbacks that arrive while the fragment is not resumed are ignored.
        if (!isResumed())
            return;
        // Both branches end the loading state: an empty adapter goes through onLoaded, otherwise
        // loaded is called directly. networkError then offers a retry that reruns load.
        if (adapter.isEmpty())
            onLoaded(key, page, count);
        else
            loaded();
        networkError(exception, new Function0<Unit>() {

            @Override
            public Unit invoke() {
                load();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int count) {
        if (!isResumed())
            return;
        loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (!isResumed())
            return;
        // The loading state is shown only for the first page, so fetching later pages does not
        // show it.
        if (page == 0)
            loading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops adapter callbacks while paused; the null check covers a destroyed view;
        // loaded clears any loading state left by an unfinished load.
        adapter.detach(this);
        if (showsList != null)
            showsList.stopScroll();
        loaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is attached before load, so callbacks from this load reach it.
        adapter.attach(this);
        load();
    }
}
