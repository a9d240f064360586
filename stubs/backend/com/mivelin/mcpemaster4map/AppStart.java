// The start command's runner (README, "Start"): opens the app in Robolectric as a user does and shows its
// first screen. Its name keeps surefire from running it with the tests; run it with -Dtest=AppStart.
package com.mivelin.mcpemaster4map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {

    /** Before the application starts, so its first requests reach the stand-in. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The first list is shown once its rows are in place (or an error view took its place).
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (screen.findViewById(R.id.title) != null || screen.findViewById(R.id.empty_info) != null
                    || screen.findViewById(R.id.tvSetNetwork) != null) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + launcher.getSimpleName() + " ==");
        for (String text : visibleTexts(screen)) {
            System.out.println(text);
        }
        File png = new File("target/app-start.png");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + png.getAbsolutePath() + " ==");
    }

    /** The texts of the text views on screen, top to bottom, then left to right. */
    private static List<String> visibleTexts(View root) {
        final List<Object[]> found = new ArrayList<>();
        collect(root, found);
        Collections.sort(found, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                Rect ra = (Rect) a[0];
                Rect rb = (Rect) b[0];
                return ra.top != rb.top ? ra.top - rb.top : ra.left - rb.left;
            }
        });
        List<String> texts = new ArrayList<>();
        for (Object[] item : found) {
            texts.add((String) item[1]);
        }
        return texts;
    }

    private static void collect(View view, List<Object[]> found) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(new Object[]{rect, ((TextView) view).getText().toString()});
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
