package com.brarofen.eyepetizer.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.brarofen.eyepetizer.R;

import backend.BackendServer;

/**
 * Starts the app the way a user does, against the replacement backend: the launcher intent is
 * resolved from the package manager, each activity the app starts is started in turn, and the
 * main looper runs (with the clock moving) while the app waits for the backend.
 *
 * The backend is one per test JVM, on the port the build reserved (backend.port); the app has
 * read that address (api.base.url) when its classes loaded. Tests fill it with serve().
 */
public final class StartDriver {

    /** The JSON documents of a plain start, as the README's start command serves them. */
    public static final File SERVER_DATA = new File(System.getProperty("user.dir"), "server-data");

    private static BackendServer backend;

    private StartDriver() {
    }

    /** The backend, emptied: started on first use, on the reserved port. */
    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(null, Integer.getInteger("backend.port", 0));
        }
        backend.reset();
        return backend;
    }

    /**
     * Puts every document of the folder into the backend: a/b/c.json answers /a/b/c, and
     * c@k=v.json answers /a/b/c?k=v.
     */
    public static void serve(BackendServer server, File folder) throws IOException {
        Path root = folder.toPath();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '/');
                String path = "/" + name.substring(0, name.length() - ".json".length()).replace('@', '?');
                server.put(path, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
    }

    /** Resolves the launcher intent of this package and starts the activity it names. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    /**
     * The next activity that the given one started, started in turn; null when it started none.
     */
    public static Activity followStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        if (next.getComponent() == null) {
            ResolveInfo info = from.getPackageManager().resolveActivity(next, 0);
            if (info == null) {
                throw new AssertionError("no activity for " + next);
            }
            next.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the manifest names a class the build lacks: " + intent.getComponent(), e);
        }
    }

    /**
     * How many times its stated limit a wait allows: the limits are what the steps take on an idle
     * machine, and a busy one (a build beside the tests) takes several times as long.
     */
    public static final int SLOW_MACHINE = 6;

    /**
     * Runs the main looper, moving the clock in 50 ms steps, until the condition holds; the
     * backend answers on other threads meanwhile. Fails after SLOW_MACHINE times timeoutMs of
     * waiting.
     */
    public static void runUntil(String what, BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs * SLOW_MACHINE;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            main.idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits for the agreement dialog to be ready (its buttons are bound once the permission info
     * has answered or failed) and taps its agree button.
     */
    public static void acceptAgreement() throws InterruptedException {
        runUntil("the agreement", () -> {
            Dialog dialog = shownDialog();
            return dialog != null && dialog.findViewById(R.id.btn_positive) != null
                    && dialog.findViewById(R.id.btn_positive).hasOnClickListeners();
        }, 10_000);
        shownDialog().findViewById(R.id.btn_positive).performClick();
    }

    /**
     * Whether the activity shows a fragment of the named class (simple name) anywhere in its
     * fragment tree, visible to the user. The tests name the app's classes rather than import
     * them, so they compile while a class is still out of the build.
     */
    static boolean showsFragment(Activity activity, String simpleName) {
        return activity instanceof FragmentActivity
                && showsFragment(((FragmentActivity) activity).getSupportFragmentManager(), simpleName);
    }

    private static boolean showsFragment(FragmentManager manager, String simpleName) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (fragment.getClass().getSimpleName().equals(simpleName)
                    || showsFragment(fragment.getChildFragmentManager(), simpleName)) {
                return true;
            }
        }
        return false;
    }

    /** The simple class name of the fragment in the activity's content view, or null. */
    static String contentFragment(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }

    /** The dialog on top, if one is showing. */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
