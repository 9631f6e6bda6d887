/*
 * Lets the user choose which TV networks appear in their agenda. Each onResume fetches the network
 * list on a background thread and replaces the preference screen with one checkbox per network.
 * Toggling a box flips that network's excluded flag and sends an exclude or include request in the
 * background. On success an AgendaEvent is posted. On a rejected reply or an exception, the flag
 * is flipped back and the box redrawn.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.AgendaEvent;
import com.lantatia.tvshowtime.model.RestNetwork;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostNetwork;
import com.lantatia.tvshowtime.widget.TZPreferenceCategory;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment
public class AgendaNetworksSettingsFragment extends TZPreferenceFragment {

	@EventBusGreenRobot
	public EventBus bus;

	private void initToolbar() {
		getActivity().setTitle(R.string.SetNetworksTabBarTitle);
	}

	@AfterInject
	public void init() {
		setScreenName("/settings/network");
	}

	@Background
	public void load() {
		try {
			updateNetworks(app.getRestClient().getNetworks(app.getUserId()));
		} catch (Exception e) {
			networkError(e);
		}
	}

	@Background
	public void exclude(final CheckBoxPreference pref, final RestNetwork network) {
		try {
			// An excluded network is sent to excludeNetwork with a request body. An included one
			// goes to includeNetwork by name.
			ResponseEntity<RestResponse> response = network.isExcluded() ? app
					.getRestClient().excludeNetwork(app.getUserId(),
							new PostNetwork(network.getName())) : app.getRestClient().includeNetwork(
					app.getUserId(), network.getName());
			// Success needs both HTTP 200 and a body that reports OK.
			if (response.getStatusCode() == HttpStatus.OK
					&& response.getBody().isOK()) {
				updated(network);
			} else {
				// Undoes the flip made in the change listener so the box matches the server again.
				network.toggleExcluded();
				update(pref, network);
			}
		} catch (Exception e) {
			networkError(e);
			network.toggleExcluded();
			update(pref, network);
		}
	}

	/**
	 * Left empty because the network checkboxes are not persistent. Their changes arrive through
	 * the change listener, not through shared preferences.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updated(RestNetwork network) {
		bus.post(new AgendaEvent());
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void update(final CheckBoxPreference pref, final RestNetwork network) {
		// A checked box means the network is shown in the agenda
		pref.setChecked(!network.isExcluded());
	}

	@Override
	public void onResume() {
		super.onResume();
		initToolbar();
		// The list is fetched again on every resume, and the whole screen is rebuilt.
		load();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateNetworks(List<RestNetwork> networks) {
		// A null list, or a fragment no longer attached to an activity, drops the result without
		// changing the screen.
		if (networks != null && getActivity() != null) {
			PreferenceScreen screenPref = getPreferenceManager().createPreferenceScreen(getActivity());
			PreferenceCategory category = new TZPreferenceCategory(getActivity());
			category.setTitle(R.string.SelectNetworksYouWantInAgenda);
			screenPref.addPreference(category);
			for (final RestNetwork network : networks) {
                final CheckBoxPreference pref = new CheckBoxPreference(getActivity());
                // Not persistent, so the checked state lives only in the network objects and on
                // the server.
                pref.setPersistent(false);
                pref.setKey(network.getName());
                pref.setTitle(network.getName());
                pref.setChecked(!network.isExcluded());
                pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Checked means shown, so excluded is the opposite of the new value. For
                        // example, unchecking gives false, which sets excluded to true and sends
                        // an exclude request.
                        network.setExcluded(!(Boolean) newValue);
                        exclude(pref, network);
                        // Accepting the change lets the box move at once. A failed request reverts
                        // it later through update.
                        return true;
                    }
                });
                category.addPreference(pref);
            }
			setPreferenceScreen(screenPref);
		}
	}
}
