// Stand-in for the stdlib's "no result" value.
package unnamed;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}
