/*
 * Lists a show's fan art in a RecyclerView and mirrors the adapter's loading state. After
 * injection, init unwraps the show from its parcel and takes its id, and initViews sets up the
 * list with a vertical divider. onResume attaches this fragment as the adapter's load listener and
 * calls load; onPause detaches it. The adapter reports back through onLoading, onLoaded and
 * onError, each of which does nothing unless the fragment is resumed.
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
import com.lantatia.tvshowtime.adapter.FanartAdapter;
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

@EFragment(R.layout.fragment_fanart_chooser)
public class FanartChooserFragment extends TZSupportFragment
        implements TZRecyclerAdapter.OnLoadListener
{

	@ViewById
	public LinearLayout			emptyList;
	@ViewById
	public RecyclerView			fanarts;

    @Bean
    public FanartAdapter        adapter;

    /**
     * Not kept in instance state; after recreation init rebuilds it from showParcel.
     */
    private RestShow show;

    @FragmentArg @InstanceState
    public Integer showId;
    @FragmentArg @InstanceState
    public Parcelable showParcel;

    @AfterInject
    public void init() {
        // Unwraps only when a parcel exists; if only showId was given, show stays null and showId
        // is used as is.
        if(show==null && showParcel!=null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        setScreenName("/select_cover");
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.SelectBanner));
    }

	@AfterViews
	public void initViews() {
		VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .type(1, R.drawable.item_decoration_vertical_divider)
                .create();
        fanarts.addItemDecoration(decoration);
        fanarts.setLayoutManager(new LinearLayoutManager(getActivity()));
        fanarts.setHasFixedSize(true);
        fanarts.setAdapter(adapter);
	}

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int code, int offset, int total, final Exception ex) {
        if (!isResumed())
            return;
        // With nothing loaded yet, goes through onLoaded so the empty view can appear; otherwise
        // only ends the loading state. The retry lambda returns Unit.INSTANCE because it
        // implements a Kotlin function type.
        if (adapter.isEmpty()) {
            onLoaded(code, offset, total);
        } else {
            loaded();
        }
        networkError(ex, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
	public void onLoaded(int code, int offset, int total) {
        if (!isResumed())
            return;
        // Shows the empty view only when the first page reports zero items: offset 0 with total 0
        // shows it, offset 0 with total 5 hides it.
        emptyList.setVisibility((offset == 0 && total == 0) ? View.VISIBLE : View.GONE);
        loaded();
	}

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
	public void onLoading(int code, int offset) {
        if (!isResumed())
            return;

        loading();
	}

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops load callbacks while paused; the null check covers a pause with no view
        // bound.
        adapter.detach(this);
        if(fanarts != null)
            fanarts.stopScroll();
        loaded();
	}

    private void load() {
        // Reuses loaded items unless mRefresh is set, reporting code -1 and the item count as
        // total, so a loaded but empty adapter shows the empty view; without showId nothing is
        // requested.
        if (adapter.isLoaded() && !mRefresh)
            onLoaded(-1, 0, adapter.getItemCount());
        else {
            if(showId!=null)
                adapter.load(showId);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
        adapter.attach(this);
        load();
	}

}
