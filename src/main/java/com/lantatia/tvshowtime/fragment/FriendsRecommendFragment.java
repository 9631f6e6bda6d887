/*
 * Lets the user pick friends and send them a recommendation for one show. bind supplies the show,
 * the friend list, the header title and a flag, and it must be called before the views are built
 * and before onStart, because both read those fields. initViews fills the adapter, passes this
 * fragment to it, and, when the flag is true, shows the recommend bar with its send button. The
 * public addUser, removeUser and containsUser methods keep the selected set, which enables or
 * disables the button. sendRecommendation posts the selection from a background thread, then
 * recommendationSent hides the keyboard and leaves the screen.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.FriendsRecommendAdapter;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFriendUser;
import com.lantatia.tvshowtime.rest.PostRecommendFriends;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_friends_recommend)
public class FriendsRecommendFragment extends TZSupportFragment implements TZSupportFragment.OnDrawerListener {
    private static final String TAG = FriendsRecommendFragment.class
            .getSimpleName();

    @SystemService
    InputMethodManager imm;
    @Bean
    FriendsRecommendAdapter adapter;
    @ViewById
    View recommendBar;
    @ViewById
    Button btRecommend;
    @ViewById
    StickyListHeadersListView friendsList;
    @ViewById
    TextView friendsHeader;
    @ViewById
    EditText postCommentText;
    @ViewById
    View loading;
    @ViewById
    SwipeRefreshLayout ptrLayout;
    /**
     * Cast from the host in init; used for the title and for leaving the screen once the
     * recommendation is sent.
     */
    private TZSupportActivity activity;
    private String title;
    private Boolean tvst;
    private List<RestUser> friends;
    /**
     * The users currently selected; membership follows RestUser equality, so adding the same user
     * twice keeps one entry. It is locked on itself because the background send iterates it while
     * the UI thread changes it.
     */
    private HashSet<RestUser> set = new HashSet<RestUser>();
    RestShow show;

    public FriendsRecommendFragment() {
    }

    /**
     * Sorts the caller's list in place, so the caller sees the new order too.
     */
    public void bind(RestShow show, List<RestUser> friends, String title,
                     boolean tvst) {
        this.show = show;
        this.friends = friends;
        Collections.sort(this.friends, new Comparator<RestUser>() {
            @Override
            public int compare(RestUser friend1, RestUser friend2) {
                // PRIMARY strength ignores case and accent differences, so with this Collator
                // "Émile" and "emile" compare equal; a fresh default-locale Collator is made for
                // every comparison.
                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.PRIMARY);
                return collator.compare(friend1.getName().toLowerCase(), friend2.getName().toLowerCase());
            }
        });
        this.title = title;
        this.tvst = tvst;
    }

    @AfterInject
    void init() {
        // Runs after injection and before views exist; a host that is not a TZSupportActivity
        // fails here with a ClassCastException.
        activity = (TZSupportActivity) getActivity();
    }

    @Override
    public void initToolbar() {
        activity.setTitle(getString(R.string.title_friends_recommend, show.getName()));
    }

    @AfterViews
    void initViews() {
        friendsHeader.setText(title);
        // The adapter receives this fragment and the show before it is attached and filled.
        adapter.bind(this, show);
        friendsList.setAdapter(adapter);
        adapter.addAll(friends);
        // When the flag is false, the button gets no listener and the bar keeps its layout
        // visibility.
        if (tvst) {
            recommendBar.setVisibility(View.VISIBLE);
            btRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is read on the UI thread at click time and passed as an argument,
                    // so the background method never reads the view.
                    String comment = postCommentText.getText().toString();
                    sendRecommendation(show, comment);
                }
            });
        }
    }

    @Background
    void sendRecommendation(RestShow show, String comment) {
        List<PostFriendUser> listfriends = new ArrayList<PostFriendUser>();
        PostFriendUser pfu;
        // Ids are copied under the lock so that concurrent addUser and removeUser calls cannot
        // change the set mid-iteration; an empty set still sends a request, with an empty list.
        synchronized (set) {
            for (RestUser user : set) {
                pfu = new PostFriendUser(user.getId());
                listfriends.add(pfu);
            }
        }
        // This is a blocking call on the background thread; if it throws, recommendationSent and
        // the event below are skipped.
        app.getRestClient().recommendShow(
                app.getUserId(),
                new PostRecommendFriends(show.getId(), listfriends, comment));
        recommendationSent();
        try {
            JSONObject obj = new JSONObject();
            obj.put("showname", show.getName());
            app.sendABEvent(getActivity(), "Recommended show");
        } catch (JSONException e) {
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void recommendationSent() {
        // The comment field's window token identifies the keyboard to hide before onBackPressed
        // leaves this screen.
        imm.hideSoftInputFromWindow(postCommentText.getWindowToken(), 0);
        activity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The show id is formatted into the path, so bind must already have been called.
        app.sendFA(getActivity(), "/recommend/show/%d", show.getId());
        app.sendABEvent(getActivity(), "Recommend show");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the fragment is resumed and is cleared again in
        // onPause.
        setDrawerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        setDrawerListener(null);
        loading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
    }

    @Override
    public void onDrawerOpen() {
    }

    @Override
    public void onDrawerClose() {
        // Restores this screen's title when the drawer closes.
        initToolbar();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void addUser(RestUser user) {
        synchronized (set) {
            set.add(user);
        }
        // Any selection enables sending.
        btRecommend.setEnabled(true);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void removeUser(RestUser user) {
        synchronized (set) {
            set.remove(user);
        }
        // Sending is disabled only once the last selected user is removed.
        if (set.isEmpty())
            btRecommend.setEnabled(false);
    }

    public boolean containsUser(RestUser user) {
        return set.contains(user);
    }
}
