/*
 * Shows the settings screen: one SettingsComposable over the default SharedPreferences becomes the
 * body of ScreenFrame.frame, next to the title, back and dispatcher arguments.
 */
package jp.takke.cpustats;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import unnamed.Composer;
import unnamed.ObjectProcessor;
import unnamed.ScreenFrame;
import unnamed.SettingsComposable;
import unnamed.TaskDispatcher;
import unnamed.UiComposer;
import unnamed.Unit;

/** The settings screen; its values are the app's default SharedPreferences. */
public class ConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once, outside the lambda, so each recomposition hands the same content object to
        // the frame; the rows read the preferences again when they are drawn.
        SettingsComposable content = new SettingsComposable(PreferenceManager.getDefaultSharedPreferences(this), (byte) 0);
        UiComposer.show(this, (composer, flags) -> {
            ScreenFrame.frame((Composer) composer, new ObjectProcessor((byte) 10), new ObjectProcessor((byte) 11), new TaskDispatcher(this, (byte) 9), null, null, null, content);
            return Unit.INSTANCE;
        });
    }
}
