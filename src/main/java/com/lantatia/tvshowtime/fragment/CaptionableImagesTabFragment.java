/*
 * Shows a tab with a list of captionable images, passes selection and click events on to a shared
 * CaptionableImagesSelectFragment held in `fragment`, and keeps its own selected count,
 * QuickScroll markers and tab title in step. select and remove change `selected` by one and add or
 * drop the marker at that position. They then refresh this tab and the shared fragment. initViews
 * puts an empty header of height headerHeight above the list, wires the adapter and QuickScroll,
 * and hooks scrolling into the parent fragment. `fragment` is dereferenced by select, remove and a
 * resumed updateSelected, so it must be set before any of those run.
 */
package com.lantatia.tvshowtime.fragment;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.andraskindler.quickscroll.QuickScroll;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CaptionableImagesAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.model.RestCaptionableImage;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class CaptionableImagesTabFragment extends AbstractTabFragment implements TZArrayAdapter.OnLoadListener,
        CaptionableImagesSelectFragment.SelectListener, CaptionableImagesSelectFragment.ClickListener {

    @ViewById
    public ObservableListView imagesList;
    @ViewById
    public QuickScroll quickScroll;
    /**
     * Number of selected images shown in the title. initViews resets it from the adapter, and each
     * select or remove changes it by one.
     */
    public int selected = 0;
    private View headerView;
    /**
     * Height given to the spacer header; it stays zero until setHeaderHeight is called.
     */
    private int headerHeight = 0;
    public CaptionableImagesSelectFragment fragment;

    @Override
    public void remove(int position, RestCaptionableImage img) {
        // The outer select listener is optional and gets the position and image unchanged.
        if (fragment.getSelectListener() != null)
            fragment.getSelectListener().remove(position, img);
        quickScroll.removeMarker(position);
        selected--;
        // The title and the shared fragment are refreshed only after the count changes, so the
        // shown number matches.
        updateSelected();
        fragment.updateSelected();
    }

    @Override
    public void select(int position, RestCaptionableImage img) {
        // The position is stored on the image before listeners are told, so they can read it back
        // from the image.
        img.setPosition(position);
        if (fragment.getSelectListener() != null)
            fragment.getSelectListener().select(position, img);
        quickScroll.addMarker(position);
        selected++;
        updateSelected();
        fragment.updateSelected();
    }

    @UiThread
    public void updateSelected() {
        // A refresh asked for while paused is dropped, not queued; a later select, remove or
        // initViews brings the title up to date.
        if (!isResumed()) {
            return;
        }
        String title = getString(titleRes);
        // For a title of "Photos" with selected = 3 this gives "Photos (3)"; with 0 the plain
        // title is kept.
        setTitle(selected > 0 ? title + String.format(" (%d)", selected)
                : title);
        // Redraws the shared adapter so every row shows its current selection state.
        fragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean isSelected(RestCaptionableImage img) {
        return fragment.isSelected(img);
    }

    @Override
    public int nbSelected() {
        return fragment.nbSelected();
    }

    @Override
    public void click(RestCaptionableImage img) {
        if (fragment.getClickListener() != null)
            fragment.getClickListener().click(img);
    }

    @Override
    public void post(RestCaptionableImage img) {
        if (fragment.getClickListener() != null)
            fragment.getClickListener().post(img);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onLoaded returns early once the fragment is no longer resumed, so the loading indicator
        // is cleared here instead of being left on.
        loaded();
    }

    @Override
    @UiThread
    public void onLoading(int wichGrid, int mOffset) {
        if (!isResumed()) {
            return;
        }
        loading();
    }

    @Override
    @UiThread
    public void onLoaded(int wichGrid, int mOffset, int count) {
        if (!isResumed()) {
            return;
        }
        loaded();
    }

    @Override
    @UiThread
    public void onError(int wichGrid, int mOffset, int count, Exception e) {
        if (!isResumed()) {
            return;
        }
        // Goes through onLoaded to hide the loading indicator before reporting the error; no retry
        // action is given.
        onLoaded(wichGrid, mOffset, count);
        networkError(e, null);
    }

    public void initViews(final CaptionableImagesAdapter adapter) {
        // An empty LinearLayout acts as a spacer, so the first image starts headerHeight below the
        // top of the list.
        headerView = new LinearLayout(getActivity());

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = headerHeight;
        headerView.setLayoutParams(params);

        // The header takes list position 0, so adapter rows sit one place lower in the list's own
        // positions.
        imagesList.addHeaderView(headerView);
        imagesList.setAdapter(adapter);

        quickScroll.init(3, imagesList, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(R.color.saffron),
                getResources().getColor(R.color.white), getResources().getColor(R.color.black));
        quickScroll.setIndicatorColor(getResources().getColor(R.color.black_tr_60),
                getResources().getColor(R.color.black_tr_60), getResources().getColor(R.color.primary_text_white));
        quickScroll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        quickScroll.setTextPadding(5, 0, 0, 0);

        // Touches are intercepted by the parent's R.id.container view, and the parent gets scroll
        // callbacks only if it implements ObservableScrollViewCallbacks; if the parent has no
        // view, neither is set.
        final Fragment parentFragment = getParentFragment();
        final ViewGroup view = (ViewGroup) parentFragment.getView();
        if (view != null) {
            imagesList.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.container));
            if (parentFragment instanceof ObservableScrollViewCallbacks) {
                imagesList.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentFragment);
            }
        }
        // Starts from the adapter's count so images that are already selected appear in the title
        // straight away.
        selected = adapter.getSelectedCount();
        updateSelected();
    }

    @UiThread
    public void setHeaderHeight(int headerHeight) {
        // Before initViews creates the header, the height is only stored, and initViews sizes
        // the header with it.
        this.headerHeight = headerHeight;
        if (headerView != null && headerView.getLayoutParams() != null) {
            // Edits the existing header's layout params in place instead of replacing them.
            headerView.getLayoutParams().height = headerHeight;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unhooks the adapter so the list no longer holds it once the view is gone.
        imagesList.setAdapter(null);
    }
}
