/*
 * Holds a dirty flag, a pending job, and one Buffer exposed through two fields.
 */
package unnamed;

public final class StateHolder {
    public boolean dirty;
    public PendingJob job;
    public final Buffer buffer = new Buffer((byte) 17);
    public final Buffer bufferRef = this.buffer;
}
