/*
 * Holds one process-wide HttpUtil wired to the microservices helper, token authenticator, tracking
 * helper and language helper. Because each getInstance_ builds its singleton on first use,
 * obtaining this one also builds TrackingHelper_, and through it APITracker_, if they do not exist
 * yet.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.rest.TokenAuthenticator_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HttpUtil_
    extends HttpUtil
{
    private static HttpUtil_ instance_;
    private Context context_;
    private Object rootFragment_;

    private HttpUtil_(Context context) {
        context_ = context;
    }

    private HttpUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static HttpUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new HttpUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        tokenAuthenticator = TokenAuthenticator_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        // This runs last so the parent's setup sees every field above already assigned; moving it
        // earlier would leave those fields null during init.
        init();
    }

}
