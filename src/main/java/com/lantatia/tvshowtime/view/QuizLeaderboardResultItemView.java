/*
 * Tints a row's dot by the outcome of one quiz question when the row is bound. It uses atlantis if
 * the question is answered and its first answer is marked correct, tallPoppy if it is answered in
 * any other case, and silver whenever it is not answered.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestQuizQuestion;
import com.lantatia.tvshowtime.model.RestQuizQuestionAnswer;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_quiz_leaderboard_results)
public class QuizLeaderboardResultItemView extends TZItemView<RestQuizQuestion> {
	@ViewById
	public ImageView dot;

	public QuizLeaderboardResultItemView(Context context) {
		super(context);
	}

	public QuizLeaderboardResultItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuizLeaderboardResultItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, RestQuizQuestion object) {
        super.bind(adapter, position, object);
        // A null question leaves the dot with whatever filter an earlier bind gave it.
        if (object == null)
            return;
        // The size check keeps get(0) from failing on an empty list; a question with no answers
        // takes the else branch.
        if (object.getAnswers().size() > 0 && ((RestQuizQuestionAnswer) object.getAnswers().get(0)).isCorrect()) {
            // SRC_IN keeps the dot's shape and replaces only its color.
            dot.setColorFilter(
                    getResources().getColor(object.isAnswered() ?
                            R.color.atlantis :
                            R.color.silver), PorterDuff.Mode.SRC_IN);
        }
        else {
            dot.setColorFilter(
                    getResources().getColor(object.isAnswered() ?
                            R.color.tallPoppy :
                            R.color.silver), PorterDuff.Mode.SRC_IN);
        }
    }
}
