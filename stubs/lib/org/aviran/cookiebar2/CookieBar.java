// Stand-in for CookieBar2 (not served by any registry).
// A message bar slid in at the top or bottom of an activity, over its content: a custom layout
// (set up by an initializer) whose message view gets the text; it goes away after a delay
// unless auto-dismiss is off, or with CookieBar.dismiss(activity).
package org.aviran.cookiebar2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class CookieBar {

    private static final int TOP = Gravity.TOP;
    public static final int BOTTOM = Gravity.BOTTOM;

    /**
     * Fixed delay: this stub has no setDuration, so every bar that dismisses itself leaves after
     * 2000 ms, whereas CookieBar2's builder lets the caller set this delay.
     */
    private static final long DEFAULT_DURATION = 2000L;
    private static final long ANIMATION_DURATION = 300L;

    /** Sets up the views of the custom layout once it is inflated. */
    public interface CustomViewInitializer {
        void initView(View view);
    }

    private CookieBar() {
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /** Slides away the bar shown in this activity, if any. */
    public static void dismiss(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(Builder.TAG);
        if (bar instanceof Container) {
            ((Container) bar).dismiss();
        }
    }

    public static final class Builder {
        static final Object TAG = new Object();

        private final Activity activity;
        private int layoutId;
        private CustomViewInitializer initializer;
        private CharSequence message;
        private int position = TOP;
        private boolean autoDismiss = true;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCustomView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCustomViewInitializer(CustomViewInitializer initializer) {
            this.initializer = initializer;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** CookieBar.TOP or CookieBar.BOTTOM. */
        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setEnableAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** Replaces the bar already shown in the activity, if any. */
        public void show() {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View old = decor.findViewWithTag(TAG);
            if (old != null) {
                decor.removeView(old);
            }
            View content = layoutId != 0
                    ? LayoutInflater.from(activity).inflate(layoutId, decor, false)
                    : defaultView(activity);
            TextView messageView = findMessageView(content);
            if (messageView != null && message != null) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
            if (initializer != null) {
                initializer.initView(content);
            }
            final Container container = new Container(activity, content, position);
            container.setTag(TAG);
            decor.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, position));
            container.slideIn();
            if (autoDismiss) {
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.dismiss();
                    }
                }, DEFAULT_DURATION);
            }
        }

        private static View defaultView(Context context) {
            TextView text = new TextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setBackgroundColor(0xEE323232);
            text.setTextColor(0xFFFFFFFF);
            return text;
        }

        /** The view named tv_message in the layout, else its first TextView that is not clickable. */
        private TextView findMessageView(View view) {
            int id = activity.getResources().getIdentifier("tv_message", "id", activity.getPackageName());
            if (id != 0) {
                View found = view.findViewById(id);
                if (found instanceof TextView) {
                    return (TextView) found;
                }
            }
            return firstTextView(view);
        }

        private static TextView firstTextView(View view) {
            if (view instanceof TextView && !view.isClickable()) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView t = firstTextView(group.getChildAt(i));
                    if (t != null) {
                        return t;
                    }
                }
            }
            return null;
        }
    }

    private static final class Container extends FrameLayout {
        private final int position;
        private boolean dismissing;

        Container(Context context, View content, int position) {
            super(context);
            this.position = position;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            setClickable(true);
            setVisibility(INVISIBLE);
        }

        private float hiddenOffset() {
            float h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
            return position == BOTTOM ? h : -h;
        }

        void slideIn() {
            post(new Runnable() {
                @Override
                public void run() {
                    setTranslationY(hiddenOffset());
                    setVisibility(VISIBLE);
                    animate().translationY(0f).setDuration(ANIMATION_DURATION).start();
                }
            });
        }

        void dismiss() {
            if (dismissing) {
                return;
            }
            dismissing = true;
            animate().translationY(hiddenOffset()).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(Container.this);
                    }
                }
            }).start();
        }
    }
}
