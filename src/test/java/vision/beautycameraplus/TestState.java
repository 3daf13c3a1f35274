package vision.beautycameraplus;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import hotchemi.android.rate.AppRate;

/** Clears the statics that libraries keep across Robolectric tests: each test has its own application and storage. */
final class TestState {
    /**
     * Call before each test: a stale AppRate singleton or FileProvider cache would still point at
     * a previous test's application.
     */
    static void reset() throws Exception {
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
