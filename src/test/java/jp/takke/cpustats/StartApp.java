/*
 * Test-side entry point and shared helpers: it starts UsageUpdateService under Robolectric, makes
 * the application's bindService return that service's binder, then sets up MainActivity. The other
 * tests reuse launchMain, texts and bindRealService. start prints every text in the view tree and
 * draws the decor view into a PNG, using native graphics mode so drawing produces real pixels.
 */
package jp.takke.cpustats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: launches MainActivity with the real usage service bound, prints the texts of its screen and
 * writes target/main-screen.png. Run with `mvn -q test -Dtest=StartApp`; the helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = launchMain();
        // Runs work posted to the main looper, such as results of the first sample, before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        screenshot(activity, "target/main-screen.png");
    }

    /** Starts the real service and makes bindService hand over its binder, as the system does. */
    static UsageUpdateService bindRealService() {
        // onStartCommand is run with flags 0 and start id 1, so the service is started before it
        // is bound.
        UsageUpdateService service = Robolectric.buildService(UsageUpdateService.class).create().startCommand(0, 1).get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsageUpdateService.class);
        // Registers this binder for intents naming UsageUpdateService, so a bind from the app
        // connects to this instance instead of getting no connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), UsageUpdateService.class), service.onBind(intent));
        return service;
    }

    static MainActivity launchMain() {
        // Binding must be set up before setup() runs the activity's create, start and resume
        // steps, so a bind made during them reaches the service.
        bindRealService();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Walks the tree depth-first in child order; any TextView subclass, such as a Button, adds its
     * text, and other leaf views add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static Bitmap screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The root must already be laid out: a zero width or height makes createBitmap fail.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
