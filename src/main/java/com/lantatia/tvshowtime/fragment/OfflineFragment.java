/*
 * Lists the episodes stored on the device for offline use and pushes their seen state back to the
 * server. Loading goes through the bound adapter, which reports back through onLoading, onLoaded
 * and onError; these toggle the spinner, the empty view and the header. Each episode is kept as a
 * folder named by its id under the app's external "episodes" directory, and the folder holds a
 * JSON file. Marking an episode seen rewrites that file. A sync runs on a background thread and
 * posts each seen episode in turn; if every post succeeds, it asks whether to delete the seen
 * folders, and a second background pass does the deleting before the list reloads.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.adapter.OfflineAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.ConnectionDetector;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.NavigationItems.IDS;
import com.lantatia.tvshowtime.model.OfflineEpisode;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.rest.PostEpisodeSeen;

import java.io.File;
import java.io.FileWriter;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_offline)
@OptionsMenu(R.menu.offline)
public class OfflineFragment extends TZMainSupportFragment implements
		SwipeRefreshLayout.OnRefreshListener, TZArrayAdapter.OnLoadListener {
	@Bean
	OfflineAdapter adapter;

	@ViewById
	View emptyList;
	@ViewById
	ListView offlineList;
	@ViewById
	SwipeRefreshLayout ptrLayout;
	@ViewById
	View offlineHeaderWrapper;
	@ViewById
	Button btToWatchList;
	@OptionsMenuItem
	MenuItem menuSync;

	@OptionsItem
	void menuSync() {
		// The menu never starts a sync without a connection, and doSync itself runs off the UI
		// thread.
		if (!ConnectionDetector.isConnectingToInternet(activity)) {
			TZUtils.showToast(getActivity(), getString(R.string.no_internet));
		} else {
			doSync();
		}
	}

	@AfterInject
	void init() {
		setScreenName("/offline");
		adapter.bind(this);
	}

	@AfterViews
	void initViews() {
		ptrLayout.setOnRefreshListener(this);
		offlineList.setAdapter(adapter);
	}

	@Override
	public void initToolbar() {
		setTitle(getString(R.string.title_offline));
		updateToolbarTransparency(false);
		updateToolbarVisibility(View.VISIBLE);
	}

	@Click
	void btToWatchList() {
		if (isMainActivity()) {
			((MainActivity) activity).selectItem(IDS.TO_WATCH.ordinal());
		}
	}

	public void setPTRenabled(boolean enabled) {
		ptrLayout.setEnabled(enabled);
	}

	private void load() {
		// When the adapter already holds data, this replays onLoaded with request id -1 and page
		// 0, so the empty view and header are set from the current count without fetching again.
		if (adapter.isLoaded())
			onLoaded(-1, 0, adapter.getCount());
		else
			adapter.load(0);
	}

	@UiThread
	void refreshAll() {
		// The adapter is cleared at once, but the scroll and reload run only while resumed; a
		// paused fragment reloads in onResume instead.
		adapter.reset();
		if (isResumed()) {
			offlineList.setSelection(0);
			load();
		}
	}

	// Marks the episode as seen in its offline JSON file, then reloads the list
	@UiThread
	void refreshAll(Integer episodeId) {
		if (isResumed()) {
			// Ids of zero or less, such as the -1 default when the result has no "episode" extra,
			// skip the file rewrite but still reload the list.
			if (episodeId > 0) {
				try {
					File episodesDir = activity.getExternalFilesDir("episodes");
					File epDir = new File(episodesDir, String.valueOf(episodeId));
					// For id 42 the file is episodes/42/42.json, the same layout that the sync and
					// delete passes scan.
					File epFile = new File(epDir, String.format("%d.json", episodeId));
					OfflineEpisode episode = OfflineEpisode.fromJSON(TZUtils.getStringFromFile(epFile.getPath()));
					episode.setSeen(true);
					FileWriter fw = new FileWriter(epFile);
					try {
						fw.write(episode.toJSON().toString());
						fw.flush();
					} finally {
						fw.close();
					}
				} catch (Exception e) {
					// Any read, parse or write error is only logged, and the reload below still
					// runs.
					e.printStackTrace();
				}
			}
			refreshAll();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void loaded() {
		if (isResumed()) {
			super.loaded();
			// This also stops the swipe-refresh spinner, which a pull shows outside loading().
			ptrLayout.setRefreshing(false);
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int reqId, int pageNo) {
		// The loading state is shown only for the first page, and not while the swipe spinner is
		// already showing, so a pull does not get a second indicator.
		if (isResumed() && pageNo == 0 && !ptrLayout.isRefreshing()) {
			loading();
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int reqId, int pageNo, int total) {
		if (isResumed()) {
			loaded();
			// On page 0 the total chooses between the empty view and the header, so a total of 0
			// shows only the empty view. A later page means items already exist, so the header is
			// shown.
			if (pageNo == 0) {
				emptyList.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
				offlineHeaderWrapper.setVisibility(total != 0 ? View.VISIBLE : View.GONE);
			} else {
				emptyList.setVisibility(View.GONE);
				offlineHeaderWrapper.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int reqId, int pageNo, int total, Exception e) {
		if (isResumed()) {
			// With nothing listed, the error is treated as an empty first load so that the empty
			// view appears. Otherwise the existing items stay and only the loading state ends.
			if (adapter.isEmpty())
				onLoaded(reqId, pageNo, total);
			else
				loaded();

			activity.networkError(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is attached only while resumed and detached on pause. load() reuses data the
		// adapter already holds.
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		loaded();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 10 with RESULT_OK is handled, and its "episode" extra names the
		// episode to mark seen.
		case 10:
			if (resultCode == Activity.RESULT_OK) {
				refreshAll(data.getIntExtra("episode", -1));
			}
			break;
		}
	}

	@Override
	public void onDrawerOpen() {
		super.onDrawerOpen();
		// The sync item is hidden while the drawer is open and shown again when it closes.
		menuSync.setVisible(false);
	}

	@Override
	public void onDrawerClose() {
		super.onDrawerClose();
		menuSync.setVisible(true);
	}

	@Background
	void doSync() {
		File episodesDir = activity.getExternalFilesDir("episodes");
		File[] files = episodesDir.listFiles(new SyncDirectoryFilter(this));
		// listFiles gives null when the directory is missing or unreadable, and that case is
		// treated like an empty one: nothing to sync.
		if (files == null || files.length == 0)
			noSyncRequired();
		else {
			for (File f : files) {
				for (File epF : f.listFiles(new SyncJsonFilter(this))) {
					try {
						OfflineEpisode episode = OfflineEpisode.fromJSON(TZUtils.getStringFromFile(epF.getPath()));
						// Only episodes flagged seen are posted.
						if (episode.getSeen()) {
							try {
								ResponseEntity<? extends RestResponse> response = app.getRestClient().markEpisodeSeen(app.getUserId(), new PostEpisodeSeen(episode.getId(), getString(R.string.android), true, false));
								// A non-200 status, a body that is not OK or a thrown exception
								// ends the whole sync at this episode, so later episodes are not
								// posted and no delete is offered.
								if (response.getStatusCode() != HttpStatus.OK
										|| !response.getBody().isOK()) {
									syncFailure();
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
								syncFailure();
								return;
							}
						}
					} catch (Exception e) {
						// A file that cannot be read or parsed is logged and skipped without
						// failing the sync.
						e.printStackTrace();
					}
				}
			}
			// This is reached only when every seen episode posted cleanly, including when none
			// were seen.
			syncSuccess();
			deleteSeenEpisodes();
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void syncSuccess() {
		TZUtils.showToast(activity, R.string.ep_synced);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void syncFailure() {
		TZUtils.showToast(activity, R.string.ep_synced_fail);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void noSyncRequired() {
		TZUtils.showToast(activity, R.string.ep_synced_already);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void deleteSeenEpisodes() {
		// Only the positive button, through DeleteConfirmCallback, starts the background delete.
		MaterialDialog confirm = new MaterialDialog.Builder(activity)
				.title(R.string.offline_delete)
				.positiveText(R.string.yes)
				.negativeText(R.string.no)
				.callback(new DeleteConfirmCallback(this))
				.build();
		confirm.show();
	}

	@Background
	void doDeleteSeenEpisodes() {
		File episodesDir = activity.getExternalFilesDir("episodes");
		File[] files = episodesDir.listFiles(new DeleteDirectoryFilter(this));
		if (files != null) {
			boolean failed = false;
			for (File f : files) {
				// If any JSON file in an episode folder is flagged seen, the whole folder is
				// deleted recursively.
				for (File epF : f.listFiles(new DeleteJsonFilter(this))) {
					try {
						OfflineEpisode episode = OfflineEpisode.fromJSON(TZUtils.getStringFromFile(epF.getPath()));
						if (episode.getSeen()) {
							TZUtils.deleteRecursive(f);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Each unreadable file shows a failure toast and blocks the success toast,
						// but the remaining files are still processed.
						failed = true;
						deleteFailure();
					}
				}
			}
			// The list reloads either way: through deleteSuccess with a toast, or directly through
			// refreshAll, which posts itself to the UI thread.
			if (!failed)
				deleteSuccess();
			else
				refreshAll();
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void deleteSuccess() {
		TZUtils.showToast(activity, R.string.offline_deleted);
		refreshAll();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void deleteFailure() {
		TZUtils.showToast(activity, R.string.offline_not_deleted);
	}

}
