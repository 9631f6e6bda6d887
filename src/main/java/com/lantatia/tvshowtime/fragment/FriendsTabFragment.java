/*
 * Base for tab fragments that shows or hides a loading view and records whether loading finished.
 * loading() and loaded() run on the UI thread and change visibility only while the fragment is
 * resumed. onPause calls loaded() after the parent's onPause.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class FriendsTabFragment
        extends AbstractTabFragment {
    private static final String TAG = FriendsTabFragment.class.getSimpleName();

    @ViewById
    FrameLayout contentFrame;
    @ViewById
    View loading;

    protected Fragment fragment;
    /**
     * Becomes true only through a loaded() call made while resumed, and nothing here sets it back
     * to false.
     */
    protected boolean loaded = false;

    /**
     * REUSE runs the body directly when already on the UI thread and posts it otherwise.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void loading() {
        if (isResumed()) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void loaded() {
        if (isResumed()) {
            loaded = true;
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loaded();
    }

}
