// Stand-in for the UI toolkit's marker of a slot that holds nothing yet; ComposerDefaults.EMPTY is it.
package unnamed;

public final class EmptyMarker {
}

final class ComposerDefaults {
    static final EmptyMarker EMPTY = new EmptyMarker();
}
