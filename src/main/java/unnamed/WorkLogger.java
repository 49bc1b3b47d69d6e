/*
 * Level-filtered wrapper over android.util.Log with a lazily created shared instance at level 3.
 * Each method logs only when the stored level is at or below its threshold (3 debug, 4 info, 5
 * warning, 6 error), attaching the first throwable when any are passed and ignoring the rest.
 * createTag builds tags with a fixed prefix.
 */
package unnamed;

import android.util.Log;

public final class WorkLogger {
   public static WorkLogger instance;
   public final byte level;

   public WorkLogger(int level) {
      this.level = (byte)level;
   }

   /**
    * Synchronized so concurrent first calls create only one instance; a logger already assigned to
    * instance is returned unchanged.
    */
   public static synchronized WorkLogger getInstance() {
      WorkLogger logger = instance;
      if(logger == null) {
         logger = new WorkLogger(3);
         instance = logger;
      }

      return logger;
   }

   public final void debug(String tag, String message, Throwable... errors) {
      if(this.level <= 3) {
         if(errors.length >= 1) {
            Log.d(tag, message, errors[0]);
         } else {
            Log.d(tag, message);
         }
      }

   }

   public final void error(String tag, String message, Throwable... errors) {
      if(this.level <= 6) {
         if(errors.length >= 1) {
            Log.e(tag, message, errors[0]);
         } else {
            Log.e(tag, message);
         }
      }

   }

   public final void info(String tag, String message, Throwable... errors) {
      if(this.level <= 4) {
         if(errors.length >= 1) {
            Log.i(tag, message, errors[0]);
         } else {
            Log.i(tag, message);
         }
      }

   }

   public final void warning(String tag, String message, Throwable... errors) {
      if(this.level <= 5) {
         if(errors.length >= 1) {
            Log.w(tag, message, errors[0]);
         } else {
            Log.w(tag, message);
         }
      }

   }

   public static String createTag(String name) {
      // Capacity 23 fits the 3-character prefix plus at most 20 name characters; a 25-character
      // name keeps its first 20, giving a 23-character tag.
      StringBuilder sb = new StringBuilder(23);
      sb.append("WM-");
      int length = name.length();
      if(length >= 20) {
         name = name.substring(0, 20);
      }

      sb.append(name);
      return sb.toString();
   }
}
