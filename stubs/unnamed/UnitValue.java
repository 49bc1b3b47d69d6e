// Stand-in for the stdlib's "no result" value: the one instance behind Unit and UnitResult.
package unnamed;

public final class UnitValue implements UnitResult {
    public static final UnitValue INSTANCE = new UnitValue();
}
