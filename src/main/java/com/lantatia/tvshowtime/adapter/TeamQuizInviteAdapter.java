/*
 * Builds an invite list for a quiz: a header row, one share row per accepted app that can handle
 * the quiz share intent, and two trailing rows told apart by customBool. bind queries the package
 * manager with the share intent, keeps only the chosen share activities, ranks them with getOrder,
 * and then adds at most one row per package.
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
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.view.TeamQuizInviteHeaderView_;
import com.lantatia.tvshowtime.view.TeamQuizInviteItemView;
import com.lantatia.tvshowtime.view.TeamQuizInviteSendItemView_;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class TeamQuizInviteAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestQuiz>, TeamQuizInviteItemView> {

    @App
    public TVShowTimeApplication app;
    @Bean
    public TZIntent tzIntent;
    @RootContext
    public TZSupportActivity activity;

    /**
     * Fixed ranks 1, 2, 4 and 5 for four listed packages, 3 for the default SMS app, and 6 for
     * anything else. A listed package keeps its fixed rank even when it is the default SMS app,
     * because the switch returns first.
     */
    private int getOrder(final ResolveInfo resInfo, final String defaultSmsPackage) {
        switch(resInfo.activityInfo.packageName) {
            case "com.whatsapp":
                return 1;
            case "com.facebook.orca":
                return 2;
            case "com.twitter.android":
                return 4;
            case "com.facebook.katana":
                return 5;
        }
        if (defaultSmsPackage != null && defaultSmsPackage.equals(resInfo.activityInfo.packageName)) {
            return 3;
        }
        return 6;
    }

    public void bind(RestQuiz quiz) {
        // clear and add each notify the view, so the list updates row by row while it is rebuilt.
        clear();
        add(new Entry<RestQuiz>(quiz, Entry.ITEM_VIEW_TYPE_SECTION_HEADER));
        PackageManager pm = context.getPackageManager();
        Intent shareIntent = tzIntent.buildShareQuizIntent(activity, quiz, TZIntent.QUIZ_SHARE_TYPE.QUIZ_INVITE).getIntent();
        final String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        List<ResolveInfo> infos = pm.queryIntentActivities(shareIntent, 0);
        // Keeps only the named share activities of the listed packages, every activity of the one
        // package that is accepted whole, and every activity of the default SMS app.
        infos = TZUtils.filterList(infos, new TZUtils.IPredicate<ResolveInfo>() {

            @Override
            public boolean apply(ResolveInfo resInfo) {
                switch(resInfo.activityInfo.packageName) {
                    case "com.twitter.android":
                        return resInfo.activityInfo.name.contains("ComposerShare") || resInfo.activityInfo.name.contains("SelfThreadComposerActivity");
                    case "com.facebook.orca":
                        return resInfo.activityInfo.name.contains(".ShareIntentHandler");
                    case "com.facebook.katana":
                        return resInfo.activityInfo.name.contains("ShareIntent");
                    case "com.whatsapp":
                        return true;
                }
                return defaultSmsPackage != null && defaultSmsPackage.equals(resInfo.activityInfo.packageName);
            }

        });
        // Ranks lie between 1 and 6, so the subtraction cannot overflow. Collections.sort is
        // stable, so activities with equal rank keep the order the package manager returned.
        Collections.sort(infos, new Comparator<ResolveInfo>() {

            @Override
            public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                return getOrder(lhs, defaultSmsPackage) - getOrder(rhs, defaultSmsPackage);
            }

        });

        // After sorting, only the first surviving activity of each package gets a row; the
        // ResolveInfo is stored in customData for the row view.
        Set<String> sentPackages = new HashSet<>();
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            if (sentPackages.contains(packageName))
                continue;
            Entry<RestQuiz> entry = new Entry<>(quiz, Entry.ITEM_VIEW_TYPE_ITEM);
            entry.setCustomData(info);
            add(entry);
            sentPackages.add(packageName);
        }

        // The two trailing rows carry no ResolveInfo. customBool true goes with the MISC type and
        // false with the ITEM type, so the row view must look at customBool and customData to tell
        // them apart from the share rows.
        Entry<RestQuiz> s1 = new Entry<>(quiz, Entry.ITEM_VIEW_TYPE_ITEM_MISC);
        s1.setCustomBool(true);
        add(s1);

        Entry<RestQuiz> s2 = new Entry<>(quiz, Entry.ITEM_VIEW_TYPE_ITEM);
        s2.setCustomBool(false);
        add(s2);
    }

    @Override
    public TeamQuizInviteItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            return TeamQuizInviteSendItemView_.build(context);
        }
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM_MISC) {
            return TeamQuizInviteSendItemView_.build(context);
        }
        if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            return TeamQuizInviteHeaderView_.build(context);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestQuiz> item = getItem(position);
        if (item == null) {
            return Entry.ITEM_NO_TYPE;
        }
        return item.getType();
    }

}
