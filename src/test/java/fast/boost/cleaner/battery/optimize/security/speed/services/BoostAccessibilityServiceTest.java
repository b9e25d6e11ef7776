/*
 * Tests BoostAccessibilityService, which taps through the system settings screens of apps during a
 * boost. Robolectric's ServiceController builds one service per test instance, and reset clears
 * the static flags shared with BoostWindow before each test. clicks fakes a settings window
 * holding one button, sends the service a content-change event from com.android.settings, and
 * reports whether the service acted on the button. The tests walk through the guide and the
 * connection, one app page after another, the result screen, and the resting state outside a
 * boost. The helpers scannedMain, windows, idle and boostButtonWithService come from
 * BoostWindowTest.
 */
package fast.boost.cleaner.battery.optimize.security.speed.services;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.*;
import android.widget.GridView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.*;
import fast.boost.cleaner.battery.optimize.security.speed.view.BoostWindow;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import static fast.boost.cleaner.battery.optimize.security.speed.BoostWindowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the accessibility service that stops the apps of a boost. */
@RunWith(RobolectricTestRunner.class)
public class BoostAccessibilityServiceTest {

    final Application app = RuntimeEnvironment.getApplication();
    final ServiceController<BoostAccessibilityService> controller = Robolectric.buildService(BoostAccessibilityService.class);
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created service.
     */
    final BoostAccessibilityService service = controller.create().get();

    @Before
    public void reset() {
        BoostWindow.started = false;
        BoostAccessibilityService.serviceConnected = false;
        // These flags are static and outlive a test, so they are cleared before each test instead
        // of carrying over from the last one.
        BoostAccessibilityService.resetState();
    }

    /** Shows a settings screen with one button to the service; true if it clicked the button. */
    boolean clicks(String text, boolean enabled) {
        // The button is the root's only child, so it is the only node the service can act on.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain(), button = AccessibilityNodeInfo.obtain();
        button.setText(text);
        button.setEnabled(enabled);
        shadowOf(root).addChild(button);
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        // The event claims to come from the settings package, the only source the tests expect the
        // service to act on.
        event.setPackageName("com.android.settings");
        service.onAccessibilityEvent(event);
        // Any action performed on the button counts as a click.
        return !shadowOf(button).getPerformedActions().isEmpty();
    }

    Intent lastStarted() {
        Intent last = shadowOf(app).getNextStartedActivity();
        // Takes one recorded start, then clears the rest, so each check sees only the starts made
        // after the previous check.
        shadowOf(app).clearNextStartedActivities();
        return last;
    }

    @Test
    public void connectingAfterTheGuideStartsTheBoostAndEachAppIsForceStopped() throws Exception {
        ActivityController<MainActivity> main = scannedMain();
        // The window count before the guide, to confirm at the end that the settings tip is gone.
        int shown = windows().size();
        main.get().findViewById(R.id.water_button).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.openAccessButton).performClick();
        main.pause(); // the accessibility settings are on screen
        // Connecting after the guide is expected to start the boost. After 1 s the service opens
        // the details page of the first app, com.a, as a package: URI.
        service.onServiceConnected();
        assertTrue(BoostAccessibilityService.serviceConnected);
        idle(1000);
        assertEquals("package:com.a", lastStarted().getDataString());

        // "FORCE STOP" and "Force stop" are both expected to match.
        assertTrue(clicks("FORCE STOP", true));
        assertTrue(clicks("OK", true));
        // The screen refreshes, Force stop now disabled: com.a is not counted twice.
        assertFalse(clicks("Force stop", false));
        // Exactly one back action follows the confirmation; the disabled button on the refreshed
        // screen adds none.
        assertEquals(Collections.singletonList(GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        idle(500);
        assertEquals("package:com.b", lastStarted().getDataString());
        // com.b is stopped already (Force stop disabled) and counts as done.
        assertFalse(clicks("Force stop", false));
        idle(500);
        // Once both apps are done, the next start is the result screen.
        assertEquals(BoostResultActivity.class.getName(), lastStarted().getComponent().getClassName());
        // The boost is over: Force stop is left alone.
        assertFalse(clicks("Force stop", true));

        main.resume(); // back on the main screen the settings tip is gone
        assertEquals(shown, windows().size());
        // Waits at most 30 times 100 ms for the result layout; no assertion follows.
        for (int i = 0; i < 30 && !main.get().findViewById(R.id.cleanResultLayout).isShown(); i++) {
            Thread.sleep(100); // its scan thread
            idle(0);
        }
    }

    @Test
    public void aBoostWithEveryAppIgnoredLeavesTheServiceAtRest() throws Exception {
        View boost = boostButtonWithService();
        GridView grid = boost.getRootView().findViewById(R.id.appList);
        // Taps both cells of the grid, leaving no app to boost.
        for (int i = 0; i < 2; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        idle(0);
        boost.performClick();
        assertEquals(app.getString(R.string.no_app_to_boost_text), ShadowToast.getTextOfLatestToast());
        // The service never entered a boost, so it does not touch Force stop.
        assertFalse(clicks("Force stop", true));
    }

    @Test
    public void actsOnlyOnTheSettingsDuringABoostAndTellsTheMainScreenOnlyAfterTheGuide() {
        // Connected without the guide, the service is at rest, so Force stop is ignored.
        service.onServiceConnected();
        assertFalse(clicks("Force stop", true));
        // Even with the state set to 1 and an event from another package, an OK button alone is
        // not clicked.
        BoostAccessibilityService.setState(1);
        AccessibilityEvent other = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        other.setPackageName("com.example.other");
        service.onAccessibilityEvent(other);
        assertFalse(clicks("OK", true)); // OK only follows Force stop
        // No broadcast reaches the main screen, and no back action is taken, because the guide was
        // not followed.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
        // Destroying the service clears serviceConnected.
        controller.destroy();
        assertFalse(BoostAccessibilityService.serviceConnected);
    }
}
