/*
 * Creates KCustomMenuHelper instances: each getInstance_ call returns a new object holding the
 * given context and, optionally, a root fragment. No collaborators are set up here.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

public final class KCustomMenuHelper_
        extends KCustomMenuHelper {

    private Context context_;

    private KCustomMenuHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static KCustomMenuHelper_ getInstance_(Context context) {
        return new KCustomMenuHelper_(context);
    }

    /**
     * Only context_ changes, since init_ is empty.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KCustomMenuHelper_ getInstance_(Context context, Object rootFragment) {
        return new KCustomMenuHelper_(context, rootFragment);
    }

    private KCustomMenuHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private Object rootFragment_;

    private void init_() {
    }
}
