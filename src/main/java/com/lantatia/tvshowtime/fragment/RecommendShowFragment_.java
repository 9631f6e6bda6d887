/*
 * Wraps RecommendShowFragment so that its arguments, saved state, services, adapters, views and
 * click handlers are supplied over the fragment lifecycle, and so that its callbacks run on the
 * intended thread. onCreate reads showId and showParcel from the arguments and then from saved
 * state, gets the input method manager, the application and both adapters, and then calls init.
 * onViewCreated binds the views, wires btSend and emptyListButton, and calls initViews. UI
 * callbacks are moved onto the main thread, while sendRecommendation runs on a background
 * executor. The builder stores showId and showParcel in the argument bundle.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ex.chips.RecipientEditTextView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.RecipientsAdapter_;
import com.lantatia.tvshowtime.adapter.SelectUsersAdapter_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendShowFragment_
    extends RecommendShowFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder, argument injection and saved state, so each path uses
     * the same entries.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the view listener, then
        // puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so every injected field is set by the time it executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, that is, before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_recommend_show is inflated only when the base class supplies no view, and it is
        // not attached to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recommend_show, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; they stay null until onViewChanged runs again for a new
        // view.
        contentView_ = null;
        layout = null;
        loading = null;
        toWrapper = null;
        to = null;
        friends = null;
        postComment = null;
        postCommentText = null;
        btSend = null;
        emptyList = null;
        emptyListText = null;
        emptyListDescription = null;
        emptyListButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Relies on getActivity(), which holds the host activity here because a fragment is
        // attached before onCreate.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = SelectUsersAdapter_.getInstance_(getActivity());
        recipientsAdapter = RecipientsAdapter_.getInstance_(getActivity());
        // Saved state is applied after the arguments, so saved values win.
        restoreSavedInstanceState_(savedInstanceState);
        // init runs last, so it sees the arguments, restored state, imm, app and both adapters;
        // the views are not bound yet at this point.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds the views before initViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its widget type, so a layout element of another type would throw
        // ClassCastException here.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        toWrapper = hasViews.internalFindViewById(R.id.toWrapper);
        to = ((RecipientEditTextView) hasViews.internalFindViewById(R.id.to));
        friends = ((RecyclerView) hasViews.internalFindViewById(R.id.friends));
        postComment = hasViews.internalFindViewById(R.id.postComment);
        postCommentText = ((EditText) hasViews.internalFindViewById(R.id.postCommentText));
        btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.btSend));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        emptyListDescription = ((TextView) hasViews.internalFindViewById(R.id.emptyListDescription));
        emptyListButton = ((Button) hasViews.internalFindViewById(R.id.emptyListButton));
        // Click handlers are attached only to buttons the layout actually contains.
        if (btSend!= null) {
            btSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecommendShowFragment_.this.btSend();
                }

            });
        }
        if (emptyListButton!= null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecommendShowFragment_.this.emptyListButton();
                }

            });
        }
        // Called only after every view field is assigned and both listeners are set; an id missing
        // from the layout leaves its field null.
        this.initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // showId travels as a Serializable Integer; an absent key leaves the field unchanged.
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = ((Parcelable) args_.getParcelable(SHOW_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved even when null, so a restore always finds the keys.
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putParcelable(SHOW_PARCEL_ARG, showParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Overwrites the argument values with what was saved; a value saved as null comes back
            // as null.
            showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
            showParcel = savedInstanceState.getParcelable(SHOW_PARCEL_ARG);
        }
    }

    @Override
    public void loading() {
        // Always queued to the main thread with zero delay, even from the main thread, so the base
        // method runs after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.loading();
            }

        }, 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.loaded();
            }

        }, 0);
    }

    @Override
    public void errorOccured(final Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendShowFragment_.super.errorOccured(context);
                }

            }, 0);
        }
    }

    /**
     * added, removed and updateSelected are queued the same way, so any thread may report a
     * selection change and the base method still touches views only on the main thread.
     */
    @Override
    public void added(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.added(user);
            }

        }, 0);
    }

    @Override
    public void removed(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.removed(user);
            }

        }, 0);
    }

    @Override
    public void updateSelected() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.updateSelected();
            }

        }, 0);
    }

    /**
     * sending, resetButton, errorOccured and recommendationSent are also always queued; tasks
     * posted with zero delay run in the order they were queued.
     */
    @Override
    void sending() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.sending();
            }

        }, 0);
    }

    @Override
    void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.resetButton();
            }

        }, 0);
    }

    /**
     * Unlike errorOccured(Context), this overload is never run inline, not even on the main
     * thread.
     */
    @Override
    void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.errorOccured();
            }

        }, 0);
    }

    @Override
    void recommendationSent() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendShowFragment_.super.recommendationSent();
            }

        }, 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Page callbacks run inline on the main thread and are queued from any other thread, so a
        // main-thread caller sees the base method finish before it returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendShowFragment_.super.onLoading(key, page);
                }

            }, 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendShowFragment_.super.onLoaded(key, page, nb);
                }

            }, 0);
        }
    }

    /**
     * The exception and counters are captured as final values and passed unchanged to the base
     * method on the main thread.
     */
    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendShowFragment_.super.onError(key, page, nb, e);
                }

            }, 0);
        }
    }

    @Override
    void sendRecommendation(final String comment) {
        // The base method runs on the BackgroundExecutor, so this call returns before the send
        // work starts or finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecommendShowFragment_.super.sendRecommendation(comment);
                } catch (Throwable e) {
                    // A Throwable from the base method is handed to the default uncaught exception
                    // handler instead of staying inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RecommendShowFragment>
    {


        @Override
        public RecommendShowFragment build() {
            RecommendShowFragment_ fragment_ = new RecommendShowFragment_();
            // The builder's bundle becomes the arguments that injectFragmentArguments_ reads
            // during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            // Stored as a Serializable to match the getSerializable read and the Integer cast used
            // on injection.
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            // Stored as a Parcelable under the showParcel key, which is read back on injection and
            // saved with the instance state.
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

}
