/*
 * Shows a frameless, translucent dialog with a two-column grid of four video effects: plain,
 * grayscale, sepia and inverse. The adapter reports progress through the OnLoadListener callbacks,
 * which show or hide the `loading` view. The dialog closes on the slide-down button or when an
 * EffectSelectedEvent arrives on the bus. Every dismissal posts a DismissDialogEvent carrying this
 * fragment.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.EffectsSelectorAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.DismissDialogEvent;
import com.lantatia.tvshowtime.event.EffectSelectedEvent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.m4m.android.graphics.VideoEffect;
import org.m4m.effects.GrayScaleEffect;
import org.m4m.effects.InverseEffect;
import org.m4m.effects.SepiaEffect;

@EFragment(R.layout.dialog_fragment_effects_selection)
public class EffectsSelectionDialogFragment extends TranslucentDialogFragment
        implements TZRecyclerAdapter.OnLoadListener {

    @App
    TVShowTimeApplication app;
    @EventBusGreenRobot
    EventBus bus;
    @ViewById
    RecyclerView images;
    @Bean
    EffectsSelectorAdapter adapter;
    @ViewById
    View loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs in onCreateView, where the dialog from getDialog() already exists, so its
        // window can take the overlay animation style before it is shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.OverlayDialogAnimations;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before the dialog is created, so the no-frame translucent
        // theme is used.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentImmersiveDialogTheme);
    }

    @AfterInject
    void init() {
        // The list is cleared first, so running init() again does not add the four effects twice.
        adapter.clear();
        adapter.add(new VideoEffect(0, null));
        adapter.add(new GrayScaleEffect(0, null));
        adapter.add(new SepiaEffect(0, null));
        adapter.add(new InverseEffect(0, null));
    }

    @AfterViews
    void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        images.setLayoutManager(layoutManager);
        images.setAdapter(adapter);
    }

    @Click
    void slideDownButton() {
        dismiss();
    }

    @UiThread
    public void loading() {
        // The view is null once the view hierarchy is destroyed, and a paused fragment is left
        // alone. In either case the call does nothing.
        if (!isResumed() || loading == null)
            return;
        loading.setVisibility(View.VISIBLE);
    }

    @UiThread
    public void loaded() {
        if (!isResumed() || loading == null)
            return;
        loading.setVisibility(View.GONE);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int index, int total) {
        if (!isResumed())
            return;
        // The spinner is shown only when total is 0. With total of 3, for example, nothing is
        // shown.
        if (total == 0)
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int index, int total, int count) {
        if (!isResumed())
            return;
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int index, int total, int count, Exception error) {
        if (!isResumed())
            return;
        // When nothing has loaded, the error goes through onLoaded, which hides the spinner, the
        // same as loaded(). In both cases the network error is then reported to the activity.
        if (adapter.isEmpty())
            onLoaded(index, total, count);
        else
            loaded();
        activity.networkError(error);
    }

    public void load() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is attached as the adapter's load listener each time it resumes, before
        // load() runs.
        adapter.attach(this);
        load();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the superclass teardown.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        bus.post(new DismissDialogEvent(this));
    }

    @Subscribe
    public void onEffectSelectedEvent(EffectSelectedEvent event) {
        dismiss();
    }
}
