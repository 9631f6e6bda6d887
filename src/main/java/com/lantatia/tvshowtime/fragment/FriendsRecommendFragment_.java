/*
 * Wires FriendsRecommendFragment to its views, services and threads by subclassing it. onCreate
 * injects the input-method manager, application and adapter before the parent's onCreate runs.
 * Once onViewCreated fires, the view made in onCreateView is searched by id to bind the parent's
 * view fields, and then initViews runs. The UI callbacks, such as addUser or loaded, are routed to
 * the main thread, while sendRecommendation runs on a background executor. builder() hands out the
 * argument builder.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FriendsRecommendAdapter_;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsRecommendFragment_ extends com.lantatia.tvshowtime.fragment.FriendsRecommendFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the fragment. It is null before onCreateView and again after onDestroyView, and
     * in those windows internalFindViewById returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so the registration done inside init_ lands in this
        // fragment's own notifier. Restoring the previous one afterwards leaves the static slot as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so imm, app and adapter are already set when the parent's
        // onCreate executes.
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
        // A non-null view from the parent takes precedence. Only when the parent returns null is
        // fragment_friends_recommend inflated, without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_friends_recommend, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent tears down, so later lookups return null instead of searching
        // the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used without a null check, so the fragment must be attached when
        // onCreate runs.
        super.imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        super.app = TVShowTimeApplication_.getInstance();
        super.adapter = FriendsRecommendAdapter_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listener registered in init_, after the parent's
        // onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FriendsRecommendFragment_$FragmentBuilder_ builder() {
        return new FriendsRecommendFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on contentView_. An id missing from the
        // layout leaves that field null rather than throwing.
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        friendsHeader = ((TextView) hasViews.internalFindViewById(R.id.friends_title));
        loading = loading;
        recommendBar = ((View) hasViews.internalFindViewById(R.id.recommendation_bar));
        postCommentText = ((EditText) hasViews.internalFindViewById(R.id.recommendation_text));
        friendsList = ((StickyListHeadersListView) hasViews.internalFindViewById(R.id.friends_recommend_list));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptr_layout));
        btRecommend = ((Button) hasViews.internalFindViewById(R.id.btRecommend));
        // Called last, so the parent's initViews sees every field bound above.
        initViews();
    }

    @Override
    public void errorOccured(final Context activity) {
        // A call made on the main thread runs synchronously. A call from any other thread is
        // posted, so the caller returns before the parent's errorOccured has run.
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.errorOccured(activity);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    FriendsRecommendFragment_ .super.errorOccured(activity) ;
                }

            }
            );
        }
    }

    @Override
    public void loaded() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.loaded();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    FriendsRecommendFragment_ .super.loaded() ;
                }

            }
            );
        }
    }

    @Override
    public void refresh() {
        // Unlike the other UI callbacks, refresh always posts, even from the main thread. The
        // parent's refresh therefore runs after the current message finishes, not inside this
        // call.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FriendsRecommendFragment_ .super.refresh() ;
            }

        }
        );
    }

    @Override
    public void loading() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.loading();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    FriendsRecommendFragment_ .super.loading() ;
                }

            }
            );
        }
    }

    @Override
    public void recommendationSent() {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.recommendationSent();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    FriendsRecommendFragment_ .super.recommendationSent() ;
                }

            }
            );
        }
    }

    @Override
    public void addUser(final RestUser user) {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.addUser(user);
        } else {
            // For example, addUser called from a worker thread posts a Runnable, and the user
            // reaches the parent's addUser only when the main looper processes that message.
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    FriendsRecommendFragment_ .super.addUser(user) ;
                }

            }
            );
        }
    }

    @Override
    public void removeUser(final RestUser user) {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.removeUser(user);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    FriendsRecommendFragment_ .super.removeUser(user) ;
                }

            }
            );
        }
    }

    @Override
    public void sendRecommendation(final RestShow show, final String comment) {
        // The parent's sendRecommendation runs on a worker thread, so this call returns at once
        // without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FriendsRecommendFragment_ .super.sendRecommendation(show, comment) ;
                } catch (Throwable e) {
                    // Any Throwable, errors included, is forwarded to the default
                    // uncaught-exception handler together with the worker thread, instead of being
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
