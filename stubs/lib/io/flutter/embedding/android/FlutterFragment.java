// Stand-in for the Flutter embedding (not served by any registry).
// A fragment bound to a cached engine that shows an empty view; back asks the engine's
// "flutter/navigation" channel to pop a route and closes the activity when nothing handles it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

public class FlutterFragment extends Fragment {
    private static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    private static final String ARG_TRANSPARENCY_MODE = "flutterview_transparency_mode";

    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        CachedEngineFragmentBuilder(String engineId) {
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
            args.putString(ARG_TRANSPARENCY_MODE, transparencyMode.name());
            fragment.setArguments(args);
            return (T) fragment;
        }
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    public FlutterFragment() {
    }

    private FlutterEngine engine() {
        Bundle args = getArguments();
        String id = args != null ? args.getString(ARG_CACHED_ENGINE_ID) : null;
        return id != null ? FlutterEngineCache.getInstance().get(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This shows only a plain FrameLayout, white for opaque mode and transparent otherwise.
        // The real fragment attaches a FlutterView that renders the cached engine's UI.
        FrameLayout view = new FrameLayout(inflater.getContext());
        Bundle args = getArguments();
        String mode = args != null ? args.getString(ARG_TRANSPARENCY_MODE) : null;
        view.setBackgroundColor(TransparencyMode.opaque.name().equals(mode) ? Color.WHITE : Color.TRANSPARENT);
        return view;
    }

    public void onBackPressed() {
        FlutterEngine engine = engine();
        if (engine == null) {
            // With no engine, this stub finishes the activity. The real fragment only logs a
            // warning and leaves the activity open.
            finishActivity();
            return;
        }
        new MethodChannel(engine.getDartExecutor(), "flutter/navigation").invokeMethod("popRoute", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (!Boolean.TRUE.equals(result)) {
                    finishActivity();
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                finishActivity();
            }

            @Override
            public void notImplemented() {
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The host forwards these; the stand-in engine has nothing to react with. */
    public void onNewIntent(android.content.Intent intent) {
    }

    public void onPostResume() {
    }

    public void onTrimMemory(int level) {
    }

    public void onUserLeaveHint() {
    }
}
