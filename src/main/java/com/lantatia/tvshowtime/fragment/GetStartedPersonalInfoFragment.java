/*
 * Builds a setup screen where the user completes two sentences, one with a birthday and one with a
 * gender, each chosen through a picker dialog, and then saves them to the server. initViews splits
 * two localized phrases around their %s placeholder into word views inside a FlowLayout and puts
 * an input view in each gap. It then loads the current user's values through initBirthday and
 * initGender. Each edit sets the birthday or gender field and calls infoUpdated, which decides
 * whether saving is offered. Saving posts both values on a background thread, then finish, on the
 * UI thread, posts a SetupEvent and either closes the screen or moves the host activity to the
 * next step.
 */
package com.lantatia.tvshowtime.fragment;

import android.animation.Animator;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.rest.PostSocialData;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ClearableEditText;
import com.lantatia.tvshowtime.view.WrappedClearableEditText;
import com.lantatia.tvshowtime.view.WrappedClearableEditText_;
import com.lantatia.tvshowtime.widget.TZEditText;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_get_started_personal_info)
public class GetStartedPersonalInfoFragment extends TZSupportFragment {

	/**
	 * Tag under which the date picker dialog is added to the fragment manager.
	 */
	private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";

	@ViewById
	ImageView btBack;
	@ViewById
	ImageView btClose;
	@ViewById
	View recommendationsHeader;
	@ViewById
	TextView stepTitle, title, subtitle;
	@ViewById
	TextView btSkip;
	@ViewById
	Button btContinue, btDone;
	@ViewById
	ScrollView content;
	@ViewById
	View handleBar;
	@EventBusGreenRobot
	EventBus bus;
	/**
	 * Read from the arguments and kept across state restore; true selects the discover variant
	 * (close and Done buttons, no back or skip), false the tutorial step.
	 */
	@FragmentArg
	@InstanceState
	Boolean finishSetup = false, setupPersonalInfo = false;
	/**
	 * Fill the step counter title in tutorial mode; a stepsCount of 0 hides that title.
	 */
	@FragmentArg
	@InstanceState
	Integer stepsCount = 0, stepIndex = 0;
	@ViewById
	Toolbar toolbar;
	@ViewById
	FlowLayout infoLayout;
	@AnimationRes(R.anim.alpha_in)
	Animation alphaIn;
	@AnimationRes(R.anim.alpha_out)
	Animation alphaOut;

	/**
	 * Inputs are built in code by initViews, so they stay null until views are set up, and
	 * initBirthday and initGender must not run before then.
	 */
	private ClearableEditText birthdayText;
	private TZEditText genderText;
	/**
	 * Holds the birthday as yyyy-MM-dd or an empty string; these two fields, not the inputs' text,
	 * are what gets sent and stored.
	 */
	String birthday;
	/**
	 * One of "", "female", "male", "other", or null.
	 */
	String gender;

	@AfterInject
	void init() {
		// Runs before views exist, so the screen name depends only on the restored argument.
		setScreenName(setupPersonalInfo ? "/discover/personal_info"
				: "/tutorial/personal_info");
	}

	@Override
	public void initToolbar() {
		updateToolbarTransparency(activity != null);
		updateToolbarVisibility(View.GONE);
	}

