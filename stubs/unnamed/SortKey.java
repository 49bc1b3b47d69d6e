// Stand-in for the stdlib's selector of a sort key.
package unnamed;

public interface SortKey {
    Object value(Object obj);
}
