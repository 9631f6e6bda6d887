/*
 * Shows one product collection list through a single ProductCollectionsItemView, and shows the
 * noList view when the list can't be loaded. The list comes from a parcelled argument unwrapped in
 * init, or from a background request by id, made with the current user id, when only the id is
 * known. Each time the fragment resumes, load either refreshes at once or runs
 * fetchCollectionList. The fetch ends in refreshCollectionList or collectionListNotFound, then
 * calls onLoaded. The OnLoadListener callbacks, together with loaded and refreshCollectionList, do
 * nothing while the fragment is not resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestProductCollectionList;
import com.lantatia.tvshowtime.view.ProductCollectionsItemView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_product_collections_list)
public class ProductCollectionsListFragment extends TZEventsFragment implements TZArrayAdapter.OnLoadListener {

    @FragmentArg
    @InstanceState
    String title;
    @FragmentArg
    @InstanceState
    String collectionListId;
    @FragmentArg
    @InstanceState
    Parcelable collectionListParcel;

    @ViewById
    ScrollView scrollView;
    @ViewById
    TextView noList;
    /**
     * Single view that renders the whole list; initViews hands it this fragment and the list.
     */
    @ViewById
    ProductCollectionsItemView productCollectionsItemView;
    @SystemService
    InputMethodManager imm;
    @Bean
    TZIntent tzIntent;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * Not kept in saved state; after recreation it is unwrapped again from collectionListParcel or
     * fetched again by id.
     */
    protected RestProductCollectionList collectionList;

    @AfterInject
    void init() {
        // Unwrapping also replaces collectionListId with the list's own id, so the screen name
        // uses it.
        if (collectionList == null && collectionListParcel != null) {
            collectionList = Parcels.unwrap(collectionListParcel);
            collectionListId = collectionList.getId();
        }
        setScreenName("/detail/product-collections-list/%s", collectionListId);
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        // Also runs when the view is first bound, before any fetch, so without a list only the
        // insets are applied.
        if (collectionList == null)
            return;
        noList.setVisibility(View.GONE);
        productCollectionsItemView.setFragment(this);
        productCollectionsItemView.bind(collectionList, true);
        productCollectionsItemView.setFocusable(false);
    }

    @Override
    public void initToolbar() {
        // Once a list is present its name replaces the title argument; before that the argument,
        // possibly null, is shown.
        if (collectionList != null)
            title = collectionList.getName();
        setTitle(title);
        updateToolbarTransparency(false);
    }

    @Background
    void fetchCollectionList() {
        if (collectionListId == null)
            return;
        // A page size of 0 makes onLoading show the loading state.
        onLoading(0, 0);
        try {
            ResponseEntity<RestProductCollectionList> response = app.getRestClient().getProductCollectionList(collectionListId,
                            app.getUserId());
            // A non-OK status, an empty body and an exception all end in collectionListNotFound,
            // and the onLoaded call below runs in every case.
            if (response.getStatusCode() == HttpStatus.OK) {
                collectionList = response.getBody();
                if (collectionList != null) {
                    collectionListId = collectionList.getId();
                    refreshCollectionList();
                } else {
                    collectionListNotFound();
                }
            } else {
                collectionListNotFound();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            collectionListNotFound();
        }
        onLoaded(0, 0, 0);
    }

    @UiThread
    void collectionListNotFound() {
        noList.setVisibility(View.VISIBLE);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void refreshCollectionList() {
        if (!isResumed())
            return;

        scrollView.setVisibility(View.VISIBLE);
        initViews();
        initToolbar();
        loaded();
    }

    private void load() {
        if (collectionList != null) {
            // The -1 offset changes nothing here, since onLoaded ignores its arguments and only
            // clears the loading state.
            onLoaded(-1, 0, 0);
            refreshCollectionList();
        } else {
            fetchCollectionList();
        }
    }

    @UiThread
    @Override
    public void loaded() {
        // Skipped while paused; onPause has already hidden the indicator through hideLoading.
        if (!isResumed())
            return;

        super.loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int pageOffset, int pageSize) {
        if (!isResumed())
            return;

        // Only a zero page size sets the loading state; other sizes leave it as it is.
        if (pageSize == 0) {
            loading();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int pageOffset, int pageSize, int total) {
        if (!isResumed())
            return;

        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int pageOffset, int pageSize, int total, Exception e) {
        if (!isResumed())
            return;

        // Clears the loading state before handing the exception to the activity's network error
        // handling.
        onLoaded(pageOffset, pageSize, total);
        activity.networkError(e);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
    }

    @Override
    public boolean onUpPressed() {
        // Up is always reported as handled, and it acts like Back when an activity is attached.
        if (activity != null)
            activity.onBackPressed();
        return true;
    }
}
