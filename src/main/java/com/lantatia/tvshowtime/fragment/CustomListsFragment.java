/*
 * Shows a user's custom lists in a pull-to-refresh recycler view and lets the owner create new
 * ones. When a show arrives through showParcel, the screen becomes an add-to-list picker: the
 * title changes and the new-list action opens a dialog bound to that show. Without a show, it asks
 * for a name, creates an empty list through the REST client on a background thread, announces it
 * on the event bus and opens the list editor. Loading is done by the adapter, which reports back
 * through onLoading, onLoaded and onError while attached between onResume and onPause. Those
 * callbacks do nothing unless the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.melnykov.fab.FloatingActionButton;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.adapter.CustomListsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.dialog.AddToNewListDialogBuilder_;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.helper.SimpleItemTouchHelperCallback;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostList;
import com.lantatia.tvshowtime.tracking.TrackingHelper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_custom_lists)
@OptionsMenu(R.menu.custom_lists)
public class CustomListsFragment extends TZSupportFragment implements
        SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener,
        TZRecyclerAdapter.OnStartDragListener {

    @ViewById
    SwipeRefreshLayout ptrLayout;
    @ViewById
    RecyclerView customLists;
    @ViewById
    View emptyList;
    @ViewById
    FloatingActionButton btNewList;
    @Bean
    CustomListsAdapter adapter;
    @FragmentArg
    @InstanceState
    Parcelable showParcel;
    @FragmentArg
    @InstanceState
    Integer userId;
    @EventBusGreenRobot
    EventBus bus;
    @OptionsMenuItem
    MenuItem menuNewList;
    @Bean
    TrackingHelper trackingHelper;
    private LinearLayoutManager lm;
    private ItemTouchHelper mItemTouchHelper;
    private RestShow show;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is null until the menu is inflated. It is visible only when the viewed userId
        // equals the signed-in user's id, so a null userId hides it.
        if (menuNewList != null)
            menuNewList.setVisible(app.getUserId().equals(userId));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OptionsItem
    void menuNewList() {
        // With a show, the new list is built around that show and two tracking events carry its
        // id. Without one, only a list name is asked for.
        if (show != null) {
            AddToNewListDialogBuilder_.getInstance_(getContext()).bind(new RestNewTvShow(show)).build().show();
            trackingHelper.sendApptimizeEvent("shw-create_new_cl_selected");
            trackingHelper.sendLegacyAPIEvent("shw-create_new_cl_selected", TVShowTimeObjects.SHOW.toString(), String.valueOf(show.getId()), null);
        } else {
            // The input callback is left empty because the text is read from the edit text when
            // Continue is pressed. The false argument does not allow empty input.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.ListNameLbl)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(getString(R.string.ListNamePlaceholder), null, false,
                            new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {

                                }
                            })
                    .positiveText(R.string.Continue)
                    .negativeText(R.string.Cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // createList is a background method, so the network call never runs on
                            // the UI thread.
                            createList(materialDialog.getInputEditText().getText().toString());
                        }
                    })
                    .show();
        }
    }

    @AfterInject
    void init() {
        // Keeps an already unwrapped show. Otherwise it unwraps showParcel, which comes from the
        // arguments or the restored instance state.
        if (show == null && showParcel != null)
            show = (RestShow) Parcels.unwrap(showParcel);
        adapter.bind(userId, show);
        // Swipe and long-press drag are turned off, so a drag starts only when onStartDrag is
        // called with a view holder.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter) {
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        };
        mItemTouchHelper = new ItemTouchHelper(callback);
    }

    @Override
    public void initToolbar() {
        if (show != null)
            setTitle(getResources().getString(R.string.AddToCustomList));
        else
            setTitle(getResources().getString(R.string.CustomLists));
        updateToolbarTransparency(false);
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setEnabled(true);
        lm = new LinearLayoutManager(getContext());
        // Draws a header drawable before the first item, a divider for view type 1 and a footer
        // after the last item.
        VerticalItemDecoration dec = ItemDecorations
                .vertical(getContext())
                .first(R.drawable.item_decoration_edit_list_header)
                .type(1, R.drawable.horizontal_divider)
                .last(R.drawable.item_decoration_edit_list_footer)
                .create();
        customLists.addItemDecoration(dec);
        customLists.setLayoutManager(lm);
        customLists.setHasFixedSize(true);
        customLists.setAdapter(adapter);
        // Needs mItemTouchHelper, which init creates before the views exist.
        mItemTouchHelper.attachToRecyclerView(customLists);
    }

    @Click
    void btNewList() {
        // Unlike the menu action, this does not check whether show is set.
        AddToNewListDialogBuilder_.getInstance_(getContext()).bind(new RestNewTvShow(show)).build().show();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @UiThread
    void refreshAll() {
        // The adapter is always reset. Scrolling and loading are skipped while paused because
        // onResume calls load anyway.
        adapter.reset();
        if (!isResumed())
            return;
        customLists.stopScroll();
        lm.scrollToPosition(0);
        load();
    }

    private void load() {
        // When the adapter already holds data, no request is made and completion is reported
        // directly with request code -1 and page 0. For example, 3 items gives onLoaded(-1, 0, 3),
        // which hides the empty view.
        if (adapter.isLoaded())
            onLoaded(-1, 0, adapter.getItemCount());
        else
            adapter.load();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int requestCode, int page) {
        if (!isResumed())
            return;
        // The full-screen loading state shows only for the first page and only when the
        // pull-to-refresh spinner is not already visible, so the two indicators never appear
        // together.
        if (page == 0 && !ptrLayout.isRefreshing())
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int requestCode, int page, int itemCount) {
        if (!isResumed())
            return;
        super.loaded();
        ptrLayout.setRefreshing(false);
        // Only a first-page result decides the empty view; later pages leave it unchanged.
        if (page == 0) {
            if (itemCount == 0)
                emptyList.setVisibility(View.VISIBLE);
            else
                emptyList.setVisibility(View.GONE);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int requestCode, int page, int itemCount, Exception e) {
        if (!isResumed())
            return;
        // When nothing is shown yet, an error is treated like an empty first load so the empty
        // view appears. Otherwise only the loading state is cleared. Both paths then report the
        // network error.
        if (adapter.isEmpty())
            onLoaded(requestCode, page, itemCount);
        else
            loaded();
        activity.networkError(e);
    }

    @Background
    void createList(String listName) {
        try {
            PostList postList = new PostList(listName, new ArrayList<>());
            // Creates the list for the signed-in user with no shows in it.
            ResponseEntity<RestList> list = app.getRestClient().createList(app.getUserId(), postList);
            // Success requires both status 200 and a non-null body. Any other status, a null body
            // or any Exception leads to listFailed.
            if (list.getStatusCode() == HttpStatus.OK) {
                RestList l = list.getBody();
                if (l == null)
                    listFailed();
                else
                    listCreated(l);
            } else
                listFailed();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            listFailed();
        }
    }

    @UiThread
    void listCreated(@NonNull RestList list) {
        // The bus event carries a category whose id is the new list's id as a string, and it is
        // posted before the editor opens.
        RestCategory category = new RestCategory(String.valueOf(list.getId()));
        category.setName(list.getName());
        bus.post(new ShowListsEvent(category, true));
        ShowsListEditFragment fragment = ShowsListEditFragment_.builder()
                .listParcel(Parcels.wrap(list))
                .build();
        activity.loadFragment(fragment, true);
    }

    @UiThread
    void listFailed() {
        // A failure that arrives after the fragment paused shows no dialog.
        if (!isResumed())
            return;
        new MaterialDialog.Builder(getContext())
                .content(R.string.FailedToPerformAction)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching before load lets the adapter's callbacks reach this fragment. This pairs with
        // detach in onPause.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (customLists != null)
            customLists.stopScroll();
        // Clears any loading state left from a request that will no longer report here.
        loaded();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the fragment's own teardown.
        adapter.onDestroy();
        super.onDestroy();
    }

}
