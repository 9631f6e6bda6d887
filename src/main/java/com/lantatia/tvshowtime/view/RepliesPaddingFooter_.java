package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates padding_footer but binds all of ReplyItemView's fields. Any id missing from this layout
 * leaves its field null.
 */
public final class RepliesPaddingFooter_
        extends RepliesPaddingFooter
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RepliesPaddingFooter_(Context context) {
        super(context);
        init_();
    }

    public static RepliesPaddingFooter build(Context context) {
        RepliesPaddingFooter_ instance = new RepliesPaddingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guard so inflation and binding run once, whether reached through build() or the
        // framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.padding_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listeners registered during init() attach to this view's notifier. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations and helpers are created before init(), so init() can use them.
        fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = OttoBus_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from padding_footer.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        replySectionBg = hasViews.internalFindViewById(R.id.replySectionBg);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        replySection = hasViews.internalFindViewById(R.id.replySection);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
        commentAuthor = ((TextView) hasViews.internalFindViewById(R.id.commentAuthor));
        commentContent = hasViews.internalFindViewById(R.id.commentContent);
        commentText = ((TextView) hasViews.internalFindViewById(R.id.commentText));
        replyInfos = hasViews.internalFindViewById(R.id.replyInfos);
        commentDetails = ((TextView) hasViews.internalFindViewById(R.id.commentDetails));
        btLike = ((TextView) hasViews.internalFindViewById(R.id.btLike));
        nbLikesSeparator = hasViews.internalFindViewById(R.id.nbLikesSeparator);
        nbLikes = ((TextView) hasViews.internalFindViewById(R.id.nbLikes));
        btReply = ((TextView) hasViews.internalFindViewById(R.id.btReply));
        spoilerProtect = hasViews.internalFindViewById(R.id.spoilerProtect);
        spoilerText = ((TextView) hasViews.internalFindViewById(R.id.spoilerText));
        showComment = ((TextView) hasViews.internalFindViewById(R.id.showComment));
    }

    @Override
    void commentDeleted(final RestComment comment) {
        // Unlike the methods below, this always posts, even from the main thread. The parent call
        // therefore runs after the caller returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.commentDeleted(comment);
            }
        }, 0L);
    }

    @Override
    public void resetLikes(final RestComment comment) {
        // Runs inline on the main thread and is posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.resetLikes(comment);
            return;
        }

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.resetLikes(comment);
            }
        }, 0L);
    }

    @Override
    public void updateLike(final RestComment comment, final boolean incr) {
        // Same thread rule as resetLikes. comment and incr are captured as final for the posted
        // task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLike(comment, incr);
            return;
        }

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RepliesPaddingFooter_.super.updateLike(comment, incr);
            }
        }, 0L);
    }

    @Override
    void deleteComment(final RestComment comment) {
        // Runs on a background thread and returns to the caller at once. Any throwable goes to the
        // default uncaught-exception handler instead of the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.deleteComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void likeEpisodeVideoClipComment(final RestComment comment) {
        // Same background pattern as deleteComment. The caller gets no result or error back.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeEpisodeVideoClipComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void likeEpisodeComment(final RestComment comment) {
        // Background call. Its failures reach only the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeEpisodeComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void likeShowComment(final RestComment comment) {
        // Background call, as for the other like methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeShowComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void likeProductComment(final RestComment comment) {
        // Background call, as for the other like methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeProductComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void likeProductCollectionComment(final RestComment comment) {
        // Background call, as for the other like methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeProductCollectionComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void likeAdComment(final RestComment comment) {
        // Background call, as for the other like methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeAdComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void likeArticleComment(final RestComment comment) {
        // Background call, as for the other like methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeArticleComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void likeUserVideo(final RestComment comment) {
        // Background call. Its failures are forwarded to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RepliesPaddingFooter_.super.likeUserVideo(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

}
