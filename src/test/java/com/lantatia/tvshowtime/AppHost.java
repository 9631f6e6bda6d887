package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KMainProxyActivity_;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;
import com.lantatia.tvshowtime.rest.PostUsernamePassword;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import stubserver.StubServer;
import stubstore.StoreBilling;

/**
 * What the app's tests share: the server stand-in on this machine, the app pointed at it through its `api` setting
 * and started the way Android starts it (the Application from the manifest, then the launcher), and what the first
 * screen shows. Each test class is one start of the app, in a process of its own.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the api setting is written before the app is created
public abstract class AppHost {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Writes the static preferences file that the app reads its `api` setting from, before the app exists. */
    static void pointAppAtServer() throws IOException {
        File dir = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.lantatia.tvshowtime-dataDir").toFile(),
                "shared_prefs");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "TVShowTimeApplication__TVShowTimeStaticPrefs.xml"))) {
            out.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                    + "<string name=\"api\">" + server.baseUrl() + "</string>\n</map>\n");
        }
    }

    static StoreBilling store;

    /** The store's billing service, as the store app serves it on a device: the stand-in (stubs/store) answers its bind intent. */
    static void installStore(TVShowTimeApplication app) {
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(billing);
        shadowOf(app.getPackageManager()).addIntentFilterForService(billing, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        store = new StoreBilling(app);
        shadowOf(app).setComponentNameAndServiceForBindService(billing, store);
    }

    /** Starts the app against the server, with the store on the device, and waits for the anonymous user that every start makes. */
    static TVShowTimeApplication startApp() throws Exception {
        pointAppAtServer();
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        installStore(app);
        waitFor(() -> app.getUserId() > 0 && !app.getAccessToken().isEmpty());
        return app;
    }

    private static int framesSinceStep;

    /**
     * Frames run as the screens ask for them, but a screen that lays itself out again in every frame (the entity header
     * while its scroll range is zero sets a NaN text size) would hold the test in one idle() until out of memory: after
     * a thousand frames within one step of the test, frames follow the test's clock, one a step.
     */
    @Before
    public void boundFrames() throws ReflectiveOperationException {
        Class<?> listener = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock$Listener");
        Method addListener = ShadowPausedSystemClock.class.getDeclaredMethod("addListener", listener);
        addListener.setAccessible(true);
        addListener.invoke(null, Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[] {listener}, (proxy, method, args) -> {
            if (method.getName().equals("onClockAdvanced") && ++framesSinceStep > 1000) ShadowChoreographer.setPaused(true);
            return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : null;
        }));
    }

    /** Runs what is due on the main thread, with its frames (once frames follow the clock, the next one). */
    static void nextFrame() {
        framesSinceStep = 0;
        if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        else shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) { // up to 30 s: a first start on a small machine is slow
            nextFrame();
            Thread.sleep(50);
        }
        nextFrame();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Signs up the anonymous user as `login` (password "secret1") and signs in, as the welcome screen's Dart side does,
     * then hands the user to native code through the service channel: the app counts the user as signed in.
     */
    static RestUser signIn(TVShowTimeApplication app, String login) {
        app.getRestClient().createUser(app.getUserId(), new PostUser(login, login + "@example.org", "secret1"));
        RestUser user = app.getRestClient().signIn(new PostUsernamePassword(app.getUserId(), login, "secret1")).getBody();
        JsonObject auth = new JsonObject();
        auth.addProperty("provider", "email");
        auth.add("user", new Gson().toJsonTree(user));
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .invokeMethod("userSignedIn", auth.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isLogged());
        return user;
    }

    /** Opens a link the way Android hands it to the app (the deep-link router), and follows the activities it starts. */
    static Activity openLink(String link) {
        return follow(Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                .setup().get());
    }

    /** Runs the launcher and follows the activities it starts; returns the one that stays. */
    static Activity launch() {
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, KMainProxyActivity_.class.getName());
        return follow(Robolectric.buildActivity(KMainProxyActivity_.class, launcher).setup().get());
    }

    /**
     * Starts the activity that the given one started last (the one on top: those started before it stay beneath, unbuilt),
     * then the one that this one started last, and so on; returns the last (an intent for another app ends it).
     */
    static Activity follow(Activity activity) {
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        nextFrame();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() != null) { // the latest first
            shadowOf(app).clearNextStartedActivities();
            try {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            nextFrame();
        }
        return activity;
    }

    /** Waits for the app to start a screen of that class (others may start around it) and starts the latest such, as the user reaches it beneath the others. */
    static <A extends Activity> A startedScreen(Class<A> screen) {
        Intent found;
        try {
            found = startedIntent(i -> i.getComponent().getClassName().equals(screen.getName())); // the latest first
        } catch (InterruptedException | AssertionError e) {
            throw new AssertionError("not started: " + screen.getSimpleName());
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        A activity = Robolectric.buildActivity(screen, found).setup().get();
        nextFrame();
        return activity;
    }

    /** Waits until the app has started the screen for an intent the test wants (others may start around it), and starts it. */
    static Activity started(Predicate<Intent> wanted) throws Exception {
        Intent found = startedIntent(wanted);
        return Robolectric.buildActivity(Class.forName(found.getComponent().getClassName()).asSubclass(Activity.class), found)
                .setup().get();
    }

    private static Intent startedIntent(Predicate<Intent> wanted) throws InterruptedException {
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && wanted.test(next)) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The row (a view of that type) under the given view that shows the given text (a user's name, a label). */
    static <T extends View> T row(View view, Class<T> type, String text) {
        if (type.isInstance(view) && texts(view).contains(text)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = row(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    /** The activity and the texts of its visible views, as the start command prints them. */
    static String describe(Activity activity) {
        return "first screen: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under a view (a screen, a dialog's window, a row), in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts, t -> true);
        return texts;
    }

    /** The titles a user reads on the screen's bar: shown texts with a size and a colour that is not see-through. */
    static List<String> barTitles(View bar) {
        List<String> titles = new ArrayList<>();
        collectTexts(bar, titles, t -> t.isShown() && t.getAlpha() > 0 && t.getTextSize() > 0 && Color.alpha(t.getCurrentTextColor()) > 0);
        return titles;
    }

    private static void collectTexts(View view, List<String> texts, Predicate<TextView> read) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && read.test((TextView) view)) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts, read);
    }
}
