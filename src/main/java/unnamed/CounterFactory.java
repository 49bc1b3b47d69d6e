/*
 * Singleton task whose run builds a new Counter from Counter.DEFAULT on each call.
 */
package unnamed;

public final class CounterFactory implements Task {
    public static final CounterFactory INSTANCE = new CounterFactory();

    @Override
    public final Object run() {
        return new Counter(Counter.DEFAULT);
    }
}
