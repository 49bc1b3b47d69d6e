package unnamed;

/** The About screen's content: the /proc/cpuinfo section, then the cpufreq and /proc/stat report. */
public final class DeviceInfo {
    /** Worked out once by the report; below 1 until then. */
    public static int cpuCount;
    public static VectorImage moreIcon;

    public static void content(Object modifier, Composer composer, int flags) {
        new ObjectProcessor((byte) 6).apply(composer, 0);
        Dividers.divider(null, 0.0f, 0L, (UiComposer) composer, 0);
        new ObjectProcessor((byte) 7).apply(composer, 0);
    }
}
