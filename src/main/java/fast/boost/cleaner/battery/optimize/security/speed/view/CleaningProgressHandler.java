/*
 * Applies cleaning updates to a BoostWindow on the thread the handler was created on. Message 1
 * redraws the progress texts and the progress view from boostwindow.progress, 3 moves on to the
 * next app, 4 finishes cleaning, and 2 or any other code is ignored. The window is held only
 * weakly, so once it is collected every message is dropped.
 */
package fast.boost.cleaner.battery.optimize.security.speed.view;

import android.os.Handler;
import android.os.Message;

import com.areaDev.fast.boost.optimize.cleaner.battery.security.speed.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

final class CleaningProgressHandler extends Handler
{

    public CleaningProgressHandler(BoostWindow boostwindow)
    {
        // A weak reference keeps queued messages from holding the window in memory.
        viewRef = new WeakReference(boostwindow);
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (viewRef == null)
        {
            return;
        }
        BoostWindow boostwindow;
        boostwindow = (BoostWindow)viewRef.get();
        if (boostwindow == null)
        {
            return;
        }
        switch (message.what)
        {
        case 2:
        default:
            return;

        case 1:
            // progress is a percentage. The texts show it rounded to a whole number, and the
            // progress view gets it divided by 100, so 45 becomes 0.45. Nothing updates if a text
            // view is missing.
            if (boostwindow.boostingText != null && boostwindow.mainLayout != null)
            {
                String s = boostwindow.context.getString(R.string.notification_working_hard_to_clean);
                // With this pattern 45.6 prints as 46, giving text such as the localized prefix
                // followed by "46 %".
                DecimalFormat decimalformat = new DecimalFormat("##0");
                s = (new StringBuilder()).append(s).append(decimalformat.format(boostwindow.progress)).append(" %").toString();
                boostwindow.boostingText.setText(s);
                boostwindow.cleanView.setProgress(boostwindow.progress / 100F);
                decimalformat = new DecimalFormat("##0");
                s = (new StringBuilder()).append(decimalformat.format(boostwindow.progress)).append(" %").toString();
                boostwindow.scheduleText.setText(s);
                return;
            }
            break;

        case 3:
            boostwindow.cleanNextApp();
            return;

        case 4:
            boostwindow.finishCleaning();
            break;
        }
    }

    private WeakReference viewRef;
}
