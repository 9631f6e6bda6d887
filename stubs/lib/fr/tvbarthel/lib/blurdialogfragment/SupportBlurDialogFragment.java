// Stand-in for BlurDialogFragment (not served by any registry).
// An AndroidX DialogFragment that, while shown, covers its activity with a blurred picture of the
// activity (scaled down by getDownScaleFactor, blurred by getBlurRadius, the action bar left
// sharp unless isActionBarBlurred) and dims behind the dialog only if isDimmingEnable.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

public class SupportBlurDialogFragment extends DialogFragment {

    private ImageView blurredView;

    protected int getBlurRadius() {
        return 8;
    }

    protected float getDownScaleFactor() {
        return 4f;
    }

    protected boolean isActionBarBlurred() {
        return false;
    }

    protected boolean isDimmingEnable() {
        return false;
    }

    /** Kept for callers; the blur is always done in plain Java here. */
    protected boolean isRenderScriptEnable() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && !isDimmingEnable()) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Here the decor view is captured and blurred on the main thread as the dialog starts. The
        // real library does this work in a background task.
        showBlur();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        removeBlur();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeBlur();
    }

    private void showBlur() {
        Activity activity = getActivity();
        if (activity == null || blurredView != null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (!(decor instanceof ViewGroup) || decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        int top = 0;
        if (!isActionBarBlurred()) {
            Rect frame = new Rect();
            decor.getWindowVisibleDisplayFrame(frame);
            top = frame.top + actionBarHeight(activity);
        }
        int height = decor.getHeight() - top;
        if (height <= 0) {
            return;
        }
        float factor = Math.max(1f, getDownScaleFactor());
        int w = Math.max(1, (int) (decor.getWidth() / factor));
        int h = Math.max(1, (int) (height / factor));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / factor, 1f / factor);
        canvas.translate(0, -top);
        decor.draw(canvas);
        Blur.blur(bitmap, Math.max(1, getBlurRadius()));

        blurredView = new ImageView(activity);
        blurredView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurredView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.topMargin = top;
        ((ViewGroup) decor).addView(blurredView, lp);
        blurredView.setAlpha(0f);
        blurredView.animate().alpha(1f).setDuration(300).start();
    }

    private static int actionBarHeight(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    private void removeBlur() {
        if (blurredView != null) {
            final View view = blurredView;
            blurredView = null;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
