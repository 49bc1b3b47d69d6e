/*
 * Tests the quick-settings tile and the boot receiver. The tile test binds a created but unstarted
 * service, starts the tile listening, takes one sample and expects the tile label to show the
 * total; stopping must remove its listener and drop its service reference. The boot test checks
 * that StartOnBoot gates starting the service.
 */
package jp.takke.cpustats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileAndBootTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tileShowsTotalUsage() {
        UsageUpdateService service = Robolectric.buildService(UsageUpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UsageUpdateService.class),
                new ComponentName(app, UsageUpdateService.class), service.onBind(null));
        CpuTileService tile = Robolectric.buildService(CpuTileService.class).create().get();
        tile.onStartListening();
        // Idling delivers the service connection, so the tile is registered before the sample is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        service.startTracking();
        assertEquals("CPU " + service.currentCpus()[0] + "%", tile.getQsTile().getLabel());

        tile.onStopListening();
        assertTrue(service.listeners.isEmpty());
        assertNull(tile.usageService);
    }

    @Test
    public void bootStartsServiceOnlyWhenStartOnBoot() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With no StartOnBoot value stored, the receiver starts the service.
        assertEquals(UsageUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("StartOnBoot", false).apply();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService consumed the earlier start, so null means no new start was made.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
