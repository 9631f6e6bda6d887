/*
 * Shows a yes/no dialog that deletes one comment through the app's REST client. The caller picks
 * the target with one of show, episode, story or comment; each stores that target together with
 * the comment id and a listener, then returns the fragment so calls can be chained. A positive
 * click calls deleteComment, which the underscore subclass runs on a background executor. That
 * method chooses a delete call from whichever target fields are set, then calls deleted(), which
 * tells the listener on the main thread.
 */
package com.lantatia.tvshowtime.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.dialog.TZDialogFragment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestVideoClip;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class DeleteCommentDialogFragment extends TZDialogFragment {
	private static final String TAG = DeleteCommentDialogFragment.class
			.getSimpleName();
	/**
	 * The four target setters never clear each other's fields, so targets set by earlier calls
	 * stay set.
	 */
	private Integer show_id;
	private Integer episode_id;
	private RestComment comment;
	/**
	 * Shared by every setter; sent unchanged as the id of the comment to delete.
	 */
	private String comment_id;
	private String story_id;
	/**
	 * May be null; deleted() checks for that before calling it.
	 */
	private DeleteCommentDialogFragment.OnDeleteListener listener;

	public interface OnDeleteListener {
		public void onDeleted();
	}

	public DeleteCommentDialogFragment show(Integer show_id, String comment_id,
			final DeleteCommentDialogFragment.OnDeleteListener listener) {
		this.show_id = show_id;
		this.comment_id = comment_id;
		this.listener = listener;
		return this;
	}

	public DeleteCommentDialogFragment episode(Integer episode_id,
			String comment_id,
			final DeleteCommentDialogFragment.OnDeleteListener listener) {
		this.episode_id = episode_id;
		this.comment_id = comment_id;
		this.listener = listener;
		return this;
	}

	public DeleteCommentDialogFragment story(String story_id,
			String comment_id,
			final DeleteCommentDialogFragment.OnDeleteListener listener) {
		this.story_id = story_id;
		this.comment_id = comment_id;
		this.listener = listener;
		return this;
	}

	public DeleteCommentDialogFragment comment(RestComment rc,
			String comment_id,
			final DeleteCommentDialogFragment.OnDeleteListener listener) {
		this.comment = rc;
		this.comment_id = comment_id;
		this.listener = listener;
		return this;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new MaterialDialog.Builder(getActivity()).title(R.string.delete_comment_confirm)
				.positiveText(R.string.confirm).negativeText(R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {

					@Override
					public void onPositive(MaterialDialog dialog) {
						// Returns at once, because the subclass only queues the request; the
						// dialog's own button handling then proceeds without waiting for the
						// delete.
						deleteComment();
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
					}

				}).build();
	}

	@Background
	void deleteComment() {
		try {
			// A RestVideoClip gets the video-clip delete here; this check is separate from the id
			// chain below, which still runs afterward.
			if (comment instanceof RestVideoClip) {
				app.getRestClient().deleteEpisodeVideoClipComment(
						app.getUserId(), comment_id);
			}
			// Checked in the order show, episode, story, and only the first non-null id picks a
			// call. With show_id 5 and episode_id 9 both set, only deleteShowComment is sent.
			if (show_id != null)
				app.getRestClient().deleteShowComment(app.getUserId(),
						comment_id);
			else if (episode_id != null)
				app.getRestClient().deleteEpisodeComment(app.getUserId(),
						comment_id);
			else if (story_id != null)
				app.getRestClient().deleteStoryComment(app.getUserId(),
						comment_id);
			// Reached only when no call threw. It is also reached when no target was set, in which
			// case no request was sent.
			deleted();
		} catch (Exception e) {
			// A failed request is only printed, and the listener is not told.
			e.printStackTrace();
		}
	}

	/**
	 * REUSE runs the body directly when the caller is already on the main thread; otherwise the
	 * subclass posts it to the main looper.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	void deleted() {
		if (listener != null)
			listener.onDeleted();
	}
}
