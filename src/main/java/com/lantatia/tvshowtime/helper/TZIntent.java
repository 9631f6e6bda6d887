/*
 * Builds and launches Android share, save and open intents for app content. Most share methods
 * build a text or image intent and pass it to chooseIntent, which shows an app picker in the
 * activity's bottom sheet on the UI thread. A pick clones the intent for the chosen app and hands
 * it to doChooseIntent, which runs on a background thread: it turns the link into a tracked,
 * possibly shortened URL, lets the caller's IntentCallback log analytics or take over, and starts
 * the activity. Screenshots and downloaded images are written under the app's files directory and
 * shared as FileProvider URIs. Save methods ask for storage permission through Dexter, write into
 * the public Pictures or Movies folders and report the result through imageSaved.
 */
package com.lantatia.tvshowtime.helper;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flipboard.bottomsheet.BaseViewTransformer;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.flipboard.bottomsheet.commons.IntentPickerSheetView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.IBottomSheetActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestCommentEntity;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestShortUrl;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUserVideo;
import com.lantatia.tvshowtime.util.KMicroServicesUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean(scope = EBean.Scope.Singleton)
public class TZIntent {

	/**
	 * Injected application. It supplies the signed-in user id, the sendEvent analytics sink, the
	 * REST client used for URL shortening and the preprod flag.
	 */
	@App
	public TVShowTimeApplication app;
	/**
	 * Source of share-card bitmaps for lists, movies and episodes. Every caller here catches its
	 * exceptions and falls back to a text-only share.
	 */
	@Bean
	public KMicroServicesUtils msUtils;

	/**
	 * Receives a progress report. saveVideo calls it with true once the permission flow ends,
	 * whether the save worked, failed or was denied.
	 */
	public interface ProgressCallback {
		public void progressChanged(boolean progress);
	}

	/**
	 * Hook into a share. choosed runs after the user picks a target and before launch; returning
	 * true tells doChooseIntent the caller handled the share, so nothing is started.
	 */
	public interface IntentCallback {
		/**
		 * Called from doChooseIntent on its background thread, so implementations must not touch
		 * views directly.
		 */
		public boolean choosed(String packageName, String className, Intent intent);

		/**
		 * Fires from the sheet's dismiss listener, which also runs when a pick closes the sheet,
		 * not only on cancel.
		 */
		public void dismissed();
	}

	/**
	 * Receives the content URI of a saved capture. The background bitmapToUri calls it only when
	 * saving succeeded, and on that background thread.
	 */
	public interface CaptureCallback {
		public void captured(Uri uri);
	}

	/**
	 * A null resolveActivity result means no installed activity accepts the intent. urlToOnClick
	 * relies on this so it never returns a listener whose startActivity would fail.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(
				intent, 0);
		return resolveInfo != null;
	}

	/**
	 * Renders the view tree into a bitmap. Branding is shown and noShare views are hidden only for
	 * the draw, then restored. removeShare views are hidden too, and their summed heights are cut
	 * from the bitmap height, so the drawing is clipped at the bottom by that amount. With a
	 * measured height of 1200 px and removeShare views of 100 and 50 px, the bitmap is 1050 px
	 * tall.
	 */
	private static Bitmap capture(ViewGroup v, Boolean includeTransient) {
		// When the tree has a branding view, it is made visible only while drawing and set to GONE
		// afterwards, whatever its earlier state.
		View branding = v.findViewById(R.id.branding);
		if (branding != null)
			branding.setVisibility(View.VISIBLE);
		HashMap<View, Integer> hiddenViews = hideNoShareViews(v);
		HashMap<View, Integer> hiddenSpecificViews = hideRemoveShareViews(v);
		// Heights are read from the current layout, before the re-measure below, so views that
		// have never been laid out add 0.
		int removedViewHeight = 0;
		for (Map.Entry<View, Integer> entry : hiddenSpecificViews.entrySet()) {
			removedViewHeight += entry.getKey().getHeight();
		}
		// UNSPECIFIED in both directions lets the view take its full content size rather than its
		// on-screen size.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// With includeTransient, the width is capped at the last measured width while the height
		// stays unbounded.
		if (includeTransient)
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
					v.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
		v.measure(widthMeasureSpec, heightMeasureSpec);
		// Lays out at the origin so draw paints from (0,0) into the bitmap.
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		// createBitmap throws IllegalArgumentException when the width or the reduced height is 0
		// or less, for example when the removed views are taller than the measured content.
		Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(),
				v.getMeasuredHeight() - removedViewHeight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Draws views directly, so capture must be called on the UI thread like any other view
		// access.
		v.draw(c);
		if (branding != null)
			branding.setVisibility(View.GONE);
		// Restores each hidden view to its recorded visibility. That is always VISIBLE, because
		// only visible views were recorded.
		for (Map.Entry<View, Integer> entry : hiddenViews.entrySet()) {
			entry.getKey().setVisibility(entry.getValue());
		}
		for (Map.Entry<View, Integer> entry : hiddenSpecificViews.entrySet()) {
			entry.getKey().setVisibility(entry.getValue());
		}
		return b;
	}

	/**
	 * Captures the view and saves it as share-<timestamp>.jpg in files/shares. Returns its
	 * FileProvider URI, or null when saving failed.
	 */
	public static Uri captureUri(ViewGroup v, Boolean includeTransient) {
		Bitmap bitmap = capture(v, includeTransient);
		return bitmapToUri(v.getContext(), String.format(Locale.ENGLISH, "share-%d", TZUtils.getTimestamp()),
				"image/jpeg", bitmap);
	}

	/**
	 * Default capture leaves the width unconstrained.
	 */
	public static Uri captureUri(ViewGroup v) {
		return captureUri(v, Boolean.FALSE);
	}

