/*
 * Runs the app under Robolectric as a launcher would, then saves a PNG of the screen that results.
 * It grants the permissions the app asks for and starts the named screen with a launcher intent. A
 * splash screen is first given three seconds on the main looper, after which the Main it started
 * is built from that intent. The decor view is drawn into a bitmap whose size is the view's.
 */
package com.br.brisania.sidurdemo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a launcher would: `mvn test -Dtest=Launcher` runs
 * SplashScreen, lets its 3 s timer open Main and saves target/screens/Main.png. With
 * -Dscreen=Name it starts that screen instead and saves target/screens/Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Grants these permissions up front, so the launched screen starts as if the user had
        // already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK);
        // Without -Dscreen the run starts at SplashScreen. The name is joined to this class's
        // package to load the screen class.
        String screen = System.getProperty("screen", "SplashScreen");
        Activity activity = start(Class.forName(getClass().getPackage().getName() + "." + screen),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        if (activity instanceof SplashScreen) {
            // Moving the main looper clock on 3 s fires the splash's delayed start, and the intent
            // it queued is then used to build Main.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            activity = start(Main.class, shadowOf(activity).getNextStartedActivity());
        }
        // Runs what is still pending on the main looper before the view is measured and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        // The target/screens folder is created on demand, so the first run can write into it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out when it is returned.
        return Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
    }
}
