/*
 * Screen inside QuizActivity that explains the team quiz: it shows the quiz cover, an explanation
 * title and the episode number above a list filled by TeamQuizInviteAdapter. The quiz arrives
 * wrapped as a Parcelable argument and is unwrapped in init, after which initViews binds it to the
 * header and to the adapter. Scrolling the list raises the header's elevation once the first row
 * is no longer fully visible. The close button hands control back to the activity's back handling.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.QuizActivity;
import com.lantatia.tvshowtime.adapter.TeamQuizInviteAdapter;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_team_quiz_invite)
public class TeamQuizInviteFragment extends TZSupportFragment {

	/**
	 * Filled from the arguments and, on recreation, from saved state. init then overwrites it with
	 * the id of the unwrapped quiz.
	 */
	@FragmentArg
	@InstanceState
	public Integer quizId;
	@FragmentArg
	@InstanceState
	public Parcelable quizParcel;

	@Bean
	public CtaHelper ctaHelper;
	@Bean
	public TZIntent tzIntent;

	@Bean
	public TeamQuizInviteAdapter adapter;

	@ViewById
	public View quizHeader;

	@ViewById
	public ImageView quizImage;

	@ViewById
	public BaseTextView resultsTitle;

	@ViewById
	public View resultsAbout;

	@ViewById
	public BaseTextView show;

	@ViewById
	public RecyclerView recyclerView;

	/**
	 * Set only in onAttach when the host is a QuizActivity, and cleared in onDetach. init and
	 * initViews return early without it.
	 */
	private QuizActivity quizActivity;

	private LinearLayoutManager lm;
	/**
	 * Unwrapped from quizParcel and not saved itself, so after recreation it is rebuilt from the
	 * restored parcel.
	 */
	private RestQuiz quiz;

	@Override
	public void initToolbar() {
		updateToolbarVisibility(View.GONE);
	}

	@AfterInject
	public void init() {
		if (quizActivity == null)
			return;
		// The screen name uses the activity's quiz id, not the quizId argument.
		setScreenName("/quiz/%d/find/teammate", quizActivity.getQuizId());
		// The quiz == null check keeps an already unwrapped quiz from being replaced by a second
		// unwrap.
		if (quizParcel != null && quiz == null) {
			quiz = (RestQuiz) Parcels.unwrap(quizParcel);
			quizId = quiz.getId();
		}
	}

	@AfterViews
	public void initViews() {
		if (quizActivity == null)
			return;
		quizActivity.showToolbar(false);
		if (quizActivity.isImmersiveActivity()) {
			View decorView = quizActivity.getWindow().getDecorView();
			ViewGroup fitLayout = quizActivity.getFitLayout();
			if (decorView != null && fitLayout != null)
				recyclerView.setPadding(0, 0, 0, decorView.getHeight() - fitLayout.getHeight());
		}
		lm = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(lm);
		VerticalItemDecoration itemDecoration = ItemDecorations.vertical(getContext())
				.type(3, R.drawable.item_decoration_vertical_divider).type(6, R.drawable.item_decoration_vertical_divider)
				.after(false).create();
		recyclerView.addItemDecoration(itemDecoration);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The header lies flat while the first row is fully visible. Once the list scrolls
				// past that row, the header takes the header_elevation dimension.
				if (lm.findFirstCompletelyVisibleItemPosition() == 0) {
					ViewCompat.setElevation(quizHeader, 0);
				} else {
					int elevation = getResources().getDimensionPixelSize(R.dimen.header_elevation);
					ViewCompat.setElevation(quizHeader, elevation);
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		// Without an unwrapped quiz, the list is set up empty and the header keeps its inflated
		// contents.
		if (quiz == null)
			return;
		adapter.bind(quiz);

		String coverImage = quiz.getCoverImageLandscape();
		GlideApp.with(this).load(coverImage).placeholder(R.drawable.ic_no_image).centerCrop().into(quizImage);
		resultsTitle.setText(R.string.TeamQuizExplanationTitle);
		resultsAbout.setVisibility(View.VISIBLE);
		show.setText(quiz.getEpisode().getFullNumberWithColonSeperator(getContext()));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof QuizActivity) {
			quizActivity = (QuizActivity) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		quizActivity = null;
	}

	@Click
	public void btClose() {
		quizActivity.onBackPressed();
	}

}
