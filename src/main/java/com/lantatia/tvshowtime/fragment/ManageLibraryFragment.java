/*
 * Screen for editing the user's lists: a RecyclerView shows ManageLibraryAdapter's items with
 * explicitly started drag reordering, and a floating button or menu item opens a name dialog that
 * creates a new list. init builds the ItemTouchHelper after injection, and initViews attaches it
 * once views exist. createList calls the REST client on a background thread and passes the result
 * to listCreated, which announces the new list on the EventBus as a ShowListsEvent, or to
 * listFailed, which shows an error dialog. refresh resets the adapter and scrolls back to the top.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.melnykov.fab.FloatingActionButton;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ManageLibraryAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.helper.SimpleItemTouchHelperCallback;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.rest.PostList;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@OptionsMenu(R.menu.manage_library)
@EFragment(R.layout.fragment_manage_library)
public class ManageLibraryFragment extends TZSupportFragment implements TZRecyclerAdapter.OnStartDragListener {

    @Bean
    ManageLibraryAdapter adapter;
    @ViewById
    RecyclerView libraryList;
    @ViewById
    FloatingActionButton btNewList;
    @SystemService
    InputMethodManager imm;
    @EventBusGreenRobot
    EventBus bus;

    private LinearLayoutManager lm;
    /**
     * Built in init and attached in initViews; onStartDrag is the only place drags are started
     * from.
     */
    private ItemTouchHelper mItemTouchHelper;

    public void initToolbar() {
        setTitle(getString(R.string.EditYourLists));
        updateToolbarTransparency(false);
    }

    @Click
    void btNewList() {
        // The button and the menu item open the same dialog.
        menuNewList();
    }

    @OptionsItem
    void menuNewList() {
        // The false argument to input disallows empty input, and the callback is empty, so the
        // name is read only when the positive button is pressed.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.ListNameLbl)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(
                        getString(R.string.ListNamePlaceholder),
                        null,
                        false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                            }
                        }).positiveText(R.string.Continue).negativeText(R.string.Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        // The typed text is passed unchanged to createList, which runs in the
                        // background.
                        createList(dialog.getInputEditText().getText().toString());
                    }
                })
                .show();

    }

    @AfterInject
    void init() {
        // The adapter calls back into onStartDrag, which is how drags begin since long-press
        // dragging is off below.
        adapter.setDragStartListener(this);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter) {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };
        mItemTouchHelper = new ItemTouchHelper(callback);
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        lm = new LinearLayoutManager(getContext());
        // The decoration draws a header drawable before the first item, a divider for items of
        // view type 1 and a footer after the last item.
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .first(R.drawable.item_decoration_edit_list_header)
                .type(1, R.drawable.horizontal_divider)
                .last(R.drawable.item_decoration_edit_list_footer)
                .create();
        libraryList.addItemDecoration(decoration);
        libraryList.setLayoutManager(lm);
        libraryList.setHasFixedSize(true);
        libraryList.setAdapter(adapter);
        // Needs mItemTouchHelper from init, which runs after injection and before the views are
        // set up.
        mItemTouchHelper.attachToRecyclerView(libraryList);
    }

    @UiThread
    void refreshAll() {
        // The adapter is reset even when the fragment is not resumed; only the scroll back to
        // position 0 needs the fragment on screen.
        adapter.reset();
        if (!isResumed())
            return;
        libraryList.stopScroll();
        lm.scrollToPosition(0);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    @Background
    void createList(String name) {
        // Any exception from the request is caught and routed to listFailed, so it never reaches
        // the caller.
        try {
            PostList postList = new PostList(name, new ArrayList<>());
            ResponseEntity<RestList> entity = app.getRestClient().createList(
                    app.getUserId(), postList);
            // Only a 200 OK with a non-null body counts as success; a 201 or a 500 status both go
            // to listFailed.
            if (entity.getStatusCode() == HttpStatus.OK) {
                RestList list = entity.getBody();
                if (list == null)
                    listFailed();
                else
                    listCreated(list);
            } else
                listFailed();
        } catch (Exception e) {
            e.printStackTrace();
            listFailed();
        }
    }

    @UiThread
    void listCreated(@NonNull RestList list) {
        // The new list becomes a RestCategory whose id is the list id as a string (id 42 gives
        // "42") and whose name is the list name.
        RestCategory category = new RestCategory(String.valueOf(list.getId()));
        category.setName(list.getName());
        bus.post(new ShowListsEvent(category));
    }

    @UiThread
    void listFailed() {
        // When the fragment is not resumed, the failure is dropped without a dialog.
        if (!isResumed())
            return;
        new MaterialDialog.Builder(getContext())
                .content(R.string.FailedToPerformAction)
                .show();
    }
    @Override
    public void onDestroy() {
        // The adapter is torn down before the superclass onDestroy.
        adapter.onDestroy();
        super.onDestroy();
    }

}
