/*
 * Key that keeps only the low eight bits of its id, e.g. 300 becomes 44.
 */
package unnamed;

public final class SmallIdKey extends Key {
    public final byte tag;

    public SmallIdKey(int id) {
        this.tag = (byte)id;
    }
}
