/*
 * Runs as a started service that watches the system clipboard and looks up each newly copied text
 * in En2FaDictionary. When the text_search preference is on, an exact match opens ViewActivity
 * with the word and its translation; otherwise a toast containing the clip text is shown. Binding
 * is not supported. When the service is destroyed, it immediately asks to be started again.
 */
package mitemex.dicenfa;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import mitemex.dicenfa.dic.En2FaDictionary;
import mitemex.dicenfa.dic.MutableString;

public class Clipboard extends Service {
    int mStartMode;       // indicates how to behave if the service is killed
    IBinder mBinder;      // interface for clients that bind
    private ClipboardManager mCM;
    private ClipboardManager.OnPrimaryClipChangedListener mListener;
    En2FaDictionary dic;
    SharedPreferences sharedPreferences;


    @Override
    public void onCreate() {

        super.onCreate();
        // The dictionary and preferences are created once per service instance and reused by every
        // clipboard callback.
        dic = new En2FaDictionary(getApplicationContext(), 30);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mCM = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A later start replaces the listener of the one before, so each copy is looked up once.
        mCM.removePrimaryClipChangedListener(mListener);
        mListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {

                CharSequence clipText = mCM.getText();
                // non-text clips (e.g. images) have no text to look up
                if (clipText == null) {
                    return;
                }
                // Lowercasing and trimming turns e.g. "  Apple " into "apple", and that same
                // normalized string is looked up, compared and passed to the view.
                String newClip = clipText.toString().toLowerCase().trim();


                dic.gotoWord(new MutableString(newClip));

                // text_search defaults to true, so results are shown until the preference is
                // turned off; gotoWord still runs when it is off.
                boolean showWord = sharedPreferences.getBoolean("text_search", true);

                if (showWord) {
                    // The selected word is trimmed before comparison, so only an exact match of
                    // the normalized clip opens the view.
                    if (dic.getSelectedWord().toString().trim().equals(newClip)) {
                        Intent myIntent = new Intent(getApplicationContext(), ViewActivity.class);
                        // A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is
                        // needed to start an activity from it.
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.putExtra("word", newClip);
                        myIntent.putExtra("mean", dic.getSelectedTranslationUTF());
                        startActivity(myIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), "کلمه " + newClip + " در دیکشنری یافت نشد", Toast.LENGTH_LONG).show();
                    }

                }
            }
        };
        mCM.addPrimaryClipChangedListener(mListener);
        return mStartMode;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCM != null)
            mCM.removePrimaryClipChangedListener(mListener);
        // Restarting itself from onDestroy keeps clipboard monitoring running after the service is
        // stopped.
        Intent restartIntent = new Intent(getApplicationContext(), Clipboard.class);
        getApplicationContext().startService(restartIntent);
    }
}
