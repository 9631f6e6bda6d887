/*
 * Builds a new show list or edits an existing one passed in as a parcel, letting the user pick
 * shows in the adapter and name the list. A new list shows an inline name field, and the Save item
 * stays enabled as the name changes. An existing list shows an Edit item whose rename dialog saves
 * at once. saveShows runs off the UI thread and posts the name and selected show ids to the create
 * or update endpoint. A 200 reply goes to showsSaved, which stores the returned list, posts a
 * ListEvent and switches the menu to edit mode; anything else re-enables Save.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.DialogInterface;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowsListAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ListEvent;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.rest.PostList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_shows_list_edit)
@OptionsMenu(R.menu.shows_list_edit)
public class ShowsListEditFragment extends TZSupportFragment implements
        TZRecyclerAdapter.OnLoadListener {

    /**
     * The list name, kept across restore and read through getName by saveShows, so it must be set
     * before a save starts.
     */
    @FragmentArg
    @InstanceState
    String name;
    @FragmentArg
    @InstanceState
    Parcelable listParcel;

    @ViewById
    RecyclerView showsList;
    @ViewById
    View emptyList;
    @ViewById
    EditText listName;
    @ViewById
    View listNameWrapper;

    @OptionsMenuItem
    MenuItem menuEdit;
    @OptionsMenuItem
    MenuItem menuSave;
    @SystemService
    InputMethodManager imm;
    @Bean
    ShowsListAdapter adapter;

    @EventBusGreenRobot
    EventBus bus;
    private RestList list;

    public String getName() {
        return name;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // An existing list offers Edit; a list not yet created offers Save.
        if (list != null) {
            menuEdit.setVisible(true);
            menuSave.setVisible(false);
        } else {
            menuEdit.setVisible(false);
            menuSave.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OptionsItem
    void menuEdit() {
        if (list == null)
            return;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.ListNameLbl)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(getString(R.string.ListNamePlaceholder), list.getName(),
                        false, new MaterialDialog.InputCallback() {

                            // Nothing happens on input; the dialog's text is read when the
                            // positive button is pressed.
                            @Override
                            public void onInput(MaterialDialog dialog,
                                                CharSequence input) {
                            }
                        }).positiveText(R.string.Save)
                .negativeText(R.string.Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        // The trimmed name goes into both the field and the list before saving,
                        // because saveShows reads the field.
                        if (dialog.getInputEditText() != null) {
                            name = dialog.getInputEditText().getText()
                                    .toString().trim();
                            list.setName(name);
                        }
                        // The save runs even without an input field, keeping the previous name.
                        saveShows();
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                imm.hideSoftInputFromWindow(listName.getWindowToken(),
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }).show();
    }

    @OptionsItem
    void menuSave() {
        // Save is disabled until showsSaved or saveFailed runs, which blocks a second tap from
        // sending a duplicate request.
        menuSave.setEnabled(false);
        saveShows();
    }

    @AfterInject
    void init() {
        // When a list parcel is given, its name overrides any name argument.
        if (list == null && listParcel != null)
            list = Parcels.unwrap(listParcel);
        if (list != null)
            name = list.getName();
        adapter.bind(this, list);
    }

    @Override
    public void initToolbar() {
        String title = getString(R.string.ComposeListSectionTitle);
        // Without a name, the generic compose-list title is used.
        setTitle(name != null ? name : title);
        updateToolbarTransparency(false);
    }

    @AfterViews
    void initViews() {
        showsList.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        showsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        showsList.setHasFixedSize(true);
        showsList.setAdapter(adapter);
        // Only a brand-new list with no preset name shows the name field and opens the keyboard.
        if (list == null && name == null) {
            listNameWrapper.setVisibility(View.VISIBLE);
            listName.requestFocus();
            imm.showSoftInput(listName, 1);
            listName.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Each edit stores the trimmed text and rechecks whether Save should be
                    // enabled.
                    name = s.toString().trim();
                    checkSave();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            listNameWrapper.setVisibility(View.GONE);
        }
    }

    private void load() {
        if (adapter.isLoaded()) {
            // An adapter that is already loaded is replayed through onLoaded with refId -1 instead
            // of being fetched again.
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.load();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int refId, int count) {
        if (!isResumed()) {
            return;
        }
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int refId, int count, int totalCount) {
        if (!isResumed()) {
            return;
        }
        super.loaded();
        if (count == 0) {
            // The empty view changes only on an empty page: it shows when the adapter has nothing
            // (totalCount 0).
            emptyList.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int refId, int count, int totalCount, Exception e) {
        if (!isResumed()) {
            return;
        }
        // With no rows, the error is treated as an empty load so the empty view appears; otherwise
        // only the loading state ends.
        if (adapter.isEmpty())
            onLoaded(refId, count, totalCount);
        else
            loaded();
        activity.networkError(e);
    }

    @UiThread
    void checkSave() {
        if (!isResumed()) {
            return;
        }
        boolean enabled = false;
        // For a new list, Save is always enabled, even with an empty name. For an existing list,
        // it is enabled only when the trimmed name differs, so " Drama " against "Drama" stays
        // disabled.
        if (list == null)
            enabled = true;
        else
            enabled = list != null && name != null
                    && !name.equals(list.getName());
        menuSave.setEnabled(enabled);
    }

    @Background(id = "saveShows")
    public void saveShows() {
        try {
            // The selected show ids are passed as a raw List together with the current name.
            PostList newList = new PostList(getName(), (List) adapter.getSelectedShowIds());
            ResponseEntity<RestList> entity;
            // An existing list is updated by its id; otherwise a new list is created for the
            // signed-in user.
            if (list != null)
                entity = app.getRestClient().updateList(app.getUserId(),
                        list.getId(), newList);
            else
                entity = app.getRestClient().createList(app.getUserId(),
                        newList);
            // Only 200 counts as success, so any other status, such as 201, falls to saveFailed.
            if (entity.getStatusCode() == HttpStatus.OK) {
                RestList savedList = entity.getBody();
                // The selected show objects are attached to the returned list before it is handed
                // on.
                savedList.setShows(adapter.getSelectedShows());
                showsSaved(savedList);
            } else {
                saveFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveFailed();
        }
    }

    @UiThread
    void showsSaved(RestList list) {
        // The list is stored and the event posted before the resumed check, so other screens learn
        // of the save even while this one is paused.
        this.list = list;
        list.setName(list.getName());
        list.setShows(list.getShows());
        bus.post(new ListEvent(list));
        if (!isResumed()) {
            return;
        }
        // After a save, the screen switches to edit mode: keyboard closed, Save hidden, Edit
        // shown, name field removed, title set to the saved name.
        imm.hideSoftInputFromWindow(listName.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        menuSave.setEnabled(false);
        menuSave.setVisible(false);
        menuEdit.setVisible(true);
        listNameWrapper.setVisibility(View.GONE);
        setTitle(list.getName());
    }

    @UiThread
    void saveFailed() {
        if (!isResumed()) {
            return;
        }
        // Save is re-enabled so the user can retry.
        menuSave.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is attached before load so its callbacks reach this fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops adapter callbacks while paused, and loaded clears any loading state.
        adapter.detach(this);
        if (showsList != null)
            showsList.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        // The adapter is torn down before the fragment's own destroy.
        adapter.onDestroy();
        super.onDestroy();
    }

}
