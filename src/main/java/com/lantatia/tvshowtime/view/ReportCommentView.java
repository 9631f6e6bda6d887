/*
 * Presents the report actions for one comment and sends the chosen report to the server. One of
 * show(), episode() or comment() sets the target and a listener and decides which buttons are
 * visible. Clicks go through reportSpoiler(), reportSpam() or reportNotSpoiler() into report(),
 * which picks an endpoint, runs off the main thread, and ends in reported() or failed() on the UI
 * thread. The fields set by the configuring call are state that report() reads later.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostReportComment;
import com.lantatia.tvshowtime.rest.PostReportComment.ReportType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.report_comment_view)
public class ReportCommentView extends TZView {
	@ViewById
	View btSpoiler, btSpam, btNotSpoiler;
	@ViewById
	TextView notSpoilerDescription;
	/**
	 * Target identifiers. report() checks a video-clip comment first, then show_id, then
	 * episode_id, so the first non-null one in that order wins even if several were set on the
	 * same instance.
	 */
	private Integer show_id;
	private Integer episode_id;
	private String comment_id;
	private RestComment comment;
	private OnReportListener listener;

	/**
	 * Dereferences btSpoiler, so it must be called only after the layout has been bound. The
	 * spoiler click goes straight to reportSpoiler(), which skips its confirmation dialog here
	 * unless comment() was also called on this instance.
	 */
	public ReportCommentView show(Integer show_id, String comment_id,
			OnReportListener listener) {
		this.show_id = show_id;
		this.comment_id = comment_id;
		this.listener = listener;
		btSpoiler.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reportSpoiler();
			}
		});
		btSpoiler.setVisibility(View.VISIBLE);
		return this;
	}

	public ReportCommentView episode(Integer episode_id, String comment_id,
			OnReportListener listener) {
		this.episode_id = episode_id;
		this.comment_id = comment_id;
		this.listener = listener;
		btSpoiler.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reportSpoiler();
			}
		});
		btSpoiler.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * A comment already reported offers only the not-spoiler action, with the off wording, and
	 * hides spoiler and spam. An unreported comment marked spoiler gains the not-spoiler action
	 * with the on wording. Otherwise no visibility is changed here. Without show_id or episode_id,
	 * only a video-clip comment leads to a request in report().
	 */
	public ReportCommentView comment(RestComment comment, String comment_id,
			OnReportListener listener) {
		this.comment = comment;
		this.comment_id = comment_id;
		this.listener = listener;
		if (comment.isReported()) {
			notSpoilerDescription.setText(R.string.title_report_not_spoiler_off);
			btNotSpoiler.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reportNotSpoiler();
				}
			});
			btNotSpoiler.setVisibility(View.VISIBLE);
			btSpoiler.setVisibility(View.GONE);
			btSpam.setVisibility(View.GONE);
		} else {
			if (comment.isSpoiler()) {
				notSpoilerDescription
						.setText(R.string.title_report_not_spoiler_on);
				btNotSpoiler.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						reportNotSpoiler();
					}
				});
				btNotSpoiler.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	public ReportCommentView(Context context) {
		super(context);
	}

	public ReportCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportCommentView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	@AfterViews
	void initViews() {
		btSpam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reportSpam();
			}
		});
	}

	/**
	 * Any non-200 status, a body whose isOK() is false, or an exception ends in failed(). If no
	 * target is set, response stays null and neither callback fires, so the user gets no feedback.
	 */
	@Background
	void report(ReportType type) {
		try {
			ResponseEntity<RestResponse> response = null;
			if (comment != null && comment.isVideoClip()) {
				response = app
						.getRestClient()
						.reportEpisodeVideoClipComment(
								app.getUserId(),
								new PostReportComment(comment_id, type));
			} else if (show_id != null) {
				response = app.getRestClient().reportShowComment(
						app.getUserId(),
						new PostReportComment(comment_id, type));
			} else if (episode_id != null) {
				response = app.getRestClient().reportEpisodeComment(
						app.getUserId(),
						new PostReportComment(comment_id, type));
			}
			if (response != null) {
				if (response.getStatusCode().equals(HttpStatus.OK)) {
					final RestResponse res = response.getBody();
					if (res.isOK())
						reported(type);
					else
						failed();
				} else {
					failed();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			failed();
		}
	}

	final void reportSpoiler() {
		// The confirmation dialog appears only for a known comment with fewer than 3 spoiler
		// reports. For example, a count of 2 asks first while 3 sends at once. In the dialog case
		// the report is sent only from the positive button.
		if (comment != null && comment.getSpoilerCount() < 3) {
			new MaterialDialog.Builder(getContext())
					.title(R.string.title_spoiler)
					.content(R.string.message_spoplurk)
					.positiveText(R.string.report)
					.neutralText(R.string.cancel)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);
							report(ReportType.SPOILER);
						}
					}).show();
			return;
		}
		report(ReportType.SPOILER);
	}

	final void reportSpam() {
		report(ReportType.UNAPPROPRIATE);
	}

	final void reportNotSpoiler() {
		report(ReportType.NOT_SPOILER);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void reported(ReportType reportType) {
		TZUtils.showToast(getContext(), R.string.report_sent);
		if (listener != null)
			listener.onReported(reportType);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void failed() {
		TZUtils.showToast(getContext(), R.string.report_failed);
	}

	public interface OnReportListener {
		void onReported(ReportType reportType);
	}

}
