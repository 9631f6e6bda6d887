/*
 * Lists installed apps that have a launcher entry and whose package name is on a remotely supplied
 * allow-list, each method gated by its own user preference. Both methods ask the package manager
 * for launcher activities, then keep only package names found in KFirebaseManager's lists.
 * getInstalledApps checks the streaming and other lists together under accessInstalledApps, while
 * getStreamingApps checks only the streaming list under trackInstalledApps. An exception ends the
 * scan and returns whatever was collected up to that point.
 */
package com.lantatia.tvshowtime.util

import android.content.Intent
import android.content.pm.ResolveInfo
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.helper.PrefsHelper
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

/**
 * AndroidAnnotations builds one shared instance and injects the three fields below before any
 * method runs.
 */
@EBean(scope = EBean.Scope.Singleton)
open class PrivacyUtils {

    @App
    open lateinit var app: TVShowTimeApplication

    @Bean
    open lateinit var prefsHelper: PrefsHelper
    
    @Bean
    open lateinit var fbManager: KFirebaseManager

    /**
     * Returns an empty list when the preference is off, when no launcher activity is found, or
     * when both lists are empty. A package with several launcher activities is added once per
     * activity, so names can repeat.
     */
    open fun getInstalledApps(): List<String> {
        val apps = mutableListOf<String>()

        if (prefsHelper.accessInstalledApps) {
            try {
                val intent = Intent(Intent.ACTION_MAIN, null).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }

                val resolveInfos: List<ResolveInfo> = app.packageManager.queryIntentActivities(intent, 0)

                if (resolveInfos.isEmpty()) {
                    return apps
                }

                // Streaming and other entries are merged into one list, so a match in either list
                // keeps the package.
                val whiteList = mutableListOf<String>().apply {
                    addAll(fbManager.streamingApps)
                    addAll(fbManager.otherApps)
                }

                if (whiteList.isEmpty()) {
                    return apps
                }

                for (resolveInfo in resolveInfos) {
                    // Null or empty package names are skipped before the lookup.
                    if (resolveInfo.activityInfo.packageName?.isNotEmpty() != true) {
                        continue
                    }

                    if (whiteList.contains(resolveInfo.activityInfo.packageName)) {
                        apps.add(resolveInfo.activityInfo.packageName)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return apps
    }

    open fun getStreamingApps(): List<String> {
        val apps = mutableListOf<String>()

        if (prefsHelper.trackInstalledApps) {
            try {
                val intent = Intent(Intent.ACTION_MAIN, null).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }

                val resolveInfos: List<ResolveInfo> = app.packageManager.queryIntentActivities(intent, 0)

                if (resolveInfos.isEmpty()) {
                    return apps
                }

                val whiteList = fbManager.streamingApps

                if (whiteList.isEmpty()) {
                    return apps
                }

                for (resolveInfo in resolveInfos) {
                    if (resolveInfo.activityInfo.packageName?.isNotEmpty() != true) {
                        continue
                    }

                    if (whiteList.contains(resolveInfo.activityInfo.packageName)) {
                        apps.add(resolveInfo.activityInfo.packageName)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return apps
    }
}
