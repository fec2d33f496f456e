/*
 * Finds launcher activities by asking the package manager for MAIN/LAUNCHER intents in the app's
 * own package, then builds each through its lifecycle and renders its decor view into a bitmap
 * written as PNG. The test fails when no launcher is found and otherwise passes if every activity
 * starts and draws without throwing.
 */
package com.ralnolor.ooxxrecord;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertFalse;

/**
 * The app's start in its host: every launcher activity of the manifest, started in Robolectric and
 * drawn to target/screens/NAME.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void startLaunchers() throws Exception {
        // setPackage limits resolution to this app, so launchers of other installed packages are
        // never picked up.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> activities = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertFalse(activities.isEmpty());
        File dir = new File("target/screens");
        // The mkdirs result is ignored; an existing folder is kept, and same-named PNGs are
        // overwritten on each run.
        dir.mkdirs();
        for (ResolveInfo info : activities) {
            // The resolved class name is loaded by reflection, and this unchecked cast is why the
            // method carries @SuppressWarnings.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            // setup() drives create, start, resume and visible, so the decor view is laid out for
            // the configured screen, 360 dp wide at xhdpi, which is 720 px, before its size is
            // read.
            View root = Robolectric.buildActivity(type).setup().get().getWindow().getDecorView();
            // createBitmap throws if the view's width or height is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
