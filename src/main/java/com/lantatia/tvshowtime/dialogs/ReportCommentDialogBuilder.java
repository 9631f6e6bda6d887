/*
 * Builds a dialog around a ReportCommentView for reporting a comment on a show, an episode or a
 * plain comment. The setters store the ids, and build hands them with the current listener to the
 * view. The dialog is kept in a field so the listener can close it once a report is sent.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.dialog.TZDialogBuilder;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.rest.PostReportComment.ReportType;
import com.lantatia.tvshowtime.view.ReportCommentView;
import com.lantatia.tvshowtime.view.ReportCommentView.OnReportListener;
import com.lantatia.tvshowtime.view.ReportCommentView_;

import org.androidannotations.annotations.EBean;

@EBean
public class ReportCommentDialogBuilder extends TZDialogBuilder {

    private String comment_id;
    private RestComment comment;
    /**
     * Stays null until build returns, so the null checks in the listeners keep an early report
     * callback from failing.
     */
    MaterialDialog dialog;
    private Integer show_id;
    private Integer episode_id;
    private ReportCommentView view;
    // By default just close the dialog once the report is sent
    private OnReportListener listener = new OnReportListener() {
        @Override
        public void onReported(ReportType reportType) {
            if (dialog != null)
                dialog.dismiss();
        }
    };

    public ReportCommentDialogBuilder(@NonNull Context context) {
        super(context);
    }

    /**
     * Unlike show and episode, the id is passed separately here rather than read from comment.
     */
    public ReportCommentDialogBuilder comment(RestComment comment, String comment_id) {
        this.comment = comment;
        this.comment_id = comment_id;
        return this;
    }

    public ReportCommentDialogBuilder show(Integer show_id, RestComment comment) {
        this.comment_id = comment.getId();
        this.comment = comment;
        this.show_id = show_id;
        return this;
    }

    public ReportCommentDialogBuilder episode(Integer episode_id, RestComment comment) {
        this.comment_id = comment.getId();
        this.comment = comment;
        this.episode_id = episode_id;
        return this;
    }

    /**
     * Must be called before build, because build hands the current listener to the view. The
     * wrapper calls the caller's listener first and then dismisses, so closing is kept; listener
     * must not be null, as it is called with no check.
     */
    public ReportCommentDialogBuilder listener(final OnReportListener listener) {
        this.listener = new OnReportListener() {
            @Override
            public void onReported(ReportType reportType) {
                listener.onReported(reportType);
                if (dialog != null)
                    dialog.dismiss();
            }
        };
        return this;
    }

    @Override
    public MaterialDialog build() {
        view = ReportCommentView_.build(getContext());
        // Show wins over episode, and episode over comment; if none is set, the view is added
        // without any of them.
        if (show_id != null)
            view = view.show(show_id, comment_id, listener);
        else if (episode_id != null)
            view = view.episode(episode_id, comment_id, listener);
        else if (comment != null)
            view = view.comment(comment, comment_id, listener);

        // true asks the dialog library to wrap the view in a scroll view.
        customView(view, true);
        dialog = super.build();
        return dialog;
    }
}
