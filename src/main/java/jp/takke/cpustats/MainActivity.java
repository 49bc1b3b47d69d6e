/*
 * The main screen. onCreate asks for the notification permission on API 33 and up, starts
 * UsageUpdateService so it keeps running after the screen unbinds, and binds to it through
 * connection. listener turns each sample into a new AppState in state; the composer is added to
 * state's observers, so each update recomposes and the body redraws from the current value via
 * showUsage. The menu pairs six ObjectProcessor texts with MainMenuAction kinds, and onDestroy
 * takes listener off the service and unbinds.
 */
package jp.takke.cpustats;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.text.DateFormat;
import java.util.Date;

import unnamed.AppState;
import unnamed.BinaryFunction;
import unnamed.ClickAction;
import unnamed.Composer;
import unnamed.MainMenuAction;
import unnamed.ObjectProcessor;
import unnamed.ScreenFrame;
import unnamed.ServiceConnectionHandler;
import unnamed.StateStore;
import unnamed.TextComponents;
import unnamed.UiComposer;
import unnamed.Unit;
import unnamed.UsageListener;

/** The main screen: the usage of each core and the total, from the usage service; its menu runs MainMenuAction. */
public class MainActivity extends Activity {
    public UsageUpdateService usageService;
    /**
     * Start value: not running, no cores and null freqs, so showUsage prints "0 cores" and
     * "Stopped" and no usage lines.
     */
    public final StateStore state = new StateStore(new AppState(false, 0, new int[0], new int[0], 0L, new int[0], null));
    public final UsageListener listener = (cpus, freqs) -> {
        UsageUpdateService service = usageService;
        int[] none = new int[0];
        // cpus[0] is the total, so a sample of 5 values gives coreCount 4; without a bound service
        // the frequency ranges are empty arrays, which makes showUsage skip them.
        state.update(null, new AppState(UsageUpdateService.running, cpus.length - 1, service != null ? service.minFreqs : none,
                service != null ? service.maxFreqs : none, System.currentTimeMillis(), cpus, freqs));
    };
    public final ConfigLauncher configLauncher = new ConfigLauncher();
    private final ServiceConnectionHandler connection = new ServiceConnectionHandler(this, (byte) 1);

    /** Opens the settings for a result, so that the service applies them on return. */
    public final class ConfigLauncher {
        /**
         * onActivityResult doesn't check request code 1 or the result code, so any return from
         * here takes a fresh sample.
         */
        public void launch(Intent intent) {
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 33) {
            // POST_NOTIFICATIONS is a runtime permission from API 33; the service's notifications
            // depend on it.
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
        Intent service = new Intent(this, UsageUpdateService.class);
        // Started before it is bound, so the service is a started service that outlives the unbind
        // in onDestroy.
        startService(service);
        bindService(service, connection, BIND_AUTO_CREATE);
        // Menu items: start, stop, settings, history, about, exit.
        BinaryFunction[] texts = new BinaryFunction[6];
        ClickAction[] actions = new ClickAction[6];
        // Item i gets text ObjectProcessor(18 + i) and action kind kinds[i]; the sixth item gets
        // kind 0.
        byte[] kinds = {1, 2, 3, 4, 5, 0};
        for (int i = 0; i < 6; i++) {
            texts[i] = new ObjectProcessor((byte) (18 + i));
            actions[i] = new MainMenuAction(this, kinds[i]);
        }
        UiComposer composer = UiComposer.show(this, (c, flags) -> {
            ScreenFrame.frame((Composer) c, new ObjectProcessor((byte) 16), null, null, new ObjectProcessor((byte) 17), texts, actions, (padding, c2, f) -> {
                showUsage((AppState) state.getValue(), (Composer) c2);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Registered after show returns, so only later updates to state trigger recompose.
        state.observers.add(composer::recompose);
    }

    private static void showUsage(AppState s, Composer composer) {
        line(s.coreCount + " cores", composer);
        // "Stopped" both when the service's static flag is false and when no sample has arrived
        // yet (freqs is null).
        line(!s.running || s.freqs == null ? "Stopped" : "Updated " + DateFormat.getTimeInstance().format(new Date(s.updatedAt)), composer);
        // No sample yet: only the core count and status lines.
        if (s.cpus.length == 0) {
            return;
        }
        line("Total: " + s.cpus[0] + "%", composer);
        for (int i = 1; i < s.cpus.length; i++) {
            // cpus[i] belongs to core i - 1; with cpus {40, 30, 50} this prints "Total: 40%",
            // "CPU0: 30%", "CPU1: 50%".
            StringBuilder text = new StringBuilder("CPU" + (i - 1) + ": " + s.cpus[i] + "%");
            // A frequency of 0 means the file couldn't be read, and the MHz part is left out for
            // that core.
            if (s.freqs != null && i - 1 < s.freqs.length && s.freqs[i - 1] > 0) {
                // kHz to MHz by integer division: 1804800 becomes 1804.
                text.append("  ").append(s.freqs[i - 1] / 1000).append(" MHz");
                if (i - 1 < s.maxFreqs.length && s.maxFreqs[i - 1] > 0) {
                    // minFreqs is indexed like maxFreqs; the service gives both the same length
                    // and the listener gives both empty together.
                    text.append(" (").append(s.minFreqs[i - 1] / 1000).append(" - ").append(s.maxFreqs[i - 1] / 1000).append(")");
                }
            }
            line(text.toString(), composer);
        }
    }

    private static void line(String text, Composer composer) {
        TextComponents.text(text, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The service reads the settings at each sample: take one now so that changes show at once.
        if (usageService != null) {
            usageService.startTracking();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing listener first stops samples from reaching a destroyed screen; unbindService is
        // still always called, matching the bind in onCreate.
        if (usageService != null) {
            usageService.listeners.remove(listener);
        }
        unbindService(connection);
        super.onDestroy();
    }
}
