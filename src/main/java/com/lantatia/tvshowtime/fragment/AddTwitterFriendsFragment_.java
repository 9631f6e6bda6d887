/*
 * Subclass that wires AddTwitterFriendsFragment to AndroidAnnotations. During onCreate it injects
 * the application, the adapter and the Twitter helper, and registers itself for view callbacks.
 * Once the view exists, onViewChanged looks up the widgets, attaches the invite-all click handler
 * and calls initViews. Invite work is pushed to a background executor. The userInvited and failure
 * callbacks are forced back onto the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AddSelectableFriendsAdapter_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddTwitterFriendsFragment_
    extends AddTwitterFriendsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and view
     * lookups then return null.
     */
    private View contentView_;
    /**
     * Collects the listeners registered during init_ and notifies them once the view has been
     * created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so registrations made in init_ land on
        // it. The previous notifier is restored afterwards, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view. The layout is inflated only when it returns
        // null, and it is not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.am_tvshowtime, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the super call, so lookups after the view is gone return null instead of
        // stale widgets.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = AddSelectableFriendsAdapter_.getInstance_(getActivity());
        twUtil = TwitterUtil_.getInstance_(getActivity());
        // init runs only after app, adapter and twUtil have been assigned.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the superclass has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddTwitterFriendsFragment_$FragmentBuilder_ builder() {
        return new AddTwitterFriendsFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null rather than raising an error.
        handleText = ((TextView) hasViews.internalFindViewById(R.id.handleText));
        btInvite = ((Button) hasViews.internalFindViewById(R.id.btInvite));
        inviteUsers = ((ListView) hasViews.internalFindViewById(R.id.inviteUsers));
        View view_btInviteAll = hasViews.internalFindViewById(R.id.btInviteAll);
        // The click handler is attached only when the button exists in the inflated layout.
        if (view_btInviteAll!= null) {
            view_btInviteAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btInviteAll();
                }
            }
            );
        }
        // initViews runs last, after every widget field has been assigned.
        initViews();
    }

    @Override
    public void userInvited(final RestUser user, final String token, final long invitedId, final String screenName) {
        // On the main thread the super call runs at once. From any other thread it is posted to
        // handler_, so the caller returns before the UI update happens.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.userInvited(user, token, invitedId, screenName);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AddTwitterFriendsFragment_.super.userInvited(user, token, invitedId, screenName);
                }
            }
            );
        }
    }

    @Override
    public void failure(final String screenName) {
        // Same thread switch as userInvited: the call runs directly on the main thread and is
        // queued on handler_ otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.failure(screenName);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AddTwitterFriendsFragment_.super.failure(screenName);
                }
            }
            );
        }
    }

    @Override
    public void invite(final RestUser user) {
        // The superclass invite runs on a background executor thread, and this method returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AddTwitterFriendsFragment_.super.invite(user);
                } catch (Throwable e) {
                    // Any throwable is handed to the process-wide default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
