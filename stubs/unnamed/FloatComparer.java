// Stand-in for the stdlib's float comparison, as a data class compares its float fields.
package unnamed;

final class FloatComparer {
    static boolean areEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    static int compare(float a, float b) {
        return Float.compare(a, b);
    }
}
