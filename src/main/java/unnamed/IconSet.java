package unnamed;

import java.util.ArrayList;

final class IconSet {
    private static VectorImage back;

    /** The back arrow, built once. */
    static VectorImage primaryIcon() {
        if (back == null) {
            float[] points = {20, 11, 7.83f, 11, 13.42f, 5.41f, 12, 4, 4, 12, 12, 20, 13.41f, 18.59f, 7.83f, 13, 20, 13};
            ArrayList nodes = new ArrayList();
            nodes.add(new PathMoveTo(points[0], points[1]));
            for (int i = 2; i < points.length; i += 2) {
                float dx = points[i] - points[i - 2];
                float dy = points[i + 1] - points[i - 1];
                // A curve whose control points lie on the segment draws a straight edge.
                nodes.add(new PathCurveBy(0.0f, 0.0f, dx, dy, dx, dy));
            }
            nodes.add(PathClose.INSTANCE);
            VectorImageBuilder builder = new VectorImageBuilder("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
            VectorImageBuilder.addPath(builder, nodes, new SolidBrush(ColorConstants.black));
            back = builder.build();
        }
        return back;
    }
}
