/*
 * Robolectric tests that draw with native graphics so pixels can be read. One writes history
 * files, opens HistoryActivity and checks chart pixels at the heights of 75% and 50%; the other
 * forces DeviceInfo.cpuCount to 1024, opens AboutActivity and counts the report's sections.
 */
package jp.takke.cpustats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CanvasView;
import unnamed.DeviceInfo;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels in the bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryAboutTest {
    /**
     * The last activity chart opened, kept so the test can press its Back.
     */
    static HistoryActivity shown;

    /**
     * Depth-first; returns the first view of the type, or null.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Records history as the service does, opens the History screen and draws its chart. */
    static Bitmap chart(String history) throws Exception {
        // Written before the activity is built, since HistoryActivity reads the file only in
        // onCreate.
        Files.write(UsageUpdateService.historyFile(RuntimeEnvironment.getApplication()).toPath(), history.getBytes());
        shown = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View view = find(shown.getWindow().getDecorView(), CanvasView.class);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void historyChartDrawsThePointsOverTheGuides() throws Exception {
        // 30 samples of 75% on a chart of 60: the line lies at 75% over the right half.
        Bitmap chart = chart("75\n".repeat(30));
        // The drawable height without 2 px at top and bottom; CurveMath.valueToY(2, range, 75) is
        // 2 + range × 0.25, the line's row.
        float range = chart.getHeight() - 4;
        int line = (int) (2 + range * 0.25f);
        int half = (int) (2 + range * 0.5f);
        // A quarter of the width from the right lies among the 30 points, and a quarter from the
        // left lies before them.
        int right = chart.getWidth() * 3 / 4;
        int left = chart.getWidth() / 4;
        // On the line: opaque, and more blue than red.
        assertEquals(255, Color.alpha(chart.getPixel(right, line)));
        assertTrue(Color.blue(chart.getPixel(right, line)) > Color.red(chart.getPixel(right, line)));
        // 20 px under the 50% guide, below the line: the translucent area.
        assertTrue(Color.alpha(chart.getPixel(right, half + 20)) < 255 && Color.alpha(chart.getPixel(right, half + 20)) > 0);
        // Above the line nothing is drawn.
        assertEquals(0, chart.getPixel(right, line - 20));
        assertEquals(0, chart.getPixel(left, line));
        // The 50% guide is grey even where there are no points.
        assertEquals(0xBDBDBD, chart.getPixel(left, half) & 0xFFFFFF);

        // An empty file gives only guides: no line and no area.
        Bitmap empty = chart("");
        assertEquals(0xBDBDBD, empty.getPixel(right, half) & 0xFFFFFF);
        assertEquals(0, empty.getPixel(right, line));
        assertEquals(0, empty.getPixel(right, half + 20));
        ConfigActivityTest.click(shown.getWindow().getDecorView(), "Back");
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aboutShowsCpuinfoAndOneSectionPerPath() {
        // More CPUs than the machine has: the last one's files can't be read.
        DeviceInfo.cpuCount = 1024;
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> texts = StartApp.texts(activity.getWindow().getDecorView());
        // Reset at once so the static value doesn't carry over into other tests.
        DeviceInfo.cpuCount = 0;
        String all = String.join("\n", texts);
        assertTrue(texts.contains("About"));
        assertTrue(all.contains("processor"));
        // Four path sections per CPU plus one more, which the last check shows is /proc/stat.
        assertEquals(4 * 1024 + 1, all.split("----\n", -1).length - 1);
        String path = "/sys/devices/system/cpu/cpu1023/cpufreq/scaling_cur_freq";
        // A file that can't be read is listed with its path, then the path and the error message.
        assertTrue(all.contains("----\n" + path + "\n" + path + " (No such file or directory)\n"));
        assertTrue(all.contains("----\n/proc/stat\ncpu "));
    }
}
