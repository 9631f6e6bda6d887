/*
 * Wires the agenda notification settings screen onto its base fragment. It inflates a fixed layout
 * when the base supplies no view, binds that layout's pickers, radio buttons, texts, switch and
 * toolbar into inherited fields, and then calls initViews. UI-facing callbacks (loading, loaded,
 * errors, offset and diffusion display) run at once on the main thread or are posted there from
 * any other thread. The offset and diffusion setters always run on BackgroundExecutor. Binding
 * depends on call order: onCreate registers the listener, onCreateView stores the content view,
 * and onViewCreated fires the notifier, whose callback looks views up through
 * internalFindViewById.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jraf.android.backport.switchwidget.Switch;

public final class AgendaNotificationsSettingsShowFragment_
    extends AgendaNotificationsSettingsShowFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; init_ registers the fragment on it, and onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Handler bound to the main looper, used to move calls from other threads onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Our notifier is swapped in so the registration inside init_ lands on it, and the
        // previous one is restored afterwards so later registrations elsewhere are unaffected.
        // init_ runs before super.onCreate, so app is already set when the base onCreate executes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no hierarchy, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base may build its own view; the fixed layout is inflated only when it returns null,
        // with attachToRoot false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_agenda_notifications_show_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before calling super so lookups made after the view is torn down return null
        // rather than reaching the old hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application instance is fetched here, in onCreate, before any view exists.
        app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated; the notifier then calls onViewChanged with this
        // fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AgendaNotificationsSettingsShowFragment_ .FragmentBuilder_ builder() {
        return new AgendaNotificationsSettingsShowFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields a null field, and an id bound to a different widget type makes the
        // cast throw ClassCastException. initViews comes last so it sees every field already
        // assigned.
        loading = hasViews.internalFindViewById(R.id.container_loading);
        hourPicker = ((NumberPicker) hasViews.internalFindViewById(R.id.picker_hour));
        baPicker = ((NumberPicker) hasViews.internalFindViewById(R.id.picker_ba));
        btFrance = ((RadioButton) hasViews.internalFindViewById(R.id.rb_fr));
        btUK = ((RadioButton) hasViews.internalFindViewById(R.id.rb_uk));
        minutePicker = ((NumberPicker) hasViews.internalFindViewById(R.id.picker_minute));
        notifyText = ((TextView) hasViews.internalFindViewById(R.id.text_notify));
        btNone = ((RadioButton) hasViews.internalFindViewById(R.id.rb_none));
        btOriginal = ((RadioButton) hasViews.internalFindViewById(R.id.rb_original));
        diffusionText = ((TextView) hasViews.internalFindViewById(R.id.text_diffusion));
        notifySwitch = ((Switch) hasViews.internalFindViewById(R.id.switch_notify));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        initViews();
    }

    @Override
    public void loaded() {


        // On the main thread the base method runs synchronously. From any other thread it is
        // queued on the main looper, so it runs after the caller has returned, in posting order.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loaded();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    // The qualified super is needed because a plain super inside the anonymous
                    // Runnable would refer to Runnable's superclass, not the base fragment.
                    AgendaNotificationsSettingsShowFragment_ .super.loaded();

                }

            }
            );
        }
    }

    @Override
    public void loading() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loading();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.loading();

                }

            }
            );
        }
    }

    @Override
    public void networkError(final String title, final Exception ex) {
        // The same main-thread dispatch applies; title and ex are final so the posted Runnable can
        // capture them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.networkError(title, ex);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.networkError(title, ex);

                }

            }
            );
        }
    }

    @Override
    public void applyDiffusionToAll(final String su) {

        // The diffusion value is marshalled to the main thread the same way, so the base update
        // can touch views.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.applyDiffusionToAll(su);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.applyDiffusionToAll(su);

                }

            });
        }
    }

    @Override
    public void applyOffsetToAll(final int offset) {


        // The offset is captured as a final int and applied on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.applyOffsetToAll(offset);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.applyOffsetToAll(offset);

                }

            });
        }
    }

    @Override
    public void setOffsetUI(final int origOffset) {
        // The same dispatch applies: run in place on the UI thread, otherwise post to handler_.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setOffsetUI(origOffset);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.setOffsetUI(origOffset);

                }

            });
        }
    }

    @Override
    public void onLoading(final int st, final int id) {

        // Loading and loaded notifications for a given st and id follow the same rule, so several
        // posted calls run in the order they were posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(st, id);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.onLoading(st, id);

                }

            });
        }
    }

    @Override
    public void onLoaded(final int st, final int id, final int offset) {

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(st, id, offset);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.onLoaded(st, id, offset);

                }

            });
        }
    }

    @Override
    public void onError(final int st, final int id, final int def, final Exception ex) {

        // Error reports carry the def value and the exception unchanged to the base method on the
        // main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(st, id, def, ex);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    AgendaNotificationsSettingsShowFragment_ .super.onError(st, id, def, ex);

                }

            });
        }
    }

    @Override
    public void setOffset(final int offset) {

        // The caller returns immediately and the base setOffset runs on BackgroundExecutor's
        // thread, so any view changes it makes must go through the thread-dispatching overrides
        // above, such as onLoaded or onError.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    AgendaNotificationsSettingsShowFragment_.super.setOffset(offset);
                } catch (java.lang.Throwable exception) {
                    // Any Throwable, including Errors, goes to the default uncaught-exception
                    // handler with the pool thread. This keeps a failure from vanishing inside the
                    // executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
        );
    }

    @Override
    public void setDiffusion(final String su) {

        // The diffusion change runs off the calling thread in the same way as setOffset.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    AgendaNotificationsSettingsShowFragment_.super.setDiffusion(su);
                } catch (java.lang.Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
        );
    }

    @Override
    public void setOffsetAll(final int offset) {

        // Applying an offset to all items also runs in the background and returns at once to the
        // caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    AgendaNotificationsSettingsShowFragment_.super.setOffsetAll(offset);
                } catch (java.lang.Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
        );
    }

    @Override
    public void setDiffusionAll(final String su) {

        // The same background execution and Throwable forwarding apply to setDiffusionAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    AgendaNotificationsSettingsShowFragment_.super.setDiffusionAll(su);
                } catch (java.lang.Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
        );
    }

    /**
     * Builder whose args bundle, filled through FragmentBuilder's methods, becomes the fragment's
     * arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AgendaNotificationsSettingsShowFragment>
    {


        @Override
        public AgendaNotificationsSettingsShowFragment build() {
            // The subclass is instantiated, not the base, so view binding and thread dispatch take
            // effect. Arguments are attached before the fragment is returned, and therefore before
            // it can be added.
            AgendaNotificationsSettingsShowFragment_ fragment_ = new AgendaNotificationsSettingsShowFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
