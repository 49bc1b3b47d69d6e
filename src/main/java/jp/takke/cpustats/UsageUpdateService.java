/*
 * Samples CPU usage on the main thread. onStartCommand starts a Handler loop, tick, that calls
 * startTracking and reposts itself after interval(), which re-reads the preference each time, so a
 * new interval applies from the next tick. Each sample diffs /proc/stat against the previous one
 * in last, reads each core's current frequency, calls every listener, posts or cancels two
 * notifications and appends the total to a history file kept to HISTORY_MAX lines. Bound clients
 * get the service itself through UsageBinder, and running is a static flag the main screen reads
 * without a binding.
 */
package jp.takke.cpustats;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.UsageBinder;
import unnamed.UsageListener;

/** Samples /proc/stat and the core frequencies, tells the listeners, posts notifications, records history. */
public class UsageUpdateService extends Service {
    /**
     * The two notification ids, and the most lines the history file keeps.
     */
    public static final int USAGE_ID = 1, FREQ_ID = 2, HISTORY_MAX = 120;
    static final String CPU_DIR = "/sys/devices/system/cpu/cpu";

    /**
     * Set when a start command arrives while stopRequested is false.
     */
    public static boolean running;
    /**
     * While true, start commands neither set running nor start the loop.
     */
    public boolean stopRequested;
    public final CopyOnWriteArrayList<UsageListener> listeners = new CopyOnWriteArrayList<>();
    /** kHz per core, read once; 0 where missing. */
    public int[] minFreqs, maxFreqs;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards startUpdate, which runs on every start command, against posting tick a second time.
     */
    private boolean updating;
    /**
     * Null before the first sample, so the first usage is measured against zero counters, that is,
     * over the whole time the counters have been running.
     */
    private long[][] last;
    private int[] cpus = new int[0];

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Samples first, then schedules the next tick.
            startTracking();
            handler.postDelayed(this, interval());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // One row per "cpuN" line plus the total row: cpu, cpu0 … cpu3 give 5 rows and 4 cores.
        int cores = parseStat(read("/proc/stat")).length - 1;
        minFreqs = new int[cores];
        maxFreqs = new int[cores];
        for (int i = 0; i < cores; i++) {
            // readInt gives 0 for a file that can't be read, and MainActivity then shows no range
            // for that core.
            minFreqs[i] = readInt(CPU_DIR + i + "/cpufreq/cpuinfo_min_freq");
            maxFreqs[i] = readInt(CPU_DIR + i + "/cpufreq/cpuinfo_max_freq");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!stopRequested) {
            running = true;
            startUpdate();
        }
        // START_STICKY asks the system to recreate the service after it kills it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UsageBinder(this);
    }

    @Override
    public void onDestroy() {
        // Removes any pending tick so no sample runs after destruction.
        stopUpdate();
        super.onDestroy();
    }

    public void startUpdate() {
        if (!updating) {
            updating = true;
            // The first sample comes one interval after starting, not at once.
            handler.postDelayed(tick, interval());
        }
    }

    public void stopUpdate() {
        updating = false;
        handler.removeCallbacks(tick);
    }

    public int[] currentCpus() {
        return cpus;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    private long interval() {
        // The setting holds seconds as text: the default "5" gives 5000 ms and "0.5" gives 500 ms.
        return (long) (Float.parseFloat(prefs().getString("UpdateIntervalSec", "5")) * 1000);
    }

    /** Takes a sample now and tells the listeners. */
    public void startTracking() {
        long[][] stat = parseStat(read("/proc/stat"));
        // usage must see the old last before it is replaced by this sample.
        cpus = usage(last, stat);
        last = stat;
        // One frequency per core counted in this sample.
        int[] freqs = new int[cpus.length - 1];
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = readInt(CPU_DIR + i + "/cpufreq/scaling_cur_freq");
        }
        // CopyOnWriteArrayList iterates a snapshot, so a listener added or removed during this
        // loop doesn't disturb it.
        for (UsageListener l : listeners) {
            l.onUpdate(cpus, freqs);
        }

        SharedPreferences p = prefs();
        NotificationManager nm = getSystemService(NotificationManager.class);
        if (p.getBoolean("ShowUsageNotification", true)) {
            // CoreDistributionMode defaults to "2", total and each core.
            post(nm, USAGE_ID, usageText(p.getString("CoreDistributionMode", "2"), cpus));
        } else {
            // Turning a notification off removes it at the next sample.
            nm.cancel(USAGE_ID);
        }
        if (p.getBoolean("ShowFrequencyNotification", false)) {
            StringBuilder sb = new StringBuilder();
            for (int f : freqs) {
                // Space-separated MHz values: {1800000, 2400000} gives "1800MHz 2400MHz".
                sb.append(sb.length() > 0 ? " " : "").append(f / 1000).append("MHz");
            }
            post(nm, FREQ_ID, sb.toString());
        } else {
            nm.cancel(FREQ_ID);
        }
        if (p.getBoolean("RecordHistory", true)) {
            // Keeps the newest HISTORY_MAX - 1 values and appends this total, so the rewritten
            // file holds at most HISTORY_MAX lines, oldest first.
            int[] old = readHistory(this, HISTORY_MAX - 1);
            StringBuilder sb = new StringBuilder();
            for (int v : old) {
                sb.append(v).append('\n');
            }
            sb.append(cpus[0]).append('\n');
            try {
                // The whole file is rewritten on each sample; a failed write leaves only this
                // sample unrecorded.
                Files.write(historyFile(this).toPath(), sb.toString().getBytes());
            } catch (IOException ignored) {
            }
        }
    }

    private void post(NotificationManager nm, int id, String text) {
        // Creating a channel whose id already exists doesn't add a second one, so every post can
        // create it first.
        nm.createNotificationChannel(new NotificationChannel("usage", getString(R.string.title_main), NotificationManager.IMPORTANCE_LOW));
        // Ongoing, and alerting once, so the regular updates replace the text without alerting
        // again.
        nm.notify(id, new Notification.Builder(this, "usage").setSmallIcon(R.drawable.ic_cpu)
                .setContentTitle(text).setOngoing(true).setOnlyAlertOnce(true).build());
    }

    /** Rows of /proc/stat by cpu line: row 0 "cpu" (total), row n+1 "cpuN"; each {total, idle + iowait}. */
    public static long[][] parseStat(String text) {
        long[][] rows = new long[0][];
        for (String line : text.split("\n")) {
            String[] f = line.trim().split("\\s+");
            if (!f[0].startsWith("cpu")) continue;
            // "cpu" is row 0 and "cpuN" is row N + 1, so "cpu3" fills row 4.
            int row = f[0].length() == 3 ? 0 : Integer.parseInt(f[0].substring(3)) + 1;
            // Grows the array to fit, so rows may come in any order or with gaps.
            if (row >= rows.length) rows = java.util.Arrays.copyOf(rows, row + 1);
            long total = 0;
            // Sums at most fields 1 to 8 (user through steal); "cpu0 100 0 50 800 50 0 0 0" gives
            // total 1000, and with f[4] and f[5] idle 850.
            for (int i = 1; i < f.length && i <= 8; i++) total += Long.parseLong(f[i]);
            rows[row] = new long[]{total, Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0)};
        }
        // Rows of missing cores become {0, 0} so usage never meets a null row.
        for (int i = 0; i < rows.length; i++) if (rows[i] == null) rows[i] = new long[2];
        return rows;
    }

    /** Usage in percent per row since prev (null or a missing row counts as zero); no time passed gives 0. */
    public static int[] usage(long[][] prev, long[][] cur) {
        int[] out = new int[cur.length];
        for (int i = 0; i < cur.length; i++) {
            long[] p = prev != null && i < prev.length ? prev[i] : new long[2];
            long dt = cur[i][0] - p[0], idle = cur[i][1] - p[1];
            // Busy share of the elapsed time, truncated: prev {1000, 850} and cur {1200, 900} give
            // dt 200, idle 50, 100 × 150 / 200 = 75. A dt of zero or less gives 0 instead of
            // dividing by it.
            out[i] = dt <= 0 ? 0 : (int) (100 * (dt - idle) / dt);
        }
        return out;
    }

    /** Notification text for CoreDistributionMode: "0" total only, "1" each core only, "2" both. */
    public static String usageText(String mode, int[] cpus) {
        StringBuilder cores = new StringBuilder();
        for (int i = 1; i < cpus.length; i++) {
            cores.append(i > 1 ? " " : "").append(cpus[i]).append('%');
        }
        String total = "CPU " + cpus[0] + "%";
        // With cpus {50, 40, 60}: "0" gives "CPU 50%", "1" gives "40% 60%", and "2" or any other
        // value gives "CPU 50% (40% 60%)".
        return mode.equals("0") ? total : mode.equals("1") ? cores.toString() : total + " (" + cores + ")";
    }

    static File historyFile(Context context) {
        // In the app's private files directory.
        return new File(context.getFilesDir(), "history.txt");
    }

    /** The newest count totals, oldest first; empty when nothing is recorded. */
    public static int[] readHistory(Context context, int count) {
        // A missing or unreadable file reads as "" and gives an empty result.
        String text = read(historyFile(context).getPath()).trim();
        String[] lines = text.isEmpty() ? new String[0] : text.split("\n");
        int n = Math.min(count, lines.length);
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            out[i] = Integer.parseInt(lines[lines.length - n + i]);
        }
        return out;
    }

    static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            // Any I/O failure, including a missing file, reads as empty text.
            return "";
        }
    }

    static int readInt(String path) {
        String s = read(path).trim();
        // Empty text counts as 0.
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
