/*
 * Dialog fragment that lists the screencaps of one episode in a fast-scroll list and closes once a
 * screencap is selected. The episode is given either as a parcel or as show and episode ids. init
 * resolves the ids and binds the adapter to them before the views exist. Each resume attaches the
 * fragment as the adapter's load listener and either starts loading or replays the finished state.
 * The load callbacks show or hide the spinner. Each dismissal posts a DismissDialogEvent on the
 * event bus.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.ScreencapsSelectorAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.DismissDialogEvent;
import com.lantatia.tvshowtime.event.ScreencapSelectedEvent;
import com.lantatia.tvshowtime.model.RestEpisode;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

@EFragment(R.layout.dialog_fragment_screencaps_selection)
public class ScreencapsSelectionDialogFragment extends TranslucentDialogFragment implements
        TZRecyclerAdapter.OnLoadListener {
    @InstanceState
    @FragmentArg
    public Parcelable episodeParcel;
    @FragmentArg
    @InstanceState
    public Integer episodeId;
    @FragmentArg
    @InstanceState
    public Integer showId;
    @ViewById
    public FastScrollRecyclerView images;
    @ViewById
    public View loading;

    @EventBusGreenRobot
    public EventBus bus;

    @Bean
    public ScreencapsSelectorAdapter adapter;

    @App
    public TVShowTimeApplication app;

    /**
     * Not kept in saved state. After recreation it is null again and is unwrapped anew from
     * episodeParcel in init.
     */
    private RestEpisode episode;

    @AfterInject
    public void init() {
        // When only ids were passed, episodeParcel is null and the given ids are bound unchanged.
        // A parcel, when present, overrides them with the episode's own id and its show's id.
        if (episode == null && episodeParcel != null) {
            episode = Parcels.unwrap(episodeParcel);
            episodeId = episode.getId();
            showId = episode.getShow().getId();
        }
        adapter.bind(showId, episodeId);
    }

    @AfterViews
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        images.setLayoutManager(linearLayoutManager);

        VerticalItemDecoration separatorDecoration = ItemDecorations
                .vertical(getContext())
                .type(1, R.drawable.item_separator)
                .create();

        images.addItemDecoration(separatorDecoration);
        images.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the frameless translucent theme is in place before the dialog is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentImmersiveDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is used unchecked, so this fragment must be shown as a dialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.OverlayDialogAnimations;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    public void load() {
        if (adapter.isLoaded()) {
            // When data is already loaded, the loaded callback is replayed with total -1 and the
            // current item count, which hides the spinner without fetching again. For example,
            // resuming with 12 items calls onLoaded(-1, 0, 12), which just calls loaded().
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            // When nothing is loaded yet, page 0 is fetched, which makes onLoading show the
            // spinner.
            adapter.load(0);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the base class tears the fragment down.
        adapter.onDestroy();
        super.onDestroy();
    }

    @UiThread
    public void loaded() {
        // The body is posted to the UI thread, so the fragment may have paused in between; updates
        // are then dropped. loading is null-checked because the view may already be gone.
        if (!isResumed()) {
            return;
        }
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void loading() {
        if (!isResumed()) {
            return;
        }
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onScreencapSelectedEvent(ScreencapSelectedEvent event) {
        // Every ScreencapSelectedEvent received on the bus closes this dialog.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the base handling, for a dismissal by button, by selection or by the system
        // alike.
        bus.post(new DismissDialogEvent(this));
    }

    /**
     * With REUSE the body runs at once when already on the UI thread and is posted otherwise.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int total, int page) {
        if (!isResumed()) {
            return;
        }
        // Only the first page shows the spinner; later pages load without it.
        if (page == 0) {
            loading();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int total, int page, int pageSize) {
        if (!isResumed()) {
            return;
        }
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int total, int page, int pageSize, Exception e) {
        if (!isResumed()) {
            return;
        }
        // Both branches hide the spinner. The retry passed to networkError reruns load, which
        // fetches page 0 again if the adapter still reports that it is not loaded.
        if (adapter.isEmpty()) {
            onLoaded(total, page, pageSize);
        } else {
            loaded();
        }
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Click
    public void slideDownButton() {
        dismiss();
    }
}
