/*
 * Wraps ComposeProductReviewFragment to supply its arguments, saved state, services and views, to
 * wire its click and menu handlers, and to route work between threads. onCreate calls init_, which
 * reads productId and productParcel from the arguments and then from saved state, obtains the
 * input method manager, application, picture helper and event bus, calls init() and turns on the
 * options menu. onViewCreated then triggers onViewChanged, which binds the views, attaches click
 * listeners and calls initViews(). UI-facing methods are posted to the main thread, postComment
 * runs in the background, and picture results come back through onActivityResult.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PictureUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ComposeProductReviewFragment_
    extends ComposeProductReviewFragment
    implements HasViews, OnViewChangedListener
{


    /**
     * Argument keys. The rest of the class uses the same strings as literals, so a constant and
     * its literals must change together.
     */
    public final static String PRODUCT_ID_ARG = "productId";
    public final static String PRODUCT_PARCEL_ARG = "productParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings({
        "unchecked",
        "deprecation"
    })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that the listener registration in init_ attaches to
        // it, then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, that is before onCreateView and after onDestroyView.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one. Otherwise fragment_compose_product_review
        // is inflated without attaching, and the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_compose_product_review, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every view bound in onViewChanged so the destroyed hierarchy is not held. A later
        // onViewChanged binds them again.
        contentView_ = null;
        layout = null;
        loading = null;
        ratingBar = null;
        postCommentText = null;
        formatSelector = null;
        imageWrapper = null;
        image = null;
        btRemove = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // init_ runs from onCreate, after the fragment is attached, so getActivity() can supply
        // the context for the system service and the picture helper.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        pictureUtil = PictureUtil_.getInstance_(getActivity());
        // Runs after the arguments are injected, so on recreation the saved productId and
        // productParcel replace the argument values.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        // Enabled after init(), so the host calls onCreateOptionsMenu below, which looks up
        // postMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, so views are bound and initViews() runs only
        // once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.ratingBar));
        postCommentText = ((TextView) hasViews.internalFindViewById(R.id.postCommentText));
        formatSelector = hasViews.internalFindViewById(R.id.formatSelector);
        imageWrapper = hasViews.internalFindViewById(R.id.imageWrapper);
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        btRemove = hasViews.internalFindViewById(R.id.btRemove);
        // A listener is attached only when the view is found in the layout. Clicks call
        // formatSelector() and btRemove() on this fragment.
        if (formatSelector!= null) {
            formatSelector.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ComposeProductReviewFragment_.this.formatSelector();
                }
            }
            );
        }
        if (btRemove!= null) {
            btRemove.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ComposeProductReviewFragment_.this.btRemove();
                }
            }
            );
        }
        // initViews() runs after all views are assigned and both listeners are set.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing arguments bundle, or a missing key, leaves the corresponding field unchanged.
        if (args_!= null) {
            if (args_.containsKey("productId")) {
                productId = (args_.getString("productId"));
            }
            if (args_.containsKey("productParcel")) {
                productParcel = (args_.getParcelable("productParcel"));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // postMenu is looked up before super.onCreateOptionsMenu, so the parent can already use
        // it. findItem gives null if compose_comment has no such item.
        menuInflater.inflate(R.menu.compose_comment, menu);
        postMenu = menu.findItem(R.id.postMenu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting postMenu calls postMenu() and returns true to consume the event. Other items
        // fall through to super.
        if (item.getItemId() == R.id.postMenu) {
            postMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys as the arguments, plus mRefresh. restoreSavedInstanceState_
        // reads them back during init_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putString("productId", productId);
        outState.putParcelable("productParcel", productParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no saved bundle, so the argument values stand.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        productId = (savedInstanceState.getString("productId"));
        productParcel = (savedInstanceState.getParcelable("productParcel"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first. Then only request code 7 is passed to
        // onPictureResult with its result code and data, and any other code is ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                onPictureResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void loading() {
        // Posted once to the main thread even when already on it, so the parent's loading() runs
        // after the current message rather than inside its caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeProductReviewFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeProductReviewFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context errorContext) {
        // Runs inline on the main thread and is posted with no delay from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(errorContext);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ComposeProductReviewFragment_.super.errorOccured(errorContext);
                }
            }
            , 0);
        }
    }

    @Override
    void displaySheet() {
        // displaySheet, sending, resetButton, the no-argument errorOccured and commentPosted are
        // each posted to the main thread without a thread check, so they can be called from the
        // background thread that runs postComment.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeProductReviewFragment_.super.displaySheet();
            }
        }
        , 0);
    }

    @Override
    void sending() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeProductReviewFragment_.super.sending();
            }
        }
        , 0);
    }

    @Override
    void resetButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeProductReviewFragment_.super.resetButton();
            }
        }
        , 0);
    }

    /**
     * This no-argument overload is always posted, while errorOccured(Context) above runs inline
     * when already on the main thread.
     */
    @Override
    void errorOccured() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeProductReviewFragment_.super.errorOccured();
            }
        }
        , 0);
    }

    @Override
    void commentPosted() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeProductReviewFragment_.super.commentPosted();
            }
        }
        , 0);
    }

    @Override
    void postComment(final String comment) {
        // comment is captured as final for the background task. This method returns before the
        // parent's postComment runs, and any Throwable it throws goes to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ComposeProductReviewFragment_.super.postComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds a ComposeProductReviewFragment_ from chained setters. For example,
     * builder().productId("42").build() yields a fragment whose onCreate sets productId to "42"
     * and leaves productParcel as declared.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ComposeProductReviewFragment>
    {


        @Override
        public ComposeProductReviewFragment build() {
            ComposeProductReviewFragment_ fragment_ = new ComposeProductReviewFragment_();
            // The arguments are set before the fragment is attached and are read in onCreate by
            // injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ productId(String productId) {
            args.putString("productId", productId);
            return this;
        }

        public FragmentBuilder_ productParcel(Parcelable productParcel) {
            args.putParcelable("productParcel", productParcel);
            return this;
        }

    }

}
