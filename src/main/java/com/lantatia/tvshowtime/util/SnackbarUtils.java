/*
 * Restyles an already-built Material Snackbar by reaching into its view tree. It can tint the root
 * view, recolor the message as one shrinking line, swap the action button for an image, and make
 * the whole bar clickable. Each helper does nothing when the snackbar is null. All but
 * setTextColor also stop when the root view is not a ViewGroup. Once setActionImage removes the
 * button, setOnClickListener is what gives the bar its action.
 */
package com.lantatia.tvshowtime.util;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.R;

public class SnackbarUtils {

    private SnackbarUtils() {
    }

    /**
     * The color is a resource id, resolved through the snackbar's own context, not a packed ARGB
     * value.
     */
    public static void setBackgroundColor(final Snackbar snackbar, @ColorRes int color) {
    	if (snackbar == null)
    		return;
        if (!(snackbar.getView() instanceof ViewGroup))
            return;
        ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        snackbarView.setBackgroundColor(snackbar.getContext().getResources().getColor(color));
    }

    public static void setTextColor(final Snackbar snackbar, @ColorRes int color) {
    	if (snackbar == null)
    		return;
        View snackbarView = snackbar.getView();
        AppCompatTextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(snackbar.getContext().getResources().getColor(color));
    	// Uniform autosizing shrinks the text to fit its bounds, so with one line and an end
    	// ellipsis a long message becomes a smaller single line cut with an ellipsis rather than
    	// wrapping.
    	TextViewCompat.setAutoSizeTextTypeWithDefaults(snackbarTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        snackbarTextView.setMaxLines(1);
        snackbarTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public static void setActionImage(final Snackbar snackbar, @DrawableRes int icon) {
    	if (snackbar == null)
    		return;
        if (!(snackbar.getView() instanceof ViewGroup))
            return;
        ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        // The action button is searched for only inside a first child that is a
        // SnackbarContentLayout; any other layout is left as it is.
        if (snackbarView.getChildCount() > 0 && snackbarView.getChildAt(0) instanceof SnackbarContentLayout) {
            final SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbarView.getChildAt(0);
            Button snackbarAction = snackbarContentLayout.findViewById(R.id.snackbar_action);
            if (snackbarAction != null) {
                // With the button gone, a listener set through the snackbar's action has nothing
                // to receive clicks. The image is appended as the last child, end-aligned and
                // vertically centered.
                snackbarContentLayout.removeView(snackbarAction);
                AppCompatImageView actionImage = new AppCompatImageView(snackbar.getContext());
                actionImage.setImageResource(icon);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                actionImage.setLayoutParams(params);
                snackbarContentLayout.addView(actionImage);
            }
        }
    }

    public static void setOnClickListener(final Snackbar snackbar, final View.OnClickListener listener) {
    	if (snackbar == null)
    		return;
        if (!(snackbar.getView() instanceof ViewGroup))
            return;
        ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        snackbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the caller's listener runs, and that listener
                // receives the snackbar's root view as v.
                snackbar.dismiss();
                listener.onClick(v);
            }
        });
    }
}
