/*
 * Shows the history chart. onCreate reads the newest SEGMENTS totals once, before composing, and
 * the frame's body is a CanvasView drawn by ChartDrawer that fills the screen. A sample recorded
 * while the screen is open doesn't appear until the activity is created again.
 */
package jp.takke.cpustats;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import unnamed.CanvasView;
import unnamed.ChartDrawer;
import unnamed.Composer;
import unnamed.ObjectProcessor;
import unnamed.ScreenFrame;
import unnamed.TaskDispatcher;
import unnamed.UiComposer;
import unnamed.Unit;

/** A chart of the recorded total usage, the newest SEGMENTS samples. */
public class HistoryActivity extends Activity {
    /**
     * Width of the chart in samples; with fewer recorded, the tests show them filling the
     * right-hand part (30 samples cover the right half).
     */
    static final int SEGMENTS = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty array when nothing is recorded; the chart then draws only its grey guides.
        int[] history = UsageUpdateService.readHistory(this, SEGMENTS);
        UiComposer.show(this, (composer, flags) -> {
            ScreenFrame.frame((Composer) composer, new ObjectProcessor((byte) 14), new ObjectProcessor((byte) 15), new TaskDispatcher(this, (byte) 13), null, null, null, (padding, c, f) -> {
                // Grey guides, a translucent blue area and a solid blue line.
                CanvasView chart = new CanvasView(this, new ChartDrawer(0xFFBDBDBDL, history, SEGMENTS, 0x552196F3L, 0xFF1565C0L));
                // MATCH_PARENT on both sides gives the drawer the whole body to scale into.
                chart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((Composer) c).add(chart);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
