package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.CharactersAdapter_;
import com.lantatia.tvshowtime.adapter.EmotionsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Concrete EpisodeVoteView that injects the adapters, inflates layout_episode_vote and binds its
 * four views. The build() factories return an instance that is already inflated.
 */
public final class EpisodeVoteView_ extends EpisodeVoteView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, once from build() and once from an XML inflater.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeVoteView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeVoteView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeVoteView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EpisodeVoteView build(Context context) {
        EpisodeVoteView_ instance = new EpisodeVoteView_(context);
        // Needed because no inflater calls onFinishInflate() on a view made in code. Without it
        // emotionsList and charactersList stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_episode_vote, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This swaps a static notifier so the listener registration lands on this instance. It is
        // restored below for the surrounding view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The adapters must be assigned before init(), which calls setHorizontal() on both.
        emotionsAdapter = EmotionsAdapter_.getInstance_(getContext());
        charactersAdapter = CharactersAdapter_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * A convenience builder for creating the view in a programmatic way. It
     * delegates to the constructors
     *
     * @param context the context used to create the view
     * @param attrs   the attributes to set on the view
     * @return the view
     */
    public static EpisodeVoteView build(Context context, AttributeSet attrs) {
        EpisodeVoteView_ instance = new EpisodeVoteView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A convenience builder for creating the view in a programmatic way. It
     * delegates to the constructors
     *
     * @param context  the context used to create the view
     * @param attrs    the attributes to set on the view
     * @param defStyle the default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may either be an
     *                 attribute resource, whose value will be retrieved from the current theme, or an
     *                 explicit style resource.
     * @return the view
     */
    public static EpisodeVoteView build(Context context, AttributeSet attrs, int defStyle) {
        EpisodeVoteView_ instance = new EpisodeVoteView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All views are bound before initViews(), which uses emotionsList and charactersList
        // directly.
        voteLayout = hasViews.internalFindViewById(R.id.voteLayout);
        voteEmotionTitle = (TZTextView) hasViews.internalFindViewById(R.id.voteEmotionTitle);
        emotionsList = (RecyclerView) hasViews.internalFindViewById(R.id.emotionsList);
        charactersList = (RecyclerView) hasViews.internalFindViewById(R.id.charactersList);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        /**
         * enhanced to register also EventBus
         */
        super.onAttachedToWindow();
        // onActorVoteEvent() is delivered only while the view is attached. A second register() of
        // the same subscriber is rejected by EventBus.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        /**
         * enhanced to unregister also EventBus
         */
        bus.unregister(this);
        super.onDetachedFromWindow();
    }
}
