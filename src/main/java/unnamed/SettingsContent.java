/*
 * Builds one settings row: a clickable row from Ui.row, a column that grows to fill the free width
 * holding the title and whatever summary draws, and a switch at the right edge. The switch only
 * shows checked and isn't clickable, so taps on it reach the row's onClick.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.Switch;

/** A settings row with a switch. */
final class SettingsContent {
    static void item(String title, boolean checked, ItemStyle style, EmptyModifier modifier, ComposableFunction3 summary, Task onClick, UiComposer composer, int flags) {
        LinearLayout row = Ui.row(composer, onClick);
        LinearLayout texts = new LinearLayout(composer.context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 gives the text column the remaining space, keeping the switch
        // at the right; the texts are child 0 and the switch child 1, as the settings test relies
        // on.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        composer.into(texts, (c, f) -> {
            TextComponents.text(title, null, style.titleColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, Ui.TITLE, composer, 0, 0);
            return summary.invoke(modifier, composer, 0);
        });
        Switch toggle = new Switch(composer.context);
        toggle.setChecked(checked);
        toggle.setClickable(false);
        row.addView(toggle);
    }
}
