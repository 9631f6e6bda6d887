/*
 * Fills the profile header's flow layout with one tappable icon for each social account the user
 * has filled in, and opens that account when its icon is tapped. initViews checks each field of
 * newUser and asks the matching build method for an icon. Each build method hands a drawable and a
 * click listener to buildView. Facebook, Twitter, Instagram and YouTube try an app intent first
 * and fall back to a browser link, while Snapchat and email do nothing when no app can handle
 * them.
 */
package com.lantatia.tvshowtime.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import com.google.android.youtube.player.YouTubeIntents
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.view.KUserProfileSocialAccountItemView_
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import org.apmem.tools.layouts.FlowLayout

@EFragment(R.layout.fragment_user_profile_header_social_accounts)
open class KUserProfileHeaderSocialAccountsFragment : KUserProfileHeaderFragment() {

    /**
     * Runs after the layout is injected, so view is set here. A null or empty field gets no icon,
     * and icons are added in this fixed order: Facebook, Twitter, Instagram, Snapchat, YouTube,
     * email.
     */
    @AfterViews
    fun initViews() {
        if (newUser?.facebook_name.isNullOrEmpty().not()) {
            view!!.findViewById<FlowLayout>(R.id.flowLayout).addView(buildFacebook())
        }
        if (newUser?.twitter_name.isNullOrEmpty().not()) {
            view!!.findViewById<FlowLayout>(R.id.flowLayout).addView(buildTwitter())
        }
        if (newUser?.instagram_name.isNullOrEmpty().not()) {
            view!!.findViewById<FlowLayout>(R.id.flowLayout).addView(buildInstagram())
        }
        if (newUser?.snapchat_name.isNullOrEmpty().not()) {
            view!!.findViewById<FlowLayout>(R.id.flowLayout).addView(buildSnapchat())
        }
        if (newUser?.youtube_channel.isNullOrEmpty().not()) {
            view!!.findViewById<FlowLayout>(R.id.flowLayout).addView(buildYoutube())
        }
        if (newUser?.public_email.isNullOrEmpty().not()) {
            view!!.findViewById<FlowLayout>(R.id.flowLayout).addView(buildEmail())
        }
    }

    private fun buildEmail(): View {
        return buildView(R.drawable.ic_email_profile_icon, View.OnClickListener {
            // Each listener reads newUser again at tap time, so it uses the current value and does
            // nothing if the user is null by then.
            val mail = newUser?.public_email ?: return@OnClickListener
            // ACTION_SENDTO with a bare mailto: URI limits resolvers to mail apps. The address
            // travels in EXTRA_EMAIL as a one-element array.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(mail)
            )
            if (TZIntent.canHandleIntent(context, emailIntent)) {
                startActivity(emailIntent)
            }
        })
    }

    private fun buildFacebook(): View {
        return buildView(R.drawable.ic_fb_profile_icon, View.OnClickListener {
            val name = newUser?.facebook_name ?: return@OnClickListener
            // The formatted profile link is wrapped in fb_intent_url for the app intent and reused
            // unchanged as the browser fallback.
            val url = getString(R.string.fb_link, name)
            val facebookIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.fb_intent_url, url)))
            if (TZIntent.canHandleIntent(context, facebookIntent)) {
                startActivity(facebookIntent)
            } else {
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (TZIntent.canHandleIntent(context, webIntent)) {
                    startActivity(webIntent)
                }
            }
        })
    }

    private fun buildInstagram(): View {
        return buildView(R.drawable.ic_instagram_profile_icon, View.OnClickListener {
            val name = newUser?.instagram_name ?: return@OnClickListener
            // This branch does not pre-check the intent. setPackage pins it to the Instagram app,
            // so if that app is missing, startActivity throws ActivityNotFoundException and the
            // catch opens the web link instead.
            try {
                val uri = Uri.parse(getString(R.string.instagram_user_link, name))
                val likeIng = Intent(Intent.ACTION_VIEW, uri)

                likeIng.setPackage("com.instagram.android")

                startActivity(likeIng)
            } catch (e: ActivityNotFoundException) {
                val urlFormat = getString(R.string.instagram_link)
                val url = String.format(urlFormat, name)
                val instaIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (TZIntent.canHandleIntent(context, instaIntent)) {
                    startActivity(instaIntent)
                }
            }
        })
    }

    private fun buildSnapchat(): View {
        return buildView(R.drawable.ic_snapchat_profile_icon, View.OnClickListener {
            val name = newUser?.snapchat_name ?: return@OnClickListener
            // No web fallback here: without a handler the tap is a no-op.
            val snapchatIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.snapchat_add_link, name)))
            if (TZIntent.canHandleIntent(context, snapchatIntent)) {
                startActivity(snapchatIntent)
            }
        })
    }

    private fun buildTwitter(): View {
        return buildView(R.drawable.ic_twitter_profile_icon, View.OnClickListener {
            val name = newUser?.twitter_name ?: return@OnClickListener
            val twitterIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.twitter_intent, name)))
            if (TZIntent.canHandleIntent(context, twitterIntent)) {
                startActivity(twitterIntent)
            } else {
                // The browser fallback is built from twitterCleanName, not from twitter_name used
                // for the app intent.
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link, newUser?.twitterCleanName)))
                if (TZIntent.canHandleIntent(context, webIntent)) {
                    startActivity(webIntent)
                }
            }
        })
    }

    /**
     * Shared factory for every icon: it builds one item view and binds the drawable and listener
     * to it, and the caller adds it to the layout.
     */
    private fun buildView(@DrawableRes resId: Int, ocl: View.OnClickListener): View {
        val item = KUserProfileSocialAccountItemView_.build(context)
        item.bind(resId, ocl)
        return item
    }

    private fun buildYoutube(): View {
        return buildView(R.drawable.ic_youtube_profile_icon, View.OnClickListener {
            val name = newUser?.youtube_channel ?: return@OnClickListener
            // If the YouTube app can open a user page, the channel name goes straight into its
            // intent. Otherwise a browser link is tried.
            if (YouTubeIntents.canResolveUserIntent(context)) {
                startActivity(YouTubeIntents.createUserIntent(context, name))
            } else {
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_link, name)))
                if (TZIntent.canHandleIntent(context, webIntent)) {
                    startActivity(webIntent)
                }
            }
        })
    }
}
