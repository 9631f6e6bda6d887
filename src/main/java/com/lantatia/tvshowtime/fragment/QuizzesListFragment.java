/*
 * Shows a user's quiz leaderboards in a paged RecyclerView and offers the sort order in a tooltip.
 * The adapter does the loading and reports progress through the OnLoadListener callbacks, which
 * move this fragment between its loading and loaded states and offer a retry on network errors.
 * The listener is attached in onResume, where loading starts, and detached in onPause. Callbacks
 * that arrive while the fragment is not resumed are ignored.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenchtose.tooltip.Tooltip;
import com.fenchtose.tooltip.TooltipAnimation;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.QuizzesListAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KSort;

import icepick.State;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_quizzes_list)
public class QuizzesListFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    @Bean
    public QuizzesListAdapter             adapter;
    @ViewById
    public ViewGroup                      root;
    @ViewById
    public View                           sortLayout;
    @ViewById
    public TextView                       selectedSort;
    @ViewById
    public ImageView                      sortBtn;
    @FragmentArg
    @State
    public Integer                        userId;

    /**
     * Layout manager of quizzesList. The scroll listener reads positions from it to decide when to
     * fetch the next page.
     */
    private LinearLayoutManager           lm;

    /**
     * The tooltip most recently shown by sortLayout(), kept so that choosing a sort can dismiss
     * it.
     */
    private Tooltip                       tooltip;

    /**
     * Sort-choice view for the tooltip. It is inflated once and then reused when the views are
     * recreated, because it stays non-null after the first initViews().
     */
    private View                          tooltipContent = null;

    @Click
    public void sortLayout() {

        // Each click on the sort row builds and shows a new tooltip anchored on sortBtn inside
        // root, using the shared tooltipContent. The reference is kept so the tooltip can be
        // dismissed later.
        tooltip = new Tooltip.Builder(getContext()).anchor(sortBtn, 3).animate(new TooltipAnimation(4, 250)).autoAdjust(true).content(tooltipContent).withTip(new Tooltip.Tip(16, 16, ContextCompat.getColor(getContext(), R.color.thamarBlack))).into(root).show();

    }

    private void load() {
        // Fetches from offset 0 when the adapter holds nothing yet or a refresh is pending.
        // Otherwise it reports the cached item count through onLoaded, with what set to -1, so the
        // screen leaves its loading state without making a request.
        if (!adapter.isLoaded() || mRefresh) {
            adapter.loadQuizzesLeaderboards(0);
        } else {
            onLoaded(-1, 0, adapter.getItemCount());
        }
    }

    @AfterInject
    public void init() {
        // The screen name separates the user's own profile from another user's. A null userId
        // compares unequal and counts as another user. After that the adapter is bound to that
        // userId.
        if (app.getUserId().equals(userId)) {
            setScreenName("/quizzes/profile");
        } else {
            setScreenName("/quizzes/user");
        }
        adapter.bind(userId);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.QuizLeaderboards));
    }

    @ViewById
    public RecyclerView quizzesList;

    @AfterViews
    public void initViews() {

        lm = new LinearLayoutManager(getContext());
        VerticalItemDecoration itemDecoration = ItemDecorations.vertical(getContext()).type(3, R.drawable.item_decoration_big_vertical_transparent_spacing).create();

        quizzesList.addItemDecoration(itemDecoration);
        quizzesList.setLayoutManager(lm);

        quizzesList.setAdapter(adapter);
        // Clears any earlier scroll listeners so only the one added below fires.
        quizzesList.clearOnScrollListeners();
        quizzesList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch rule: the next page is requested once the last visible position is
                // within six of the item count. For example, with 20 items, seeing position 14
                // triggers it. The check repeats on every scroll event in that range while
                // hasMore() is true.
                if (adapter.hasMore()) {
                    int last = lm.findLastVisibleItemPosition();
                    int count = lm.getItemCount();
                    if (last >= count - 6) {
                        adapter.loadNextPage();
                    }
                }
            }

        });

        // Built only once per fragment. The radio group maps the best button to BEST and any other
        // id to NEWEST, then refreshes the label and closes the open tooltip.
        if (tooltipContent == null) {

            tooltipContent = activity.getLayoutInflater().inflate(R.layout.quizzes_sort_tootip, null);
            ((RadioGroup) tooltipContent.findViewById(R.id.sortGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                    if (id == R.id.best) {
                        adapter.setSort(KSort.TYPE.BEST);
                    } else {
                        adapter.setSort(KSort.TYPE.NEWEST);
                    }
                    updateSortText();
                    if (tooltip != null) {
                        tooltip.dismiss(true);
                    }
                }
            });

            RadioButton bestInput = tooltipContent.findViewById(R.id.best);
            RadioButton newestInput = tooltipContent.findViewById(R.id.newest);

            setRadioButtonVectorDrawable(getContext(), bestInput, R.drawable.sort_radio_selector);
            setRadioButtonVectorDrawable(getContext(), newestInput, R.drawable.sort_radio_selector);
        }

        // Syncs the label with the adapter's current sort, including after the views are
        // recreated.
        updateSortText();

    }

    /**
     * Ignored when the fragment is not resumed. Only a load from offset 0 shows the loading state,
     * so later pages load behind the visible list.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int what, int offset) {
        if (!isResumed()) {
            return;
        }
        if (offset == 0) {
            loading();
        }
    }

    /**
     * Ends the loading state. The what, offset and nb values are not used.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int what, int offset, int nb) {
        if (!isResumed()) {
            return;
        }
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int what, int offset, int nb, Exception e) {
        if (!isResumed()) {
            return;
        }
        // An empty list goes through onLoaded and a filled one calls loaded() directly; either way
        // the loading state ends before the network error appears. The retry calls load() again
        // and returns Unit.INSTANCE because networkError takes a Kotlin function.
        if (adapter.isEmpty()) {
            onLoaded(what, offset, nb);
        } else {
            loaded();
        }
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching first stops adapter callbacks while the fragment is paused. Scrolling is then
        // stopped and the loading state cleared.
        adapter.detach(this);
        if (quizzesList != null) {
            quizzesList.stopScroll();
        }
        loaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached before load() so the callbacks of that load reach this
        // fragment.
        adapter.attach(this);
        load();
    }

    private void setRadioButtonVectorDrawable(@NonNull Context context, @NonNull RadioButton button, @DrawableRes int drawableRes) {
        button.setButtonDrawable(drawableRes);
    }

    private void updateSortText() {
        // Only BEST and NEWEST set a label. Any other sort leaves the text unchanged.
        switch (adapter.getSort()) {
            case BEST:
                selectedSort.setText(R.string.BestSort);
                break;
            case NEWEST:
                selectedSort.setText(R.string.NewestSort);
                break;
        }
    }
}
