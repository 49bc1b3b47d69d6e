/*
 * Shows the About screen inside ScreenFrame.frame: the title is the title_about string, the fourth
 * argument finishes the activity (the tests press Back and see it finishing), and the body is a
 * vertical LinearLayout inside a ScrollView. The composer fills that column, so long reports
 * scroll instead of being cut off.
 */
package jp.takke.cpustats;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.Composer;
import unnamed.ObjectProcessor;
import unnamed.ScreenFrame;
import unnamed.TextComponents;
import unnamed.UiComposer;
import unnamed.Unit;

/** The device's CPU details: /proc/cpuinfo, the cpufreq files and /proc/stat. */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiComposer.show(this, (composer, flags) -> {
            ScreenFrame.frame((Composer) composer, (c, f) -> {
                TextComponents.text(getString(R.string.title_about), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, (Composer) c, 0, 262142);
                return Unit.INSTANCE;
            }, new ObjectProcessor((byte) 11), () -> {
                finish();
                return Unit.INSTANCE;
            }, null, null, null, (padding, c, f) -> {
                // The ScrollView holds exactly one child, the column, which is why the rows go
                // into the column and not into the ScrollView.
                ScrollView scroll = new ScrollView(this);
                LinearLayout column = new LinearLayout(this);
                column.setOrientation(LinearLayout.VERTICAL);
                scroll.addView(column);
                ((Composer) c).add(scroll);
                ((Composer) c).into(column, new ObjectProcessor((byte) 13));
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
