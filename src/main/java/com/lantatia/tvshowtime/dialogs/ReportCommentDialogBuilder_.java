/*
 * Instances come only from getInstance_, since the constructor is private; init_ sets app from the
 * application singleton, and rebind stores the new context and reruns init_, which changes only
 * app.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ReportCommentDialogBuilder_
  extends ReportCommentDialogBuilder
{

  private Context context_;

  private ReportCommentDialogBuilder_(Context context) {
    super(context);
    context_ = context;
    init_();
  }

  public static ReportCommentDialogBuilder_ getInstance_(Context context) {
      return new ReportCommentDialogBuilder_(context);
  }

  private void init_() {
      app = TVShowTimeApplication_.getInstance();
  }

  public void rebind(Context context) {
      context_ = context;
      init_();
  }

}
