/*
 * Shows a one-tap clean animation centred on the screen rectangle passed in the launching intent,
 * then reports the result in a toast and closes itself when that toast is dismissed. While a
 * 4-second rotation plays, the activity binds CleanningService, registers itself as the service's
 * listener and asks it for a cache size, which arrives through onCacheSizeUpdated into
 * cleanedBytes. When the animation ends, the dismissed flag stops the end step from running twice.
 * It hands either the stored byte count to cleanedHandler or an empty message to
 * nothingToCleanHandler, chosen by EventTimeStore. Both handlers build text for showResultDialog,
 * whose dismiss wrapper finishes the activity.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;

import java.lang.reflect.Field;

import fast.boost.cleaner.battery.optimize.security.speed.b.EventTimeStore;
import fast.boost.cleaner.battery.optimize.security.speed.services.CacheSizeListener;
import fast.boost.cleaner.battery.optimize.security.speed.services.CleanningService;
import fast.boost.cleaner.battery.optimize.security.speed.utils.CleanHelper;
import fast.boost.cleaner.battery.optimize.security.speed.utils.MemoryUtils;
import fast.boost.cleaner.battery.optimize.security.speed.utils.analytics.AnalyticsHelper;

public class QuickBoostActivity extends Activity implements CacheSizeListener {

    /**
     * Rectangle from the intent's source bounds. Its centre is where the animation is placed.
     */
    private Rect sourceBounds;
    Animation rotationAnimation;
    SuperActivityToast resultDialog;
    /**
     * Last cache size reported by the service before the animation ended. It stays 0 if no report
     * arrived in time.
     */
    long cleanedBytes;
    RelativeLayout animLayout;
    RelativeLayout rootLayout;
    /**
     * Set by the animation end, a key press or the toast dismissal. Once true, later size reports
     * are ignored and the animation-end step does nothing.
     */
    boolean dismissed = false;
    /**
     * True only when bindService succeeded. onDestroy unbinds only in that case.
     */
    boolean serviceBound = false;
    CleanningService cleaningService;
    ImageView cleanLightImage;
    OnDismissWrapper dismissWrapper = new OnDismissWrapper("ondismisswrapper_one", new SuperToast.OnDismissListener() {
        @Override
        public void onDismiss(View view) {
            // Finishes without a transition animation. On Lollipop and later, when the activity
            // has a parent, the parent's whole affinity is finished too.
            dismissed = true;
            finish();
            overridePendingTransition(0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getParent() != null) {
                    getParent().finishAffinity();
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // These window changes are applied before super.onCreate and the content view. The layout
        // may draw behind transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_boost);
        AnalyticsHelper.logEvent(this, "OneTapBoost_Create");
        dismissed = false;

        animLayout = (RelativeLayout) findViewById(R.id.layout_anim);
        rootLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
        cleanLightImage = (ImageView) findViewById(R.id.clean_light_img);
        // Without bounds there is nowhere to place the animation, so the activity finishes at once
        // and binds nothing.
        sourceBounds = getIntent().getSourceBounds();
        if(sourceBounds == null){
            finish();
        }
        else {
            int statusBarHeight = 0;
            // Status bar height is read from the internal dimension resource via reflection
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field holds a resource id, which getDimensionPixelSize then turns into
                // pixels. Any failure leaves the height at 0, so the top margin is simply not
                // shifted up.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            }
            catch (Exception e) {
                statusBarHeight = 0;
            }

            // The layout is measured with WRAP_CONTENT so its own size is known before margins are
            // set that centre it.
            animLayout.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int animLayoutHeight = animLayout.getMeasuredHeight();
            int animLayoutWidth = animLayout.getMeasuredWidth();

            // Center the animation over the launcher icon that started this activity
            ViewGroup.LayoutParams layoutParams = animLayout.getLayoutParams();
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = sourceBounds.left + sourceBounds.width() / 2 - animLayoutWidth / 2;
            // Example: bounds left 100, width 200, measured width 80 give a left margin of 100 +
            // 100 - 40 = 160. Top 300, height 200, measured height 80 and a 60 px status bar give
            // a top margin of 300 + 100 - 40 - 60 = 300.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window w = getWindow();
                WindowManager.LayoutParams winParams = w.getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                w.setAttributes(winParams);
            }
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = sourceBounds.top + sourceBounds.height() / 2 - animLayoutHeight / 2 - statusBarHeight;
            rootLayout.updateViewLayout(animLayout, layoutParams);

            rotationAnimation = AnimationUtils.loadAnimation(this, R.anim.quick_boost_rotation);
            rotationAnimation.setDuration(4000);
            rotationAnimation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationStart(Animation animation) {
                }

                public final void onAnimationEnd(Animation animation) {
                    // Hiding every view leaves only the toast visible.
                    if (!dismissed) {
                        dismissed = true;
                        cleanLightImage.clearAnimation();
                        cleanLightImage.setVisibility(View.INVISIBLE);
                        animLayout.setVisibility(View.INVISIBLE);
                        rootLayout.setVisibility(View.INVISIBLE);

                     if(!isFinishing()){
                         // If cleaning is due, the clean time is recorded first and cleanedBytes
                         // is sent boxed as a Long. Otherwise the "nothing to clean" path runs.
                         if (EventTimeStore.isCleanOverdue(QuickBoostActivity.this)) {
                            EventTimeStore.setCleanTime(getApplicationContext());
                            Message message = new Message();
                            message.obj = cleanedBytes;
                            cleanedHandler.sendMessage(message);
                        } else {
                            nothingToCleanHandler.sendEmptyMessage(0);
                        }
                     }

                    }
                }

                public final void onAnimationRepeat(Animation animation) {}

            });
            cleanLightImage.startAnimation(rotationAnimation);
            // The result is kept so onDestroy unbinds only a connection that was actually made.
            serviceBound = bindService(new Intent(this, CleanningService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public final void onCacheSizeUpdated(long cachesize) {
        // Updates arriving after the animation has ended are ignored, so the value already used in
        // the message is not changed.
        if (!dismissed){
            cleanedBytes = cachesize;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        dismissed = true;
        return false;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The activity is registered as the listener before the size is requested, so the
            // reply can reach onCacheSizeUpdated.
            cleaningService = ((CleanningService.LocalBinder) service).getService();
            cleaningService.setToFinishListener(QuickBoostActivity.this);
            cleaningService.getRunningCacheSize();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onDestroy() {
        // cleaningService is still null if the bind succeeded but no connection arrived; the
        // connection is unbound all the same. The catch covers any unbind failure.
        try {
            if (serviceBound) {
                if (cleaningService != null) {
                    // The service is stopped as well as unbound, so it does not keep running after
                    // the activity is gone.
                    cleaningService.stopSelf();
                }
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        CleanHelper.runCleanup(QuickBoostActivity.this);
    }

    /**
     * Builds and shows the result message with dismissWrapper as its dismiss action, the icon on
     * the left of the text.
     */
    private void showResultDialog(SpannableStringBuilder text) {
        resultDialog = new SuperActivityToast(QuickBoostActivity.this, SuperToast.Type.STANDARD);
        resultDialog.setText(text);
        resultDialog.setAnimations(SuperToast.Animations.FLYIN);
        resultDialog.setDuration(2750);
        resultDialog.setIcon(R.drawable.quick_boost_icon, SuperToast.IconPosition.LEFT);
        resultDialog.setTextSize(16);
        resultDialog.setOnDismissWrapper(dismissWrapper);
        resultDialog.show();
    }

    Handler messageHandler = new Handler();
    Handler cleanedHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // message.obj is the boxed Long from the animation end. Converting it to text and
            // parsing it back yields the same count.
            String cache = message.obj.toString();
            long cacheBytes = Long.parseLong(cache);
            // The size shown is the value returned by cleanMemory, not the raw cache size that was
            // passed in.
            long res = MemoryUtils.cleanMemory(QuickBoostActivity.this, cacheBytes);
            String result = Formatter.formatFileSize(QuickBoostActivity.this, res);

            String cleanedText = getString(R.string.cleaned, result);

            // Example: for text "X (12 MB)", '(' is at 2 and ')' at 8, so start = 3 and end = 8,
            // and the span colours "12 MB".
            int start = cleanedText.indexOf("(") + 1;
            int end = cleanedText.indexOf(")");

            // Highlight the cleaned size and drop the surrounding parentheses
            SpannableStringBuilder spannableString = new SpannableStringBuilder(cleanedText);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int end_space = cleanedText.indexOf(")");
            // Deletions run only when both brackets sit past index 0. Removing '(' first shifts
            // ')' left by one, so end_space - 1 is its new index. In the example that is
            // delete(2,3), then delete(7,8), giving "X 12 MB" with the colour kept on the number.
            if (start > 1 && end_space > 1) {
                spannableString.delete(start - 1, start);
                spannableString.delete(end_space - 1, end_space);
            }
            showResultDialog(spannableString);
        }
    };

    Handler nothingToCleanHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            AnalyticsHelper.logEvent(getApplicationContext(), "OneTapBoost_NothingToClean");
            // Shown whenever the cleaning interval has not passed, whatever size the service
            // reported.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.cleanedNull));
            showResultDialog(spannableString);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
