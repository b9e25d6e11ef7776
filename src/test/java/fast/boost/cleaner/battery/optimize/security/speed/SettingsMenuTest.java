/*
 * Drives the main screen's settings popup through Robolectric. Each test starts MainActivity,
 * opens the popup from the more button, reads row icons through the list adapter and taps rows.
 * Call openMenu before icon or tap, because tap checks the popup field that openMenu sets. Each
 * tap is expected to close the popup, so every later check reopens it. The first test flips the
 * two switch rows and checks the stored values and the icons. The second checks that the privacy
 * row opens PrivacyActivity on the address kept in the default preferences.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import fast.boost.cleaner.battery.optimize.security.speed.b.SwitchSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the settings menu behind the main screen's "more" button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;
    /**
     * Set by openMenu to the latest popup. tap asserts on it, so it always refers to the menu
     * opened last.
     */
    PopupWindow popup;

    @Before
    public void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    ListView openMenu() {
        main.findViewById(R.id.more).performClick();
        // The click just showed this popup, so the latest popup Robolectric recorded for the app
        // is the menu.
        popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.listViewMenu);
    }

    int icon(ListView menu, int row) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so the icon
        // follows the adapter's current state; null means no view is recycled.
        ImageView v = menu.getAdapter().getView(row, null, menu).findViewById(R.id.actionIcon);
        // Compares resource ids: Robolectric records which drawable resource a Drawable was
        // created from.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    void tap(ListView menu, int row) {
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        // Every tap is expected to dismiss the menu, which is why the tests reopen it before the
        // next tap or icon check.
        assertFalse(popup.isShowing());
    }

    @Test
    public void switchesFlipAndShowTheirState() {
        ListView menu = openMenu();
        // Fresh settings show both switches on. One tap stores 0 and a second tap stores 1, so
        // each row toggles between 1 and 0.
        assertEquals(R.drawable.main_setting_icon_notify_boost_open, icon(menu, 0));
        assertEquals(R.drawable.main_setting_icon_notify_open, icon(menu, 1));
        tap(menu, 0);
        assertEquals(0, SwitchSettings.getNotifyClean(app));
        // The previous tap closed the menu, so it is reopened before row 1 is tapped.
        tap(menu = openMenu(), 1);
        assertEquals(0, SwitchSettings.getRecommend(app));
        // The icons of a reopened menu must match the stored values, 0 for both rows here.
        menu = openMenu();
        assertEquals(R.drawable.main_setting_icon_notify_boost_close, icon(menu, 0));
        assertEquals(R.drawable.main_setting_icon_notify_close, icon(menu, 1));
        tap(menu, 0);
        assertEquals(1, SwitchSettings.getNotifyClean(app));
        assertEquals(R.drawable.main_setting_icon_notify_boost_open, icon(openMenu(), 0));
    }

    @Test
    public void privacyOpensThePageOfItsSetting() {
        // Only the requested address is checked, because Robolectric's WebView records loadUrl
        // calls without fetching anything.
        String url = "http://127.0.0.1:1/privacy.html";
        // The app is expected to read the privacy page address from the default preferences under
        // privacy_url.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("privacy_url", url).commit();
        tap(openMenu(), 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the captured intent is
        // replayed into a new PrivacyActivity.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
