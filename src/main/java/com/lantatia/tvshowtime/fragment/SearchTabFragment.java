/*
 * Shared base for search tabs: it holds the result list and its layout manager, the empty and
 * loading views, the current query and the hosting search activity. bind() picks the tab title and
 * records the tab. initViews() adds dividers and a layout listener that moves the placeholders up
 * when the visible area shrinks. onAttach and onDetach set and clear searchActivity, so code that
 * reads it has to allow for null. search() stores the query and cancels pending background tasks
 * with the "search" id.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.SearchActivity;
import com.lantatia.tvshowtime.adapter.SearchAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment
public abstract class SearchTabFragment
        extends AbstractTabFragment
        implements TZRecyclerAdapter.OnLoadListener {

    protected SearchAdapter.TAB tab;

    @ViewById
    RecyclerView resultsList;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;

    @SystemService
    InputMethodManager imm;

    protected LinearLayoutManager lm;

    @InstanceState
    String query;

    protected SearchActivity searchActivity;

    public SearchTabFragment bind(SearchAdapter.TAB tab) {
        // A null tab throws NullPointerException at the switch; any value other than USER or SHOW
        // leaves titleRes unchanged.
        switch (tab) {
            case USER:
                titleRes = R.string.SearchUserTabTitle;
                break;
            case SHOW:
                titleRes = R.string.SearchShowTabTitle;
                break;
        }
        this.tab = tab;
        return this;
    }

    void initViews() {
        // The cast requires a LinearLayoutManager; isListAtTop and the paging check both rely on
        // lm being set here.
        lm = (LinearLayoutManager) resultsList.getLayoutManager();
        VerticalItemDecoration itemDecoration = ItemDecorations.vertical(getContext())
                .type(1, R.drawable.item_decoration_vertical_divider)
                .type(3, R.drawable.item_decoration_vertical_divider)
                .type(5, R.drawable.item_decoration_vertical_divider)
                .last(null)
                .create();
        resultsList.addItemDecoration(itemDecoration);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                if (searchActivity == null)
                    return;

                final Window window = searchActivity.getWindow();

                if (layout == null || layout.getRootView() == null)
                    return;

                // Reads the whole root view's height, which the visible frame below is compared
                // against.
                final int rootViewHeight = layout.getRootView().getHeight();

                Rect r = new Rect();
                View view = window.getDecorView();
                view.getWindowVisibleDisplayFrame(r);
                int visibleBottom = r.bottom;
                int offset = 0;
                // when the keyboard covers more than a third of the screen, center the placeholders in the visible area
                if (visibleBottom < rootViewHeight * 2 / 3) {
                    // With a root 1800 high the threshold is 1200; if visibleBottom is 1000,
                    // offset is 800 and a 200-high emptyList moves by -(400 - 100) = -300.
                    offset = rootViewHeight - visibleBottom;
                    emptyList.setTranslationY(-((offset / 2.0f) - (emptyList.getHeight() / 2.0f)));
                    loading.setTranslationY(-((offset / 2.0f) - (loading.getHeight() / 2.0f)));
                }
            }
        });
    }

    public void search(final String newQuery, boolean forceReload) {
        query = newQuery;
        // Passing true also interrupts tasks with that id that are already running, not only
        // queued ones.
        BackgroundExecutor.cancelAll("search", true);
    }

    protected boolean isListAtTop() {
        // Returns false before initViews sets lm, so an unbound list counts as not at the top.
        return lm != null && lm.findFirstVisibleItemPosition() == 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Left null when the host is any other activity; the layout listener then returns at once.
        if (context instanceof SearchActivity)
            searchActivity = (SearchActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list may already be unbound here, hence the null check.
        if (resultsList != null)
            resultsList.stopScroll();
    }
}
