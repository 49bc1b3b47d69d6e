package unnamed;

import java.util.ArrayList;

final class IconSet {
    private static VectorImage back;

    /** A plain placeholder for the back art: one solid dark blue box, built once; the screen frame writes its description on it. */
    static VectorImage primaryIcon() {
        if (back == null) {
            ArrayList nodes = new ArrayList();
            nodes.add(new PathMoveTo(0.0f, 0.0f));
            // A curve whose control points lie on the segment draws a straight edge.
            nodes.add(new PathCurveBy(0.0f, 0.0f, 48.0f, 0.0f, 48.0f, 0.0f));
            nodes.add(new PathCurveBy(0.0f, 0.0f, 0.0f, 24.0f, 0.0f, 24.0f));
            nodes.add(new PathCurveBy(0.0f, 0.0f, -48.0f, 0.0f, -48.0f, 0.0f));
            nodes.add(PathClose.INSTANCE);
            VectorImageBuilder builder = new VectorImageBuilder("Placeholder.Back", 48.0f, 24.0f, 48.0f, 24.0f, 0L, 0, true, 96);
            VectorImageBuilder.addPath(builder, nodes, new SolidBrush(0xFF0D47A1L));
            back = builder.build();
        }
        return back;
    }
}
