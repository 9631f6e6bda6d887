/*
 * Wires AdFragment to its arguments, services, views and threads. During onCreate it reads the
 * fragment arguments, then any saved state, fills the service fields and calls init(). After the
 * view exists it looks up each child view, hooks up the send button and calls initViews(). Calls
 * that touch the UI are sent to the main thread through handler_: some are always posted, others
 * run at once when the caller is already on that thread. Fetch and post calls run on
 * BackgroundExecutor instead.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdFragment_
    extends AdFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys used for both the fragment arguments and the saved state, so each field
     * round-trips under the same name.
     */
    public final static String TITLE_ARG = "title";
    public final static String AD_ID_ARG = "adId";
    public final static String AD_PARCEL_ARG = "adParcel";
    public final static String SCROLL_TO_REPLIES_ARG = "scrollToReplies";
    public final static String REPLY_ARG = "reply";
    /**
     * Collects the listeners registered while it is the current notifier in onCreate, and notifies
     * them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * and then every lookup returns null.
     */
    private View contentView_;
    /**
     * Bound to the main looper when created, so every post below runs on the UI thread whichever
     * thread calls in.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ runs, so the listener registered
        // there lands on it; the previous notifier is put back so the swap does not outlast this
        // call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the fields are already injected when the base
        // class's onCreate executes.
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
        // A non-null view from the base class is used as is; otherwise rest_ad_layout is inflated
        // without attaching it, because the framework adds the returned view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.rest_ad_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call so that later lookups find nothing instead of stale views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first and saved state is restored after them, so on re-creation
        // the saved values replace the argument values; init() runs last, once every field is set.
        injectFragmentArguments_();
        // Uses getActivity() directly, so this needs the fragment to be attached to an activity
        // when onCreate runs.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source, after the base class's
        // onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starting point for creating the fragment with arguments; build() on the returned builder
     * gives an AdFragment_.
     */
    public static AdFragment_$FragmentBuilder_ builder() {
        return new AdFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is not in the current layout, and the cast then
        // stores null instead of failing.
        loading = ((View) hasViews.internalFindViewById(R.id.includeLoader));
        likedText = ((TextView) hasViews.internalFindViewById(R.id.replyAdHeaderLiked));
        postCommentText = ((EditText) hasViews.internalFindViewById(R.id.TS_TV_EPISODE_DETAIL_COMMENT_EDIT));
        repliesList = ((LinearLayout) hasViews.internalFindViewById(R.id.replies));
        noComment = ((TextView) hasViews.internalFindViewById(R.id.noComment));
        layout = ((View) hasViews.internalFindViewById(R.id.layout));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.sendButton));
        postComment = ((View) hasViews.internalFindViewById(R.id.linearLayout3));
        viewPrevious = ((TextView) hasViews.internalFindViewById(R.id.TS_TV_EPISODE_DETAIL_COMMENT_PREVIOUS));
        productItemView = ((ProductItemView) hasViews.internalFindViewById(R.id.replyAdHeaderThumb));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            // The click handler is attached only when the send button exists; a click calls
            // btSend().
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AdFragment_.this.btSend();
                    }

                }
                );
            }
        }
        // Called after every view field is bound, so initViews() can rely on them.
        initViews();
    }

    private void injectFragmentArguments_() {
        // Only keys that are present overwrite fields; a null Bundle or a missing key leaves the
        // field as it was.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(TITLE_ARG)) {
                title = args.getString(TITLE_ARG);
            }
            if (args.containsKey(AD_ID_ARG)) {
                adId = args.getString(AD_ID_ARG);
            }
            if (args.containsKey(AD_PARCEL_ARG)) {
                adParcel = args.getParcelable(AD_PARCEL_ARG);
            }
            if (args.containsKey(SCROLL_TO_REPLIES_ARG)) {
                // A key stored with a null Boolean still counts as present, so the field becomes
                // null here.
                scrollToReplies = ((Boolean) args.getSerializable(SCROLL_TO_REPLIES_ARG));
            }
            if (args.containsKey(REPLY_ARG)) {
                reply = ((Boolean) args.getSerializable(REPLY_ARG));
            }
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Every field is written, nulls included, so a restore brings back exactly the values held
        // at save time.
        savedInstanceState.putParcelable(AD_PARCEL_ARG, adParcel);
        savedInstanceState.putSerializable(SCROLL_TO_REPLIES_ARG, scrollToReplies);
        savedInstanceState.putString(TITLE_ARG, title);
        savedInstanceState.putString(AD_ID_ARG, adId);
        savedInstanceState.putSerializable(REPLY_ARG, reply);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Unlike argument injection, keys are not checked here: every field is overwritten, and
        // any key missing from the Bundle sets its field to null.
        if (savedInstanceState!= null) {
            adParcel = savedInstanceState.getParcelable(AD_PARCEL_ARG);
            scrollToReplies = ((Boolean) savedInstanceState.getSerializable(SCROLL_TO_REPLIES_ARG));
            title = savedInstanceState.getString(TITLE_ARG);
            adId = savedInstanceState.getString(AD_ID_ARG);
            reply = ((Boolean) savedInstanceState.getSerializable(REPLY_ARG));
        }
    }

    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .loaded();
            }

        }
        );
    }

    /**
     * Runs the base method at once on the main thread and posts it from any other thread. A direct
     * call can therefore run before Runnables already queued by the methods that always post.
     */
    public void errorOccured(final Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AdFragment_
                        .super
                        .errorOccured(context);
                }

            }
            );
        }
    }

    public void loading() {
        // Always posted, even from the main thread, so the base loading() runs only after the
        // current call has returned.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .loading();
            }

        }
        );
    }

    public void resetButton() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .resetButton();
            }

        }
        );
    }

    /**
     * The parameters are final so the Runnable can capture them; when it runs later, it uses their
     * values from the time of the call.
     */
    @Override
    public void onError(final int key, final int httpStatusCode, final int totalNbOfResults, final Exception ex) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, httpStatusCode, totalNbOfResults, ex);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AdFragment_
                        .super
                        .onError(key, httpStatusCode, totalNbOfResults, ex);
                }

            }
            );
        }
    }

    /**
     * The ad reference is captured as passed, and the base initLikes receives it only when the
     * Runnable runs.
     */
    public void initLikes(final RestAd ad) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .initLikes(ad);
            }

        }
        );
    }

    /**
     * Same main-thread check as errorOccured(Context): it runs directly on the UI thread and is
     * posted otherwise.
     */
    public void refreshAd() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshAd();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AdFragment_
                        .super
                        .refreshAd();
                }

            }
            );
        }
    }

    public void adNotFound() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .adNotFound();
            }

        }
        );
    }

    /**
     * The list reference is handed on as is, so any change the caller makes to it before the
     * Runnable runs is seen by the base loadReplies.
     */
    public void loadReplies(final List<RestComment> comments, final int totalNbOfResults) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .loadReplies(comments, totalNbOfResults);
            }

        }
        );
    }

    public void sending() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .sending();
            }

        }
        );
    }

    public void loadLikes() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .loadLikes();
            }

        }
        );
    }

    /**
     * Same immediate-or-post dispatch as onError, so a call from the main thread runs before
     * anything already queued on handler_.
     */
    @Override
    public void onLoading(final int key, final int loadingMessageResourceId) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, loadingMessageResourceId);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AdFragment_
                        .super
                        .onLoading(key, loadingMessageResourceId);
                }

            }
            );
        }
    }

    @Override
    public void updateComment(final RestComment comment) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .updateComment(comment);
            }

        }
        );
    }

    @Override
    public void onLoaded(final int key, final int httpStatusCode, final int totalNbOfResults) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, httpStatusCode, totalNbOfResults);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AdFragment_
                        .super
                        .onLoaded(key, httpStatusCode, totalNbOfResults);
                }

            }
            );
        }
    }

    /**
     * This overload always posts, while errorOccured(Context) may run at once, so the two can
     * complete in a different order from the one they were called in.
     */
    public void errorOccured() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdFragment_
                    .super
                    .errorOccured();
            }

        }
        );
    }

    @Override
    public void fetchAd() {
        // The base fetchAd runs on a BackgroundExecutor worker thread, and this call returns
        // without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdFragment_
                        .super
                        .fetchAd();
                } catch (Throwable e) {
                    // Any Throwable from the base method, Errors included, is passed to the
                    // default uncaught-exception handler along with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void fetchReplies(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdFragment_
                        .super
                        .fetchReplies(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void postReply(final String comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdFragment_
                        .super
                        .postReply(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void fetchLikes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdFragment_
                        .super
                        .fetchLikes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
