/*
 * Restarts the Clipboard service each time any broadcast arrives.
 */
package mitemex.dicenfa;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartClipboardReceiver extends BroadcastReceiver {
    private static final String TAG = "RestartServiceReceiver";
    AlarmManager mgr;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        try {
            // A failure to start the service is printed and swallowed, so onReceive never throws.
            context.startService(new Intent(context, Clipboard.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
