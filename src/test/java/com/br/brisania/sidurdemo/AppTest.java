/*
 * Base class for Robolectric tests of the app. Before each test it grants the app's permissions
 * and resets the static fields that survive between tests in one JVM. Its helpers open screens,
 * follow the intent a screen started, find visible views by exact text, press dialog buttons, read
 * menu items and assets, and run the main looper. Tests chain these as a user would move from
 * screen to screen, usually starting with startMain.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the permissions a user grants, the app's static state as a fresh start
 * has it, and the steps a user takes from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastWithView.class)
public abstract class AppTest {

    /**
     * The Robolectric application of the current test.
     */
    protected Application app;

    @Before
    public void freshStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants the permissions up front, so screens take their granted paths without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK);
        // Static fields keep their values across tests, so the private singleton of ToastHelper is
        // cleared by reflection.
        Field instance = ToastHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ToastHelper.lastToast = null;
        // Zeroed as a fresh start has it.
        AppGlobals.timestamp = 0;
    }

    /** Opens Main as the splash does, which sets the language and the toasts up. */
    protected Main startMain() {
        return start(Main.class, new Intent(app, Main.class));
    }

    /** Opens the screen that Main would open for the same intent. */
    protected <T extends Activity> T startFromMain(Class<T> type) {
        // Main runs first because it sets up state that other screens read.
        startMain();
        return start(type, new Intent(app, type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so its views exist
        // on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asserts that the last screen `from` started is `type`, and opens it with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the started intent off the shadow's queue, so a second call sees the next intent;
        // the assertion fails when a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        // Runs every task that is due on the main looper, such as posted layout work and menu
        // creation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the fake clock by millis, running the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The shown view of `screen` whose text is exactly `text`, as a user finds a button. */
    protected static View byText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the loop keeps only a shown
        // TextView whose text is exactly equal.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        // Reached when no shown view carries exactly that text.
        throw new AssertionError("no view " + text);
    }

    protected static View byText(Activity screen, int label) {
        return byText(screen, screen.getString(label));
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, …) of the dialog shown last. */
    protected static void pressDialog(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** An item of the options menu that the screen shows in its toolbar, or else its action bar. */
    protected static MenuItem menuItem(Activity screen, int id) {
        // Idles first, since the options menu is built from posted work.
        idle();
        View bar = screen.findViewById(R.id.toolbar);
        // Screens with their own R.id.toolbar use it; the others fall back to the view with id
        // action_bar.
        return ((Toolbar) (bar != null ? bar : screen.findViewById(R.id.action_bar))).getMenu().findItem(id);
    }

    protected byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            // Reads the whole asset and closes the stream.
            return in.readAllBytes();
        }
    }

    /** The app's folder for the current language on external storage. */
    protected File langDir() {
        // The path is external storage, then Android/data/<package>/<language>; it reads
        // AppGlobals.language at call time, so call it after Main has set the language.
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + app.getPackageName() + "/" + AppGlobals.language);
    }
}