	/**
	 * Writes the bitmap to files/shares/<name>.<ext> and returns a FileProvider content URI. The
	 * extension follows the MIME type (image/jpeg gives jpg, image/png gives png) and falls back
	 * to jpg when unknown. Only image/png is compressed as PNG; any other type is written as JPEG
	 * at quality 90. Returns null for a null bitmap or on IOException, and overwrites an existing
	 * file with the same name.
	 */
	public static Uri bitmapToUri(Context context, String name, String mime,
			Bitmap bitmap) {
		if (bitmap == null)
			return null;
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
		if (extension == null)
			extension = "jpg";
		extension = String.format("%s.%s", name, extension);
		try {
			// The mkdirs result is ignored. If the folder can't be made, the FileOutputStream
			// below throws and the method returns null.
			File cachePath = new File(context.getFilesDir(), "shares");
			cachePath.mkdirs();
			File newFile = new File(cachePath, extension);
			FileOutputStream stream = new FileOutputStream(newFile);
			if ("image/jpeg".equals(mime)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			} else if ("image/png".equals(mime)) {
				// PNG is lossless, so the quality of 90 has no effect here.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			}
			stream.flush();
			stream.close();
			// The authority must match the app's FileProvider and files/shares must be among its
			// paths. Otherwise getUriForFile throws IllegalArgumentException, which this catch
			// does not handle.
			Uri uri = FileProvider.getUriForFile(context, "com.lantatia.tvshowtime.fileprovider", newFile);
			// Grants read access to the app's own package. Receiving apps get access through
			// FLAG_GRANT_READ_URI_PERMISSION on the share intent.
			context.grantUriPermission("com.lantatia.tvshowtime", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return uri;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Encodes a GIF drawable to files/shares/<name>.gif with Glide's GifDrawableEncoder, which
	 * writes directly to the given file. Returns the FileProvider URI, or null for a null drawable
	 * or on IOException.
	 */
	private static Uri gifToUri(Context context, String name, GifDrawable gif) {
		if (gif == null)
			return null;
		String extension = "gif";
		extension = String.format("%s.%s", name, extension);
		try {
			File cachePath = new File(context.getFilesDir(), "shares");
			cachePath.mkdirs();
			File newFile = new File(cachePath, extension);
			FileOutputStream stream = new FileOutputStream(newFile);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			GifDrawableEncoder encoder = new GifDrawableEncoder();
			encoder.encode(new GifDrawableResource(gif), newFile, new Options());
			stream.write(os.toByteArray());
			stream.flush();
			stream.close();
			Uri uri = FileProvider.getUriForFile(context, "com.lantatia.tvshowtime.fileprovider", newFile);
			context.grantUriPermission("com.lantatia.tvshowtime", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return uri;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Joins title and url with one space, or returns url alone when title is null or empty. Title
	 * "Watch this" and url "u" give "Watch this u".
	 */
	private String buildShareText(String title, String url) {
		String shareText;
		if (!StringUtils.isNullOrEmpty(title))
			shareText = String.format("%s %s", title, url);
		else
			shareText = url;
		return shareText;
	}

	private String buildShareUrl(Context context, String url,
			String sharedCampaign, String packageName, String className,
			boolean noTracking) {
		// URLs on other hosts pass through unchanged, so af_dp then repeats the web URL.
		String deepLink = url.replace("https://www.sharehost.example/", "tvst://");
		String deepUrl = "%s?af_dp=%s&" + (noTracking ? "af_r" : "af_web_dp")
				+ "=%s&pid=%s&c=%s&channel=%s&referrer_id=%d";
		url = createShortUrl(String.format(
				Locale.ENGLISH,
				deepUrl,
				"https://links.sharehost.example/ONELINK_TEMPLATE_ID",
				deepLink, url, getPid(), sharedCampaign,
				packageToChannel(context, packageName, className),
				app.getUserId()));
		return url;
	}

	public static void openAmazonStore(Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(String.format("amzn://apps/android?p=%s",
							packageName)));
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			TZUtils.showToast(context, R.string.NoAmazonAppStoreError);
		}
	}

	public static void openPlayStore(Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(String.format("market://details?id=%s",
							packageName)));
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(String
							.format("https://play.google.com/store/apps/details?id=%s",
									packageName)));
			context.startActivity(intent);
		}
	}

	/**
	 * Any failure to start is reported with a toast rather than thrown. That includes a null url,
	 * whose parse throws inside the try.
	 */
	public static void openUrl(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			TZUtils.showToast(context, R.string.FailedToOpenLink);
		}
	}

	/**
	 * Partner id sent as pid in every tracking link built by buildShareUrl.
	 */
	private static String getPid() {
		return "tvtime_android";
	}

	/**
	 * Maps a target app to the channel label used in tracking links. A null package gives
	 * "unknown", and a few known package names map to fixed labels; one of them checks the class
	 * name to tell a direct-message activity apart. The default SMS app gives "sms", and any other
	 * package returns its own name, so com.example.chat stays com.example.chat.
	 */
	public static String packageToChannel(Context context, String packageName, @NonNull String className) {
		if (packageName == null)
			return "unknown";
		switch (packageName) {
			case "com.twitter.android":
				if ("com.twitter.app.dm.DMActivity".equals(className))
					return "twitter_dm";
				return "twitter";
			case "com.facebook.katana":
				return "facebook";
			case "com.snapchat.android":
				return "snapchat";
			case "com.whatsapp":
				return "whatsapp";
			case "com.pinterest":
				return "pinterest";
			case "com.facebook.orca":
				return "facebook_messenger";
			case "com.Slack":
				return "slack";
		}
		// Checked after the switch, so a listed package keeps its fixed label even if it is the
		// default SMS app. getDefaultSmsPackage may return null, and equals then gives false.
		if (packageName.equals(Telephony.Sms.getDefaultSmsPackage(context)))
			return "sms";
		return packageName;
	}

	/**
	 * Numeric counterpart of packageToChannel: 0 for null, a fixed code for each listed package, 1
	 * for the default SMS app and 100 for anything else.
	 */
	private int packageToMethod(Context context, String packageName, @NonNull String className) {
		if (packageName == null)
			return 0;
		switch (packageName) {
		case "com.twitter.android":
			return 3;
		case "com.facebook.katana":
			return 2;
		case "com.tumblr":
			return 6;
		case "com.snapchat.android":
			return 9;
		case "com.whatsapp":
			return 4;
		case "com.instagram.android":
			return 5;
		case "com.facebook.orca":
			return 7;
		}
		if (packageName.equals(Telephony.Sms.getDefaultSmsPackage(context)))
			return 1;
		return 100;
	}

	/**
	 * Same market-then-web fallback as openPlayStore, with the query placed into both URLs as
	 * given. A failing fallback propagates.
	 */
	public static void searchPlayStore(Context context, String query) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(String.format("market://search?q=%s", query)));
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(String.format("https://play.google.com/store/search?q=%s&c=apps", query)));
			context.startActivity(intent);
		}
	}

	public static String toUserUrl(int userId) {
		return String.format(Locale.ENGLISH, "%s/%d",
				"tvst://profile", userId);
	}

	public static String toShowUrl(int showId) {
		return String.format(Locale.ENGLISH, "%s/%d",
				"tvst://show", showId);
	}

	/**
	 * Returns a click listener that opens url, or null when url is null or empty or no installed
	 * activity can view it, so callers can leave the view unclickable. eventValue and keepParam
	 * are attached once as the badge_url and badge_name extras. The same Intent instance is
	 * started on every click.
	 */
	public static View.OnClickListener urlToOnClick(final Context context, String url, String eventValue, String keepParam) {
		if (!StringUtils.isNullOrEmpty(url)) {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (TZIntent.canHandleIntent(context, intent)) {
				if (eventValue != null)
					intent.putExtra("badge_url", eventValue);
				if (keepParam != null)
					intent.putExtra("badge_name", keepParam);
				return new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						context.startActivity(intent);
					}
				};
			}
		}
		return null;
	}

	/**
	 * Overload without the badge_name extra.
	 */
	public static View.OnClickListener urlToOnClick(Context context, String url, String eventValue) {
		return urlToOnClick(context, url, eventValue, null);
	}

	/**
	 * Kind of quiz share. It picks the URL suffix in buildQuizWebUrl, the title and campaign in
	 * shareQuiz, and the event object in sendQuizAnalytics.
	 */
	public enum QUIZ_SHARE_TYPE {
		QUIZ, QUIZ_CHALLENGE, QUIZ_INVITE, QUIZ_LEADERBOARD
	}

	/**
	 * Sends the shared_element event for a quiz pick. The caller's ctx map gets destination,
	 * Package and Activity in place, and every entry is then copied into the JSON context with the
	 * quiz id. The event object depends on team versus solo and on the share type. A team quiz
	 * with QUIZ_CHALLENGE and a solo quiz with QUIZ_INVITE match no case and send nothing.
	 */
	private void sendQuizAnalytics(final TZSupportActivity context,
			final HashMap<String, String> ctx, RestQuiz quiz, String packageName, String className, final QUIZ_SHARE_TYPE SHARE_TYPE) {
		JsonObject jsonCtx = new JsonObject();
		ctx.put("destination", packageName);
		ctx.put("Package", packageName);
		ctx.put("Activity", className);
		for (String key : ctx.keySet()) {
			jsonCtx.addProperty(key, ctx.get(key));
		}
		jsonCtx.addProperty("quiz_id", quiz.getId());
		if (quiz.isTeam()) {
			switch (SHARE_TYPE) {
				case QUIZ:
					app.sendEvent(AppObjects.TEAM_QUIZ, String.valueOf(quiz.getId()), "shared_element", jsonCtx);
					break;
				case QUIZ_INVITE:
					app.sendEvent(AppObjects.TEAM_QUIZ_INVITE, String.valueOf(quiz.getId()), "shared_element", jsonCtx);
					break;
				case QUIZ_LEADERBOARD:
					app.sendEvent(AppObjects.TEAM_QUIZ_LEADERBOARD, String.valueOf(quiz.getId()), "shared_element", jsonCtx);
					break;
			}
		} else {
			switch (SHARE_TYPE) {
				case QUIZ:
					app.sendEvent(AppObjects.QUIZ, String.valueOf(quiz.getId()), "shared_element", jsonCtx);
					break;
				case QUIZ_CHALLENGE:
					app.sendEvent(AppObjects.QUIZ_CHALLENGE, String.valueOf(quiz.getId()), "shared_element", jsonCtx);
					break;
				case QUIZ_LEADERBOARD:
					app.sendEvent(AppObjects.QUIZ_LEADERBOARD, String.valueOf(quiz.getId()), "shared_element", jsonCtx);
					break;
			}
		}
		JsonObject params = new JsonObject();
		params.addProperty("quiz_name", quiz.getTitle());
		params.addProperty("show_name", quiz.getShowName(context));
	}

	/**
	 * Depth-first walk that sets every VISIBLE view tagged "noShare" to INVISIBLE, so its space is
	 * kept in the capture. Returns each hidden view with its old visibility for restoring.
	 * Children are visited before the group's own tag check, so a tagged group and its tagged
	 * visible descendants are all recorded.
	 */
	private static HashMap<View, Integer> hideNoShareViews(ViewGroup v) {
		HashMap<View, Integer> map = new HashMap<View, Integer>();
		for (int i = 0; i < v.getChildCount(); i++) {
			View child = v.getChildAt(i);
			if (child instanceof ViewGroup)
				map.putAll(hideNoShareViews((ViewGroup) child));
			// Only visible views are recorded, so restoring never reveals a view that was hidden
			// before the capture.
			if ("noShare".equals(child.getTag())
					&& child.getVisibility() == View.VISIBLE) {
				map.put(child, child.getVisibility());
				child.setVisibility(View.INVISIBLE);
			}
		}
		return map;
	}

	/**
	 * Same walk for the "removeShare" tag. These views are also made INVISIBLE, and capture
	 * subtracts their heights from the bitmap height instead of collapsing them in layout.
	 */
	private static HashMap<View, Integer> hideRemoveShareViews(ViewGroup v) {
		HashMap<View, Integer> map = new HashMap<View, Integer>();
		for (int i = 0; i < v.getChildCount(); i++) {
			View child = v.getChildAt(i);
			if (child instanceof ViewGroup)
				map.putAll(hideRemoveShareViews((ViewGroup) child));
			if ("removeShare".equals(child.getTag())
					&& child.getVisibility() == View.VISIBLE) {
				map.put(child, child.getVisibility());
				child.setVisibility(View.INVISIBLE);
			}
		}
		return map;
	}

	/**
	 * Shows an app picker for intent in the activity's bottom sheet and sends the pick to
	 * doChooseIntent. Only activities that implement IBottomSheetActivity and have a sheet get a
	 * picker. For any other context the sheet is built and the method returns without showing it.
	 * description, url, sharedCampaign and useManualSelection reach doChooseIntent unchanged.
	 */
	@UiThread
	public void chooseIntent(final AppCompatActivity context,
			final String title, final String description,
			final String url, final String sharedCampaign, final boolean useManualSelection, final Intent intent, final IntentCallback callback) {
		// A null activity ends the call silently, and neither callback method runs.
		if (context == null) {
			return;
		}
		// The picker lists the activities that resolve intent, under title as its header.
		final IntentPickerSheetView intentPickerSheet = new IntentPickerSheetView(
				context, intent,
				title, new IntentPickerSheetView.OnIntentPickedListener() {

			@Override
			public void onIntentPicked(IntentPickerSheetView.ActivityInfo activityInfo) {
				if (context instanceof IBottomSheetActivity) {
					// A pick is ignored while the sheet is missing or still owns a touch, for
					// example during a drag, so a stray tap doesn't launch an app.
					if (((IBottomSheetActivity) context).getBottomSheet() == null)
						return;
					if (((IBottomSheetActivity) context).getBottomSheet().bottomSheetOwnsTouch)
						return;
					if (((IBottomSheetActivity) context).getBottomSheet().isSheetShowing()) {
						((IBottomSheetActivity) context).getBottomSheet().dismissSheet();
					}
				}
				String packageName = activityInfo.componentName.getPackageName();
				String className = activityInfo.componentName.getClassName();
				ComponentName name = new ComponentName(packageName,
						className);
				// Cloned so each pick gets its own copy and the template intent stays unchanged
				// for later picks.
				Intent newIntent = (Intent) intent.clone();
				// setFlags replaces any flags already on the template. NEW_TASK with CLEAR_TASK
				// opens the target in a fresh task of its own.
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				newIntent.setComponent(name);
				newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				doChooseIntent(context, description, url, sharedCampaign, packageName, className, useManualSelection, newIntent, callback);
			}
		});
		// Leaves out of the list any app whose package starts with one fixed prefix.
		intentPickerSheet.setFilter(new IntentPickerSheetView.Filter() {
			@Override
			public boolean include(IntentPickerSheetView.ActivityInfo info) {
				return !info.componentName.getPackageName()
						.startsWith("com.shazam.android");
			}
		});
		if (context instanceof IBottomSheetActivity) {
			// Without a sheet, the listener and padding are skipped and nothing is shown.
			if (((IBottomSheetActivity) context).getBottomSheet() == null)
				return;
			((IBottomSheetActivity) context).getBottomSheet().addOnSheetDismissedListener(
					new OnSheetDismissedListener() {
						// Removes itself on the first dismissal so repeated shares don't pile up
						// listeners, then forwards to callback.dismissed.
						@Override
						public void onDismissed(BottomSheetLayout bottomSheetLayout) {
							((IBottomSheetActivity) context).getBottomSheet().removeOnSheetDismissedListener(this);
							if (callback != null)
								callback.dismissed();
						}
					});
			// In immersive activities the sheet gets bottom padding equal to the gap between the
			// decor view and the fit layout, for example 2400 − 2280 = 120 px. Otherwise it gets
			// top padding equal to the status bar height.
			if (context instanceof TZSupportActivity && ((TZSupportActivity) context).isImmersiveActivity()) {
				View decorView = context.getWindow().getDecorView();
				ViewGroup root = ((TZSupportActivity) context).getFitLayout();
				if (decorView != null && root != null)
					intentPickerSheet.setPadding(0, 0, 0, decorView.getHeight() - root.getHeight());
			} else {
				intentPickerSheet.setPadding(0, UiUtils.Companion.getStatusBarHeight(context), 0, 0);
			}
			((IBottomSheetActivity) context).getBottomSheet().showWithSheetView(intentPickerSheet, new BaseViewTransformer() {
				// Requests a layout on every animation step so the parent re-lays out while the
				// sheet slides.
				@Override
				public void transformView(final float progress, final float decorHeight, final float adjustedParentHeight, final BottomSheetLayout parent,
										  final View sheet) {
					parent.requestLayout();
				}
			});
		}
	}

	/**
	 * Runs on a background thread. With a url, it builds the tracked short URL (a network call),
	 * forms the share text and asks callback.choosed. When that returns false, the Facebook link
	 * ShareDialog is used for that app when it can show, and otherwise the intent starts with
	 * EXTRA_TEXT set to the new text. With a url and a null callback nothing is launched; with a
	 * null url the intent starts as built and the callback is not consulted.
	 */
	@Background
	public void doChooseIntent(final AppCompatActivity context, String title, String url, String sharedCampaign, String packageName, String className, boolean useManualSelection, Intent intent, final IntentCallback callback) {
		if (url != null) {
			url = buildShareUrl(context, url, sharedCampaign, packageName, className, useManualSelection);
			String shareText = buildShareText(title, url);
			// A true return means the caller took over the share, so neither launch path runs.
			if (callback != null && !callback.choosed(packageName, className, intent)) {
				if ("com.facebook.katana".equals(packageName)
						&& ShareDialog.canShow(ShareLinkContent.class)) {
					ShareLinkContent content = new ShareLinkContent.Builder()
							.setContentUrl(Uri.parse(url)).build();
					ShareDialog.show(context, content);
				} else {
					// Overwrites the template's text so the tracked short link replaces the raw
					// URL.
					intent.putExtra(Intent.EXTRA_TEXT, shareText);
					context.startActivity(intent);
				}
			}
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Background variant: saves the bitmap as <sharedCampaign>.jpg in files/shares and passes the
	 * URI to callback on this thread. When saving fails, callback is never called and the share
	 * stops there.
	 */
	@Background
	public void bitmapToUri(Context context, final String sharedCampaign, final Bitmap bitmap,
			final CaptureCallback callback) {
		Uri uri = bitmapToUri(context, sharedCampaign, "image/jpeg", bitmap);
		if (uri != null) {
			callback.captured(uri);
		}
	}

	/**
	 * Builds a plain-text quiz share with a shortened link but no tracking parameters.
	 * createShortUrl makes a network call, so this must be called off the UI thread.
	 */
	public ShareCompat.IntentBuilder buildShareQuizIntent(final TZSupportActivity context, RestQuiz quiz, final QUIZ_SHARE_TYPE SHARE_TYPE) {
		String sharedSubject = quiz.getTitle();
		String url = buildQuizWebUrl(context, quiz, SHARE_TYPE);
		url = createShortUrl(url);
		String sharedTitle = context.getString(R.string.ShareQuizText);
		String shareText = buildShareText(sharedTitle, url);
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedSubject).setText(shareText);
		return builder;
	}

	/**
	 * Formats the quiz page URL from tvst_url_quiz and the quiz id, then adds a suffix with the
	 * signed-in user id. For user 42, QUIZ_CHALLENGE adds /vs/42, QUIZ_INVITE adds /with/42 and
	 * QUIZ_LEADERBOARD adds /result/42, while QUIZ adds nothing.
	 */
	private String buildQuizWebUrl(TZSupportActivity context, RestQuiz quiz, QUIZ_SHARE_TYPE SHARE_TYPE) {
		String url = String.format(Locale.ENGLISH,
				context.getString(R.string.tvst_url_quiz),
				quiz.getId());
		switch (SHARE_TYPE) {
			case QUIZ:
				break;
			case QUIZ_CHALLENGE:
				url += String.format(Locale.ENGLISH, "/vs/%d", app.getUserId());
				break;
			case QUIZ_INVITE:
				url += String.format(Locale.ENGLISH, "/with/%d", app.getUserId());
				break;
			case QUIZ_LEADERBOARD:
				url += String.format(Locale.ENGLISH, "/result/%d", app.getUserId());
				break;
		}
		return url;
	}

	/**
	 * Shares a quiz straight to one app when resolveInfo is given, else through the picker. Title
	 * and campaign depend on whether the quiz is a team quiz and on the share type. The raw quiz
	 * URL is passed on so doChooseIntent can track and shorten it. Both paths log analytics in
	 * choosed and return false, so the normal launch follows.
	 */
	public void shareQuiz(final TZSupportActivity context,
			final HashMap<String, String> ctx, final RestQuiz quiz, final RestQuizLeaderboard teamQuizResult, ResolveInfo resolveInfo, final QUIZ_SHARE_TYPE SHARE_TYPE) {
		String sharedSubject = quiz.getTitle();
		String sharedTitle = "";
		String sharedCampaign = "";
		// Team quizzes pick their text per share type. Every case except a leaderboard with a
		// known team result uses the invite text and campaign.
		if (quiz.isTeam()) {
			switch (SHARE_TYPE) {
				case QUIZ:
					sharedTitle = context.getString(R.string.ShareTeamQuizAboutX, quiz.getShowName(context));
					sharedCampaign = "shared_team_quiz_invite";
					break;
				case QUIZ_INVITE:
					sharedTitle = context.getString(R.string.ShareTeamQuizAboutX, quiz.getShowName(context));
					sharedCampaign = "shared_team_quiz_invite";
					break;
				case QUIZ_LEADERBOARD:
					// Without a team result, such as from the overload that passes null, the
					// leaderboard share uses the invite wording.
					if (teamQuizResult == null
							|| teamQuizResult.getMyTeamResult() == null) {
						sharedTitle = context.getString(R.string.ShareTeamQuizAboutX, quiz.getShowName(context));
						sharedCampaign = "shared_team_quiz_invite";
					} else {
						// Formats the team's right answers against the question count, for example
						// 7 of 10.
						sharedTitle = context.getString(R.string.ShareTeamQuizNbOfNbCorrectAnswersText,
								teamQuizResult.getMyTeamResult().getNumberOfRightAnswers(), quiz.getNbQuestions());
						sharedCampaign = "shared_team_quiz_leaderboard";
					}
					break;
				case QUIZ_CHALLENGE:
					sharedTitle = context.getString(R.string.ShareTeamQuizAboutX, quiz.getShowName(context));
					sharedCampaign = "shared_team_quiz_invite";
					break;
			}
		} else {
			// Solo quizzes use one text and campaign whatever the share type; the type still
			// shapes the URL.
			sharedTitle = context.getString(R.string.ShareQuizText);
			sharedCampaign = "shared_quiz_challenge";
		}
		String url = buildQuizWebUrl(context, quiz, SHARE_TYPE);
		String shareText = buildShareText(sharedTitle, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedSubject)
				.setText(shareText).getIntent();
		// Direct path: the given activity becomes the explicit component and doChooseIntent runs
		// in the background without a picker, so dismissed never fires.
		if (resolveInfo != null) {
			String packageName = resolveInfo.activityInfo.packageName;
			String className = resolveInfo.activityInfo.name;
			ComponentName name = new ComponentName(packageName,
					className);
			// Uses the same task flags as a picker pick but adds no URI read grant; this intent
			// carries only text.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setComponent(name);
			doChooseIntent(context, sharedTitle, url, sharedCampaign, packageName, className, false, intent, new IntentCallback() {
				@Override
				public boolean choosed(String packageName, String className, Intent intent) {
					sendQuizAnalytics(context, ctx, quiz, packageName, className, SHARE_TYPE);
					return false;
				}

				@Override
				public void dismissed() {

				}
			});
		} else {
			// Picker path: the sheet header is the ShareWith string, and sharedTitle becomes the
			// prefix of the share text.
			chooseIntent(context,
					context.getString(R.string.ShareWith),
					sharedTitle, url, sharedCampaign, false,
					intent, new IntentCallback() {

						@Override
						public boolean choosed(String packageName, String className, Intent intent) {
							sendQuizAnalytics(context, ctx, quiz, packageName, className, SHARE_TYPE);
							return false;
						}

						@Override
						public void dismissed() {

						}
					});
		}
	}

	/**
	 * Delegates to shareQuiz with the team result unchanged.
	 */
	public void shareQuizLeaderboard(final TZSupportActivity context,
			final HashMap<String, String> ctx, RestQuiz quiz, final RestQuizLeaderboard teamQuizResult, ResolveInfo resolveInfo, final QUIZ_SHARE_TYPE SHARE_TYPE) {
		shareQuiz(context, ctx, quiz, teamQuizResult, resolveInfo, SHARE_TYPE);
	}

	/**
	 * Overload without a team result; a QUIZ_LEADERBOARD share then uses the invite text.
	 */
	public void shareQuiz(final TZSupportActivity context,
                          final HashMap<String, String> ctx, RestQuiz quiz, ResolveInfo resolveInfo, final QUIZ_SHARE_TYPE QUIZ_SHARE_TYPE) {
        shareQuiz(context, ctx, quiz, null, resolveInfo, QUIZ_SHARE_TYPE);
	}

	/**
	 * Shares the app download link with the referral text under the invite_friends campaign. On
	 * pick, ctx gets Package and Activity, an APP event is sent with the user id, and the caller's
	 * callback decides whether the launch goes ahead.
	 */
	public void invite(final TZSupportActivity context,
			final HashMap<String, String> ctx, final IntentCallback callback) {
		String sharedTitle = context.getString(R.string.ShareReferralText);
		String url = context.getString(R.string.web_download_url);
		String shareText = buildShareText(sharedTitle, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedTitle)
				.setText(shareText).getIntent();
		String sharedCampaign = "invite_friends";
		chooseIntent(context, context.getString(R.string.InviteVia),
				sharedTitle, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.APP, String.valueOf(app.getUserId()), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * On preprod, swaps the www host for the pre host and skips the service. Otherwise it asks the
	 * REST shortener and keeps the short URL only on HTTP 200. Any exception, including a network
	 * failure, leaves the URL as given, so a share never fails for lack of shortening. The request
	 * blocks, so this must not run on the UI thread.
	 */
	private String createShortUrl(String url) {
		if (app.isPreprodApi()) {
			url = url.replace("www.sharehost.example", "pre.sharehost.example");
		} else {
			try {
				ResponseEntity<RestShortUrl> response = app.getRestClient().shortenUrl(url);
				if (response.getStatusCode() == HttpStatus.OK) {
					url = response.getBody().getShortUrl();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	/**
	 * Downloads the image at url with Glide, asks for storage permission, and writes it to
	 * Pictures/<app name>/<title>.gif or .jpg; imageSaved reports the outcome. With imageType
	 * "gif" the animation is kept. Any other imageType, null included, is re-encoded as JPEG at
	 * quality 90, and a file with the same title is overwritten.
	 */
	public void saveImage(final AppCompatActivity context, final String title,
			final String url, final String imageType, final ViewGroup layout) {
		if ("gif".equals(imageType)) {
			// Glide delivers the resource on the main thread, so the permission request and the
			// write start there.
			GlideApp.with(context).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
				@Override
				public void onResourceReady(@NonNull final GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
					Dexter.withContext(context)
							.withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.withListener(new BasePermissionListener() {
								@Override
								public void onPermissionDenied(PermissionDeniedResponse response) {
									// On denial, a snackbar on layout offers a settings button and
									// nothing is saved.
									SnackbarOnDeniedPermissionListener.Builder
											.with(layout, R.string.YouDeniedAccessToExternalStorageAndroid)
											.withOpenSettingsButton(R.string.Settings)
											.withButtonTextColor(R.color.primary_inversed_text_color)
											.build().onPermissionDenied(response);
								}

								@Override
								public void onPermissionGranted(PermissionGrantedResponse response) {
									try {
										String extension = "gif";
										String fileName = String.format("%s.%s", title, extension);
										// Subfolder of the public Pictures folder named by the
										// app-name string. The mkdirs result is ignored, so a
										// failure shows up as an IOException from the stream.
										File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
												context.getString(R.string.TVShowTimeAppName));
										path.mkdirs();
										File file = new File(path, fileName);
										FileOutputStream stream = new FileOutputStream(file);
										ByteArrayOutputStream os = new ByteArrayOutputStream();
										GifDrawableEncoder encoder = new GifDrawableEncoder();
										encoder.encode(new GifDrawableResource(resource), file, new Options());
										stream.write(os.toByteArray());
										stream.flush();
										stream.close();
										// Passing file and layout lets imageSaved offer an Open
										// action.
										imageSaved(context, true, url, file, imageType, layout);
										new MediaScannerHelper(context, file);
									} catch (IOException e) {
										e.printStackTrace();
										// Failure passes a null layout, so imageSaved shows the
										// failure toast.
										imageSaved(context, false, url, null, null, null);
									}
								}
							}).check();
				}
			});
		} else {
			GlideApp.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							Dexter.withContext(context)
									.withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
									.withListener(new BasePermissionListener() {
										@Override
										public void onPermissionDenied(PermissionDeniedResponse response) {
											SnackbarOnDeniedPermissionListener.Builder
													.with(layout, R.string.YouDeniedAccessToExternalStorageAndroid)
													.withOpenSettingsButton(R.string.Settings)
													.withButtonTextColor(R.color.primary_inversed_text_color)
													.build().onPermissionDenied(response);
										}

										@Override
										public void onPermissionGranted(PermissionGrantedResponse response) {
											try {
												// Bitmaps are always saved as .jpg, whatever their
												// source format.
												String extension = "jpg";
												String fileName = String.format("%s.%s", title, extension);
												File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
														context.getString(R.string.TVShowTimeAppName));
												path.mkdirs();
												File file = new File(path, fileName);
												FileOutputStream stream = new FileOutputStream(file);
												resource.compress(Bitmap.CompressFormat.JPEG, 90,
														stream);
												stream.flush();
												stream.close();
												imageSaved(context, true, url, file, imageType, layout);
												new MediaScannerHelper(context, file);
											} catch (IOException e) {
												e.printStackTrace();
												imageSaved(context, false, url, null, null, null);
											}
										}
									}).check();
						}
					});
		}
	}

	/**
	 * Same permission flow as saveImage. The video is copied to Movies/<app name>/<title>.mp4, and
	 * the callback reports done once the save is over, whatever its outcome.
	 */
	public void saveVideo(final AppCompatActivity context, final String title,
			final Uri uri, final ViewGroup layout, final ProgressCallback callback) {
		Dexter.withContext(context)
				.withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.withListener(new BasePermissionListener() {
					@Override
					public void onPermissionDenied(PermissionDeniedResponse response) {
						SnackbarOnDeniedPermissionListener.Builder
								.with(layout, R.string.YouDeniedAccessToExternalStorageAndroid)
								.withOpenSettingsButton(R.string.Settings)
								.withButtonTextColor(R.color.primary_inversed_text_color)
								.build().onPermissionDenied(response);
						// Denial also reports done, so the caller hears back on every path.
						if (callback != null)
							callback.progressChanged(true);
					}

					@Override
					public void onPermissionGranted(PermissionGrantedResponse response) {
						try {
							String fileName = String.format("%s.%s", title, "mp4");
							File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
									context.getString(R.string.TVShowTimeAppName));
							path.mkdirs();
							File file = new File(path, fileName);
							// try-with-resources closes both streams even when a read or write
							// throws. The outer catch then reports failure.
							try (InputStream input = context.getContentResolver().openInputStream(uri);
									FileOutputStream stream = new FileOutputStream(file)) {
								// Copies in 8 KB chunks until read returns -1 at end of stream.
								byte[] buffer = new byte[8192];
								int read;
								while ((read = input.read(buffer)) != -1)
									stream.write(buffer, 0, read);
								stream.flush();
							}
							// "mp4" selects video/mp4 for the Open action in imageSaved.
							imageSaved(context, true, uri.toString(), file, "mp4", layout);
							new MediaScannerHelper(context, file);
						} catch (IOException e) {
							e.printStackTrace();
							imageSaved(context, false, null, null, null, null);
						}
						if (callback != null)
							callback.progressChanged(true);
					}
				}).check();
	}

	@UiThread
	public void imageSaved(final Context context, boolean success, final String url, File file, String imageType, final View layout) {
		if (success && file != null && layout != null) {
			String type = "image/*";
			if (imageType != null) {
				switch (imageType) {
					case "gif":
						type = "image/gif";
						break;
					case "mp4":
						type = "video/mp4";
						break;
				}
			}
			final String mimeType = type;
			// The file sits in public Pictures or Movies, so the provider's paths must cover those
			// folders or getUriForFile throws.
			final Uri uri = FileProvider.getUriForFile(context, "com.lantatia.tvshowtime.fileprovider", file);
			context.grantUriPermission("com.lantatia.tvshowtime", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Snackbar.make(layout, R.string.ImageSaved, Snackbar.LENGTH_LONG)
					.setAction(R.string.Open, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, mimeType);
					// The viewer app needs this read grant to open the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(intent);
				}
			})
			.setActionTextColor(context.getResources().getColor(R.color.saffron))
					.show();
		} else if (success) {
			Toast.makeText(context, R.string.ImageSaved, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, R.string.ImageSaveFailed, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shares plain text made of description and url, with title as subject, through the picker
	 * with no campaign. Its choosed hook sends a URL event with ctx copied as it is, adding no
	 * Package or Activity.
	 */
	public void share(final AppCompatActivity context, String title,
			String description,
			final String url, final HashMap<String, String> ctx,
			final IntentCallback callback) {
		String shareText = buildShareText(description, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(title).setText(shareText)
				.getIntent();
		chooseIntent(context, context.getString(R.string.ShareWith), null, null, null, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.URL, url, "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Background: fetches the list's share card and shares it as an image. If fetching or the
	 * share itself throws, the share is retried as text only. A null list does nothing.
	 */
	@Background
	public void shareCustomList(final AppCompatActivity context,
			final HashMap<String, String> ctx,
			final RestEntitiesCustomList list, final IntentCallback callback) {
		if (list == null)
			return;
		try {
			// The whole share sits inside the try, so an exception from shareList also triggers
			// the text-only retry.
			shareList(context, list, msUtils.getListShareCard(list.getUser_id(), list.getId()), ctx, callback);
		} catch (Exception e) {
			e.printStackTrace();
			shareList(context, list, null, ctx, callback);
		}
	}

	/**
	 * Same card-then-text fallback for a movie, with the card looked up by the movie's uuid.
	 */
	@Background
	public void shareMovie(final AppCompatActivity context,
			final HashMap<String, String> ctx,
			final RestMovie movie, final IntentCallback callback) {
		if (movie == null)
			return;
		try {
			shareEntity(context, movie, msUtils.getShareCard(movie.getUuid()), ctx, callback);
		} catch (Exception e) {
			e.printStackTrace();
			shareEntity(context, movie, null, ctx, callback);
		}
	}

	private void shareCard(final AppCompatActivity context, Bitmap bitmap,
						   final String title, final String description,
						   final String url, final String sharedCampaign,
						   final AppObjects object_type, final String object_id,
						   final boolean useManualSelection,
						   final HashMap<String, String> ctx,
						   final IntentCallback callback) {
		// Built once and captured by the callback, so both branches share the same text.
		final String shareText = buildShareText(description, url);
		if (bitmap != null) {
			bitmapToUri(context, "share_card", bitmap, new CaptureCallback() {
				@Override
				public void captured(Uri uri) {
					Intent intent = ShareCompat.IntentBuilder.from(context)
							.setType("image/*").setSubject(title).setText(shareText)
							.setStream(uri).getIntent();
					shareIntent(context, intent, description, url, sharedCampaign, object_type, object_id, useManualSelection, ctx, callback);
				}
			});
		} else {
			shareIntent(context,
					ShareCompat.IntentBuilder.from(context).setType("text/plain").setSubject(title).setText(shareText)
							.getIntent(),
					description, url, sharedCampaign, object_type, object_id, useManualSelection, ctx, callback);
		}
	}

	/**
	 * Takes the title, share URL, campaign, object type and uuid from the entity. The description
	 * wraps the display name in the ShareXText string.
	 */
	private void shareEntity(final AppCompatActivity context,
							 final RestEntity entity, Bitmap bitmap,
							 final HashMap<String, String> ctx,
							 final IntentCallback callback) {
		String title = entity.getDisplayName();
		String description = context.getString(R.string.ShareXText, title);
		String url = entity.getShareUrlString(context);
		shareCard(context, bitmap, title, description, url, entity.getSharedCampaign(), entity.getObjectType(), entity.getUuid(), false, ctx, callback);
	}

	/**
	 * Shares a custom list. Comparing the signed-in user id with the list's user id chooses
	 * between the my-list and list texts. The URL is formatted with the owner id and the list id.
	 */
	private void shareList(final AppCompatActivity context, final RestEntitiesCustomList list,
						   Bitmap bitmap,
						   final HashMap<String, String> ctx, final IntentCallback callback) {
		String title = list.getName();
		String description = context.getString(
				app.getUserId().equals(
						list.getUser_id()) ? R.string.ShareMyListText
						: R.string.ShareListText,
				title);
		String url = String.format(Locale.ENGLISH, context.getResources()
				.getString(R.string.tvst_url_list), list.getUser_id(),
				list.getId());
		String sharedCampaign = "shared_list";
		// useManualSelection true makes buildShareUrl put the web URL under af_r instead of
		// af_web_dp.
		shareCard(context, bitmap, title, description, url, sharedCampaign, AppObjects.LIST, list.getId(), true, ctx, callback);
	}

	/**
	 * Shares another user's profile, with an image when uri is given. REUSE runs the body at once
	 * when already on the UI thread and posts it otherwise. On pick, ctx gets Package and
	 * Activity, and a PROFILE event is sent with the shared user's id.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void shareProfile(final AppCompatActivity context,
			final HashMap<String, String> ctx,
			@NonNull  final RestNewUser user, Uri uri, final IntentCallback callback) {
		String name = user.getName();
		String url = String
				.format(Locale.ENGLISH,
						context.getString(R.string.tvst_url_profile),
						user.getId());
		String shareText = buildShareText(name, url);
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context);
		// Image share when a captured uri is given, else plain text; the subject stays the user's
		// name either way.
		if (uri != null) {
			builder.setType("image/*").setStream(uri);
		} else {
			builder.setType("text/plain");
		}
		Intent intent = builder
				.setSubject(name).setText(shareText).getIntent();
		String sharedCampaign = "shared_profile";
		chooseIntent(context, context.getString(R.string.ShareWith),
				name, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.PROFILE, String.valueOf(user.getId()), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Captures view, which must be a ViewGroup, as a JPEG and shares it with the signed-in user's
	 * profile link. It measures and draws views, so it must be called on the UI thread. A null
	 * context or ts returns without sharing.
	 */
	public void shareTimeSpent(final AppCompatActivity context, TimeSpent ts,
			final HashMap<String, String> ctx, View view,
			final IntentCallback callback) {
		if (context == null || ts == null)
			return;
		// captureUri returns null when saving fails, and the share then uses text/plain.
		Uri uri = captureUri((ViewGroup) view);
		shareProfile(context, uri, context.getString(R.string.ShareTimeSpent), ts.toString(context),
				"shared_time_spent", ctx, callback);
	}

	/**
	 * Shares the captured library (text only when the uri is null) with the signed-in user's profile
	 * link, as shareTimeSpent does.
	 */
	public void shareLibrary(final AppCompatActivity context,
			final HashMap<String, String> ctx, Uri uri) {
		if (context == null)
			return;
		// Subject and text both use the user_sTvShows string with the signed-in user's name.
		String sharedSubject = context.getString(R.string.user_sTvShows, app.getUser().getName());
		shareProfile(context, uri, sharedSubject, sharedSubject, "shared_profile", ctx, null);
	}

	/** Shares the captured image (text only when the uri is null) with the signed-in user's profile link. */
	private void shareProfile(final AppCompatActivity context, Uri uri, String sharedTitle,
			String sharedSubject, String sharedCampaign, final HashMap<String, String> ctx,
			final IntentCallback callback) {
		// The link uses the signed-in user's id, which is also the event id passed to shareIntent.
		String url = String.format(Locale.ENGLISH,
				context.getString(R.string.tvst_url_profile), app.getUserId());
		String shareText = buildShareText(sharedSubject, url);
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context);
		if (uri != null) {
			builder.setType("image/*").setStream(uri);
		} else {
			builder.setType("text/plain");
		}
		Intent intent = builder
				.setSubject(sharedTitle).setText(shareText).getIntent();
		shareIntent(context, intent, sharedSubject, url, sharedCampaign, AppObjects.PROFILE,
				String.valueOf(app.getUserId()), false, ctx, callback);
	}

	/**
	 * Shares an article link. The subject is the article title and the text is the
	 * ShareArticleText string followed by the URL. On pick, ctx gets Package and Activity and an
	 * ARTICLE event is sent with the article id.
	 */
	public void shareArticle(final AppCompatActivity context,
			final HashMap<String, String> ctx, final RestArticle article,
			final IntentCallback callback) {
		if (article == null)
			return;
		String sharedTitle = article.getTitle();
		String sharedSubject = context.getString(R.string.ShareArticleText);
		String url = String.format(
				Locale.ENGLISH,
				context.getString(R.string.tvst_url_article),
				article.getId());
		String shareText = buildShareText(sharedSubject, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedTitle)
				.setText(shareText).getIntent();
		String sharedCampaign = "shared_article";
		chooseIntent(context, context.getString(R.string.ShareWith),
				sharedSubject, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.ARTICLE, article.getId(), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Background: builds the ad share off the UI thread, then hands it to chooseIntent, which
	 * posts to the UI thread. The text is the title and URL on two lines, or the URL alone when
	 * the title is empty.
	 */
	@Background
	public void shareAd(final TZSupportActivity context,
			final HashMap<String, String> ctx, final RestAd ad,
			Uri uri, final IntentCallback callback) {
		if (ad == null)
			return;
		String sharedTitle = ad.getTitle();
		String title = ad.getTitle();
		String url = ad.getUrl();
		String description;
		// The ad text joins with a newline, unlike buildShareText's space: title "Sale" and url
		// "u" give "Sale\nu".
		if (StringUtils.isNullOrEmpty(title)) {
			description = url;
		} else {
			description = String.format("%s\n%s", title, url);
		}
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context);
		// Image share when a uri is given, else plain text; the subject stays the ad title.
		if (uri != null) {
			builder.setType("image/*").setStream(uri);
		} else {
			builder.setType("text/plain");
		}
		Intent intent = builder
				.setSubject(sharedTitle).setText(description).getIntent();
		String sharedCampaign = "shared_ad";
		chooseIntent(context, context.getString(R.string.ShareWith),
				title, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.AD, ad.getId(), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Shares a poll with the subject "<show> : <episode number>" and the SharePollText string plus
	 * the URL as text. The poll must have an episode with a show, because both are read directly.
	 * On pick, ctx gets destination, Package and Activity before the POLL event.
	 */
	public void sharePoll(final TZSupportActivity context,
			final HashMap<String, String> ctx, final RestPoll poll,
			final IntentCallback callback) {
		if (poll == null)
			return;
		RestEpisode episode = poll.getEpisode();
		String sharedTitle = String.format("%s : %s", episode.getShow()
				.getStrippedName(), episode.getShortNumber(context));
		String sharedSubject = context.getString(R.string.SharePollText);
		String url = String.format(Locale.ENGLISH,
				context.getString(R.string.tvst_url_poll), poll.getId());
		String shareText = buildShareText(sharedSubject, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedTitle)
				.setText(shareText).getIntent();
		String sharedCampaign = "shared_poll";
		chooseIntent(context, context.getString(R.string.ShareWith),
				sharedSubject, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("destination", packageName);
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.POLL, String.valueOf(poll.getId()), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Shares a comment. The link points to the show comment when a show is set, else to the
	 * episode comment when the episode has a show, else it stays null. With a null url,
	 * doChooseIntent launches the intent without tracking. The title depends on whether the
	 * signed-in user wrote the comment.
	 */
	public void shareComment(final AppCompatActivity context,
			final HashMap<String, String> ctx, final RestComment comment,
			Uri uri,
			final IntentCallback callback) {
		if (context == null || comment == null)
			return;
		String sharedTitle;
		if (comment.getUser() != null
				&& comment.getUser().getId() == app.getUserId()) {
			sharedTitle = context.getString(R.string.ShareMyReactionText);
		} else {
			sharedTitle = context.getString(R.string.ShareReactionText);
		}
		String url = null;
		if (comment.getShow() != null) {
			url = String
					.format(Locale.ENGLISH,
							context.getResources().getString(
									R.string.tvst_url_show_comment),
							comment.getShow().getId(), comment.getId());
		} else if (comment.getEpisode() != null
				&& comment.getEpisode().getShow() != null) {
			url = String.format(Locale.ENGLISH, context.getResources()
					.getString(R.string.tvst_url_episode_comment), comment
					.getEpisode().getShow().getId(), comment.getEpisode()
					.getId(), comment.getId());
		}
		// With no subject, the share text is just the URL.
		String sharedSubject = null;
		String shareText = buildShareText(sharedSubject, url);
		String sharedCampaign;
		AppObjects object_type;
		// Campaign and event object follow whether an episode, a show or neither is attached.
		if (comment.getEpisode() != null) {
			sharedCampaign = "shared_episode_comment";
			object_type = AppObjects.EPISODE_COMMENT;
		} else if (comment.getShow() != null) {
			sharedCampaign = "shared_show_comment";
			object_type = AppObjects.SHOW_COMMENT;
		} else {
			sharedCampaign = "shared_comment";
			object_type = AppObjects.COMMENT;
		}
		// Image share when a captured uri is given, else plain text; the subject stays the
		// reaction title.
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context);
		if (uri != null) {
			builder.setType("image/*").setStream(uri);
		} else {
			builder.setType("text/plain");
		}
		Intent intent = builder
				.setSubject(sharedTitle).setText(shareText).getIntent();
		chooseIntent(context, context.getString(R.string.ShareWith),
				sharedSubject, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(object_type, comment.getId(), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Shares a user video link as plain text, titled by whether the signed-in user made it. ctx is
	 * copied into a new HashMap, so the Package and Activity that shareIntent adds stay out of the
	 * caller's map.
	 */
	public void shareUserVideo(final AppCompatActivity context,
			final Map<String, String> ctx, final RestUserVideo video,
			final IntentCallback callback) {
		if (context == null || video == null)
			return;
		String sharedTitle;
		if (video.getUser() != null
				&& video.getUser().getId() == app.getUserId()) {
			sharedTitle = context.getString(R.string.ShareMyReactionText);
		} else {
			sharedTitle = context.getString(R.string.ShareReactionText);
		}
		String url = video.getShareUrl();
		String shareText = buildShareText(sharedTitle, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedTitle)
				.setText(shareText).getIntent();
		String sharedCampaign = "shared_user_video";
		shareIntent(context, intent, sharedTitle, url, sharedCampaign, AppObjects.USER_VIDEO,
				video.getId(), false, new HashMap<String, String>(ctx), callback);
	}

	/**
	 * Shares a comment on an entity. An episode entity with a RestNewComment uses the comment's
	 * object to tell an episode comment from a show comment. A movie with a DataComment uses the
	 * movie comment URL, and any other pairing shares just the title with a null URL. Where the
	 * comment has text, it becomes the share subject.
	 */
	public void shareEntityComment(final AppCompatActivity context,
		final HashMap<String, String> ctx, final RestCommentEntity comment, RestEntity entity,
		Uri uri,
			final IntentCallback callback) {
		if (comment == null)
			return;
		String sharedTitle;
		if (comment.getUser() != null
				&& comment.getUser().getId() == app.getUserId()) {
			sharedTitle = context.getString(R.string.ShareMyReactionText);
		} else {
			sharedTitle = context.getString(R.string.ShareReactionText);
		}
		String url = null;
		String sharedSubject = "";
		boolean is_show = false;
		boolean is_episode = false;
		if (entity instanceof RestNewEpisode && comment instanceof RestNewComment) {
			RestNewEpisode episode = (RestNewEpisode) entity;
			RestNewComment newComment = (RestNewComment) comment;
			is_episode = newComment.getObject().is_episode();
			is_show = newComment.getObject().is_show();
			if (is_episode) {
				// An empty episode comment falls back to the ShareCommentAboutShowXEpisodeXText
				// string, filled with the show name and the episode's complete number.
				if (StringUtils.isNullOrEmpty(comment.getText())) {
					sharedSubject = context
							.getString(R.string.ShareCommentAboutShowXEpisodeXText,
									episode.getShow().getStripped_name(),
									episode.getCompleteNumberWithAbsoluteNumber(context));
				} else {
					sharedSubject = comment.getText();
				}
			} else if (is_show) {
				if (comment.getText() != null) {
					sharedSubject = comment.getText();
				}
			} else
				sharedSubject = sharedTitle;
			// Show comments are addressed by the comment object's id and the comment uuid. Episode
			// comments need the episode's show, else url stays null.
			if (newComment.getObject().is_show()) {
				url = String
						.format(Locale.ENGLISH,
								context.getResources().getString(
										R.string.tvst_url_show_comment),
										newComment.getObject().getId(), comment.getUuid());
			} else if (newComment.getObject().is_episode() && episode.getShow() != null) {
				url = String.format(Locale.ENGLISH, context.getResources()
						.getString(R.string.tvst_url_episode_comment), episode
						.getShow().getId(), episode.getId(), comment.getUuid());
			}
		} else if (entity instanceof RestMovie && comment instanceof DataComment) {
			if (comment.getText() != null) {
				sharedSubject = comment.getText();
			}
			url = String.format(Locale.ENGLISH, context.getResources()
					.getString(R.string.tvst_url_movie_comment), entity.getUuid(),
					comment.getUuid());
		} else
			sharedSubject = sharedTitle;
		String shareText = buildShareText(sharedSubject, url);
		String sharedCampaign;
		AppObjects object_type;
		// Movie comments leave both flags false, so they count as plain comments.
		if (is_episode) {
			sharedCampaign = "shared_episode_comment";
			object_type = AppObjects.EPISODE_COMMENT;
		} else if (is_show) {
			sharedCampaign = "shared_show_comment";
			object_type = AppObjects.SHOW_COMMENT;
		} else {
			sharedCampaign = "shared_comment";
			object_type = AppObjects.COMMENT;
		}
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context);
		if (uri != null) {
			builder.setType("image/*").setStream(uri);
		} else {
			builder.setType("text/plain");
		}
		Intent intent = builder
				.setSubject(sharedTitle).setText(shareText).getIntent();
		chooseIntent(context, context.getString(R.string.ShareWith),
				sharedSubject, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						// String.valueOf turns a null uuid into the text "null" rather than
						// failing.
						app.sendEvent(object_type, String.valueOf(comment.getUuid()), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Shares a show link, with getStrippedName as subject and the ShareXText string as text
	 * prefix. On pick, a SHOW event is sent with the show id.
	 */
	public void shareShow(final AppCompatActivity context,
			final HashMap<String, String> ctx, final RestShow show,
			final IntentCallback callback) {
		if (show == null)
			return;
		String sharedTitle = show.getStrippedName();
		String sharedSubject = context.getString(R.string.ShareXText,
				show.getStrippedName());
		String url = String.format(Locale.ENGLISH,
				context.getString(R.string.tvst_url_show), show.getId());
		String shareText = buildShareText(sharedSubject, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedTitle)
				.setText(shareText).getIntent();
		String sharedCampaign = "shared_show";
		chooseIntent(context, context.getString(R.string.ShareWith),
				sharedSubject, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.SHOW, String.valueOf(show.getId()), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Same card-then-text fallback for an episode, with the card looked up by the episode's
	 * numeric id as a string.
	 */
	@Background
	public void shareEpisode(final AppCompatActivity context,
			final HashMap<String, String> ctx,
			final RestNewEpisode episode, final IntentCallback callback) {
		if (episode == null)
			return;
		try {
			shareEntity(context, episode, msUtils.getEpisodeShareCard(String.valueOf(episode.getId())), ctx, callback);
		} catch (Exception e) {
			e.printStackTrace();
			shareEntity(context, episode, null, ctx, callback);
		}
	}

	/**
	 * Shares a badge. The URL is built from the signed-in user's id and the badge id, so the link
	 * is tied to the signed-in user. On pick, a BADGE event is sent with the badge id.
	 */
	public void shareBadge(final AppCompatActivity context,
			final HashMap<String, String> ctx, final RestBadge badge,
			final IntentCallback callback) {
		if (badge == null)
			return;
		String sharedTitle = badge.getFullName();
		String sharedSubject = context.getString(R.string.ShareBadgeXText,
				badge.getFullName());
		String url = String.format(Locale.ENGLISH,
				context.getString(R.string.tvst_url_badge), app.getUserId(),
				badge.getId());
		String shareText = buildShareText(sharedSubject, url);
		Intent intent = ShareCompat.IntentBuilder.from(context)
				.setType("text/plain").setSubject(sharedTitle)
				.setText(shareText).getIntent();
		String sharedCampaign = "shared_badge";
		chooseIntent(context, context.getString(R.string.ShareWith),
				sharedSubject, url, sharedCampaign, false, intent,
				new IntentCallback() {

					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(AppObjects.BADGE, badge.getId(), "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Central picker call for shares that carry an object type and id. On pick it adds Package and
	 * Activity to ctx, sends object_type and object_id as a shared_element event, then lets the
	 * caller's callback decide. With no caller callback it returns false, so the share launches.
	 */
	private void shareIntent(final AppCompatActivity context, final Intent intent,
			final String description,
			final String url, final String sharedCampaign,
			final AppObjects object_type, final String object_id, boolean useManualSelection,
			final HashMap<String, String> ctx,
			final IntentCallback callback) {
		chooseIntent(context, context.getString(R.string.ShareWith),
				description, url, sharedCampaign, useManualSelection, intent,
				new IntentCallback() {
					@Override
					public boolean choosed(String packageName, String className, Intent intent) {
						ctx.put("Package", packageName);
						ctx.put("Activity", className);
						JsonObject jsonCtx = new JsonObject();
						for (String key : ctx.keySet()) {
							jsonCtx.addProperty(key, ctx.get(key));
						}
						app.sendEvent(object_type, object_id, "shared_element", jsonCtx);
						if (callback != null) {
							return callback.choosed(packageName, className, intent);
						}
						return false;
					}

					@Override
					public void dismissed() {
						if (callback != null) {
							callback.dismissed();
						}
					}
				});
	}

	/**
	 * Downloads an image with Glide and shares it as a file: GIFs through gifToUri, everything
	 * else through bitmapToUri with a MIME type guessed from the url. The picker gets no url, so
	 * doChooseIntent starts the chosen app with the intent as built.
	 */
	public void shareImage(final AppCompatActivity context, final String title,
			final String url, final String imageType, final IntentCallback callback) {
		if ("gif".equals(imageType)) {
			GlideApp.with(context).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
				@Override
				public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
					// title is also the file name, so images shared under the same title replace
					// each other in files/shares.
					Uri uri = gifToUri(context, title, resource);
					Intent intent = ShareCompat.IntentBuilder.from(context)
							.setType("image/*").setSubject(title).setText(title)
							.setStream(uri).getIntent();
					chooseIntent(context,
							context.getString(R.string.ShareWith), null, null,
							null, false, intent, new IntentCallback() {

								@Override
								public boolean choosed(String packageName, String className, Intent intent) {
									JsonObject jsonCtx = new JsonObject();
									jsonCtx.addProperty("Package", packageName);
									jsonCtx.addProperty("Activity", className);
									app.sendEvent(AppObjects.IMAGE, url, "shared_element", jsonCtx);
									if (callback != null) {
										return callback.choosed(packageName, className, intent);
									}
									return false;
								}

								@Override
								public void dismissed() {
									if (callback != null) {
										callback.dismissed();
									}
								}
							});
				}
			});
		} else {
			GlideApp.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					// The MIME type from TZUtils.getMimeType sets the extension in bitmapToUri;
					// only image/png stays PNG, and all others are encoded as JPEG.
					Uri uri = bitmapToUri(context, title, TZUtils.getMimeType(url), resource);
					Intent intent = ShareCompat.IntentBuilder.from(context)
							.setType("image/*").setSubject(title).setText(title)
							.setStream(uri).getIntent();
					chooseIntent(context,
							context.getString(R.string.ShareWith), null, null,
							null, false, intent, new IntentCallback() {

								@Override
								public boolean choosed(String packageName, String className, Intent intent) {
									JsonObject jsonCtx = new JsonObject();
									jsonCtx.addProperty("Package", packageName);
									jsonCtx.addProperty("Activity", className);
									app.sendEvent(AppObjects.IMAGE, url, "shared_element", jsonCtx);
									if (callback != null) {
										return callback.choosed(packageName, className, intent);
									}
									return false;
								}

								@Override
								public void dismissed() {
									if (callback != null) {
										callback.dismissed();
									}
								}
							});
				}
			});
		}
	}


	/**
	 * Shares a product as "name\nstore url", with the captured image when uri is given.
	 */
	public void shareProduct(final TZSupportActivity context,
			final HashMap<String, String> ctx, final RestProduct product,
			Uri uri, final IntentCallback callback) {
		// product must not be null, because its name and store URL are read directly.
		String title = product.getName();
		String url = product.getStoreUrl();
		String description = StringUtils.isNullOrEmpty(title) ? url : String.format("%s\n%s", title, url);
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context);
		if (uri != null) {
			builder.setType("image/*").setStream(uri);
		} else {
			builder.setType("text/plain");
		}
		Intent intent = builder.setSubject(title).setText(description).getIntent();
		// Goes through shareIntent with the shared_product campaign and a PRODUCT event keyed by
		// the product id. The caller's ctx map gets Package and Activity.
		shareIntent(context, intent, title, url, "shared_product", AppObjects.PRODUCT, product.getId(), false, ctx, callback);
	}
}
