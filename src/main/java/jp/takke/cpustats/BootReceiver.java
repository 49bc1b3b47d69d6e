/*
 * On the boot-completed broadcast, starts UsageUpdateService unless StartOnBoot is off; the
 * setting defaults to true.
 */
package jp.takke.cpustats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/** Starts the usage service after boot when StartOnBoot is on. */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver starts nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("StartOnBoot", true)) {
            context.startService(new Intent(context, UsageUpdateService.class));
        }
    }
}
