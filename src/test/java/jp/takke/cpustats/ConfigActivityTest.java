/*
 * Robolectric test of the settings screen: it checks each row's text, toggles a switch, chooses
 * items in the two list dialogs and presses Back. After each click it reads SharedPreferences to
 * confirm the save, then reads the screen's texts to confirm the rows were built again.
 */
package jp.takke.cpustats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;

import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    /** Clicks the clickable row or icon that holds the view found by text or content description. */
    static void click(View root, String text) {
        View view = find(root, text);
        // Text views aren't clickable, so this climbs to the nearest clickable ancestor, the row
        // or the Back icon.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first match; with no match get(0) throws, which fails the test.
        return out.get(0);
    }

    @Test
    public void settingsScreenShowsSavesAndGoesBack() {
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(StartApp.texts(root).containsAll(Arrays.asList("Back", "Settings", "Usage notification", "Show the usage notification",
                "Cores in the usage notification", "How the usage notification shows the cores", "Total and each core",
                "Frequency notification", "Show the frequency notification", "General", "Update interval", "5sec", "Start on boot",
                "Start the usage service when the device boots", "Record history", "Keep the total usage for the history chart")));

        click(root, "Show the usage notification");
        // The default is true, so one click has saved false.
        assertFalse(prefs.getBoolean("ShowUsageNotification", true));
        // The text's parent is the text column and its parent the row, whose child 1 is the
        // switch.
        Switch toggle = (Switch) ((android.view.ViewGroup) find(root, "Show the usage notification").getParent().getParent()).getChildAt(1);
        assertFalse(toggle.isChecked());

        click(root, "Update interval");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first label is "0.5sec"; picking item 1 saves "1", and after recomposing the row
        // shows "1sec".
        assertEquals("0.5sec", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(1);
        assertEquals("1", prefs.getString("UpdateIntervalSec", null));
        assertTrue(StartApp.texts(root).contains("1sec"));

        click(root, "Cores in the usage notification");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("0", prefs.getString("CoreDistributionMode", null));
        assertTrue(StartApp.texts(root).contains("Total only"));

        // "Back" is matched through the content description as well as through text.
        click(root, "Back");
        assertTrue(activity.isFinishing());
    }
}
