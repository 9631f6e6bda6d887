/*
 * Shows the quizzes held in one parent entry's custom data as QuizSingleItemView rows. bind
 * empties the list and adds one type-0 entry per quiz, each carrying a Pair of the RecyclerView
 * and parent entry. Only the quiz at activePosition is activated, and entries that contains finds
 * already present are skipped. The list is redrawn once at the end.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.view.QuizSingleItemView;
import com.lantatia.tvshowtime.view.QuizSingleItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class QuizzesAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestQuiz>, QuizSingleItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;

    private RecyclerView quizzesList;
    private Entry<RestEntityObject> quizzesData;

    public void bind(RecyclerView quizzesList, Entry<RestEntityObject> quizzesEntry, int activePosition) {
        // The parent's custom data must hold a List of RestQuiz; the cast is unchecked.
        List<RestQuiz> items = (List<RestQuiz>)quizzesEntry.getCustomData();
        this.quizzesList = quizzesList;
        this.quizzesData = quizzesEntry;
        this.clear(false);
        for (int i = 0; i < items.size(); i++) {
            RestQuiz itemData = items.get(i);

            Entry<RestQuiz> entry = new Entry<RestQuiz>(itemData, 0);
            entry.setCustomData(new Pair<>(quizzesList, quizzesEntry));
            // Activation follows the index in items, so an activePosition of -1 activates no quiz.
            entry.setActivated(i==activePosition);
            // An entry already present by contains is not added again, and its activation flag is
            // dropped with it.
            if(!contains(entry))
                add(entry, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestQuiz> entry = getItem(position);
        // Returns -2 for a position with no entry; every type builds the same view.
        if(entry == null)
            return -2;
        return entry.getType();
    }

    @Override
    protected QuizSingleItemView onCreateItemView(ViewGroup parent, int type) {
        return QuizSingleItemView_.build(context);
    }

}
