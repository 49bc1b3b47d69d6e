// Stand-in for the UI toolkit's Icon and Divider components, its vector images and the font families it names.
package unnamed;

import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

final class FontFamilies {
    static final Typeface monospace = Typeface.MONOSPACE;
}

final class IconComponents {
    /** tint 0 keeps the image's own colour. */
    static void icon(VectorImage image, String description, Object modifier, long tint, Composer composer, int changed, int defaults) {
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(image.path, image.viewportWidth, image.viewportHeight));
        drawable.getPaint().setColor(tint != 0L ? (int) tint : image.color);
        float density = composer.context.getResources().getDisplayMetrics().density;
        drawable.setIntrinsicWidth((int) (image.width * density));
        drawable.setIntrinsicHeight((int) (image.height * density));
        ImageView view = new ImageView(composer.context);
        view.setImageDrawable(drawable);
        view.setContentDescription(description);
        composer.add(view);
    }
}

final class Dividers {
    /** thickness 0 is 1 dp and color 0 a light grey. */
    static void divider(Object modifier, float thickness, long color, UiComposer composer, int changed) {
        View view = new View(composer.context);
        view.setBackgroundColor(color != 0L ? (int) color : 0x1F000000);
        float dp = thickness > 0.0f ? thickness : 1.0f;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) (dp * composer.context.getResources().getDisplayMetrics().density))));
        composer.add(view);
    }
}

final class ColorConstants {
    /**
     * Colours here keep ARGB in the low 32 bits, so 0xFF000000 is opaque black and a cast to int
     * gives the Android colour; the toolkit's Color packs sRGB ARGB into the high 32 bits instead.
     */
    static final long black = 0xFF000000L;
}

final class SolidBrush {
    final long color;

    SolidBrush(long color) {
        this.color = color;
    }
}

final class PathMoveTo {
    final float x;
    final float y;

    PathMoveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

/** A cubic curve, relative to the current point. */
final class PathCurveBy {
    final float dx1;
    final float dy1;
    final float dx2;
    final float dy2;
    final float dx;
    final float dy;

    PathCurveBy(float dx1, float dy1, float dx2, float dy2, float dx, float dy) {
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
        this.dx = dx;
        this.dy = dy;
    }
}

final class PathClose {
    static final PathClose INSTANCE = new PathClose();
}

final class VectorPathBuilder {
    final byte kind;
    final ArrayList nodes = new ArrayList();

    VectorPathBuilder(byte kind) {
        this.kind = kind;
    }

    /** A curve whose first control point mirrors the previous curve's second one around the current point. */
    void smoothCurveBy(float dx2, float dy2, float dx, float dy) {
        Object last = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
        float dx1 = 0.0f;
        float dy1 = 0.0f;
        if (last instanceof PathCurveBy) {
            PathCurveBy curve = (PathCurveBy) last;
            dx1 = curve.dx - curve.dx2;
            dy1 = curve.dy - curve.dy2;
        }
        nodes.add(new PathCurveBy(dx1, dy1, dx2, dy2, dx, dy));
    }
}

final class VectorImage {
    final String name;
    final float width;
    final float height;
    final float viewportWidth;
    final float viewportHeight;
    final Path path;
    final int color;

    VectorImage(String name, float width, float height, float viewportWidth, float viewportHeight, Path path, int color) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.path = path;
        this.color = color;
    }
}

final class VectorImageBuilder {
    final String name;
    final float width;
    final float height;
    final float viewportWidth;
    final float viewportHeight;
    final Path path = new Path();
    int color;

    /** Sizes in dp; tint, blend mode, auto-mirroring and the defaults mask are not used here. */
    VectorImageBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode, boolean autoMirror, int defaults) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    /**
     * Any node that is neither a move nor a relative cubic is taken as a close. The brush's colour
     * becomes the one colour of the whole image, so the last path added sets it; the toolkit's
     * builder keeps each path's own nodes and fill.
     */
    static void addPath(VectorImageBuilder builder, List nodes, SolidBrush brush) {
        Path path = builder.path;
        for (Object node : nodes) {
            if (node instanceof PathMoveTo) {
                path.moveTo(((PathMoveTo) node).x, ((PathMoveTo) node).y);
            } else if (node instanceof PathCurveBy) {
                PathCurveBy c = (PathCurveBy) node;
                path.rCubicTo(c.dx1, c.dy1, c.dx2, c.dy2, c.dx, c.dy);
            } else {
                path.close();
            }
        }
        builder.color = (int) brush.color;
    }

    VectorImage build() {
        return new VectorImage(name, width, height, viewportWidth, viewportHeight, path, color);
    }
}
