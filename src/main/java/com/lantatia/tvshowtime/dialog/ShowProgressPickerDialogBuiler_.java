/*
 * Creates the progress picker dialog builder with its application field injected. Each
 * getInstance_ call makes a new instance, and rebind swaps in a new context and injects the
 * application again.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ShowProgressPickerDialogBuiler_
    extends ShowProgressPickerDialogBuiler
{

    private Context context_;
    /**
     * Kept from the two-argument factory; nothing shown reads it.
     */
    private Object rootFragment_;

    private ShowProgressPickerDialogBuiler_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * Never reuses an earlier instance.
     */
    public static ShowProgressPickerDialogBuiler_ getInstance_(Context context) {
        return new ShowProgressPickerDialogBuiler_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Updates context_ only; the context passed to the superclass constructor stays as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static ShowProgressPickerDialogBuiler_ getInstance_(Context context, Object rootFragment) {
        return new ShowProgressPickerDialogBuiler_(context, rootFragment);
    }

    private ShowProgressPickerDialogBuiler_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
