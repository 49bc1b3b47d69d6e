/*
 * Tests UsageUpdateService: the static parsing and usage maths on fixed stat text, notification
 * text per display mode, and the sample path that informs listeners, records history and repeats
 * on a timer. Each test gets a fresh created service, and settings are written to default shared
 * preferences through set before the call that reads them.
 */
package jp.takke.cpustats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UsageUpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per method, so each test gets its own service.
     */
    private final UsageUpdateService service = Robolectric.buildService(UsageUpdateService.class).create().get();

    /**
     * Booleans are stored as booleans and anything else is cast to String, so only those two types
     * are accepted.
     */
    private void set(String key, Object value) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
        (value instanceof Boolean ? e.putBoolean(key, (Boolean) value) : e.putString(key, (String) value)).apply();
    }

    @Test
    public void usageFromTwoReadings() {
        // guest columns (9th, 10th) are already in user/nice and are not counted again
        long[][] a = UsageUpdateService.parseStat("cpu  100 0 100 600 200 0 0 0 50 0\n"
                + "cpu0 60 0 40 300 100 0 0 0\ncpu1 40 0 60 300 100 0 0 0\nintr 5 1\nctxt 9\n");
        // Second reading, used to check usage between two samples.
        long[][] b = UsageUpdateService.parseStat("cpu  250 0 150 900 200 0 0 0 50 0\n"
                + "cpu0 160 0 40 350 100 0 0 0\ncpu1 90 0 110 550 100 0 0 0\n");
        // first reading: since boot, idle includes iowait
        assertArrayEquals(new int[]{20, 20, 20}, UsageUpdateService.usage(null, a));
        // Deltas from a to b: total busy 200 of 500, giving 40; cpu0 busy 100 of 150, giving 66
        // since 66.7 is truncated; cpu1 busy 100 of 350, giving 28.
        assertArrayEquals(new int[]{40, 66, 28}, UsageUpdateService.usage(a, b));
        // no time passed
        assertArrayEquals(new int[]{0, 0, 0}, UsageUpdateService.usage(b, b));
    }

    @Test
    public void notificationTextFollowsMode() {
        int[] cpus = {23, 12, 40};
        // Mode 0 shows only the total, mode 1 only the cores, mode 2 both.
        assertEquals("CPU 23%", UsageUpdateService.usageText("0", cpus));
        assertEquals("12% 40%", UsageUpdateService.usageText("1", cpus));
        assertEquals("CPU 23% (12% 40%)", UsageUpdateService.usageText("2", cpus));

        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        service.startTracking();
        // With nothing set, the usage notification uses mode 2 and no frequency notification is
        // posted.
        assertEquals(UsageUpdateService.usageText("2", service.currentCpus()),
                nm.getNotification(UsageUpdateService.USAGE_ID).extras.getString("android.title"));
        assertNull(nm.getNotification(UsageUpdateService.FREQ_ID));

        set("CoreDistributionMode", "0");
        service.startTracking();
        assertEquals("CPU " + service.currentCpus()[0] + "%",
                nm.getNotification(UsageUpdateService.USAGE_ID).extras.getString("android.title"));

        set("ShowUsageNotification", false);
        set("ShowFrequencyNotification", true);
        service.startTracking();
        assertNull(nm.getNotification(UsageUpdateService.USAGE_ID));
        // The frequency notification's title ends in "MHz".
        assertTrue(nm.getNotification(UsageUpdateService.FREQ_ID).extras.getString("android.title").endsWith("MHz"));
    }

    @Test
    public void sampleTellsListenersAndRecordsHistory() {
        List<int[]> got = new ArrayList<>();
        service.listeners.add((cpus, freqs) -> got.add(cpus));
        set("RecordHistory", false);
        service.startTracking();
        // Listeners get the same array that currentCpus returns; its length is the number of cores
        // plus one for the total.
        assertSame(service.currentCpus(), got.get(0));
        assertEquals(service.minFreqs.length + 1, got.get(0).length);
        assertEquals(0, UsageUpdateService.readHistory(app, 10).length);

        set("RecordHistory", true);
        service.startTracking();
        // Each recorded sample stores only the total usage.
        assertArrayEquals(new int[]{service.currentCpus()[0]}, UsageUpdateService.readHistory(app, 10));
        // After 126 recorded samples, history keeps the newest 120, with the latest last.
        for (int i = 0; i < 125; i++) service.startTracking();
        int[] history = UsageUpdateService.readHistory(app, 500);
        assertEquals(120, history.length);
        assertEquals(service.currentCpus()[0], history[119]);

        // the loop samples every UpdateIntervalSec until stopped
        set("UpdateIntervalSec", "0.5");
        got.clear();
        service.onStartCommand(null, 0, 1);
        assertTrue(UsageUpdateService.running);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // With a half-second interval, one second of looper time gives two samples.
        assertEquals(2, got.size());
        service.stopUpdate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After stopUpdate no further sample arrives, though the looper keeps running.
        assertEquals(2, got.size());
    }
}
