/*
 * Dialog with fragment_comment_reporting as its layout, which lets the user report one comment as
 * a spoiler or as spam. The caller picks the target with one of show, episode, story or comment,
 * each of which returns the fragment for chaining. Once the views are bound, initViews wires the
 * two buttons. A click queues a background report and closes the dialog straight away. report
 * picks the REST call from the fields that are set. When only a story id is set, no request is
 * made, and the spoiler button is hidden for stories.
 */
package com.lantatia.tvshowtime.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.dialog.TZDialogFragment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestVideoClip;
import com.lantatia.tvshowtime.rest.PostReportComment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_comment_reporting)
public class ReportCommentDialogFragment extends TZDialogFragment {
	private static final String TAG = ReportCommentDialogFragment.class
			.getSimpleName();
	protected String comment_id;
	private Integer show_id;
	private Integer episode_id;
	private String story_id;
	private RestComment comment;
	/**
	 * Both buttons are found by id in the subclass's onViewChanged before initViews runs.
	 */
	@ViewById
	public View btSpoiler;
	@ViewById
	public View btSpam;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		// getString needs the fragment to be attached, which holds while the dialog is being
		// created.
		dialog.setTitle(getString(R.string.report_comment));
		return dialog;
	}

	public ReportCommentDialogFragment show(Integer show_id, String comment_id) {
		this.show_id = show_id;
		this.comment_id = comment_id;
		return this;
	}

	public ReportCommentDialogFragment episode(Integer episode_id,
			String comment_id) {
		this.episode_id = episode_id;
		this.comment_id = comment_id;
		return this;
	}

	public ReportCommentDialogFragment story(String story_id, String comment_id) {
		this.story_id = story_id;
		this.comment_id = comment_id;
		return this;
	}

	public ReportCommentDialogFragment comment(RestComment rc, String comment_id) {
		this.comment = rc;
		this.comment_id = comment_id;
		return this;
	}

	@AfterViews
	void initViews() {
		// Without a comment id, neither button gets a listener and the spoiler button keeps its
		// layout visibility.
		if (comment_id != null) {
			if (story_id != null) {
				btSpoiler.setVisibility(View.GONE);
			} else {
				btSpoiler.setVisibility(View.VISIBLE);
				btSpoiler.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						reportSpoiler();
						// The dialog closes right after the report is queued, so it never shows
						// whether the report succeeded.
						dismiss();
					}
				});
			}
			// Spam is offered for every target type, stories included, but report has no call for
			// a story.
			btSpam.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reportSpam();
					dismiss();
				}
			});
		}
	}

	/**
	 * Called only from the background methods below, so the blocking REST calls stay off the UI
	 * thread. A RestVideoClip wins over any id. After that, show_id is checked before episode_id,
	 * and every request carries comment_id and the report type.
	 */
	private void report(PostReportComment.ReportType reportType) {
		try {
			if (comment instanceof RestVideoClip) {
				app.getRestClient().reportEpisodeVideoClipComment(
						app.getUserId(),
						new PostReportComment(comment_id, reportType));
			} else if (show_id != null)
				app.getRestClient().reportShowComment(
						app.getUserId(),
						new PostReportComment(comment_id, reportType));
			else if (episode_id != null)
				app.getRestClient().reportEpisodeComment(
						app.getUserId(),
						new PostReportComment(comment_id, reportType));
		} catch (Exception e) {
			// Failures are only printed; the dialog has already closed.
			e.printStackTrace();
		}
	}

	@Background
	void reportSpoiler() {
		report(PostReportComment.ReportType.SPOILER);
	}

	@Background
	void reportSpam() {
		// The spam button maps to this report type.
		report(PostReportComment.ReportType.UNAPPROPRIATE);
	}
}
