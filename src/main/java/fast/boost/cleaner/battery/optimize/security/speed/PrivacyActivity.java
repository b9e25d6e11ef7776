/*
 * Shows a web page with a back control and a load progress bar. onCreate loads the page at an
 * address read from preferences, keeps followed links inside the same WebView, and hides the bar
 * when loading reaches 100. The back key steps through the WebView's history before it leaves the
 * screen.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

public class PrivacyActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		final ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.webview);
		findViewById(R.id.privacy_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// At 100 the bar is hidden, and nothing here shows it again. Any other value just
				// moves the bar, so 40 sets it to 40.
				if (newProgress == 100)
					mProgressBar.setVisibility(View.GONE);
				else
					mProgressBar.setProgress(newProgress);
			}
		});
		// The address is a setting: key "privacy_url" of the app's default SharedPreferences.
		webView.loadUrl(PreferenceManager.getDefaultSharedPreferences(this).getString("privacy_url", "http://203.0.113.10/privacy.html"));
		// Set after loadUrl. Followed links are loaded in this same view, and true is returned so
		// nothing else handles them.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no history left, back falls through to the default handling, which closes the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
