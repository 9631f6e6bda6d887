/*
 * Lets the user pick followers and send them a recommendation of one show with an optional
 * message. Friends who follow the show are loaded into SelectUsersAdapter, and the loaded users
 * are then passed to recipientsAdapter. Selection is kept in step both ways between the chip field
 * "to" and the list: list callbacks add or remove chips, and chip changes rewrite the list's
 * selected flags. The send button is enabled only while at least one chip exists. Sending runs on
 * a background thread, and its outcome is reported back on the UI thread. The adapter is attached
 * in onResume and detached in onPause.
 */
package com.lantatia.tvshowtime.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.android.ex.chips.DropdownChipLayouter;
import com.android.ex.chips.RecipientEditTextView;
import com.android.ex.chips.RecipientEntry;
import com.android.ex.chips.recipientchip.DrawableRecipientChip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.RecipientsAdapter;
import com.lantatia.tvshowtime.adapter.SelectUsersAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFriendUser;
import com.lantatia.tvshowtime.rest.PostRecommendFriends;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_recommend_show)
public class RecommendShowFragment extends TZSupportFragment
        implements SelectUsersAdapter.OnSelectListener, TZRecyclerAdapter.OnLoadListener {

    /**
     * The show arrives either through bind or as fragment arguments, and these fields are also
     * kept in instance state so init can rebuild show after the fragment is recreated.
     */
    @InstanceState
    @FragmentArg
    Parcelable showParcel;
    @InstanceState
    @FragmentArg
    Integer showId;
    /**
     * Not saved with instance state, so after recreation init restores it from showParcel.
     */
    private RestShow show;
    @ViewById
    RecipientEditTextView to;
    @ViewById
    TextView emptyListDescription;
    @ViewById
    EditText postCommentText;
    @ViewById
    RecyclerView friends;
    @ViewById
    Button emptyListButton;
    @ViewById
    TextView emptyListText;
    @ViewById
    View toWrapper, emptyList, postComment;
    @ViewById
    TintableImageView btSend;
    @Bean
    SelectUsersAdapter adapter;
    @Bean
    RecipientsAdapter recipientsAdapter;
    @SystemService
    InputMethodManager imm;

    public RecommendShowFragment() {
    }

    /**
     * show must be non-null because its id is read at once, and this call makes init skip
     * unwrapping the parcel.
     */
    public RecommendShowFragment bind(RestShow show) {
        this.show = show;
        showId = show.getId();
        return this;
    }

    @AfterInject
    void init() {
        if (show == null
                && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        recipientsAdapter.bind(this);
    }

    @AfterViews
    void initViews() {
        setInsets(layout);

        // Dropdown rows load a photo only when the chips library asks for an image, and they load
        // it through loadEntryImage with a target view.
        to.enableAlternates(false);
        to.setDropDownBackgroundResource(R.color.white_background);
        to.setDropdownChipLayouter(new DropdownChipLayouter(LayoutInflater.from(getActivity()), getActivity()) {
            @Override
            protected void bindIconToView(boolean showImage, RecipientEntry entry, ImageView view, AdapterType type) {
                if (showImage) {
                    loadEntryImage(entry, view);
                }
            }
        });
        to.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        to.clearRecipients();

        to.setAdapter(recipientsAdapter);
        // The chip-selection callback and every text edit both resync the list from the chips, so
        // removing a chip by typing or deleting also clears its row's selection.
        to.setPostSelectedAction(new RecipientEditTextView.ItemSelectedListener() {
            @Override
            public void onItemSelected() {
                updateSelected();
            }
        });
        to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSelected();
            }
        });
        adapter.setListener(this);

        friends.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        friends.setLayoutManager(new LinearLayoutManager(getActivity()));
        friends.setHasFixedSize(false);
        friends.setAdapter(adapter);

        // Send starts disabled. The comment watcher below recomputes it, but isPostable depends
        // only on the chips.
        btSend.setEnabled(false);
        postCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btSend.setEnabled(isPostable());
            }
        });
        postCommentText.setHint(getString(R.string.TypeAMessage));
    }

    @Override
    public void initToolbar() {
        String label = getString(R.string.ShareWith);
        // Falls back to the generic "share with" label when no show is bound.
        setTitle(show != null ? getString(R.string.SendShowToYourFollowers, show.getName()) : label);
        updateToolbarIcon(R.drawable.cross);
        updateToolbarTransparency(false);
    }

    // With no view, the loaded photo is stored in the entry and its chip is refreshed
    private void loadEntryImage(final RecipientEntry entry, final ImageView view) {
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The photo is stored as JPEG bytes at quality 90 in every case, so the entry
                // carries its own image.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                entry.setPhotoBytes(stream.toByteArray());
                if (view != null)
                    view.setImageBitmap(bitmap);
                else
                    to.updateChip(entry.getLookupKey());
            }
        };
        RequestBuilder<Bitmap> request = Glide.with(this)
                .asBitmap()
                .load(entry.getPhotoThumbnailUri())
                .fitCenter();
        // Circle cropping and no animation apply only to dropdown rows, so a chip gets the plain
        // fit-centred bitmap.
        if (view != null)
            request = request
                    .transform(new CropCircleTransformation())
                    .dontAnimate();
        request
                .into(target);
    }

    /**
     * Only the recipient count is checked, so an empty comment can still be sent.
     */
    private boolean isPostable() {
        return to.getRecipients().length > 0;
    }

    /**
     * Ids are kept in chip order with duplicates dropped, so chips for ids 7, 3 and 7 give [7, 3].
     * The long data id is narrowed to int by the cast.
     */
    public List<Integer> getSelectedTo() {
        List<Integer> selectedTo = new ArrayList<>();
        for (DrawableRecipientChip chip : to.getRecipients()) {
            int id = (int) chip.getDataId();
            if (selectedTo.contains(id)) continue;
            selectedTo.add(id);
        }
        return selectedTo;
    }

    @Override
    @UiThread
    public void added(RestUser user) {
        // A user who already has a chip is skipped, so selecting the same user twice leaves a
        // single chip.
        if (!getSelectedTo().contains(user.getId())) {
            to.focusNext();
            // The field is expanded before the chip is submitted and shrunk afterwards, so it
            // returns to its collapsed look.
            to.expand();
            RecipientEntry entry = user.toRecipientEntry();
            // No view is passed here, so the photo is loaded into the entry and the chip is
            // redrawn when the photo arrives.
            loadEntryImage(entry, null);
            to.submitItem(entry);
            to.shrink();
        }
    }

    @Override
    @UiThread
    public void removed(RestUser user) {
        // Every chip with a matching id is removed, not only the first one.
        for (DrawableRecipientChip chip : to.getRecipients()) {
            int id = (int) chip.getDataId();
            if (id != user.getId()) continue;
            to.focusNext();
            to.expand();
            to.removeChip(chip);
            to.shrink();
        }
    }

    @UiThread
    public void updateSelected() {
        List<Integer> selectedTo = getSelectedTo();
        // Each user's selected flag is set from the current chip ids before the user is passed to
        // adapter.onClick. A single notify then redraws the whole list.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RestUser user = adapter.getItem(i);
            user.setSelected(selectedTo.contains(user.getId()));
            adapter.onClick(user);
        }
        adapter.notifyDataSetChanged();
        btSend.setEnabled(isPostable());
    }

    private void load() {
        // Data the adapter already holds, for example after a pause and resume, is shown again as
        // a first page of its current size without a new request. Otherwise page offset 0 is
        // requested, but only once showId is known.
        if (adapter.isLoaded())
            onLoaded(-1, 0, adapter.getItemCount());
        else if (showId != null)
            adapter.loadFriendsFollowingShow(showId, 0);
    }

    @Click
    void btSend() {
        // The error is shown on the comment field even though the failed condition is that no
        // recipient is chosen.
        if (isPostable())
            sendRecommendation(postCommentText.getText().toString().trim());
        else
            postCommentText.setError(getString(R.string.CommmentToSmall));
    }

    /**
     * Recipients are read from adapter.getSelected(), not from the chips. Success needs both HTTP
     * 200 and a body reporting OK. Any other status, or any exception, ends in errorOccured, which
     * re-enables the button.
     */
    @Background
    void sendRecommendation(String comment) {
        sending();
        try {
            List<PostFriendUser> users = new ArrayList<>();
            for (RestUser user : adapter.getSelected()) {
                users.add(new PostFriendUser(user.getId()));
            }
            ResponseEntity<RestResponse> response
                    = app.getRestClient().recommendShow(app.getUserId(),
                    new PostRecommendFriends(showId, users, comment));
            if (response.getStatusCode() == HttpStatus.OK
                    && response.getBody().isOK())
                recommendationSent();
            else
                errorOccured();
        } catch (Exception e) {
            e.printStackTrace();
            errorOccured();
        }
    }

    @UiThread
    void sending() {
        // This UI work is skipped when the fragment is not resumed, because the background request
        // can finish after the user has left.
        if (isResumed()) {
            loading();
            btSend.setEnabled(false);
        }
    }

    @UiThread
    void resetButton() {
        if (isResumed()) {
            loaded();
            btSend.setEnabled(true);
        }
    }

    @UiThread
    void errorOccured() {
        TZUtils.showToast(getActivity(), R.string.PostingFailedMessage);
        resetButton();
    }

    @UiThread
    void recommendationSent() {
        TZUtils.showToast(getActivity(), R.string.RecommendationsSentToYourFollowers);
        // The keyboard is hidden before the screen is closed by the simulated back press.
        imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        activity.onBackPressed();
    }

    @Click
    void emptyListButton() {
        // Opens the add-friends screen for a result under FRIENDS_CODE, tagged with the context
        // string "RecommendShowPage".
        AddFriendsActivity_.intent(this)
                .ctaContext("RecommendShowPage")
                .startForResult(TVShowTimeRequestCodes.FRIENDS_CODE);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int offset, int limit) {
        if (isResumed()) loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int page, int offset, int size) {
        // Offset 0 is treated as a first page. With size 0 the picker and comment box are hidden
        // and the empty state is shown: toWrapper and postComment are GONE and emptyList is
        // VISIBLE. Any later page shows the picker.
        if (!isResumed()) return;
        loaded();
        if (offset == 0) {
            toWrapper.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            postComment.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            emptyList.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        } else {
            toWrapper.setVisibility(View.VISIBLE);
            postComment.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.GONE);
        }
        // Every loaded user is copied into a new list and handed to recipientsAdapter, which backs
        // the chip field's suggestions.
        List<RestUser> list = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            list.add(adapter.getItem(i));
        }
        recipientsAdapter.bind(list);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int page, int offset, int size, Exception e) {
        if (isResumed()) {
            // When nothing is loaded, the empty-state layout is applied through onLoaded.
            // Otherwise only the loading indicator is cleared. In both cases the host activity
            // reports the network error.
            if (adapter.isEmpty())
                onLoaded(page, offset, size);
            else
                loaded();
            activity.networkError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause ties the adapter callbacks to the resumed state.
        // load then either refreshes the views or starts fetching.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        // Clears any loading indicator left by a request that has not finished.
        loaded();
    }

    @Override
    public boolean onUpPressed() {
        activity.onBackPressed();
        return true;
    }
}
