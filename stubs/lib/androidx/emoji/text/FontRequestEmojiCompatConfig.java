// Stand-in for AndroidX emoji (androidx.emoji:emoji is not served by any registry).
// EmojiCompat configuration naming a downloadable emoji font; the request is kept, not fetched.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.request = request;
    }

    @Override
    public FontRequestEmojiCompatConfig setReplaceAll(boolean replaceAll) {
        super.setReplaceAll(replaceAll);
        return this;
    }

    @Override
    public FontRequestEmojiCompatConfig registerInitCallback(EmojiCompat.InitCallback initCallback) {
        super.registerInitCallback(initCallback);
        return this;
    }
}
