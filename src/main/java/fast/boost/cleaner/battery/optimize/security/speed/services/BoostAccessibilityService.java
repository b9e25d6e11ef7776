/*
 * Drives a two-click sequence in the Settings app, guarded by static flags that the boost code
 * sets: state 1 arms it, forceStopClicked picks whether the next Settings event looks for Force
 * stop or for the confirmation's OK, and appStopped moves state to 2 and clears the click flag.
 * The flags are static so callers change them without a reference to the service; resetState
 * clears all three. step only links the accessibility guide to onServiceConnected.
 */
package fast.boost.cleaner.battery.optimize.security.speed.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stops the apps of a boost: while a boost runs, on an App info screen it clicks Force stop and
 * then the confirmation's OK, tells the boost overlay (com.nevergiveup.doit.appkilled) and goes
 * back. An app whose Force stop is disabled is already stopped and counts as done.
 */
public class BoostAccessibilityService extends AccessibilityService {

    /** True while the service is connected to the system. */
    public static boolean serviceConnected;
    /** 1 while a boost waits for the app on screen to stop; 2 once it stopped, till the next App info opens. */
    private static int state;
    /** 2 when the user went to the accessibility settings from the guide. */
    private static int step;
    /** Force stop was clicked; the confirmation's OK comes next. */
    private static boolean forceStopClicked;

    /**
     * Setting 1 arms the handler for the App info screen now showing; any other value makes
     * onAccessibilityEvent return at once.
     */
    public static void setState(int newState) {
        state = newState;
    }

    public static void resetState() {
        state = 0;
        step = 0;
        forceStopClicked = false;
    }

    public static void setStep(int newStep) {
        step = newStep;
    }

    /** At step 2 the main screen hears that the service is on, and starts the boost. */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        serviceConnected = true;
        if (step == 2) {
            // Cleared before the broadcast, so a later reconnect does not start another boost.
            step = 0;
            sendBroadcast(new Intent(getPackageName() + ".openaccessibility"));
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // String.valueOf turns a null package name into the text null, so the compare returns
        // false instead of throwing.
        if (state != 1 || !"com.android.settings".equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        // The active window can be unreadable between screens; the next event tries again.
        if (root == null) {
            return;
        }
        if (!forceStopClicked) {
            AccessibilityNodeInfo forceStop = findByText(root, "Force stop");
            if (forceStop == null) {
                // No Force stop node yet: the screen may still be loading, and a later event of
                // the same window retries.
                return;
            }
            if (!forceStop.isEnabled()) {
                appStopped();
                return;
            }
            forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            // Set only after the click, so the next Settings event, usually the confirmation
            // dialog, searches for OK instead.
            forceStopClicked = true;
        } else {
            AccessibilityNodeInfo ok = findByText(root, "OK");
            // Until the dialog shows an OK node, events pass without action and the flag stays
            // set.
            if (ok != null) {
                ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                appStopped();
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        serviceConnected = false;
        super.onDestroy();
    }

    private void appStopped() {
        forceStopClicked = false;
        // A refresh of this screen (Force stop now disabled) must not count the app again.
        state = 2;
        sendBroadcast(new Intent("com.nevergiveup.doit.appkilled"));
        // Leaves the App info screen after each stopped app.
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    /** The first node of the tree whose text is the given one, ignoring case (buttons may show it in capitals). */
    private static AccessibilityNodeInfo findByText(AccessibilityNodeInfo node, String text) {
        // Depth-first, parent before children: a matching parent wins over its children, and
        // earlier children over later ones.
        if (node.getText() != null && text.equalsIgnoreCase(node.getText().toString())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            // A child can come back null when it has left the tree; it is skipped.
            AccessibilityNodeInfo found = child == null ? null : findByText(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
