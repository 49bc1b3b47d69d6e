// Stand-in for the stdlib's "no result" value; Unit, UnitResult and UnitValue name one object.
package unnamed;

public interface Unit {
    UnitValue INSTANCE = UnitValue.INSTANCE;
}
