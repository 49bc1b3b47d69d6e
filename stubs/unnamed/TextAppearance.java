// Stand-in for the UI toolkit's text style.
package unnamed;

public final class TextAppearance {
    /** Text size in sp. */
    public final float size;

    public TextAppearance(float size) {
        this.size = size;
    }
}
