/*
 * Adds lifecycle wiring on top of QuizQuestionFragment. During onCreate it loads the answer
 * animations, the question_group argument, the vibrator and the application, restores saved state
 * and calls init(). onCreateView falls back to inflating the layout when the parent returns no
 * view. onViewCreated then fires the notifier, which binds every view field and calls initViews().
 * Several parent methods are rerouted: most run on the main thread, loadNextQuestion runs there
 * after a 2000 ms delay, and saveAnswer runs on a background thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestQuizQuestionAnswer;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizQuestionFragment_ extends QuizQuestionFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Key for the question group in the arguments bundle; the saved-state key is the same literal
     * string.
     */
    public static final String QUESTION_GROUP_ARG = "question_group";
    /**
     * Holds the listeners registered while onCreate runs and is fired once from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Beans keyed by class: putting a second bean of the same class replaces the first, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this fragment's notifier the current one, so registerOnViewChangedListener in
		// init_ attaches here; the previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate, so question_group, the animations and the other injected
		// fields are already set when the parent's onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself only when the parent supplies no view.
        if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_quiz_question, container, false);
        }
		return contentView_;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must follow onCreateView, because onViewChanged looks views up through contentView_,
		// which is set there.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QuizQuestionFragment> {
		public FragmentBuilder_ question_group(Integer question_group) {
			// Stored as a Serializable; a null Integer is stored as null.
			args.putSerializable(QUESTION_GROUP_ARG, question_group);
			return this;
		}

		@Override
		public QuizQuestionFragment build() {
			// Builds this subclass rather than the parent, so the wiring above applies to
			// fragments made by the builder.
			QuizQuestionFragment_ fragment_ = new QuizQuestionFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The four fade-ins are separate Animation objects loaded from the same resource.
		fadeIn1 = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_fade_in);
		fadeIn2 = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_fade_in);
		fadeIn3 = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_fade_in);
		fadeIn4 = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_fade_in);
		fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_fade_out);
		injectFragmentArguments_();
		vibrator = ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE));
		app = TVShowTimeApplication_.getInstance();
		// Runs after injectFragmentArguments_, so a saved question_group replaces the argument
		// value: argument 2 with saved 3 leaves 3.
		restoreSavedInstanceState_(savedInstanceState);
		// Called last, so it sees every field set above.
		init();
	}

	private void injectFragmentArguments_() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(QUESTION_GROUP_ARG)) {
				question_group = ((Integer)(args.getSerializable(QUESTION_GROUP_ARG)));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // After this, internalFindViewById returns null until the next onCreateView.
        contentView_ = null;
        layout = null;
		loading = null;
		questionImage = null;
		questionTimer = null;
		questionNumber = null;
		questionText = null;
		answersLayout = null;
		answer1 = null;
		answer2 = null;
		answer3 = null;
		answer4 = null;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// These keys must match the ones read in restoreSavedInstanceState_.
		savedInstanceState.putBoolean("mRefresh", mRefresh);
		savedInstanceState.putSerializable("question_group", question_group);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		mRefresh = savedInstanceState.getBoolean("mRefresh");
		question_group = ((Integer)(savedInstanceState.getSerializable("question_group")));
	}

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches contentView_; an id absent from the layout leaves its field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
		loading = hasViews.internalFindViewById(R.id.loading);
		questionImage = ((ImageView) hasViews.internalFindViewById(R.id.questionImage));
		questionTimer = ((ProgressBar) hasViews.internalFindViewById(R.id.questionTimer));
		questionNumber = ((TextView) hasViews.internalFindViewById(R.id.questionNumber));
		questionText = ((TextView) hasViews.internalFindViewById(R.id.questionText));
		answersLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.answersLayout));
		answer1 = ((TextView) hasViews.internalFindViewById(R.id.answer1));
		answer2 = ((TextView) hasViews.internalFindViewById(R.id.answer2));
		answer3 = ((TextView) hasViews.internalFindViewById(R.id.answer3));
		answer4 = ((TextView) hasViews.internalFindViewById(R.id.answer4));
		// Called only after every view field is assigned.
		initViews();
    }

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> beanClass) {
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView has run and after onDestroyView.
		return (contentView_ == null)?(null):((T) contentView_.findViewById(id));
	}

	@Override
	public void enableAnswerButtons(final boolean enable) {
		// Hands the parent's work to the main thread, so callers on any thread may use it.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				QuizQuestionFragment_ .super.enableAnswerButtons(enable);
			}

		}, 0L);
	}

	@Override
	public void errorOccured(final Context context) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				QuizQuestionFragment_ .super.errorOccured(context);
			}

		}, 0L);
	}

	@Override
	public void loadNextQuestion() {
		// The parent's loadNextQuestion runs on the main thread 2000 ms after this call.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				QuizQuestionFragment_ .super.loadNextQuestion();
			}

		}, 2000L);
	}

	@Override
	public void loaded() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				QuizQuestionFragment_ .super.loaded();
			}

		}, 0L);
	}

	@Override
	public void loading() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				QuizQuestionFragment_ .super.loading();
			}

		}, 0L);
	}

	@Override
	public void saveAnswer(final int questionId, final RestQuizQuestionAnswer answer, final long time, final int score) {
		// Runs the parent's saveAnswer off the main thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


			@Override
			public void execute() {
				try {
					QuizQuestionFragment_ .super.saveAnswer(questionId, answer, time, score);
				} catch (Throwable e) {
					// A failure in the save goes to the default uncaught-exception handler.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	@Override
	public void showAnswers() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				QuizQuestionFragment_ .super.showAnswers();
			}

		}, 0L);
	}

	@Override
	public void updateProgress() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				QuizQuestionFragment_ .super.updateProgress();
			}

		}, 0L);
	}

}
