// Stand-in for AndroidX emoji (androidx.emoji:emoji is not served by any registry).
// Emoji support set-up. The platform's own emoji font is used, so init only takes the
// configuration and tells its callbacks that initialisation is done.
package androidx.emoji.text;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    public abstract static class Config {
        boolean replaceAll;
        final List<InitCallback> initCallbacks = new ArrayList<>();

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            if (initCallback == null) {
                throw new NullPointerException("initCallback cannot be null");
            }
            initCallbacks.add(initCallback);
            return this;
        }
    }

    public static EmojiCompat init(Config config) {
        EmojiCompat compat;
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat(config);
            }
            compat = instance;
        }
        for (InitCallback callback : new ArrayList<>(config.initCallbacks)) {
            callback.onInitialized();
        }
        return compat;
    }
}
