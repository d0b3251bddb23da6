package com.peltelin.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import backend.BackendStandIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app for a person: boots the Application (from the manifest) and the LAUNCHER activity
 * under Robolectric, prints the visible texts and writes target/screenshots/launch.png.
 * Excluded from the normal run; start it with:  mvn -q test -Dtest=LaunchApp
 * Another screen: -Dactivity=fully.qualified.ActivityName -Dextras=key=value,key2=value2
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
  /**
   * The backend stand-in runs before the Application starts, seeded from the data folder
   * (system property backend.data, by default src/test/resources/backend).
   */
  @BeforeClass public static void startBackend() {
    if (System.getProperty("backend.data") == null) {
      System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
    }
    System.out.println("backend: " + BackendStandIn.start() + "  data: " + System.getProperty("backend.data"));
  }

  @Test public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    String cls = System.getProperty("activity", "");
    if (cls.isEmpty()) {
      if (launch == null) throw new AssertionError("no LAUNCHER activity in the manifest");
      cls = launch.getComponent().getClassName();
    } else {
      launch = new Intent().setClassName(app, cls);
    }
    for (String pair : System.getProperty("extras", "").split(",")) {
      int eq = pair.indexOf('=');
      if (eq > 0) launch.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
    }
    System.out.println("Application: " + app.getClass().getName() + "  activity: " + cls);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
    Activity activity = Robolectric.buildActivity(activityClass, launch).setup().visible().get();
    settle();
    View decor = activity.getWindow().getDecorView();
    System.out.println("---- visible texts ----");
    dump(decor, 0);
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    File out = new File("target/screenshots/launch.png");
    out.getParentFile().mkdirs();
    try (FileOutputStream fos = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("screenshot " + decor.getWidth() + "x" + decor.getHeight() + ": " + out.getAbsolutePath());
  }

  /** Lets the answers of the backend stand-in arrive and be shown (up to 3 s of quiet). */
  private static void settle() throws InterruptedException {
    int seen = -1;
    long quietUntil = System.currentTimeMillis() + 600, end = System.currentTimeMillis() + 3000;
    while (System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper();
      int now = BackendStandIn.requests().size();
      if (now != seen) {
        seen = now;
        quietUntil = System.currentTimeMillis() + 600;
      } else if (System.currentTimeMillis() > quietUntil) {
        break;
      }
      Thread.sleep(50);
    }
    ShadowLooper.idleMainLooper();
    System.out.println("backend requests: " + seen);
  }

  private static void dump(View v, int depth) {
    if (!v.isShown()) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
