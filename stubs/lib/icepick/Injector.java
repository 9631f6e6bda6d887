// Stand-in for Icepick (not served by any registry).
// Base of the generated X$$Icepick classes, and the helper they use to put and get their fields
// in the Bundle under "<generated class name>.<field>" keys.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public class Injector {

    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {
        private final String baseKey;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
            this.bundlers = bundlers;
        }

        public Serializable getSerializable(Bundle state, String key) {
            return state.getSerializable(baseKey + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(baseKey + key, value);
        }

        public <P extends Parcelable> P getParcelable(Bundle state, String key) {
            return state.getParcelable(baseKey + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(baseKey + key, value);
        }

        public Integer getBoxedInt(Bundle state, String key) {
            String k = baseKey + key;
            return state.containsKey(k) ? state.getInt(k) : null;
        }

        public void putBoxedInt(Bundle state, String key, Integer value) {
            String k = baseKey + key;
            if (value != null) {
                state.putInt(k, value);
            } else {
                state.remove(k);
            }
        }
    }
}
