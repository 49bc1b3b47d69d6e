// Stand-in for the declarative UI toolkit's composition context of a screen: a Composer with the screen's locals.
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public final class UiComposer extends Composer {
    public UiComposer(Activity activity) {
        super(activity, new FrameLayout(activity), new LocalsMap());
        Configuration config = activity.getResources().getConfiguration();
        locals.put(UiLocals.density, new ScreenDensity(activity.getResources().getDisplayMetrics().density));
        locals.put(UiLocals.layoutDirection, config.getLayoutDirection() == 1 ? ReadingDirection.RTL : ReadingDirection.LTR);
        locals.put(UiLocals.viewConfiguration, new ViewSettings(ViewConfiguration.get(activity).getScaledTouchSlop()));
        locals.put(ThemeLocals.typography, new TypographySet(new TextAppearance(16.0f)));
        locals.put(ColorLocals.contentColor, new ColorBox(0xFF000000L));
        locals.put(AndroidLocals.RESOURCES, activity.getResources());
    }

    /** Shows content as the activity's screen and gives the composer that keeps it. */
    public static UiComposer show(Activity activity, BinaryFunction content) {
        UiComposer composer = new UiComposer(activity);
        activity.setContentView(composer.root);
        composer.setContent(content);
        return composer;
    }
}
