// Stand-in for the UI toolkit's Text component: a TextView in the place being filled.
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextComponents {
    /** color is ARGB in the low 32 bits, 0 for the default; the other styling arguments are not used here. */
    public static void text(String text, Object modifier, long color, long fontSize, Object fontWeight, Typeface family, long letterSpacing,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextAppearance style, Composer composer, int changed, int defaults) {
        TextView view = new TextView(composer.context);
        view.setText(text);
        if (color != 0L) {
            view.setTextColor((int) color);
        }
        if (family != null) {
            view.setTypeface(family);
        }
        if (style != null) {
            view.setTextSize(style.size);
        }
        composer.add(view);
    }
}
