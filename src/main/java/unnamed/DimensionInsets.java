/*
 * Style spec holding four edge values and an RTL flag, which it copies into a MutableStyleState
 * both when creating a new state and when updating an existing one. Equality compares the floats
 * through FloatComparer plus the flag, and hashCode mixes the same five fields.
 */
package unnamed;

final class DimensionInsets extends StyleSpec {
   public final float start;
   public final float top;
   public final float end;
   public final float bottom;
   public final boolean rtlAware;

   // Each set bit of mask replaces the matching value with Float.NaN
   public DimensionInsets(float top, float bottom, int mask) {
      // Start and end default to 8.0 and rtlAware is always true; bits 1, 2, 4 and 8 map to start,
      // top, end and bottom. Example: mask 5 keeps top and bottom and sets start and end to NaN.
      this((mask & 1) != 0 ? Float.NaN : 8.0F, (mask & 2) != 0 ? Float.NaN : top, (mask & 4) != 0 ? Float.NaN : 8.0F, (mask & 8) != 0 ? Float.NaN : bottom, true);
   }

   public DimensionInsets(float start, float top, float end, float bottom, boolean rtlAware) {
      this.start = start;
      this.top = top;
      this.end = end;
      this.bottom = bottom;
      this.rtlAware = rtlAware;
   }

   @Override
   public final StyleState create() {
      MutableStyleState state = new MutableStyleState();
      state.start = this.start;
      state.top = this.top;
      state.end = this.end;
      state.bottom = this.bottom;
      state.rtlAware = this.rtlAware;
      return state;
   }

   @Override
   public final void update(StyleState node) {
      // Assumes the node came from create; any other StyleState type throws ClassCastException.
      MutableStyleState state = (MutableStyleState)node;
      state.start = this.start;
      state.top = this.top;
      state.end = this.end;
      state.bottom = this.bottom;
      state.rtlAware = this.rtlAware;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof DimensionInsets) {
            DimensionInsets insets = (DimensionInsets)other;
            if(FloatComparer.areEqual(this.start, insets.start) && FloatComparer.areEqual(this.top, insets.top) && FloatComparer.areEqual(this.end, insets.end) && FloatComparer.areEqual(this.bottom, insets.bottom) && this.rtlAware == insets.rtlAware) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Follows the multiply-by-31 pattern over start, top, end and bottom, with
      // DrawUtils.hashFloat folding in each later float, then adds the Boolean hash values 1231 or
      // 1237 for the flag.
      int hash = Float.floatToIntBits(this.start) * 31;
      int withTop = DrawUtils.hashFloat(this.top, hash, 31);
      int withEnd = DrawUtils.hashFloat(this.end, withTop, 31);
      return DrawUtils.hashFloat(this.bottom, withEnd, 31) + (this.rtlAware ? 1231 : 1237);
   }
}
