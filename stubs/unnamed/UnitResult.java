// Stand-in for the stdlib's "no result" value, under the name some callers use.
package unnamed;

public interface UnitResult extends Unit {
    UnitValue INSTANCE = UnitValue.INSTANCE;
}
