/*
 * Keeps a quick settings tile labelled with the total CPU usage. onStartListening binds to
 * UsageUpdateService through connection, and listener rewrites the label on each sample it gets.
 * onStopListening takes listener off the service, drops the reference and unbinds, pairing each
 * bind with one unbind.
 */
package jp.takke.cpustats;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import unnamed.ServiceConnectionHandler;
import unnamed.UsageListener;

/** Quick settings tile labelled with the total usage while it is listening. */
public class CpuTileService extends TileService {
    public UsageUpdateService usageService;
    public final UsageListener listener = (cpus, freqs) -> {
        Tile tile = getQsTile();
        // The tile can be null outside the listening period, and the label is then skipped.
        if (tile != null) {
            // cpus[0] is the total; the per-core values follow it.
            tile.setLabel("CPU " + cpus[0] + "%");
            tile.updateTile();
        }
    };
    private final ServiceConnectionHandler connection = new ServiceConnectionHandler(this, (byte) 0);

    @Override
    public void onStartListening() {
        bindService(new Intent(this, UsageUpdateService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStopListening() {
        if (usageService != null) {
            usageService.listeners.remove(listener);
            usageService = null;
        }
        unbindService(connection);
    }
}
