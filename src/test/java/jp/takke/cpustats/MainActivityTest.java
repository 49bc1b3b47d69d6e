/*
 * Robolectric tests for the main screen and its overflow menu, both starting the activity through
 * StartApp.launchMain so a real usage service is bound. The first compares the on-screen texts
 * with the values the activity's state holds after one sample. The second checks the menu labels,
 * then clicks each row in order: stop, start, settings, history, about, exit. The order matters,
 * because stopping and restarting act on the one service instance captured before the clicks.
 */
package jp.takke.cpustats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Depth-first search that returns the first ListView found, or null. The loop condition
     * repeats the ViewGroup check, so a plain leaf view skips the loop and yields null.
     */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the overflow menu and gives its list. */
    static ListView openMenu(MainActivity activity) {
        // The menu is shown as a popup window, not inside the activity's view tree, so the list is
        // taken from the newest popup the shadow application recorded.
        ConfigActivityTest.click(activity.getWindow().getDecorView(), "More");
        return list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    @Test
    public void mainScreenShowsUsageAfterASample() {
        MainActivity activity = StartApp.launchMain();
        List<String> texts = StartApp.texts(activity.getWindow().getDecorView());
        AppState state = (AppState) activity.state.getValue();
        // cpus[0] holds the total; cpus[1] is the first core, which the screen labels CPU0.
        assertTrue(texts.contains("Total: " + state.cpus[0] + "%"));
        assertTrue(texts.contains(state.coreCount + " cores"));
        // startsWith is used because a core's line may carry more text after the percentage.
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("CPU0: " + state.cpus[1] + "%")));
    }

    @Test
    public void menuItemsRunTheirActions() {
        MainActivity activity = StartApp.launchMain();
        ListView menu = openMenu(activity);
        List<String> labels = new ArrayList<>();
        // Each adapter row is built and its texts collected, so the labels list follows row order.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            labels.addAll(StartApp.texts(menu.getAdapter().getView(i, null, menu)));
        }
        assertEquals(List.of("Start updates", "Stop updates", "Settings", "History", "About", "Exit"), labels);

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted while updates run, so its removal below shows the stop took
        // effect.
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        // The service is captured before stopping so its shadow can still be checked afterwards.
        UsageUpdateService service = activity.usageService;
        // Row 1 is "Stop updates": it must clear the frequencies, show "Stopped", cancel all
        // notifications and have the service stop itself.
        menu.performItemClick(null, 1, 1);
        assertNull(((AppState) activity.state.getValue()).freqs);
        assertTrue(StartApp.texts(activity.getWindow().getDecorView()).contains("Stopped"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(UsageUpdateService.running);

        // Row 0 restarts updates on the same service instance, clearing its stop request.
        openMenu(activity).performItemClick(null, 0, 0);
        assertTrue(UsageUpdateService.running);
        assertFalse(service.stopRequested);

        openMenu(activity).performItemClick(null, 2, 2);
        // Settings is the only entry started for a result; History and About are plain starts.
        assertEquals(ConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        openMenu(activity).performItemClick(null, 3, 3);
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        openMenu(activity).performItemClick(null, 4, 4);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        openMenu(activity).performItemClick(null, 5, 5);
        assertTrue(activity.isFinishing());
    }
}
