// Stand-in for the UI toolkit's string resource lookup.
package unnamed;

import android.content.res.Resources;

public final class StringResources {
    public static String get(int id, Composer composer) {
        return ((Resources) composer.consume(AndroidLocals.RESOURCES)).getString(id);
    }
}
