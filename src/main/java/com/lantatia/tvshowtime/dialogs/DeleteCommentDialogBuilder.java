/*
 * Builds a confirmation dialog for deleting a comment and carries out the delete when the positive
 * button is pressed. One of comment, show or episode must be called before build, since
 * deleteComment picks its REST call from the fields they set. The request runs off the UI thread,
 * and the outcome comes back through deleted or failed on the UI thread, which show a toast and,
 * on success, tell the listener.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.dialog.TZDialogBuilder;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestResponse;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class DeleteCommentDialogBuilder extends TZDialogBuilder {

    public static interface OnDeleteListener {
        void onDeleted();
    }

    private String comment_id;
    private RestComment comment;
    private OnDeleteListener listener;
    private Integer show_id;
    private Integer episode_id;

    /**
     * The setters below do not clear each other's fields, so calling show and then episode leaves
     * both ids set, and deleteComment then uses the show call.
     */
    public DeleteCommentDialogBuilder(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets no show or episode id, so the comment is deleted only if it is a video clip; any other
     * comment ends in failed. comment must not be null, as getId is called on it.
     */
    public DeleteCommentDialogBuilder comment(RestComment comment, OnDeleteListener listener) {
        this.comment_id = comment.getId();
        this.comment = comment;
        this.listener = listener;
        return this;
    }

    public DeleteCommentDialogBuilder show(Integer show_id, RestComment comment, OnDeleteListener listener) {
        this.comment_id = comment.getId();
        this.comment = comment;
        this.show_id = show_id;
        this.listener = listener;
        return this;
    }

    public DeleteCommentDialogBuilder episode(Integer episode_id, RestComment comment, OnDeleteListener listener) {
        this.comment_id = comment.getId();
        this.comment = comment;
        this.episode_id = episode_id;
        this.listener = listener;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(R.string.delete_comment_confirm);
        positiveText(R.string.Delete);
        negativeText(R.string.Cancel);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Reached from the dialog's button handler; the subclass moves the REST call to a
                // background thread.
                deleteComment();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });
        return super.build();
    }

    @Background
    void deleteComment() {
        try {
            // Stays null when nothing applies, for example a plain comment with no show or episode
            // id, and that case is reported through failed.
            ResponseEntity<RestResponse> response = null;
            if (comment != null && comment.isVideoClip())
                response = app.getRestClient().deleteEpisodeVideoClipComment(app.getUserId(), comment_id);

            // Checked after the video clip branch, so a show or episode id replaces the clip
            // call's response.
            if (show_id != null)
                response = app.getRestClient().deleteShowComment(app.getUserId(), comment_id);
            else if (episode_id != null)
                response = app.getRestClient().deleteEpisodeComment(app.getUserId(), comment_id);

            // Success needs both HTTP 200 and a body that reports OK; a null body throws here and
            // is reported through the catch.
            if (response != null && response.getStatusCode() == HttpStatus.OK && response.getBody().isOK())
                deleted();
            else
                failed();
        } catch (Exception e) {
            // Any Exception, network errors included, ends in the same failure toast.
            e.printStackTrace();
            failed();
        }
    }

    /**
     * REUSE means the body runs directly when already on the UI thread and is posted there
     * otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void deleted() {
        TZUtils.showToast(getContext(), R.string.CommentDeleted);
        // The listener is optional; with none, success only shows the toast.
        if (listener != null)
            listener.onDeleted();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void failed() {
        TZUtils.showToast(getContext(), R.string.CommentDeletionFailed);
    }
}
