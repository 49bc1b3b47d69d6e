/*
 * Static helpers that each make one platform API call on an Android object: turning on fallback
 * line spacing for a StaticLayout builder, setting foreground importance or a required network on
 * a job builder, and reading a job's network.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.net.NetworkRequest;
import android.text.StaticLayout;

public abstract class JobCompat {
   public static void enableLineSpacingFallbacks(StaticLayout.Builder builder) {
      builder.setUseLineSpacingFromFallbacks(true);
   }

   public static void markImportantWhileForeground(JobInfo.Builder builder) {
      builder.setImportantWhileForeground(true);
   }

   public static void readNetwork(JobParameters parameters) {
      parameters.getNetwork();
   }

   public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
      builder.setRequiredNetwork(request);
   }
}
