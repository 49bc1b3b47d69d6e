// Stand-in for the UI toolkit's string resource lookup; Text.resource is the same lookup under another name.
package unnamed;

import android.content.res.Resources;

public final class StringResources {
    public static String get(int id, Composer composer) {
        return ((Resources) composer.consume(AndroidLocals.RESOURCES)).getString(id);
    }
}

final class Text {
    static String resource(int id, Composer composer) {
        return StringResources.get(id, composer);
    }
}
