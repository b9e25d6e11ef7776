/*
 * Applies messages to the main activity's app grid: message 1 marks the listed package names as
 * ignored, and message 2 restores them. A message with a null payload or any other what code is
 * dropped. The activity is held through a static weak reference that the constructor sets, so the
 * newest handler picks the target for all instances, and once the activity is collected every
 * update does nothing. Each row whose state changes is reported back to the main handler, with 6
 * for ignored and 5 for restored.
 */
package fast.boost.cleaner.battery.optimize.security.speed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

final class AppGridHandler extends Handler {
    /**
     * Static, so the handler constructed last decides which activity every instance updates.
     */
    private static WeakReference activityRef;

    public AppGridHandler(MainActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // A null payload is dropped before the cast, so a what code is never acted on without a
        // list.
        if (paramMessage.obj == null) {
            return;
        }
        switch (paramMessage.what) {
            case 1:
                updateAppItems(1, (List) paramMessage.obj);
                break;
            case 2:
                updateAppItems(2, (List) paramMessage.obj);
                break;
        }
    }

    // Mode 1 dims the listed packages as ignored; any other mode restores them.
    private static void updateAppItems(int paramInt, List paramList) {
        MainActivity mainActivity = (MainActivity) activityRef.get();
        // Updates run only while the activity is alive, its list container is not GONE (View.GONE
        // is 8), and the grid and list exist; otherwise the message changes nothing.
        if (mainActivity != null && mainActivity.appListContainer != null && mainActivity.appListContainer.getVisibility() != 8 && mainActivity.appGrid != null && paramList != null) {
            Iterator iterator = paramList.iterator();
            GridView gridView = mainActivity.appGrid;
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                // Only children currently attached to the GridView are searched, so a row that is
                // not laid out is skipped, and a package matched by several rows changes each of
                // them.
                for (int i = 0; i < gridView.getChildCount(); i++) {
                    View view = gridView.getChildAt(i);
                    if (str.equals(((TextView) view.findViewById(R.id.appPackageName)).getText())) {
                        TextView textView1 = (TextView) view.findViewById(R.id.appName);
                        TextView textView2 = (TextView) view.findViewById(R.id.appMemory);
                        TextView textView3 = (TextView) view.findViewById(R.id.appNameBack);
                        ImageView imageView = (ImageView) view.findViewById(R.id.appIcon);
                        if (paramInt == 1) {
                            // The alpha check makes marking idempotent: a row already at 0.3 is
                            // left alone and sends no second message 6.
                            if (ViewHelper.getAlpha(imageView) == 1.0F) {
                                ViewHelper.setAlpha(imageView, 0.3F);
                                textView1.setTextColor(mainActivity.getResources().getColor(R.color.font_color_app_memory));
                                // The memory text is stored in appNameBack before it is
                                // overwritten, so restoring can copy it back.
                                textView3.setText(textView2.getText());
                                textView2.setText(R.string.activity_main_has_ignore);
                                if (MainActivity.getMainHandler() != null) {
                                    MainActivity.getMainHandler().sendEmptyMessage(6);
                                }
                            }
                        } else if (ViewHelper.getAlpha(imageView) == 0.3F) {
                            ViewHelper.setAlpha(imageView, 1.0F);
                            textView1.setTextColor(mainActivity.getResources().getColor(R.color.font_color_app_name));
                            textView2.setTextColor(mainActivity.getResources().getColor(R.color.font_color_app_memory));
                            textView2.setText(textView3.getText());
                            if (MainActivity.getMainHandler() != null) {
                                MainActivity.getMainHandler().sendEmptyMessage(5);
                            }
                        }
                    }
                }
            }
        }
    }
}
