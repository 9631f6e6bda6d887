/*
 * Builds the rows of a quiz result screen from one leaderboard: progress, details, challenge
 * header, one send row per chosen share target, a "more" row and a final row. Share targets come
 * from asking PackageManager which activities handle the quiz share intent. The list keeps only
 * certain share activities of known apps and the default SMS app, then is sorted with getOrder.
 * Every row carries the same leaderboard, and send rows also carry a ResolveInfo or a boolean.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Telephony;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.view.QuizResultItemView;
import com.lantatia.tvshowtime.view.QuizResultSendItemView_;
import com.lantatia.tvshowtime.view.QuizResultsChallengeHeaderView_;
import com.lantatia.tvshowtime.view.QuizResultsDetailsView_;
import com.lantatia.tvshowtime.view.QuizResultsProgressView_;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class QuizResultsAdapter
	extends
	TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestQuizLeaderboard>, QuizResultItemView> {

	@App
	public TVShowTimeApplication app;
	@Bean
	public TZIntent tzIntent;
	@RootContext
	public TZSupportActivity activity;

	// lower values are listed first among the share targets
	private int getOrder(ResolveInfo info, final String defaultSmsPackageName) {
		switch (info.activityInfo.packageName) {
			case "com.whatsapp":
				return 1;
			case "com.facebook.orca":
				return 2;
			case "com.twitter.android":
				return 4;
			case "com.facebook.katana":
				return 5;
			default:
				if(defaultSmsPackageName != null 
					&& defaultSmsPackageName.equals(info.activityInfo.packageName))
					return 3;
				return 6;
		}
	}

	// view types: 2 challenge header, 3 send item, 6 progress, 7 details, 8 send item (more)
	public void bind(RestQuizLeaderboard leaderboard) {
		// Clearing first makes a second bind replace the rows instead of appending to them.
		clear();
		add(new Entry<RestQuizLeaderboard>(leaderboard, 6));
		add(new Entry<RestQuizLeaderboard>(leaderboard, 7));
		add(new Entry<RestQuizLeaderboard>(leaderboard, Entry.ITEM_VIEW_TYPE_SECTION_HEADER));
		PackageManager packageManager = context.getPackageManager();
		// The share intent is only used to query matching activities here; nothing is launched.
		Intent intent = tzIntent.buildShareQuizIntent(activity, leaderboard.getQuiz(), TZIntent.QUIZ_SHARE_TYPE.QUIZ_CHALLENGE).getIntent();
		// May be null when no default SMS app is set, and both the predicate and getOrder check
		// for that.
		final String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
		// WhatsApp keeps every matching activity, and the other named apps keep only activities
		// whose class name matches; unnamed packages stay only if they are the default SMS app.
		TZUtils.IPredicate<ResolveInfo> predicate = new TZUtils.IPredicate<ResolveInfo>() {
			@Override
			public boolean apply(ResolveInfo info) {
				switch (info.activityInfo.packageName) {
					case "com.whatsapp":
						return true;
					case "com.facebook.orca":
						return info.activityInfo.name.contains(".ShareIntentHandler");
					case "com.twitter.android":
						return (info.activityInfo.name.contains("ComposerShare") || info.activityInfo.name.contains("SelfThreadComposerActivity"));
					case "com.facebook.katana":
						return info.activityInfo.name.contains("ShareIntent");
					default:
						return (defaultSmsPackageName != null && defaultSmsPackageName.equals(info.activityInfo.packageName));
				}
			}
		};
		activities = TZUtils.filterList(activities, predicate);
		// Ranks are 1 to 6, so the subtraction can't overflow; Collections.sort is stable, so
		// activities with the same rank keep their query order.
		Collections.sort(activities, new Comparator<ResolveInfo>() {
			@Override
			public int compare(ResolveInfo resolveInfo1, ResolveInfo resolveInfo2) {
				return getOrder(resolveInfo1, defaultSmsPackageName) - getOrder(resolveInfo2, defaultSmsPackageName);
			}
		});
		for(ResolveInfo info : activities) {
			Entry<RestQuizLeaderboard> entry = new Entry<RestQuizLeaderboard>(leaderboard, Entry.ITEM_VIEW_TYPE_ITEM);
			// The ResolveInfo goes into the row so the send view knows which app it stands for.
			entry.setCustomData(info);
			add(entry);
		}
		Entry<RestQuizLeaderboard> moreEntry = new Entry<RestQuizLeaderboard>(leaderboard, 8);
		moreEntry.setCustomBool(true);
		add(moreEntry);

		// The final row reuses the send item type with customBool false and no ResolveInfo, while
		// the type 8 row above has customBool true.
		Entry<RestQuizLeaderboard> restEntry = new Entry<RestQuizLeaderboard>(leaderboard, Entry.ITEM_VIEW_TYPE_ITEM);
		restEntry.setCustomBool(false);
		add(restEntry);
	}

	@Override
	public int getItemViewType(int position) {
		Entry<RestQuizLeaderboard> item = getItem(position);
		if (item == null)
			return -1;
		return item.getType();
	}

	@Override
	public QuizResultItemView onCreateItemView(ViewGroup parent,
	                                                   int viewType) {
		// Types 3 and 8 share the send view; any other unmatched type, including -1, gets null.
		if (viewType == Entry.ITEM_VIEW_TYPE_ITEM
		    || viewType == 8) {
			return QuizResultSendItemView_.build(context);
		} else if (viewType == 6) {
			return QuizResultsProgressView_.build(context);
		} else if (viewType == 7) {
			return QuizResultsDetailsView_.build(context);
		} else if(viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
			return QuizResultsChallengeHeaderView_.build(context);
		}

		return null;
	}
}
