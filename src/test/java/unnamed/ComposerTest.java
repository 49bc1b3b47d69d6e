package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {
    @Test
    public void slotsSurviveRecompositionAndLocalsAreProvided() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StateStore state = new StateStore("a");
        List<Object> seen = new ArrayList<>();
        List<Boolean> changes = new ArrayList<>();
        UiComposer composer = UiComposer.show(activity, (c, f) -> {
            Composer k = (Composer) c;
            Object kept = k.rememberedValue();
            if (kept == Remember.EMPTY) {
                kept = new Object();
                k.updateRememberedValue(kept);
            }
            seen.add(kept);
            changes.add(k.changed(state.getValue()));
            TextComponents.text((String) state.getValue(), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, k, 0, 0);
            return Unit.INSTANCE;
        });
        state.observers.add(composer::recompose);
        state.update(null, "a");
        assertFalse(state.update("other", "c"));
        state.update("a", "b");

        assertEquals(3, seen.size());
        assertSame(seen.get(0), seen.get(2));
        assertEquals(List.of(true, false, true), changes);
        assertEquals(1, composer.root.getChildCount());
        assertEquals("b", ((android.widget.TextView) composer.root.getChildAt(0)).getText().toString());
        assertSame(activity.getResources(), composer.consume(AndroidLocals.RESOURCES));
        assertTrue(composer.consume(UiLocals.density) instanceof ScreenDensity);
    }
}
