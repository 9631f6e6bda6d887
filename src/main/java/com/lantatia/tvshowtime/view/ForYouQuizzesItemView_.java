/*
 * Subclass of ForYouQuizzesItemView that inflates R.layout.item_feed_quizzes, binds swipeLayout,
 * quizzesList, loading and seeAll, and supplies tzIntent, quizzesAdapter and app. Only a Context
 * constructor exists, and build pairs it with onFinishInflate. The order matters: init_ sets the
 * beans during construction, before onFinishInflate inflates the layout and fires onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizzesAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForYouQuizzesItemView_ extends ForYouQuizzesItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ForYouQuizzesItemView_(Context context) {
        super(context);
        init_();
    }

    public static ForYouQuizzesItemView build(Context context) {
        ForYouQuizzesItemView_ instance = new ForYouQuizzesItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the children twice if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_quizzes, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        // Set in the constructor so it is ready when initViews later passes it to
        // quizzesList.setAdapter.
        quizzesAdapter = QuizzesAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        quizzesList =((RecyclerView) hasViews.internalFindViewById(R.id.quizzesList));
        loading = hasViews.internalFindViewById(R.id.loading);
        seeAll =((TextView) hasViews.internalFindViewById(R.id.seeAll));
        // Called last, once quizzesList has been looked up, because initViews configures that list
        // and needs the field to be set.
        initViews();
    }

}
