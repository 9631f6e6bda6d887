/*
 * Shows one tab of shows, either trending or most followed, which the caller picks with trending()
 * or most_followed() before the tab is displayed. The tab attaches to its adapter in onResume and
 * detaches in onPause, and while attached it receives the adapter's OnLoadListener callbacks.
 * Those callbacks show or hide the loading indicator and move the list footer. Clicks are
 * forwarded to the parent fragment given to bind(), and the update methods copy followed state
 * between this list and the parent's shows.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.ListView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.GetStartedAddLimitedShowAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_get_started_add_tab)
public class GetStartedAddLimitedShowsTabFragment extends AbstractTabFragment implements
        TZArrayAdapter.OnLoadListener {

    private static final String TAG = GetStartedAddLimitedShowsTabFragment.class
            .getSimpleName();

    @ViewById ListView addShowList;

    @Bean GetStartedAddLimitedShowAdapter addAdapter;

    View footerView;

    private GetStartedAddLimitedShowsFragment fragment;

    /**
     * Both flags start false, so getFilter returns "most_followed" and onStart sends no event
     * until a selector is called.
     */
    private Boolean trending = false;
    private Boolean most_followed = false;

    /**
     * Each selector sets the title and both flags and returns this for chaining. If both are
     * called, the last call wins.
     */
    public GetStartedAddLimitedShowsTabFragment trending() {
        titleRes = R.string.txt_trending;
        trending = true;
        most_followed = false;
        return this;
    }

    public GetStartedAddLimitedShowsTabFragment most_followed() {
        titleRes = R.string.txt_most_followed;

        trending = false;
        most_followed = true;
        return this;
    }

    /**
     * Only the trending flag is checked: true gives "trending", and any other state gives
     * "most_followed".
     */
    public String getFilter() {
        return trending ? "trending" : "most_followed";
    }

    /**
     * bind must be called before any list item is clicked, because addShowListItemClicked calls
     * the stored fragment.
     */
    public void bind(GetStartedAddLimitedShowsFragment fragment) {
        this.fragment = fragment;
    }

    @AfterViews
    void initViews() {
        // The footer is added before setAdapter. On older Android versions, ListView only accepts
        // a footer added before its adapter is set.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_list, null);
        addAdapter.bind(this);
        addShowList.addFooterView(footerView);
        addShowList.setAdapter(addAdapter);
    }

    @UiThread(propagation = Propagation.REUSE)
    void initFooter() {
        if (isResumed()) {
            // Removing and then re-adding the footer moves it to the end of the footer list and
            // leaves exactly one copy.
            addShowList.removeFooterView(footerView);
            addShowList.addFooterView(footerView);
        }
    }

    @ItemClick
    void addShowListItemClicked(RestShow restShow) {
        // Null items are ignored. For any other item, the parent handles it and the list is
        // redrawn to show the changed state.
        if (restShow != null) {
            fragment.addShowListItemClicked(restShow);
            addAdapter.notifyDataSetChanged();
        }
    }

    private void load() {
        // An adapter that is already loaded only needs the loading indicator hidden; otherwise
        // page 0 is requested.
        if (addAdapter.isLoaded())
            loaded();
        else
            addAdapter.load(0);
    }

    @Override
    @UiThread(propagation = Propagation.REUSE)
    public void refresh() {
        addAdapter.reset();
        load();
    }

    public void update(HashMap<Integer, RestShow> mapShows) {
        // Follow state flows from this adapter into the map: if an item with id 5 is followed, the
        // map's show with id 5 is marked followed. Ids missing from the map are skipped.
        for (int i = 0; i < addAdapter.getCount(); i++) {
            RestShow restShow = addAdapter.getItem(i);
            RestShow oldShow = mapShows.get(restShow.getId());
            if (oldShow != null) {
                oldShow.setFollowed(restShow.isFollowed());
            }
        }
        addAdapter.notifyDataSetChanged();
    }

    public void update(RestShow show) {
        // Here follow state flows the other way, from the given show into the adapter's matching
        // item. The list is redrawn only when a match is found.
        RestShow found = addAdapter.find(show.getId());
        if (found != null) {
            found.setFollowed(show.isFollowed());
            addAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @UiThread(propagation = Propagation.REUSE)
    public void onLoading(int key, int page) {
        // Only the first page toggles the indicator, and notifications arriving while the tab is
        // not resumed are ignored.
        if (isResumed() && page == 0)
            loading();
    }

    @Override
    @UiThread(propagation = Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (isResumed() && page == 0) {
            loaded();
            initFooter();
        }
    }

    @Override
    @UiThread(propagation = Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception error) {
        if (isResumed()) {
            // An error ends loading just as a completed load would, and then the error message is
            // shown.
            onLoaded(key, page, nb);
            TZUtils.networkError(getActivity(), error.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching in onResume and detaching in onPause limits load callbacks to the resumed tab.
        // onPause also hides any indicator left showing.
        addAdapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        addAdapter.detach(this);
        loaded();
    }

    @Override
    public void onStart() {
        super.onStart();
        {
            // Each onStart sends one event, named after the tab's category.
            if (trending) {
                app.sendABEvent(getActivity(), "Tutorial Trending");
            }
            if (most_followed) {
                app.sendABEvent(getActivity(), "Tutorial Most Followed");
            }
        }
    }
}
