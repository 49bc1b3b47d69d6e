/*
 * Click handler for the main activity's menu, picked by the action byte: 0 finishes the activity,
 * 1 and 2 resume or stop the usage update service, 3 opens settings, 4 opens history and any other
 * value opens the about screen. Each branch returns Unit. The service steps are skipped when the
 * activity holds no service reference.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Intent;

import jp.takke.cpustats.AboutActivity;
import jp.takke.cpustats.ConfigActivity;
import jp.takke.cpustats.HistoryActivity;
import jp.takke.cpustats.MainActivity;
import jp.takke.cpustats.UsageUpdateService;

public final class MainMenuAction implements ClickAction {
   public final byte action;
   public final MainActivity activity;

   public MainMenuAction(MainActivity activity, byte action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      MainActivity activity = this.activity;
      Unit result = Unit.INSTANCE;
      switch(action) {
      case 0: {
         activity.finish();
         return result;
      }
      case 1: {
         UsageUpdateService service = activity.usageService;
         if(service != null) {
            // Clears the stop request and sets the static running flag before startUpdate is
            // called.
            service.stopRequested = false;
            UsageUpdateService.running = true;
            service.startUpdate();
         }

         return result;
      }
      case 2: {
         UsageUpdateService service = activity.usageService;
         if(service != null) {
            service.stopRequested = true;
            UsageUpdateService.running = false;
            service.stopUpdate();
            ((NotificationManager)service.getSystemService("notification")).cancelAll();
            service.stopSelf();
         }

         StateStore state = activity.state;
         // Runs whether or not a service is present, replacing the stored state with a copy made
         // by AppState.copy.
         state.update(null, AppState.copy((AppState)state.getValue(), null, 63));
         return result;
      }
      case 3:
         // Settings go through the activity's configLauncher, while history and about use
         // startActivity.
         activity.configLauncher.launch(new Intent(activity, ConfigActivity.class));
         return result;
      case 4: {
         activity.startActivity(new Intent(activity, HistoryActivity.class));
         return result;
      }
      default: {
         activity.startActivity(new Intent(activity, AboutActivity.class));
         return result;
      }
      }
   }
}
