package unnamed;

/**
 * What the usage service calls on each sample: cpus is the usage in percent (the total, then each
 * core), freqs the current frequency of each core in kHz (0 where unknown).
 */
public interface UsageListener {
    void onUpdate(int[] cpus, int[] freqs);
}
