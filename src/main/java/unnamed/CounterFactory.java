package unnamed;

public final class CounterFactory implements Task {
    public static final CounterFactory INSTANCE = new CounterFactory();

    @Override
    public final Object run() {
        long value = Counter.DEFAULT;
        return new Counter(value);
    }
}
