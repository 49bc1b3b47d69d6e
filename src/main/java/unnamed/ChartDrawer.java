/*
 * Draws a small line chart on a canvas scope: horizontal guide lines across the full width, then
 * the values as a stroked polyline over a filled area that is closed down to the zero level.
 * Points are spaced by the width divided by segments minus one and aligned to the right edge, so
 * fewer values than segments leave empty space on the left. Nothing at all is drawn when the
 * canvas width or height is not positive.
 */
package unnamed;

import android.graphics.Path;

public final class ChartDrawer implements OneArgFunction {
   public final long guideColor;
   public final int[] values;
   public final byte segments;
   public final long fillColor;
   public final long lineColor;

   public ChartDrawer(long guideColor, int[] values, int segments, long fillColor, long lineColor) {
      this.guideColor = guideColor;
      this.values = values;
      this.segments = (byte)segments;
      this.fillColor = fillColor;
      this.lineColor = lineColor;
   }

   @Override
   public final Object invoke(Object argument) {
      CanvasScope scope = (CanvasScope)argument;
      // The size is packed with the width as float bits in the high 32 bits and the height in the
      // low 32 bits.
      float width = Float.intBitsToFloat((int)(scope.getSize() >> 32));
      float height = Float.intBitsToFloat((int)(scope.getSize() & 0xffffffffL));
      Unit result = Unit.INSTANCE;
      if(!(width <= 0.0F) && !(height <= 0.0F)) {
         float padding = scope.toPx(2.0F);
         // The vertical room left for values after removing a 2-unit padding, converted to pixels,
         // from both the top and the bottom.
         float range = height - 2.0F * padding;
         float lineWidth = scope.toPx(1.0F);
         // Guide lines at 0, 50 and 100
         int[] levels = {0, 50, 100};
         for(int index = 0; index < 3; ++index) {
            float y = CurveMath.valueToY(padding, range, levels[index]);
            // Offsets pack x into the high and y into the low 32 bits
            long start = Float.floatToRawIntBits(y) & 0xffffffffL;
            // Guide lines run from x = 0 across the full width.
            int endX = Float.floatToRawIntBits(width);
            long end = Float.floatToRawIntBits(y) & 0xffffffffL | (long)endX << 32;
            scope.drawLine(this.guideColor, start, end, lineWidth);
         }

         int[] points = this.values;
         int count = points.length;
         if(count != 0) {
            // Divisions below 1 fall back to 1 to avoid a division by zero. Example: segments 5
            // gives step width/4; with 3 values span is width/2 and left is width/2, so the last
            // point lands exactly on the right edge.
            int divisions = this.segments - 1;
            float step = width / (divisions >= 1 ? divisions : 1);
            float span = (count - 1) * step;
            float left = width - span;
            PathWrapper line = PathFactory.create();
            PathWrapper area = PathFactory.create();
            Path areaPath = area.path;

            for(int index = 0; index < count; ++index) {
               float x = index * step + left;
               float y = CurveMath.valueToY(padding, range, points[index]);
               // The first point starts both subpaths with moveTo; every later point extends them
               // with lineTo.
               if(index == 0) {
                  line.path.moveTo(x, y);
                  areaPath.moveTo(x, y);
               } else {
                  line.lineTo(x, y);
                  area.lineTo(x, y);
               }
            }

            // Close the filled area along the bottom edge
            area.lineTo(span + left, CurveMath.valueToY(padding, range, 0));
            // Runs back along the zero level to the first x; close then joins this to the first
            // point.
            area.lineTo(left, CurveMath.valueToY(padding, range, 0));
            areaPath.close();
            // The fill is drawn before the stroke so the line stays on top of the area.
            DrawUtils.drawPath(scope, area, this.fillColor, null, 60);
            StrokeStyle stroke = new StrokeStyle(scope.toPx(1.5F), 0.0F, 0, 0, 30);
            DrawUtils.drawPath(scope, line, this.lineColor, stroke, 52);
         }
      }

      return result;
   }
}
