package unnamed;

/**
 * What the main screen shows. copy and copyWithDefaults follow a data-class copy: a set bit of mask
 * keeps that field, a clear bit takes the given value.
 */
public final class AppState {
    public final boolean running;
    public final int coreCount;
    public final int[] minFreqs;
    public final int[] maxFreqs;
    public final long updatedAt;
    /** Usage in percent: the total, then each core. */
    public final int[] cpus;
    /** Current frequency of each core in kHz; null while no sample is shown. */
    public final int[] freqs;

    public AppState(boolean running, int coreCount, int[] minFreqs, int[] maxFreqs, long updatedAt, int[] cpus, int[] freqs) {
        this.running = running;
        this.coreCount = coreCount;
        this.minFreqs = minFreqs;
        this.maxFreqs = maxFreqs;
        this.updatedAt = updatedAt;
        this.cpus = cpus;
        this.freqs = freqs;
    }

    public static AppState copy(AppState state, Object freqs, int mask) {
        return new AppState(state.running, state.coreCount, state.minFreqs, state.maxFreqs, state.updatedAt, state.cpus, (mask & 64) != 0 ? state.freqs : (int[]) freqs);
    }

    public static AppState copyWithDefaults(AppState state, int[] cpus, int mask) {
        return new AppState(state.running, state.coreCount, state.minFreqs, state.maxFreqs, state.updatedAt, (mask & 32) != 0 ? state.cpus : cpus, state.freqs);
    }
}
