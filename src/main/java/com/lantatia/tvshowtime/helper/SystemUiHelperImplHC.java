/*
 * Drives the bars through the decor view: show and hide only request system UI flags, and the
 * system's visibility callback then updates the action bar, the window's fullscreen flag and the
 * shown state. Subclasses change which flags are sent and tested by overriding the three create
 * methods.
 */
package com.lantatia.tvshowtime.helper;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows and hides the bars through the decor view's system UI flags, and the activity's action bar
 * along with them.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHelperImplHC extends SystemUiHelper.SystemUiHelperImpl
        implements View.OnSystemUiVisibilityChangeListener {

    final View mDecorView;

    public SystemUiHelperImplHC(Activity activity, int level, int flags,
                                SystemUiHelper.OnVisibilityChangeListener onVisibilityChangeListener) {
        super(activity, level, flags, onVisibilityChangeListener);
        mDecorView = activity.getWindow().getDecorView();
        // Registering here means every visibility change, including one the system makes by
        // itself, reaches onSystemUiVisibilityChange.
        mDecorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    void show() {
        mDecorView.setSystemUiVisibility(createShowFlags());
    }

    @Override
    void hide() {
        mDecorView.setSystemUiVisibility(createHideFlags());
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Counted as hidden when any of the test flags is set in the reported visibility;
        // otherwise counted as shown.
        if ((visibility & createTestFlags()) != 0)
            onSystemUiHidden();
        else
            onSystemUiShown();
    }

    protected void onSystemUiShown() {
        ActionBar ab = mActivity.getActionBar();
        if (ab != null)
            ab.show();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setIsShowing records the state and tells the listener, after the window flags are
        // updated.
        setIsShowing(true);
    }

    protected void onSystemUiHidden() {
        ActionBar ab = mActivity.getActionBar();
        if (ab != null)
            ab.hide();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setIsShowing(false);
    }

    protected int createShowFlags() {
        return View.STATUS_BAR_VISIBLE;
    }

    protected int createHideFlags() {
        return View.STATUS_BAR_HIDDEN;
    }

    protected int createTestFlags() {
        return View.STATUS_BAR_HIDDEN;
    }
}
