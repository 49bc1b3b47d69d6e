// Stand-in for the UI toolkit's list item colours: the title's colour of a settings row.
package unnamed;

final class ItemStyle {
    /** ARGB in the low 32 bits. */
    final long titleColor;

    ItemStyle(long titleColor) {
        this.titleColor = titleColor;
    }
}
