/*
 * Final holder whose constructor hands the given context unchanged to ContextHolderBase.
 */
package unnamed;

public final class ContextHolder extends ContextHolderBase {
    public ContextHolder(HolderContext context) {
        super(context);
    }
}