	@AfterViews
	void initViews() {
		toolbar.setBackgroundColor(getResources().getColor(
				setupPersonalInfo ? R.color.mineShaft : R.color.desertStorm));
		title.setText(setupPersonalInfo ? R.string.RecommendationsForYou
				: R.string.ExploreImproveRecommendationsMessage);
		title.setTextColor(getResources().getColor(
				setupPersonalInfo ? R.color.primary_text_white
						: R.color.primary_text_black));
		subtitle.setTextColor(getResources().getColor(
				setupPersonalInfo ? R.color.primary_text_white
						: R.color.secondary_text_black));
		btBack.setVisibility(setupPersonalInfo ? View.GONE : View.VISIBLE);
		if (!setupPersonalInfo) {
			if (stepsCount > 0) {
				stepTitle.setText(getString(R.string.StepXOfX, stepIndex,
						stepsCount));
				stepTitle.setVisibility(View.VISIBLE);
			} else
				stepTitle.setVisibility(View.GONE);
		}
		btSkip.setVisibility(setupPersonalInfo ? View.GONE : View.VISIBLE);
		btClose.setVisibility(setupPersonalInfo ? View.VISIBLE : View.GONE);
		// Without an attached activity, the layout is pushed down by one action bar height and the
		// recommendations header is hidden.
		if (activity == null) {
			int actionbarHeight = getResources().getDimensionPixelSize(
					R.dimen.action_bar_default_height);
			layout.setPadding(0, actionbarHeight, 0, 0);
			recommendationsHeader.setVisibility(View.GONE);
		} else {
			layout.setPadding(0, 0, 0, 0);
			recommendationsHeader.setVisibility(View.VISIBLE);
		}
		final String birthdayFirstPhrase = getString(R.string.IWasBornOnX);
		final String genderFirstPhrase = getString(R.string.IMostIdentifyWithX);
		String[] firstPhrase = birthdayFirstPhrase.split("%s");
		if (firstPhrase.length > 0) {
			// addSpace true keeps a space after the last word so it does not touch the input.
			addStringsInInfoLayout(firstPhrase[0].split(" "), true);
		}
		birthdayText = createWrappedClearableEditText();
		birthdayText.setTextColor(ContextCompat.getColor(getContext(),
				R.color.primary_text_black));
		birthdayText.setTextSize(14);
		birthdayText.setHint(getResources().getString(R.string.DatePlaceholder)
				.toUpperCase());
		birthdayText.setTextGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		birthdayText.setOnTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker allows dates from 113 years ago to 13 years ago, on today's month and
				// day.
				Calendar today = Calendar.getInstance();
				// Selectable birth dates range from 113 to 13 years ago
				final MonthAdapter.CalendarDay minDate = new MonthAdapter.CalendarDay(
						today.get(Calendar.YEAR) - 100 - 13,
						today.get(Calendar.MONTH), today.get(Calendar.DATE));
				final MonthAdapter.CalendarDay maxDate = new MonthAdapter.CalendarDay(
						today.get(Calendar.YEAR) - 13,
						today.get(Calendar.MONTH), today.get(Calendar.DATE));
				// Preselects the stored birthday; an empty, null or unparsable value throws, and
				// the picker then falls back to the latest allowed date.
				Calendar selectedDate = Calendar.getInstance();
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.ENGLISH);
					Date date = dateFormat.parse(birthday);
					selectedDate = Calendar.getInstance();
					selectedDate.setTime(date);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					selectedDate.setTimeInMillis(maxDate.getDateInMillis());
				}
				// Shown through the activity's support fragment manager when one is attached,
				// otherwise through this fragment's own manager.
				new CalendarDatePickerDialogFragment()
						.setThemeCustom(R.style.BetterPickerDialog)
						.setDateRange(minDate, maxDate)
						.setOnDateSetListener(
								new CalendarDatePickerDialogFragment.OnDateSetListener() {
									@Override
									public void onDateSet(
											CalendarDatePickerDialogFragment dialog,
											int year, int monthOfYear,
											int dayOfMonth) {
										// The picker's month is zero-based, as Calendar.set
										// expects; the time of day stays at now, but only the date
										// is formatted.
										Calendar calendar = Calendar
												.getInstance();
										calendar.set(year, monthOfYear,
												dayOfMonth);

										SimpleDateFormat dateFormat = new SimpleDateFormat(
												"yyyy-MM-dd", Locale.ENGLISH);
										// Stored with a fixed English yyyy-MM-dd pattern, so the
										// saved value does not depend on the device locale;
										// initBirthday formats it for display.
										initBirthday(dateFormat
												.format(calendar.getTime()));
										infoUpdated();
									}
								})
						.setPreselectedDate(selectedDate.get(Calendar.YEAR),
								selectedDate.get(Calendar.MONTH),
								selectedDate.get(Calendar.DAY_OF_MONTH))
						.show(GetStartedPersonalInfoFragment.this.activity != null
								? GetStartedPersonalInfoFragment.this.activity
										.getSupportFragmentManager()
								: GetStartedPersonalInfoFragment.this
										.getFragmentManager(),
								FRAG_TAG_DATE_PICKER);
			}
		});
		birthdayText.setOnClearClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing stores an empty string rather than null, so a later save still sends an
				// empty birthday.
				initBirthday("");
				infoUpdated();
			}
		});
		infoLayout.addView(birthdayText);
		if (firstPhrase.length > 1) {
			addStringsInInfoLayout(firstPhrase[1].split(" "), false);
		}
		// Invisible spacer whose new-line flag starts the gender sentence on a fresh row, and
		// whose margins add a gap above it.
		View spaceHolder = new View(getContext());
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT,
				FlowLayout.LayoutParams.WRAP_CONTENT);
		params.setNewLine(true);
		int margin = getResources().getDimensionPixelSize(
				R.dimen.big_item_spacing);
		params.setMargins(margin, margin, margin, margin);
		spaceHolder.setLayoutParams(params);
		infoLayout.addView(spaceHolder);
		String[] secondPhrase = genderFirstPhrase.split("%s");
		if (secondPhrase.length > 0) {
			addStringsInInfoLayout(secondPhrase[0].split(" "), true);
		}
		genderText = createEditText();
		genderText.setHint(getResources().getString(R.string.GenderPlaceholder)
				.toUpperCase());
		genderText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single-choice list preselected through genderToIndex; the entries of
				// R.array.genders must follow the order used below: 0 none, 1 female, 2 male, 3
				// other.
				new MaterialDialog.Builder(getContext())
						.items(R.array.genders)
						.itemsCallbackSingleChoice(
								genderToIndex(gender),
								new MaterialDialog.ListCallbackSingleChoice() {

									@Override
									public boolean onSelection(
											MaterialDialog dialog, View itemView,
											int which, CharSequence text) {
										dialog.setSelectedIndex(which);
										// Index 0 maps to an empty string, which clears the
										// choice; any index above 3 maps to null.
										if (which == 0)
											gender = "";
										else if (which == 1)
											gender = "female";
										else if (which == 2)
											gender = "male";
										else if (which == 3)
											gender = "other";
										else
											gender = null;
										initGender(gender);
										infoUpdated();
										// Returning true accepts the selection.
										return true;
									}
								}).show();
			}
		});
		infoLayout.addView(genderText);
		if (secondPhrase.length > 1) {
			addStringsInInfoLayout(secondPhrase[1].split(" "), false);
		}
		// Must run after both inputs exist, because initBirthday and initGender write into them;
		// infoUpdated then sets the buttons and bar for the loaded values.
		initBirthday(app.getUser().getBirthday());
		initGender(app.getUser().getGender());
		infoUpdated();
		btDone.setVisibility(setupPersonalInfo ? View.VISIBLE : View.GONE);
	}

	/**
	 * Builds a tap-only field: TYPE_NULL and no focus keep the keyboard away, so the click
	 * listener opening the dialog is the only way to edit it.
	 */
	private TZEditText createEditText() {
		TZEditText editText = new TZEditText(getContext());
		editText.setInputType(InputType.TYPE_NULL);
		editText.setFocusable(false);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		editText.setTextColor(getResources().getColor(
				R.color.primary_text_black));
		editText.setFont("ProximaNova-Reg");
		editText.setBackgroundResource(R.drawable.natural_input_background);
		editText.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.item_spacing);
		editText.setPadding(padding * 2, padding, padding * 2, padding);
		editText.setHintTextColor(getResources().getColor(
				R.color.hint_text_black));
		return editText;
	}

	private WrappedClearableEditText createWrappedClearableEditText() {
		WrappedClearableEditText editText = WrappedClearableEditText_
				.build(getContext());
		editText.setFocusable(false);
		editText.setBackgroundResource(R.drawable.natural_input_background);
		int padding = getResources().getDimensionPixelSize(R.dimen.item_spacing);
		editText.setPadding(padding * 2, padding, padding * 2, padding);
		return editText;
	}

	/**
	 * Adds one bold text view per word so the FlowLayout can wrap between words. Each word except
	 * the last gets a trailing space, and the last gets one only when addSpace is true. For
	 * example, ["born","on"] with addSpace true gives "born " and "on ".
	 */
	private void addStringsInInfoLayout(String[] splitName, boolean addSpace) {
		for (int i = 0; i < splitName.length; i++) {
			String phraseText = splitName[i];
			if (i < splitName.length - 1 || addSpace)
				phraseText += " ";
			TZTextView phraseTextView = new TZTextView(getContext());
			phraseTextView.setText(phraseText);
			phraseTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
			phraseTextView.setTextColor(getResources().getColor(
					R.color.primary_text_black));
			phraseTextView.setFont("ProximaNova-Xbold");
			infoLayout.addView(phraseTextView);
		}
	}

	/**
	 * Assigns the field before parsing, so a value that fails to parse is still kept and later
	 * sent, while the input keeps its previous text. A valid value such as "1990-03-05" is shown
	 * in the device locale's medium date style, and the clear button appears only for a non-empty
	 * value.
	 */
	final void initBirthday(String birthday) {
		this.birthday = birthday;
		try {
			if (StringUtils.isNullOrEmpty(birthday))
				birthdayText.setText("");
			else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
						Locale.ENGLISH);
				Date date = dateFormat.parse(birthday);
				birthdayText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM,
						Locale.getDefault()).format(date));
			}
			birthdayText.showBtClear(!StringUtils.isNullOrEmpty(birthday));
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Reverse of the dialog's index mapping; null, empty or unrecognized values preselect index 0.
	 */
	final int genderToIndex(String gender) {
		if (gender == null)
			return 0;
		switch (gender) {
		case "":
			return 0;
		case "female":
			return 1;
		case "male":
			return 2;
		case "other":
			return 3;
		}
		return 0;
	}

	/**
	 * A null gender returns before touching the view, and an unrecognized value matches no case;
	 * in both cases the shown text stays as it was.
	 */
	final void initGender(String gender) {
		this.gender = gender;
		if (gender == null)
			return;
		try {
			switch (gender) {
			case "":
				genderText.setText(null);
				break;
			case "female":
				genderText.setText(R.string.Female);
				break;
			case "male":
				genderText.setText(R.string.Male);
				break;
			case "other":
				genderText.setText(R.string.Other);
				break;
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	final void infoUpdated() {
		// Saving is offered once at least one of the two values is non-empty.
		boolean enabled = !StringUtils.isNullOrEmpty(birthday)
				|| !StringUtils.isNullOrEmpty(gender);
		// Discover mode: Close is shown only while nothing is filled in, and Done is enabled
		// otherwise.
		if (setupPersonalInfo) {
			btSkip.setVisibility(View.GONE);
			btClose.setVisibility(enabled ? View.GONE : View.VISIBLE);
			btDone.setEnabled(enabled);
		} else {
			// Just became filled while the bar is hidden: slide the bar up into place and fade
			// Skip out.
			if (enabled && handleBar.getVisibility() == View.GONE) {
				handleBar.clearAnimation();
				handleBar
						.animate()
						.translationY(0)
						.setDuration(
								getResources().getInteger(R.integer.slide_time_half))
						.setListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
								handleBar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator arg0) {
								// Skips view changes if the fragment left the resumed state during
								// the animation.
								if (!isResumed())
									return;
								handleBar.setVisibility(View.VISIBLE);
								int height = handleBar.getMeasuredHeight();
								// Pads the scroll content by the bar's height so its last rows are
								// not hidden behind the bar.
								content.setPadding(0, 0, 0, 0 + height);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
				btSkip.startAnimation(alphaOut);
				btSkip.setVisibility(View.GONE);
			} else if (!enabled && handleBar.getVisibility() == View.VISIBLE) {
				handleBar.clearAnimation();
				handleBar
						.animate()
						.translationY(handleBar.getHeight())
						.setDuration(
								getResources().getInteger(R.integer.slide_time_half))
						.setListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
								if (!isResumed())
									return;
								handleBar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator arg0) {
								if (!isResumed())
									return;
								handleBar.setVisibility(View.GONE);
								content.setPadding(0, 0, 0, 0);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
				btSkip.startAnimation(alphaIn);
				btSkip.setVisibility(View.VISIBLE);
			} else {
				// The bar already matches the state, so the visibilities are set directly without
				// animation.
				handleBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
				btSkip.setVisibility(enabled ? View.GONE : View.VISIBLE);
			}
			btClose.setVisibility(View.GONE);
		}
	}

	@Click
	void btBack() {
		if (activity != null)
			activity.onBackPressed();
	}

	@Click
	void btSkip() {
		// Skip advances only when the host is a GetStartedActivity.
		if (activity instanceof GetStartedActivity)
			((GetStartedActivity) activity).onNextStep();
	}

	@Click
	void btClose() {
		if (activity != null)
			activity.onBackPressed();
	}

	@Click
	public void btContinue() {
		// Shows the loading state before the background save; finish or onPause clears it.
		loading();
		setupPersonalInfo();
		app.sendEvent(AppObjects.BUTTON, setupPersonalInfo ? "discover-personal-info-save" : "first-xp-personal-info-save", "clicked_button");
	}

	@Click
	public void btDone() {
		loading();
		setupPersonalInfo();
	}

	/**
	 * Runs on a background thread. Null values are left out of the request, but empty strings are
	 * sent. The cached user is updated only if the REST call does not throw, and finish runs
	 * either way, so the screen closes or advances even when the save fails.
	 */
	@Background
	void setupPersonalInfo() {
		PostSocialData postSocialData = new PostSocialData();
		if (birthday != null) {
			postSocialData.addBirthday(birthday);
		}
		if (gender != null) {
			postSocialData.addGender(gender);
		}
		try {
			app.getRestClient().setSocialData(app.getUserId(), postSocialData);
			app.getUser().setBirthday(birthday);
			app.getUser().setGender(gender);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		finish();
	}

	@UiThread
	void finish() {
		// The event is posted even when the fragment is no longer resumed; only the UI steps below
		// are skipped.
		bus.post(new SetupEvent());
		if (!isResumed())
			return;
		loaded();
		// Discover mode closes through the same back action as the Close button; tutorial mode
		// casts the host to GetStartedActivity and moves to the next step.
		if (setupPersonalInfo) {
			btClose();
		} else {
			((GetStartedActivity) activity).onNextStep();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Logs an analytics page-open event, whose name depends on the mode.
		app.sendEvent(AppObjects.PAGE, setupPersonalInfo ? "discover/set-personal-info" : "first-xp/set-personal-info", "Opened page");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the loading state on pause, because finish returns before calling loaded() when
		// the fragment is not resumed.
		loaded();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
