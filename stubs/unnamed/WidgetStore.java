// Stand-in for the app-widget library's manager data store (a store backed by one file).
package unnamed;

import android.content.Context;
import java.io.File;

final class WidgetManagerStore {
    static final Object LOCK = new Object();
    static WidgetDataStore dataStore;
    public final Context context;

    WidgetManagerStore(Context context) {
        this.context = context;
    }
}

// The store kept in one file.
final class WidgetDataStore {
    public final File file;

    WidgetDataStore(File file) {
        this.file = file;
    }
}

final class DataStoreFiles {
    static File fileFor(Context context, String name) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + name + ".preferences_pb");
    }
}

final class WidgetStoreFactory {
    static WidgetDataStore create(Context context) {
        return new WidgetDataStore(DataStoreFiles.fileFor(context, "GlanceAppWidgetManager"));
    }
}
