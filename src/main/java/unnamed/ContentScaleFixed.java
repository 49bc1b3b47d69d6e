/*
 * Value type whose instances are all equal to each other, hash to 1 and print as a fixed scale of
 * 1.
 */
package unnamed;

public final class ContentScaleFixed {
   @Override
   public final boolean equals(Object other) {
      if(!(other instanceof ContentScaleFixed)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return 1;
   }

   @Override
   public final String toString() {
      return "ContentScale(value=1)";
   }
}
