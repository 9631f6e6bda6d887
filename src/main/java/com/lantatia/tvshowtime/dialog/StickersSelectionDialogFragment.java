/*
 * Shows a blurred, frameless dialog with a three-column grid of stickers for one episode, which
 * StickersSelectorAdapter loads. The episode is passed in as a parcel or as separate show and
 * episode ids, and init resolves these and binds the adapter before any load runs. On each resume
 * the fragment attaches itself as the adapter's load listener and calls load. The listener
 * callbacks then show or hide the loading view, and errors go to networkError with load as the
 * retry. The dialog closes when a StickerSelectedEvent arrives on the bus or the slide-down button
 * is clicked, and every dismiss posts a DismissDialogEvent.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.StickersSelectorAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.DismissDialogEvent;
import com.lantatia.tvshowtime.event.StickerSelectedEvent;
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

@EFragment(R.layout.dialog_fragment_stickers_selection)
public class StickersSelectionDialogFragment extends TranslucentDialogFragment
        implements TZRecyclerAdapter.OnLoadListener {

    @FragmentArg
    @InstanceState
    public Parcelable episodeParcel;
    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Integer episodeId;
    @Bean
    public StickersSelectorAdapter adapter;
    @App
    public TVShowTimeApplication app;
    @ViewById
    public RecyclerView images;
    @ViewById
    public View loading;
    @EventBusGreenRobot
    public EventBus bus;

    /**
     * Kept only in memory and not saved with instance state, so after recreation it is unwrapped
     * again from the restored episodeParcel.
     */
    private RestEpisode episode;

    @AfterInject
    public void init() {
        // When a parcel is present, its ids replace any showId and episodeId passed separately, so
        // the adapter is bound to the parcel's episode.
        if (episode == null && episodeParcel != null) {
            episode = Parcels.unwrap(episodeParcel);
            episodeId = episode.getId();
            showId = episode.getShow().getId();
        }
        // Binding must happen before onResume calls load. Both ids stay null if no argument
        // supplied them.
        adapter.bind(showId, episodeId);
    }

    @AfterViews
    public void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        images.setLayoutManager(layoutManager);
        images.setAdapter(adapter);
    }

    public void load() {
        // On a later resume the items are already there, so the spinner is hidden through onLoaded
        // (error -1, page 0, item count as retryCount) instead of requesting page 0 again.
        if (adapter.isLoaded())
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.load(0);
    }


    @UiThread
    public void loaded() {
        // Load callbacks can arrive after the fragment has paused, so nothing is touched unless it
        // is resumed. The loading view is also null once the view has been destroyed.
        if (!isResumed())
            return;
        if (loading != null)
            loading.setVisibility(View.GONE);
    }

    @UiThread
    public void loading() {
        if (!isResumed())
            return;
        if (loading != null)
            loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate sets STYLE_NO_TITLE first, and this call replaces it with a frameless
        // immersive theme.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentImmersiveDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the enter and exit animation on the dialog's window before the content view is
        // returned.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.OverlayDialogAnimations;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        bus.post(new DismissDialogEvent(this));
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int error, int page, int retryCount, Exception e) {
        if (!isResumed())
            return;
        // Both branches end by hiding the spinner, because onLoaded calls loaded. The host
        // activity then reports the error and retries by calling load again.
        if (adapter.isEmpty())
            onLoaded(error, page, retryCount);
        else
            loaded();
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int error, int page, int retryCount) {
        if (!isResumed())
            return;
        loaded();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int error, int page) {
        if (!isResumed())
            return;
        // Only the first page shows the loading view; later pages load without it.
        if (page == 0)
            loading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is attached before load so that the adapter's callbacks reach it.
        adapter.attach(this);
        load();
    }

    @Subscribe
    public void onStickerSelectedEvent(StickerSelectedEvent event) {
        // Selecting any sticker closes the picker.
        dismiss();
    }

    @Click
    public void slideDownButton() {
        dismiss();
    }
}
