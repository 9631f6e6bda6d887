/*
 * Wraps CommentPreviewFragment with the lifecycle plumbing it relies on. During onCreate it copies
 * bundle arguments and saved state into superclass fields, fills its service fields and turns on
 * the options menu. After the view is created it binds view fields and click handlers, then calls
 * initViews. Menu selections and activity results are routed to superclass handlers. UI-updating
 * methods are re-posted to the main thread, and uploadImage and postComment run the superclass
 * work on BackgroundExecutor, so callers can invoke either kind from any thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PictureUtil_;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentPreviewFragment_
    extends CommentPreviewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder and onSaveInstanceState/restoreSavedInstanceState_ use these same strings
     * literally, so a rename must be made in all of them together.
     */
    public final static String EPISODE_ID_ARG = "episodeId";
    public final static String SHOW_ID_ARG = "showId";
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, so
     * internalFindViewById returns null then.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers the listener on it, then
        // restores the previous one so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        // A layout returned by the superclass takes precedence; the default layout is inflated
        // only when it returns null, with attachToRoot false because the fragment manager adds the
        // view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_comment_preview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops view lookups from reaching a destroyed view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to the notifier swapped in by onCreate, so notifyViewChanged in
        // onViewCreated reaches onViewChanged below.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Relies on getActivity() being non-null, which holds because onCreate runs after the
        // fragment is attached.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        pictureUtil = PictureUtil_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        setHasOptionsMenu(true);
        // Runs after argument injection, so saved values replace argument values; init() comes
        // last so it sees every field already set.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated so contentView_ is set and the lookups in onViewChanged
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CommentPreviewFragment_$FragmentBuilder_ builder() {
        return new CommentPreviewFragment_$FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the inflated layout leaves its field null; the click listeners below
        // are attached only when the view exists.
        loading = hasViews.internalFindViewById(R.id.loading);
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        btRemove = hasViews.internalFindViewById(R.id.btRemove);
        imageWrapper = hasViews.internalFindViewById(R.id.imageWrapper);
        formatSelector = hasViews.internalFindViewById(R.id.formatSelector);
        layout = hasViews.internalFindViewById(R.id.rlCommentPreviewContainer);
        postCommentText = ((TextView) hasViews.internalFindViewById(R.id.postCommentText));
        View view_btRemove = hasViews.internalFindViewById(R.id.btRemove);
        if (view_btRemove!= null) {
            view_btRemove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    btRemove();
                }

            }
            );
        }
        View view_formatSelector = hasViews.internalFindViewById(R.id.formatSelector);
        if (view_formatSelector!= null) {
            view_formatSelector.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    formatSelector();
                }

            }
            );
        }
        // Called only after every view field and listener above is assigned, so initViews can use
        // them.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Only keys present overwrite fields. The Integer casts hold for bundles filled by the
            // builder, e.g. builder().episodeId(42) stores an Integer that comes back here as
            // episodeId 42.
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args_.getSerializable(EPISODE_ID_ARG));
            }
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = args_.getParcelable(EPISODE_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflated before super so postMenu is available to the superclass and to later code that
        // changes the post item.
        menuInflater.inflate(R.menu.fragment_comment, menu);
        postMenu = menu.findItem(R.id.action_post);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The post action is consumed here; every other item falls through to the superclass
        // result.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_post:
                postMenu();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that restoreSavedInstanceState_ reads, so the three fields survive
        // recreation.
        outState.putSerializable("episodeId", episodeId);
        outState.putSerializable("showId", showId);
        outState.putParcelable("episodeParcel", episodeParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // When a bundle exists every field is overwritten, set to null if its key is absent.
            episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
            showId = ((Integer) savedInstanceState.getSerializable("showId"));
            episodeParcel = savedInstanceState.getParcelable("episodeParcel");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the superclass call, request codes 7, 18 and 8 go to the picture, GIF and meme
        // handlers; any other code is ignored.
        switch (requestCode) {
            case 7:
                onPictureResult(resultCode, data);
                break;
            case 18:
                onGifResult(resultCode, data);
                break;
            case 8:
                onMemeResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Always posted, even from the main thread, so the superclass call runs later, after the
     * current message finishes, not before this method returns.
     */
    public void loading() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.loading();
            }

        }
        );
    }

    public void loaded() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.loaded();
            }

        }
        );
    }

    public void errorOccured(final Context context) {
        // Unlike the other UI methods, this one runs immediately when already on the main thread
        // and posts only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    CommentPreviewFragment_ .super.errorOccured(context);
                }

            }
            );
        }
    }

    public void errorOccured() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.errorOccured();
            }

        }
        );
    }

    public void displaySheet() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.displaySheet();
            }

        }
        );
    }

    public void commentPosted(final RestComment comment) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.commentPosted(comment);
            }

        }
        );
    }

    public void uploadFailed() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.uploadFailed();
            }

        }
        );
    }

    public void sending() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.sending();
            }

        }
        );
    }

    public void resetButton() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.resetButton();
            }

        }
        );
    }

    public void uploadSuccess() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CommentPreviewFragment_ .super.uploadSuccess();
            }

        }
        );
    }

    public void uploadImage(final String imageData) {
        // Returns at once while the upload runs on a BackgroundExecutor thread; any Throwable is
        // passed to the default uncaught exception handler instead of being lost on the worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentPreviewFragment_ .super.uploadImage(imageData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Uses the same background wrapper as uploadImage; the posted methods above, such as
     * commentPosted, are the ones that run on the main thread.
     */
    public void postComment(final String comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentPreviewFragment_ .super.postComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
