package unnamed;

/** Appends each line it is given, and a line break, to the builder; both kinds do the same. */
public final class LineAppender implements OneArgFunction {
    public final StringBuilder builder;
    public final byte kind;

    public LineAppender(StringBuilder builder, byte kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object line) {
        builder.append((String) line).append("\n");
        return Unit.INSTANCE;
    }
}
