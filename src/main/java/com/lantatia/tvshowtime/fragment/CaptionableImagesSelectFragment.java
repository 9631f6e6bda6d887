package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ScreencapsPagerAdapter;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

/**
 * First step of the meme composer: two tabs (screencaps and fun images) of the episode to pick
 * images from. The selection itself is kept by the host activity through SelectListener; Next opens
 * the edit step with it. A host that implements ClickListener instead (the chat) gets single
 * images clicked or posted, and no Next.
 */
@EFragment(R.layout.fragment_captionable_images_select)
public class CaptionableImagesSelectFragment extends ComposeFragment {

    public interface SelectListener {
        void select(int position, RestCaptionableImage image);

        void remove(int position, RestCaptionableImage image);

        boolean isSelected(RestCaptionableImage image);

        int nbSelected();
    }

    public interface ClickListener {
        void click(RestCaptionableImage image);

        void post(RestCaptionableImage image);
    }

    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Integer episodeId;
    @FragmentArg
    @InstanceState
    public Parcelable episodeParcel;
    @ViewById
    public TabLayout tabs;
    @ViewById
    public View pagerWrapper;
    @ViewById
    public ViewPager pager;

    private RestEpisode episode;
    private ScreencapsPagerAdapter adapter;
    private MenuItem nextMenu;

    @AfterInject
    public void init() {
        if (episodeParcel != null)
            episode = Parcels.unwrap(episodeParcel);
    }

    @AfterViews
    public void initViews() {
        // The toolbar keeps its own menu and close button, as in the edit step (taken as the action bar, its menu was cleared).
        toolbar.setNavigationIcon(R.drawable.ic_clear_24dp);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        toolbar.inflateMenu(R.menu.captionable_images);
        nextMenu = toolbar.getMenu().findItem(R.id.nextMenu);
        // Only a selecting host has a next step.
        nextMenu.setVisible(getSelectListener() != null);
        nextMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                next();
                return true;
            }
        });
        adapter = new ScreencapsPagerAdapter(getChildFragmentManager(), getActivity(), this, showId, episodeId, episode);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        updateSelected();
    }

    private void next() {
        if (activity == null || nbSelected() == 0)
            return;
        activity.loadFragment(CaptionableImagesEditFragment_.builder()
                .episodeId(episodeId).episodeParcel(episodeParcel).build(), true);
    }

    @UiThread
    public void updateSelected() {
        if (nextMenu != null)
            nextMenu.setEnabled(nbSelected() > 0);
    }

    public SelectListener getSelectListener() {
        return getActivity() instanceof SelectListener ? (SelectListener) getActivity() : null;
    }

    public ClickListener getClickListener() {
        return getActivity() instanceof ClickListener ? (ClickListener) getActivity() : null;
    }

    public ScreencapsPagerAdapter getAdapter() {
        return adapter;
    }

    public boolean isSelected(RestCaptionableImage image) {
        SelectListener listener = getSelectListener();
        return listener != null && listener.isSelected(image);
    }

    public int nbSelected() {
        SelectListener listener = getSelectListener();
        return listener != null ? listener.nbSelected() : 0;
    }
}
