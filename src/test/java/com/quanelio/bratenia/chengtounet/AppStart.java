package com.quanelio.bratenia.chengtounet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import apiserver.ApiServer;

/**
 * The host's part of the app's start (README: mvn -q test -Pstart): starts the stand-in API server,
 * points the app's fixed host at it with the JVM proxy setting, trusts its certificate, launches
 * the activity named by start.activity under Robolectric, lets the main looper run a few seconds of
 * clock, follows the activities it starts, and prints each screen (class, visible texts, last toast)
 * and a PNG of it under target/start/. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; port() reports it.
        ApiServer server = ApiServer.start(0);
        // The proxy is set before the activity is built, because setup() may already send the
        // first request.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ApiServer.sslContext().getSocketFactory());
        String name = System.getProperty("start.activity", "FirstActivity");
        // A name with a dot is a full class name. A plain one is looked up in the ui package, e.g.
        // FirstActivity becomes com.quanelio.bratenia.chengtounet.ui.FirstActivity.
        Class<?> first = Class.forName(name.contains(".") ? name : "com.quanelio.bratenia.chengtounet.ui." + name);
        List<Activity> screens = new ArrayList<>();
        screens.add((Activity) Robolectric.buildActivity(first.asSubclass(Activity.class)).setup().get());
        // The list grows inside the loop. The cap of four screens stops a chain of started
        // activities.
        for (int i = 0; i < screens.size() && i < 4; i++) {
            Activity activity = screens.get(i);
            run(6);
            // The next intent is read only after the clock has run, so starts from delayed
            // callbacks are caught. Reading it consumes it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            show(i, activity);
            // Intents without a component, such as implicit ones, are not followed.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.add(Robolectric.buildActivity(cls, next).setup().get());
            }
        }
        server.stop();
    }

    /** Lets the main looper run seconds of clock, giving Volley's threads real time to answer. */
    private static void run(int seconds) throws InterruptedException {
        // Each step sleeps 30 ms of real time and advances 100 ms of looper clock. run(6) is 60
        // steps: 6 s of clock in about 1.8 s.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void show(int index, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + index + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("   texts: " + texts);
        System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
        // A decor view not yet laid out is 0 × 0, and createBitmap needs positive sizes, so 480 ×
        // 800 is used.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, so hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
