/*
 * Checks whether a newer build of the running app is published on a Google Play track through the
 * Android Publisher API. Both public overloads pass the app's own package name to the private
 * method, and the one without a track uses PRODUCTION. That method opens an edit and reads the
 * track's version codes. It compares the highest code with the installed versionCode and, when
 * newer, reads that build's APK listings to fill in release notes. The result is a single
 * emission: null when there is no update, an AppListing when there is one, or an error.
 */
package com.github.mibelia.appversionchecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.androidpublisher.AndroidPublisher;
import com.google.api.services.androidpublisher.AndroidPublisher.Edits.Apklistings;
import com.google.api.services.androidpublisher.AndroidPublisher.Edits.Tracks;
import com.google.api.services.androidpublisher.model.ApkListing;
import com.google.api.services.androidpublisher.model.ApkListingsListResponse;
import com.google.api.services.androidpublisher.model.AppEdit;
import com.google.api.services.androidpublisher.model.Track;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

public class PlayStore {

  /**
   * Each constant is lowercased to form the track name sent to the API, so BETA becomes "beta".
   */
  public enum ReleaseType {
    PRODUCTION,
    BETA,
    ALPHA
  }

  public static Observable<AppListing> checkForUpdates(Context context, String applicationName) {
    return checkForUpdates(context, applicationName, ReleaseType.PRODUCTION);
  }

  public static Observable<AppListing> checkForUpdates(Context context, String applicationName,
      ReleaseType releaseType) {
    // The package is taken from the context, so the app always queries its own listing.
    return checkForUpdates(context, context.getPackageName(), applicationName, releaseType);
  }

  private static Observable<AppListing> checkForUpdates(Context context,
      String packageName, String applicationName, ReleaseType releaseType) {

    // Nothing runs until subscription, and the blocking network calls then run on the subscribing
    // thread.
    return Single.<AppListing>create(subscriber -> {
      try {
        AndroidPublisher.Edits edits =
            AndroidPublisherHelper.init(context, applicationName).edits();
        // Opening an edit gives the id that the track and listing reads below need; the edit is
        // not committed here.
        AppEdit appEdit = edits.insert(packageName, null).execute();
        Tracks tracks = edits.tracks();
        // Locale.US keeps the lowercasing independent of the device locale, so ALPHA always gives
        // "alpha".
        Track track =
            tracks.get(packageName, appEdit.getId(), releaseType.name().toLowerCase(Locale.US))
                .execute();
        List<Integer> codes = track.getVersionCodes();

        // A track with no version codes is reported as "no update" (null), not as an error.
        if (codes == null || codes.isEmpty()) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onSuccess(null);
          }
          return;
        }

        // Newest version code first
        Collections.sort(codes, (lhs, rhs) -> rhs.compareTo(lhs));
        // For codes [12, 15, 13], the sort gives [15, 13, 12], so latestVersionCode is 15.
        int latestVersionCode = codes.get(0);
        PackageInfo packageInfo =
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // An installed code equal to or above the latest means up to date; installed 15 against
        // latest 15 emits null.
        if (packageInfo.versionCode >= latestVersionCode) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onSuccess(null);
          }
          return;
        }

        AppListing listing = new AppListing();
        listing.setVersionCode(latestVersionCode);
        listing.setReleaseType(releaseType);

        Apklistings apkListings = edits.apklistings();
        ApkListingsListResponse response =
            apkListings.list(packageName, appEdit.getId(), latestVersionCode).execute();
        List<ApkListing> apkListingsList = response.getListings();

        // The update is still reported without release notes, with only the version code and
        // release type set.
        if (apkListingsList == null || apkListingsList.isEmpty()) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onSuccess(listing);
          }
          return;
        }

        // The first listing's language and notes act as the fallback when none matches the user's
        // language.
        listing.setDefaultLanguage(apkListingsList.get(0).getLanguage());
        listing.setDefaultRecentChanges(apkListingsList.get(0).getRecentChanges());

        // Only the first listing whose language string equals the device locale in BCP 47 form is
        // used; with no match, language and recentChanges stay unset.
        String userLanguage = LocaleUtil.toBcp47Language(Locale.getDefault());
        for (ApkListing apkListListing : apkListingsList) {
          if (apkListListing.getLanguage().equals(userLanguage)) {
            listing.setLanguage(apkListListing.getLanguage());
            listing.setRecentChanges(apkListListing.getRecentChanges());
            break;
          }
        }
        
        if (!subscriber.isUnsubscribed()){
          subscriber.onSuccess(listing);
        }

      } catch (IOException | PackageManager.NameNotFoundException e) {

        // A 404 from the API is treated as "no update" and emits null rather than an error.
        if (e instanceof GoogleJsonResponseException
            && ((GoogleJsonResponseException) e).getStatusCode() == 404) {
          subscriber.onSuccess(null);
          return;
        }
        
        if (!subscriber.isUnsubscribed()){
          subscriber.onError(e);
        }
      }
    }).toObservable();
  }
}
