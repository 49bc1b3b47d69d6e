/*
 * Builds the settings screen's rows into the composer's current place: blue section headers,
 * switch preferences and list preferences. Each row reads its value from SharedPreferences when it
 * is composed, and a click writes the new value with apply() and calls composer.recompose(), so
 * the rows are built again from the stored value.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Arrays;

/** The settings screen's rows; each click saves the setting and shows the screen again. */
public final class Ui {
    static final TextAppearance TITLE = new TextAppearance(18.0f);
    static final TextAppearance SMALL = new TextAppearance(14.0f);

    static ModifierChain padding(EmptyModifier modifier, SettingsParams params) {
        return modifier.then(new ModifierChain(params, false, null, null));
    }

    static void header(String text, UiComposer composer, int flags) {
        TextComponents.text(text, null, 0xFF1565C0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, SMALL, composer, 0, 0);
    }

    static void switchPreference(SharedPreferences prefs, String key, String title, String summary, boolean defaultValue, UiComposer composer, int flags, int defaults) {
        // Read at compose time; the click below writes its opposite, so each tap flips the value
        // shown.
        boolean checked = prefs.getBoolean(key, defaultValue);
        ComposableFunction3 summaryText = (modifier, c, f) -> {
            if (summary != null) {
                TextComponents.text(summary, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, SMALL, composer, 0, 0);
            }
            return Unit.INSTANCE;
        };
        Task onClick = () -> {
            prefs.edit().putBoolean(key, !checked).apply();
            composer.recompose();
            return Unit.INSTANCE;
        };
        new FlaggedComposable().invoke(title, checked, new ItemStyle(0xFF000000L), summaryText, onClick, composer, flags);
    }

    /** Shows the label of the stored value; a click offers the labels and saves the chosen value. */
    static void listPreference(SharedPreferences prefs, String key, String title, String summary, String[] labels, String[] values, String defaultValue, UiComposer composer, int flags) {
        String value = prefs.getString(key, defaultValue);
        // -1 when the stored value isn't among values: the dialog then preselects nothing and the
        // row shows the raw value.
        int index = Arrays.asList(values).indexOf(value);
        LinearLayout row = row(composer, () -> {
            new AlertDialog.Builder(composer.context).setTitle(title).setSingleChoiceItems(labels, index, (dialog, which) -> {
                // labels and values pair by index, so both arrays need the same length.
                prefs.edit().putString(key, values[which]).apply();
                dialog.dismiss();
                composer.recompose();
            }).show();
            return Unit.INSTANCE;
        });
        // Vertical, so title, summary and the current label stack inside the clickable row.
        row.setOrientation(LinearLayout.VERTICAL);
        composer.into(row, (c, f) -> {
            TextComponents.text(title, null, 0xFF000000L, 0L, null, null, 0L, 0L, 0, false, 0, 0, TITLE, composer, 0, 0);
            if (summary != null) {
                TextComponents.text(summary, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, SMALL, composer, 0, 0);
            }
            TextComponents.text(index >= 0 ? labels[index] : value, null, 0xFF1565C0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, SMALL, composer, 0, 0);
            return Unit.INSTANCE;
        });
    }

    /** A clickable row in the place being filled. */
    static LinearLayout row(Composer composer, Task onClick) {
        LinearLayout row = new LinearLayout(composer.context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels: at density 2 this is 24 px above and below.
        int gap = (int) (12 * composer.context.getResources().getDisplayMetrics().density);
        row.setPadding(0, gap, 0, gap);
        row.setOnClickListener(v -> onClick.run());
        // Added to the composer before it is returned, so callers can fill it or change its
        // orientation afterwards.
        composer.add(row);
        return row;
    }
}
