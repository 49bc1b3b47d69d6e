// Stand-in for small stdlib and collection helpers (a list-then-map entry store, assertions, line reading).
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

// Its first entries live in list (Map.Entry items), the rest in map.
final class MergedMap {
    public final ArrayList list = new ArrayList();
    public final Map map = new TreeMap();
    public boolean mutable = true;

    public void checkMutable() {
        if (!mutable) {
            Assertions.unsupported();
        }
    }

    public Object removeAt(int index) {
        checkMutable();
        return ((Map.Entry) list.remove(index)).getValue();
    }
}

final class Assertions {
    static void fail(String message) {
        throw new IllegalStateException(message);
    }

    static void unsupported() {
        throw new UnsupportedOperationException();
    }
}

final class ReaderUtils {
    static void forEachLine(BufferedReader reader, OneArgFunction action) throws IOException {
        for (String line; (line = reader.readLine()) != null; ) {
            action.invoke(line);
        }
    }
}

final class CloseableUtils {
    // Closes; a failure while closing is added to cause when there is one.
    static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
