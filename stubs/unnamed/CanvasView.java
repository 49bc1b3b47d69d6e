// Stand-in for the UI toolkit's Canvas component and draw scope: a view that hands its canvas to a drawing function.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class CanvasView extends View {
    public final OneArgFunction drawer;

    public CanvasView(Context context, OneArgFunction drawer) {
        super(context);
        this.drawer = drawer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawer.invoke(new CanvasScope(canvas, getWidth(), getHeight(), getResources().getDisplayMetrics().density));
    }
}

final class CanvasScope {
    final Canvas canvas;
    final float width;
    final float height;
    final float density;

    CanvasScope(Canvas canvas, float width, float height, float density) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** Width's float bits in the high 32 bits, height's in the low. */
    long getSize() {
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }

    float toPx(float dp) {
        return dp * density;
    }

    /** start and end pack x's float bits high and y's low. */
    void drawLine(long color, long start, long end, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor((int) color);
        paint.setStrokeWidth(width);
        canvas.drawLine(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) start),
                Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) end), paint);
    }
}

final class PathWrapper {
    final Path path = new Path();

    void lineTo(float x, float y) {
        path.lineTo(x, y);
    }
}

final class PathFactory {
    static PathWrapper create() {
        return new PathWrapper();
    }
}

final class StrokeStyle {
    final float width;
    final float miter;
    final int cap;
    final int join;

    /** Bit 1 of defaults gives the miter limit its default of 4; cap and join 0 are butt and miter. */
    StrokeStyle(float width, float miter, int cap, int join, int defaults) {
        this.width = width;
        this.miter = (defaults & 2) != 0 ? 4.0f : miter;
        this.cap = cap;
        this.join = join;
    }
}

final class DrawUtils {
    /** Fills the path when stroke is null, else strokes it; color is ARGB in the low 32 bits. */
    static void drawPath(CanvasScope scope, PathWrapper path, long color, StrokeStyle stroke, int defaults) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor((int) color);
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            paint.setStrokeMiter(stroke.miter);
            paint.setStrokeCap(Paint.Cap.values()[stroke.cap]);
            paint.setStrokeJoin(Paint.Join.values()[stroke.join]);
        }
        scope.canvas.drawPath(path.path, paint);
    }

    /** One step of a data-class hash: (hash + the float's hash) * factor. */
    static int hashFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }
}
