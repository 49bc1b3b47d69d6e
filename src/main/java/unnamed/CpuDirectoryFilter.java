package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the cpu0, cpu1, ... directories of /sys/devices/system/cpu. */
public final class CpuDirectoryFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isDirectory() && file.getName().matches("cpu[0-9]+");
    }
}
