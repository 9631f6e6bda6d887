/*
 * Base for framework (android.app) fragments. It shows and hides a shared view with the id
 * loading, and it reports network failures as a generic message. Each of these steps is posted to
 * the UI thread and skipped unless the fragment is resumed, so calls that arrive from background
 * work after a pause do nothing.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Fragment;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.UiUtils;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class TZFragment extends Fragment {

    @ViewById
    public View loading;

    public boolean onBackPressed() {
        return false;
    }

    @UiThread
    public void loading() {
        if (!isResumed())
            return;
        loading.setVisibility(View.VISIBLE);
    }

    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        loading.setVisibility(View.INVISIBLE);
    }

    /**
     * The reason only describes the failed call; the user sees the generic network error.
     */
    @UiThread
    public void networkError(String reason, Exception e) {
        if (!isResumed())
            return;
        UiUtils.Companion.networkError(getActivity(), getString(R.string.NetworkError), null);
    }

}
