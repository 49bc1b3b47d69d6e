/*
 * One ServiceConnection class whose kind picks the target: 0 a CpuTileService, 1 a MainActivity,
 * any other value an InvalidationClient. For the first two, connecting takes the
 * UsageUpdateService from the binder, stores it on the target and adds the target's listener to
 * the service. Disconnecting only clears the stored service. For the client, connecting turns the
 * binder into a service reference and queues its sync runnable on its executor. Disconnecting
 * queues its disconnect runnable and then clears the reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import jp.takke.cpustats.CpuTileService;
import jp.takke.cpustats.MainActivity;
import jp.takke.cpustats.UsageUpdateService;

public final class ServiceConnectionHandler implements ServiceConnection {
    /**
     * Fixed at construction; decides both the target's type and which branch each callback takes.
     */
    public final byte kind;
    public final Object target;

    public ServiceConnectionHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        InvalidationService remoteService = null;
        final Object target = this.target;
        switch (kind) {
            case 0:
                // getClass throws NullPointerException on a null name or binder, so this branch
                // requires both.
                name.getClass();
                binder.getClass();
                final CpuTileService cpuTileService = (CpuTileService) target;

                // The cast expects a UsageBinder; any other binder type fails with
                // ClassCastException.
                UsageUpdateService usageService = ((UsageBinder) binder).service;
                cpuTileService.usageService = usageService;

                UsageListener tileListener = cpuTileService.listener;
                tileListener.getClass();
                usageService.listeners.addIfAbsent(tileListener);
                return;
            case 1:
                name.getClass();
                binder.getClass();
                Log.i("CpuStats", "MainActivity.onServiceConnected");
                final MainActivity mainActivity = (MainActivity) target;

                UsageUpdateService activityService = ((UsageBinder) binder).service;
                mainActivity.usageService = activityService;
                UsageListener activityListener = mainActivity.listener;
                activityListener.getClass();
                activityService.listeners.addIfAbsent(activityListener);
                // Re-reads the field just set; it is null only when the binder carried no service.
                if (mainActivity.usageService != null) {
                    mainActivity.usageService.startTracking();
                }
                StateStore stateStore = mainActivity.state;
                AppState appState = (AppState) stateStore.getValue();
                // Publishes a copy of the current state carrying the service's CPU list, or an
                // empty array when there is no service.
                stateStore.update(null, AppState.copyWithDefaults(appState, mainActivity.usageService != null ? mainActivity.usageService.currentCpus() : new int[0], 95));
                return;
            default:
                InvalidationClient invalidationClient = (InvalidationClient) target;
                // A null binder leaves the service reference null, yet sync is still scheduled
                // below.
                if (binder != null) {
                    // Use the local implementation when the service runs in this process
                    IInterface localInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
                    if (localInterface instanceof InvalidationService) {
                        remoteService = (InvalidationService) localInterface;
                    } else {
                        // A binder whose local interface is not an InvalidationService is kept
                        // inside a proxy as its remote.
                        InvalidationServiceProxy invalidationServiceProxy = new InvalidationServiceProxy();
                        invalidationServiceProxy.remote = binder;
                        remoteService = invalidationServiceProxy;
                    }
                }
                invalidationClient.service = remoteService;
                // The reference is assigned before sync is queued, so the runnable sees the new
                // service.
                invalidationClient.executor.execute(invalidationClient.syncRunnable);
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        final Object target = this.target;
        switch (kind) {
            case 0:
                name.getClass();
                ((CpuTileService) target).usageService = null;
                return;
            case 1:
                name.getClass();
                Log.i("CpuStats", "MainActivity.onServiceDisconnected");
                ((MainActivity) target).usageService = null;
                return;
            default:
                InvalidationClient invalidationClient = (InvalidationClient) target;
                // Queued first, then the reference is cleared on this thread, so the runnable may
                // run after the field is already null.
                invalidationClient.executor.execute(invalidationClient.disconnectRunnable);
                invalidationClient.service = null;
                return;
        }
    }
}
