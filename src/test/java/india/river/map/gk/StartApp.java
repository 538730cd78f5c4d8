/*
 * Finds the launcher through the package manager instead of naming a class, so it follows the
 * manifest. The picture and the printed texts both come from the launched activity's decor view.
 */
package india.river.map.gk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import india.river.map.gk.util.SharedPrefWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: the README's start command. Starts the app as Android would (Robolectric makes the
 * Application from the manifest, then this starts the manifest's launcher activity) with the
 * backend replacement running, waits for the version check, writes target/start-screen.png and
 * prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Unchecked: the class that the launch intent names is taken to be an Activity.
        Class<? extends Activity> launcher =
            (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Waits until the update check is no longer due, so the capture is taken after the app has
        // recorded its version check.
        waitFor(() -> !SharedPrefWrapper.isUpdateCheckDue());

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out size; createBitmap throws if either side is 0, and
        // real pixels need the class's NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png; its texts:");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // isShown also needs every ancestor to be visible; buttons are TextViews too, so their
        // labels print. Children are walked depth-first in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
