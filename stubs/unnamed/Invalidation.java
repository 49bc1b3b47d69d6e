// Stand-in for the database library's multi-instance invalidation client and its service binder.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import java.util.concurrent.Executor;

final class InvalidationClient {
    public volatile InvalidationService service;
    public final Executor executor;
    public final Runnable syncRunnable;
    public final Runnable disconnectRunnable;

    InvalidationClient(Executor executor, Runnable syncRunnable, Runnable disconnectRunnable) {
        this.executor = executor;
        this.syncRunnable = syncRunnable;
        this.disconnectRunnable = disconnectRunnable;
    }
}

interface InvalidationService extends IInterface {
}

final class InvalidationServiceProxy implements InvalidationService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

// The in-process service's binder, found again through queryLocalInterface.
class InvalidationStub extends Binder implements InvalidationService {
    static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";

    /**
     * Unlike the library's generated stub, this one does not override onTransact, so a transaction
     * from another process reaches no service method.
     */
    InvalidationStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
