/*
 * Mutable box holding one HeldValue that can be replaced in place.
 */
package unnamed;

public final class ValueHolder {
   public HeldValue value;

   public ValueHolder(HeldValue value) {
      this.value = value;
   }
}
