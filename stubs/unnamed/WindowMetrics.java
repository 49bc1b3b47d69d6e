// Stand-in for the window library's metrics calculators and the UI toolkit's size and density values.
// Sizes are packed as two floats' bits, width high and height low.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

final class MetricsCalculatorCompanion {
    static final MetricsDecorator decorator = new MetricsDecorator();
}

final class MetricsDecorator {
    public Object options;
}

final class WindowMetricsInfo {
    private final Rect bounds;

    WindowMetricsInfo(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect bounds() {
        return bounds;
    }
}

// Before SDK 30: the display metrics.
class MetricsCalculatorLegacy {
    static final MetricsCalculatorLegacy INSTANCE = new MetricsCalculatorLegacy();

    WindowMetricsInfo computeMetrics(Context context, Object options) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new WindowMetricsInfo(new Rect(0, 0, metrics.widthPixels, metrics.heightPixels));
    }
}

// SDK 30 and up: the window manager's current window metrics.
class MetricsCalculatorApi30 extends MetricsCalculatorLegacy {
    static final MetricsCalculatorApi30 INSTANCE = new MetricsCalculatorApi30();

    @Override
    WindowMetricsInfo computeMetrics(Context context, Object options) {
        return new WindowMetricsInfo(context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds());
    }
}

final class MetricsCalculatorApi34 extends MetricsCalculatorApi30 {
    static final MetricsCalculatorApi34 INSTANCE = new MetricsCalculatorApi34();
}

final class DisplayDensity {
    public final float density;

    DisplayDensity(float density) {
        this.density = density;
    }
}

final class DensityProvider {
    /**
     * Only the display density is kept here; the toolkit's density built from a context also
     * carries the configuration's font scale, which this stub leaves out.
     */
    static DisplayDensity fromContext(Context context) {
        return new DisplayDensity(context.getResources().getDisplayMetrics().density);
    }
}

final class DpSizes {
    static long fromDp(int width, int height) {
        return pack(width, height);
    }

    static long pack(float width, float height) {
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }

    static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    static float height(long size) {
        return Float.intBitsToFloat((int) size);
    }
}

final class DensityConversions {
    static long toDpSize(long size, DisplayDensity density) {
        return DpSizes.pack(DpSizes.width(size) / density.density, DpSizes.height(size) / density.density);
    }

    static long toPixelSize(long dpSize, DisplayDensity density) {
        return DpSizes.pack(DpSizes.width(dpSize) * density.density, DpSizes.height(dpSize) * density.density);
    }
}

final class SizeConversions {
    // From two packed ints.
    static long toFloatSize(long intSize) {
        return DpSizes.pack((int) (intSize >> 32), (int) intSize);
    }
}

final class SizeComparisons {
    static boolean isSame(long first, long second) {
        return first == second;
    }
}

// size in pixels (two packed ints), dpSize in dp.
final class WindowSizeInfo {
    public final long size;
    public final long dpSize;

    WindowSizeInfo(long size, long dpSize) {
        this.size = size;
        this.dpSize = dpSize;
    }
}
