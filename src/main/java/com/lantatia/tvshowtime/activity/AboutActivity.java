package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mikepenz.aboutlibraries.LibTaskCallback;
import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.LibsConfiguration;
import com.mikepenz.aboutlibraries.entity.Library;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.lantatia.tvshowtime.R;

import java.util.Calendar;

import jp.wasabeef.recyclerview.animators.ScaleInBottomAnimator;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends TZChildSupportActivity {

	/**
	 * Progress view shown while the library task runs; the builder's own loading progress is
	 * switched off, so this view is the only loading indicator.
	 */
	@ViewById
	View loading;

	@AfterInject
	void init() {
		this.setScreenName("/about");
		// LibsConfiguration is a single shared instance, so this animator applies to every library
		// list built after this point, including the one load creates.
		LibsConfiguration.getInstance().setItemAnimator(new ScaleInBottomAnimator());
	}

	@Override
	void initToolbar() {
		super.initToolbar();
		this.setTitle(this.getResources().getString(R.string.AboutTitle));
	}

	@Override
	protected void load() {
		LibsBuilder builder = new LibsBuilder()
				.withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
				.withActivityTitle(getString(R.string.AppFor, app.getAppName(), getString(R.string.Android)))
				.withAboutIconShown(true)
				.withAboutVersionShownName(true)
				.withAboutVersionShownCode(false)
				.withAboutDescription(getString(R.string.copyright, 2003, Calendar.getInstance().get(Calendar.YEAR)))
				.withFields(R.string.class.getFields()).withLicenseShown(true)
				.withShowLoadingProgress(false).withLibTaskCallback(new LibTaskCallback() {
					@Override
					public void onLibTaskStarted() {
						loading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLibTaskFinished(ItemAdapter adapter) {
						loading.setVisibility(View.GONE);
					}
				}).withListener(new LibsConfiguration.LibsListener() {

					// Every callback except onExtraClicked returns false, so those clicks are
					// reported as not handled by this listener.
					@Override
					public void onIconClicked(View view) {
					}

					@Override
					public boolean onIconLongClicked(View view) {
						return false;
					}

					@Override
					public boolean onLibraryAuthorClicked(View view, Library library) {
						return false;
					}

					@Override
					public boolean onLibraryAuthorLongClicked(View view, Library library) {
						return false;
					}

					@Override
					public boolean onLibraryContentClicked(View view, Library library) {
						return false;
					}

					@Override
					public boolean onLibraryContentLongClicked(View view, Library library) {
						return false;
					}

					@Override
					public boolean onLibraryBottomClicked(View view, Library library) {
						return false;
					}

					@Override
					public boolean onLibraryBottomLongClicked(View view, Library library) {
						return false;
					}

					@Override
					public boolean onExtraClicked(View view, Libs.SpecialButton specialButton) {
						// Maps each special button to a browser intent (SPECIAL1 to terms,
						// SPECIAL2 to privacy, SPECIAL3 to the website) and returns true to mark
						// the click handled; any other button returns false.
						switch (specialButton) {
						case SPECIAL3:
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_url))));
							return true;
						case SPECIAL2:
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tvst_privacy_url))));
							return true;
						case SPECIAL1:
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tvst_terms_url))));
							return true;
						default:
							return false;
						}
					}
				});
		// Only the first two special buttons are given labels here, the terms and privacy texts
		// that match SPECIAL1 and SPECIAL2 above.
		builder.withAboutSpecial1(getString(R.string.AboutTerms));
		builder.withAboutSpecial2(getString(R.string.AboutPrivacy));
		loadFragment(builder.supportFragment());
	}
}
