/*
 * Feed row that shows quizzes in a horizontal RecyclerView backed by quizzesAdapter. initViews
 * sets up the list once, after the views are bound. Each bind hands the entry to the adapter
 * together with this row's position and the localized Quizzes title.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.QuizzesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feed_quizzes)
public class ForYouQuizzesItemView extends EntityObjectItemView {

    @Bean
    QuizzesAdapter quizzesAdapter;
    @Bean
    TZIntent tzIntent;
    @ViewById
    RecyclerView quizzesList;
    @ViewById
    View loading;
    @ViewById
    TextView seeAll;

    private LinearLayoutManager lm;

    public ForYouQuizzesItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initViews() {
        lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        quizzesList.setLayoutManager(lm);

        // The same spacing drawable is used before the first item, between items of view type 0
        // and after the last item, so the edges and the gaps match.
        HorizontalItemDecoration decor = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_big_horizontal_spacing)
                .type(0, R.drawable.item_decoration_big_horizontal_spacing)
                .last(R.drawable.item_decoration_big_horizontal_spacing)
                .create();
        quizzesList.addItemDecoration(decor);
        // With nested scrolling off, this inner list does not pass its scroll events on to an
        // enclosing scrolling parent.
        quizzesList.setNestedScrollingEnabled(false);
        quizzesList.setAdapter(quizzesAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, position, data);
        // With a null entry the adapter keeps the section data and contents from an earlier bind
        // of this row.
        if (data == null)
            return;
        quizzesAdapter.setSectionData(position, getResources().getString(R.string.Quizzes));
        quizzesAdapter.bind(quizzesList, data, 0);
    }
}
