/*
 * Subclass of ChatFragment that fills its injected fields, inflates and binds its views, handles
 * its menu, and moves work between threads. In onCreate, init_ registers this fragment on its own
 * notifier and sets the services and adapters. onCreateView supplies the activity_chat layout, and
 * onViewCreated fires the notifier so onViewChanged binds the view fields and then calls
 * initViews. Each overridden UI method runs on the main thread, directly when already there and
 * otherwise posted through handler_. The request methods run on BackgroundExecutor, and their
 * failures go to the default uncaught exception handler.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ChatAdapter_;
import com.lantatia.tvshowtime.adapter.InviteAdapter_;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestChatMessage;
import com.lantatia.tvshowtime.model.RestSocialEvent;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatFragment_
    extends ChatFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and fires them in onViewCreated, once the
     * fragment's views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before creation and after onDestroyView, and in
     * those states every view lookup returns null.
     */
    private View contentView_;
    /**
     * Handler on the main looper that carries UI work from other threads to the main thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this fragment's notifier current so the registration inside init_ lands on it. The
        // previous notifier is put back afterwards so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so ChatFragment's onCreate already sees the injected fields.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply the view first. Only when it returns null is activity_chat
        // inflated, with attachToRoot false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_chat, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups made during or after teardown return null rather than
        // views from the old layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Relies on getActivity() being non-null, which holds in onCreate because the fragment is
        // already attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        setHasOptionsMenu(true);
        // Both adapters are obtained through their getInstance_ factories with the activity as
        // context.
        adapter = ChatAdapter_.getInstance_(getActivity());
        inviteAdapter = InviteAdapter_.getInstance_(getActivity());
        // Called last so ChatFragment's init() can use every field injected above.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, after the superclass has finished its own
        // onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChatFragment_$FragmentBuilder_ builder() {
        return new ChatFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout has no view with that id, so these fields may be
        // null.
        loading = (View) hasViews.internalFindViewById(R.id.loadingLayout);
        imageView = (ImageView) hasViews.internalFindViewById(R.id.image);
        messages = (RecyclerView) hasViews.internalFindViewById(R.id.chatList);
        postCommentText = (EditText) hasViews.internalFindViewById(R.id.postComment);
        btSend = (ImageView) hasViews.internalFindViewById(R.id.btSend);
        btMeme = (ImageButton) hasViews.internalFindViewById(R.id.btMeme);
        invites = (RecyclerView) hasViews.internalFindViewById(R.id.invitesList);
        postComment = (View) hasViews.internalFindViewById(R.id.postCommentLayout);
        invitesLayout = (View) hasViews.internalFindViewById(R.id.invitesLayout);
        invitesHeader = (TextView) hasViews.internalFindViewById(R.id.invitesHeader);
        {
            // The send click handler is attached only when the button exists, and it calls send()
            // on the main thread.
            View view = hasViews.internalFindViewById(R.id.btSend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        send();
                    }

                }
                );
            }
        }
        // Runs after all view fields are bound and the click listener is set, so initViews can use
        // any of them.
        initViews();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu item references are stored before super runs, so the superclass can already
        // toggle their visibility.
        menuInflater.inflate(R.menu.fragment_chat, menu);
        inviteMenu = menu.findItem(R.id.invite);
        checkAllMenu = menu.findItem(R.id.checkall);
        doneMenu = menu.findItem(R.id.done);
        leaveMenu = menu.findItem(R.id.leave);
        attendeesMenu = menu.findItem(R.id.attendees);
        super.onCreateOptionsMenu(menu, menuInflater);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance, and a true result stops the switch from running.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        // Ids not listed here return false so the host activity or other fragments can handle
        // them.
        switch (item.getItemId()) {
            case R.id.attendees:
                attendeesClicked();
                return true;
            case R.id.invite:
                inviteClicked();
                return true;
            case R.id.leave:
                leaveClicked();
                return true;
            case R.id.done:
                doneClicked();
                return true;
            case R.id.checkall:
                checkAllClicked();
                return true;
        }
        return false;
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the call runs synchronously. From any other thread it is posted and
        // runs later, so the caller returns before the UI change happens.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChatFragment_.super.errorOccured(context);
                }

            }
            );
        }
    }

    @Override
    public void loading() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loading();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChatFragment_.super.loading();
                }

            }
            );
        }
    }

    @Override
    public void refresh() {
        // Posted on every call, even from the main thread, so the refresh runs only after the
        // current main-thread task finishes.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatFragment_.super.refresh();
            }

        }
        );
    }

    @Override
    public void loaded() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loaded();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChatFragment_.super.loaded();
                }

            }
            );
        }
    }

    @Override
    public void sending(final boolean sending) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.sending(sending);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChatFragment_.super.sending(sending);
                }

            }
            );
        }
    }

    @Override
    public void displayEvent(final RestSocialEvent restSocialEvent, final boolean post) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.displayEvent(restSocialEvent, post);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChatFragment_.super.displayEvent(restSocialEvent, post);
                }

            }
            );
        }
    }

    @Override
    public void sendMessage(final RestChatMessage message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.sendMessage(message);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChatFragment_.super.sendMessage(message);
                }

            }
            );
        }
    }

    @Override
    public void posted(final RestChatMessage message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.posted(message);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChatFragment_.super.posted(message);
                }

            }
            );
        }
    }

    @Override
    public void loadCaptions() {
        // Like refresh, always deferred to a later main-thread turn rather than run inline.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatFragment_.super.loadCaptions();
            }

        }
        );
    }

    @Override
    public void inviteFriends(final List<RestUser> users) {
        // Always posted, so the superclass method receives the list only when the main thread
        // reaches this task.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatFragment_.super.inviteFriends(users);
            }

        }
        );
    }

    @Override
    public void closeInvite() {
        // Always deferred to the main thread, so any view changes it makes happen after the
        // current task.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatFragment_.super.closeInvite();
            }

        }
        );
    }

    @Override
    public void postComment(final String commentMessage) {
        // Queued on BackgroundExecutor with zero delay, so the call returns at once. Any UI
        // updates must go through the main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatFragment_.super.postComment(commentMessage);
                } catch (Throwable e) {
                    // Every Throwable, errors included, is passed to the process's default
                    // uncaught exception handler, because the caller has already returned and
                    // cannot see the failure.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void fetchEvent(final boolean post) {
        // The post flag reaches the superclass method unchanged on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatFragment_.super.fetchEvent(post);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void leaveEvent() {
        // Runs the leave request off the main thread, and failures are reported through the same
        // uncaught exception path.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatFragment_.super.leaveEvent();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void post(final RestCaptionableImage image) {
        // Posts the image on a worker thread. Completion must be reported through the main-thread
        // wrappers such as posted or loaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatFragment_.super.post(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void fetchFriends() {
        // Fetches friends off the main thread. Any resulting UI work, such as inviteFriends, is
        // posted back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatFragment_.super.fetchFriends();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addFriends(final List<Integer> friendsIds) {
        // Sends the id list from a worker thread, and failures go to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChatFragment_.super.addFriends(friendsIds);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
