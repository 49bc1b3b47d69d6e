// Stand-in for the UI toolkit's composition locals: the keys, the map that holds them and the values a screen provides.
package unnamed;

import java.util.HashMap;
import java.util.Map;

interface LocalValues {
}

interface PersistentLocalMap extends Map {
}

final class LocalsMap extends HashMap implements PersistentLocalMap, LocalValues {
}

final class LocalMapAccess {
    static Object read(PersistentLocalMap map, Object key) {
        return map.get(key);
    }
}

final class UiLocals {
    static final Object density = "density";
    static final Object layoutDirection = "layoutDirection";
    static final Object viewConfiguration = "viewConfiguration";
}

final class ThemeLocals {
    static final Object typography = "typography";
}

final class ColorLocals {
    static final Object contentColor = "contentColor";
}

final class AndroidLocals {
    static final Object RESOURCES = "resources";
}

final class ScreenDensity {
    final float density;

    ScreenDensity(float density) {
        this.density = density;
    }
}

final class ReadingDirection {
    static final ReadingDirection LTR = new ReadingDirection(0);
    static final ReadingDirection RTL = new ReadingDirection(1);
    /** View.LAYOUT_DIRECTION_LTR or RTL. */
    final int value;

    private ReadingDirection(int value) {
        this.value = value;
    }
}

final class ViewSettings {
    final int touchSlop;

    ViewSettings(int touchSlop) {
        this.touchSlop = touchSlop;
    }
}

final class TypographySet {
    final TextAppearance bodyStyle;

    TypographySet(TextAppearance bodyStyle) {
        this.bodyStyle = bodyStyle;
    }
}

final class ColorBox {
    /** ARGB in the low 32 bits; 0 means unspecified. */
    final long value;

    ColorBox(long value) {
        this.value = value;
    }

    /** Relative luminance of an ARGB colour, 0 (black) to 1 (white). */
    static float luminance(long color) {
        return android.graphics.Color.luminance((int) color);
    }
}
