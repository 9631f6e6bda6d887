/*
 * Edits notification timing and broadcast region, either for one show or, when no show is bound,
 * for the user's default settings. initViews reads the stored offset in minutes (negative means
 * before, positive after, zero off) and spreads it over three pickers and a switch. Each later
 * picker, switch or radio change rebuilds a value and sends it through the REST client on a
 * background thread. In default mode, leaving with a changed offset asks whether to apply it to
 * every show. The show must be set through bind before the views are built, because initViews
 * reads it only once.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Build;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostDiffusionType;
import com.lantatia.tvshowtime.rest.PostNotificationOffset;
import com.lantatia.tvshowtime.rest.PostNotificationOffsetWithShowId;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.rest.PostShowCountry;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.jraf.android.backport.switchwidget.Switch;
import org.json.JSONException;
import org.json.JSONObject;

import static org.androidannotations.annotations.UiThread.Propagation.REUSE;

/**
 * Acts as its own listener for the switch, the radio buttons and the pickers, and receives loading
 * callbacks from the adapter.
 */
@EFragment(R.layout.fragment_settings_notifications_show)
public class AgendaNotificationsSettingsShowFragment extends TZFragment
        implements CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener,
        TZArrayAdapter.OnLoadListener {
    private final static String TAG = AgendaNotificationsSettingsShowFragment.class.getSimpleName();
    /**
     * Null selects default-settings mode; only the two-argument bind sets it.
     */
    private RestShow show;
    /**
     * Parent settings fragment, reset before each change is sent; it may be null, so every use is
     * guarded.
     */
    private AgendaNotificationsSettingsFragment fragment;
    @ViewById
    Switch notifySwitch;
    @ViewById
    NumberPicker hourPicker, minutePicker, baPicker;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView notifyText, diffusionText;
    @ViewById
    RadioButton btOriginal, btFrance, btUK, btNone;
    @App
    TVShowTimeApplication app;
    /**
     * origOffset is the offset read at view setup; newOffset is set only when a default offset is
     * sent, so it stays null in show mode.
     */
    private Integer origOffset, newOffset;

    /**
     * Binds without a show, which leaves the fragment in default-settings mode.
     */
    public void bind(AgendaNotificationsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void bind(RestShow show, AgendaNotificationsSettingsFragment fragment) {
        this.show = show;
        this.fragment = fragment;
    }

    private void initActionBar() {
        if (show == null)
            toolbar.setTitle(getString(R.string.title_activity_settings_default_notifications));
        else {
            toolbar.setTitle(show.getName());
        }
    }

    @AfterViews
    void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            toolbar.setElevation(16.0f);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // With no user, nothing is filled in and no listeners are attached, so the controls stay
        // inert.
        if (app.getUser() != null) {
            if (show == null)
                origOffset = app.getUser().getDefaultNotificationOffset();
            else
                origOffset = show.getNotification_offset();
            // A stored offset of zero means notifications are off.
            boolean checked = (origOffset != 0);
            notifySwitch.setChecked(checked);
            notifySwitch.setOnCheckedChangeListener(this);
            hourPicker.setEnabled(checked);
            minutePicker.setEnabled(checked);
            baPicker.setEnabled(checked);
            if (show == null) {
                notifyText.setText(getString(R.string.label_notify_default));
            }
            // The pickers hold the magnitude only; baPicker carries the sign.
            int val = origOffset;
            if (val < 0)
                val *= -1;
            hourPicker.setMaxValue(24);
            hourPicker.setFormatter(new NumberPicker.Formatter() {

                @Override
                public String format(int value) {
                    return String.format(getString(R.string.label_intervalle), value);
                }
            });
            // For example, -90 gives val 90, hour 1 and remainder 30, so minutePicker shows 3 (30
            // min) and baPicker 0 (before); 95 would round down to 1 h 30.
            int diff = val / 60;
            hourPicker.setValue(diff);
            TZUtils.simulateNumberPickerChange(hourPicker);
            // The listener is attached only after the starting value is set, so filling the picker
            // does not send an offset.
            hourPicker.setOnValueChangedListener(this);
            // Values 0 to 5 stand for 0 to 50 minutes in steps of ten, as the formatter shows.
            minutePicker.setMaxValue(5);
            minutePicker.setFormatter(new NumberPicker.Formatter() {

                @Override
                public String format(int value) {
                    return String.format(getString(R.string.label_minutes), value * 10);
                }
            });
            int reste = val % 60;
            minutePicker.setValue(reste / 10);
            TZUtils.simulateNumberPickerChange(minutePicker);
            minutePicker.setOnValueChangedListener(this);
            // Index 0 is "before" and index 1 is "after", matching the sign test below.
            baPicker.setDisplayedValues(new String[]{
                    getString(R.string.label_ba_before),
                    getString(R.string.label_ba_after)
            });
            baPicker.setMinValue(0);
            baPicker.setMaxValue(1);
            if (origOffset < 0)
                baPicker.setValue(0);
            else
                baPicker.setValue(1);
            TZUtils.simulateNumberPickerChange(baPicker);
            baPicker.setOnValueChangedListener(this);

            String diffusion;
            if (show == null) {
                diffusionText.setText(getString(R.string.label_diffusion_default));
                diffusion = app.getUser().getDefaultDiffusion();
            } else {
                diffusionText.setText(getString(R.string.label_diffusion));
                diffusion = show.getDiffusion();
            }
            // A value matching none of these leaves every radio button unchecked. Listeners are
            // attached afterwards, so this initial check sends nothing.
            if ("original".equals(diffusion))
                btOriginal.setChecked(true);
            else if ("France".equals(diffusion))
                btFrance.setChecked(true);
            else if ("UK".equals(diffusion))
                btUK.setChecked(true);
            else if ("".equals(diffusion))
                btNone.setChecked(true);
            btOriginal.setOnCheckedChangeListener(this);
            btFrance.setOnCheckedChangeListener(this);
            btUK.setOnCheckedChangeListener(this);
            btNone.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Repeats the offset-to-picker split from initViews but only moves the pickers; it calls
     * setOffset nowhere itself.
     */
    @UiThread(propagation = REUSE)
    void setOffsetUI(int offset) {
        int val = offset;
        if (val < 0)
            val *= -1;
        int diff = val / 60;
        hourPicker.setValue(diff);
        int reste = val % 60;
        minutePicker.setValue(reste / 10);
        if (offset < 0)
            baPicker.setValue(0);
        else
            baPicker.setValue(1);
    }

    @Override
    @UiThread(propagation = REUSE)
    public void onLoading(int client, int total) {
        // Skips the spinner when the fragment is not resumed; loading comes from TZFragment.
        if (isResumed())
            loading.setVisibility(View.VISIBLE);
    }

    @Override
    @UiThread(propagation = REUSE)
    public void onLoaded(int client, int total, int server) {
        if (isResumed())
            loading.setVisibility(View.INVISIBLE);
    }

    @Override
    @UiThread(propagation = REUSE)
    public void onError(int client, int total, int server, Exception e) {
        if (isResumed()) {
            // Hides the spinner first, then reports the failure.
            onLoaded(client, total, server);
            networkError(null, e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (show != null) {
            app.sendFA(getActivity(), "/settings/notifications/show/%d", show.getId());
            // The properties are built with org.json, then reparsed into a Gson object for
            // sendABEvent; on JSONException no event is sent.
            try {
                JSONObject props = new JSONObject();
                props.put("showname", show.getName());
                app.sendABEvent(getActivity(), "Show notifications", JsonParser.parseString(props.toString()).getAsJsonObject());
            } catch (JSONException e) {
            }
        } else {
            app.sendABEvent(getActivity(), "Default shows notifications");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner on pause so it is not left showing when the fragment returns.
        loading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on rebuilds the offset from the current pickers by calling
        // onValueChange; turning it off sends 0, the "off" value.
        if (buttonView.getId() == R.id.notifySwitch) {
            hourPicker.setEnabled(isChecked);
            minutePicker.setEnabled(isChecked);
            baPicker.setEnabled(isChecked);
            if (isChecked)
                onValueChange(baPicker, 0, 0);
            else
                setOffset(0);
        } else if (isChecked) {
            if (buttonView.getId() == R.id.btOriginal) {
                setDiffusion("original");
            } else if (buttonView.getId() == R.id.btFrance) {
                setDiffusion("France");
                // France and UK also move the pickers to one hour before; that UI change is not
                // sent as an offset by itself.
                setOffsetUI(-60);
            } else if (buttonView.getId() == R.id.btUK) {
                setDiffusion("UK");
                setOffsetUI(-60);
            } else {
                setDiffusion("");
            }
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // For example, hour 2, minute picker 3 and direction 1 give 30 + 120 = 150; with direction
        // 0 the result is -150.
        int hour = hourPicker.getValue();
        int minute = minutePicker.getValue() * 10;
        int direction = baPicker.getValue();
        // a zero offset means "off", so fall back to one minute before
        if (hour == 0 && minute == 0) {
            minute = 1;
            direction = 0;
        }
        int offset = minute + hour * 60;
        // direction is 0 or 1, so the multiplier is -1 or 1.
        offset *= (direction == 0 ? -1 : direction);
        setOffset(offset);
    }

    /**
     * Runs off the UI thread. In default mode it saves the user parameter, refreshes the cached
     * user and records newOffset for onBackPressed; in show mode it only posts the per-show
     * offset. Failures go to networkError.
     */
    @Background
    void setOffset(int offset) {
        try {
            if (fragment != null)
                fragment.reset();
            if (show == null) {
                PostParameters params = new PostParameters();
                params.addDefaultNotificationOffset(offset);
                app.getRestClient().setUserParameters(app.getUserId(), params);
                app.userHelper.recoverUserParameters(app.getUser(), null);
                newOffset = offset;
            } else {
                app.getRestClient().setNotificationOffsetForShow(app.getUserId(),
                        new PostNotificationOffsetWithShowId(show.getId(), offset));
            }
        } catch (Exception e) {
            networkError(null, e);
        }
    }

    /**
     * Shown only while resumed. Yes pushes the offset to all shows; No just pops the back stack.
     */
    @UiThread(propagation = REUSE)
    void applyOffsetToAll(final int offset) {
        if (isResumed()) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.title_notifications)
                    .content(getString(R.string.label_question_notify_apply_all))
                    .positiveText(R.string.btn_yes)
                    .negativeText(R.string.btn_no)
                    .callback(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            setOffsetAll(offset);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            getActivity().getFragmentManager().popBackStack();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * After the server accepts, it updates the cached default offset and pops the back stack. On
     * failure the user stays on this screen.
     */
    @Background
    void setOffsetAll(int offset) {
        try {
            app.getRestClient().setAllNotificationOffset(app.getUserId(),
                    new PostNotificationOffset(offset));
            app.getUser().setDefaultNotificationOffset(offset);
            getActivity().getFragmentManager().popBackStack();
        } catch (Exception e) {
            networkError(null, e);
        }
    }

    /**
     * In default mode it saves the default region and then immediately asks whether to apply it to
     * all shows; in show mode it sets only this show's region.
     */
    @Background
    void setDiffusion(String diff) {
        try {
            if (fragment != null)
                fragment.reset();
            if (show == null) {
                PostParameters params = new PostParameters();
                params.addDefaultDiffusion(diff);
                app.getRestClient().setUserParameters(app.getUserId(), params);
                app.userHelper.recoverUserParameters(app.getUser(), null);
                applyDiffusionToAll(diff);
            } else {
                app.getRestClient().setShowDiffusionCountry(app.getUserId(),
                        new PostShowCountry(show.getId(), diff));
            }
        } catch (Exception e) {
            networkError(null, e);
        }
    }

    /**
     * There is no negative callback, so No just closes the dialog and keeps the default change
     * already sent.
     */
    @UiThread(propagation = REUSE)
    void applyDiffusionToAll(final String diff) {
        if (isResumed()) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.title_notifications)
                    .content(getString(R.string.label_question_notify_apply_all))
                    .positiveText(R.string.btn_yes)
                    .negativeText(R.string.btn_no)
                    .callback(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            setDiffusionAll(diff);
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Background
    void setDiffusionAll(String diff) {
        try {
            app.getRestClient()
                    .setDiffusionType(app.getUserId(), new PostDiffusionType(diff));
        } catch (Exception e) {
            networkError(null, e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // newOffset is set only in default mode, so show mode always takes the normal back path.
        // When the offset changed, back is consumed and the dialog decides whether to leave.
        if (origOffset != null && newOffset != null && !origOffset.equals(newOffset)) {
            applyOffsetToAll(newOffset);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

}
