/*
 * Subclass of QuizzesListAdapter that fills in the application and context, then moves work onto
 * the right thread. loadQuizzesLeaderboards runs the parent's version on a background executor,
 * and updateQuizzesList hands the parent's version to the UI thread. Instances come only from the
 * getInstance_ factories, which store the context and call init_ before returning.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class QuizzesListAdapter_
        extends QuizzesListAdapter {

    private Context context_;
    private Object rootFragment_;

    private QuizzesListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private QuizzesListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static QuizzesListAdapter_ getInstance_(Context context) {
        return new QuizzesListAdapter_(context);
    }

    public static QuizzesListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new QuizzesListAdapter_(context, rootFragment);
    }

    /**
     * Fetches the application singleton and copies the stored context into the parent's context
     * field. rebind repeats this so that a new context replaces the old one.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context = context_;
    }

    @Override
    public void loadQuizzesLeaderboards(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    QuizzesListAdapter_.super.loadQuizzesLeaderboards(page);
                } catch (Throwable e) {
                    // A failure in the background load is passed to the default uncaught exception
                    // handler, so it is not lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateQuizzesList(final List<RestQuizLeaderboard> quizzes, final int page, final KSort.TYPE requested) {
        // There is no thread check here. The parent's update is always handed to UiThreadExecutor,
        // so it runs on the UI thread even when the background load calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                QuizzesListAdapter_.super.updateQuizzesList(quizzes, page, requested);
            }
        }, 0L);
    }

}
