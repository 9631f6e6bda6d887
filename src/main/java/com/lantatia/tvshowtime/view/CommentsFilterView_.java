/*
 * Subclass that turns CommentsFilterView into a working view by inflating the filter_comments
 * layout into itself, binding child views to the inherited fields, and moving some inherited calls
 * onto other threads. Each constructor calls init_, which loads animations, fetches shared helpers
 * and registers this object with its own OnViewChangedNotifier. The build factories then call
 * onFinishInflate, which inflates the layout once and fires that notifier so onViewChanged can
 * look the children up by id. The action overrides run the parent method either on
 * BackgroundExecutor or on the main thread through UiThreadExecutor, and return to the caller
 * right away.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentsFilterView_
    extends CommentsFilterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and listeners are notified only
     * once. This matters because build calls onFinishInflate directly, and the framework also
     * calls it when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds this instance's OnViewChangedListener, which is registered in init_ and fired from
     * onFinishInflate once the children exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Creating a view in code does not trigger onFinishInflate, so the factory calls it. Without
     * this call the layout is never inflated and every child-view field stays null.
     */
    public static CommentsFilterView build(Context context) {
        CommentsFilterView_ instance = new CommentsFilterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * init_ runs after the parent constructor returns, so injected fields are unset during
     * super(context) and child-view fields stay null until onFinishInflate.
     */
    public CommentsFilterView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the inflated children directly under this view.
            // The lookups in onViewChanged depend on that.
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.filter_comments, this);
            // Must follow the inflate call: onViewChanged uses findViewById and would get null for
            // every id if it ran before the children were added.
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        // The parent's onFinishInflate runs on every call, including repeated ones that skip
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps in a process-wide current notifier, so the static register call
        // below lands in this instance's notifier. The previous one is kept so it can be restored
        // afterwards, which also keeps nested view construction working.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        
        OnViewChangedNotifier.registerOnViewChangedListener(this);
            this.fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            this.fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            // Looks up the platform WindowManager service by its name string.
            this.windowManager = ((WindowManager) getContext().getSystemService("window"));
            // The rest of these lines fill the parent's fields with shared singletons from their
            // getInstance methods, plus the default EventBus.
            this.app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
            this.trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
            this.tzIntent = com.lantatia.tvshowtime.helper.TZIntent_.getInstance_(getContext());
            this.prefsHelper = com.lantatia.tvshowtime.helper.PrefsHelper_.getInstance_(getContext());
            this.langHelper = com.lantatia.tvshowtime.helper.LangHelper_.getInstance_(getContext());
            this.bus = org.greenrobot.eventbus.EventBus.getDefault();
            // Runs only after every field above is assigned, while child-view fields are still
            // null because inflation happens later, in onFinishInflate.
            initBaseView();
        // Restores the notifier that was current before init_, so views built later do not
        // register with this instance.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same as build(Context), for the attribute-set constructor. It returns a fully inflated and
     * bound view.
     */
    public static CommentsFilterView build(Context context, AttributeSet attrs) {
        CommentsFilterView_ instance = new CommentsFilterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public CommentsFilterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CommentsFilterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CommentsFilterView_ instance = new CommentsFilterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public CommentsFilterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Called by the notifier right after inflation. Any id missing from the inflated layout leaves
     * its field null, and a view of an unexpected class fails here with ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout);
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        mainBody = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.mainBody));
        commentWrapper = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentWrapper);
        authorView = ((AuthorView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.authorView));
        commentContent = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentContent));
        commentText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentText));
        btTranslate = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.btTranslate));
        commentAbout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentAbout);
        commentAboutShow = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentAboutShow));
        commentAboutEpisode = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentAboutEpisode));
        commentImage = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.commentImage);
        memeImage = ((ImageView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.memeImage));
        loading = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
        spoilerProtect = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.spoilerProtect);
        spoilerTitle = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.spoilerTitle));
        spoilerText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.spoilerText));
        showComment = ((Button) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.showComment));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.actionBarView));
        repliesWrapper = ((ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.repliesWrapper));
        repliesPreview = ((LinearLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.repliesPreview));
        moreComments = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.moreComments);
        moreCommentsText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.moreCommentsText));
        // aboutText and filterText are the two lookups that differ from the header view's binding.
        // They come from the filter layout.
        aboutText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.aboutText));
        filterText = ((TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.filterText));
    }

    /**
     * Unchecked cast. A wrong target type fails only where the result is assigned, not inside this
     * method.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void blockUser(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsFilterView_.super.blockUser(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleted(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFilterView_.super.deleted(position, adapter);
            }

        }, 0);
    }

    @Override
    public void updateCommentTextToOriginal(final String originalText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFilterView_.super.updateCommentTextToOriginal(originalText);
            }

        }, 0);
    }

    @Override
    public void failed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFilterView_.super.failed();
            }

        }, 0);
    }

    @Override
    public void report(final ContentReportType type, final String message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsFilterView_.super.report(type, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void hideComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsFilterView_.super.hideComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateCommentTranslation(final String body) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFilterView_.super.updateCommentTranslation(body);
            }

        }, 0);
    }

    @Override
    public void unreported(final RestComment comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFilterView_.super.unreported(comment);
            }

        }, 0);
    }

    @Override
    public void onTranslationButtonClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsFilterView_.super.onTranslationButtonClicked();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteComment(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsFilterView_.super.deleteComment(position, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void insertOtherComments(final int position, final com.lantatia.tvshowtime.adapter.TZAdapter<com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestEntityObject>> adapter, final List<com.lantatia.tvshowtime.model.RestEntityObject> comment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFilterView_.super.insertOtherComments(position, adapter, comment);
            }

        }, 0);
    }

    @Override
    public void reported(final ContentReportType reportType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFilterView_.super.reported(reportType);
            }

        }, 0);
    }

    @Override
    public void unreport(final RestComment comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CommentsFilterView_.super.unreport(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
