/*
 * A single Robolectric test that sets every row of the settings screen through its taps and
 * dialogs, then checks that the other screens follow. It checks the search list's font size,
 * speech fetched from a local voice server and played by MediaPlayer, the drawn meaning's height,
 * and a clipboard service that stays silent. A VoiceServer on a free port runs for the length of
 * the test. Rows are tapped by position, so the test depends on the order in which
 * SettingsFragment adds them.
 */
package mitemex.dicenfa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import voiceserver.VoiceServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    MainActivity activity;
    HttpServer voiceServer;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Port 0 lets the system choose a free port; the real port is read back when voice_server
        // is typed in.
        voiceServer = VoiceServer.start(0);
    }

    @After
    public void stop() {
        voiceServer.stop(0);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // taps the settings screen's row
    void tap(int row) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // A click on a preference row toggles its check box or opens its dialog.
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    void chooseFontSize(int row, int size) {
        tap(row);
        // The dialog the tap just opened. Setting its seek bar and then pressing OK stores the
        // value through onDialogClosed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.your_dialog_seekbar)).setProgress(size);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theScreensFollowTheSettings() throws Exception {
        // Item 6 opens the settings.
        shadowOf(activity).clickMenuItem(6);
        idle();
        // Rows 0 and 1 untick text_search and offline_voice, both of which start ticked.
        tap(0);
        tap(1);
        chooseFontSize(2, 12);
        chooseFontSize(3, 50);
        tap(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("http://127.0.0.1:" + voiceServer.getAddress().getPort() + "/tts");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        shadowOf(activity).clickMenuItem(0);
        idle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Row text is 12, following search_font_size.
        assertEquals(12, ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getTextSize(), 0);

        // offline_voice off: the word's audio comes from the voice server and goes to MediaPlayer
        List<DataSource> played = new ArrayList<>();
        // The provider sees each data source a player is given. The listener collects each new
        // player's shadow, so its state can be checked later.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        list.getChildAt(0).findViewById(R.id.imageView1).performClick();
        // The audio is fetched off the main thread, so the test polls every 100 ms, 100 times, up
        // to 10 s.
        for (int i = 0; i < 100 && played.isEmpty(); i++)
            Thread.sleep(100);
        assertEquals(1, played.size());
        // Nothing was spoken, so the offline TextToSpeech was not used.
        assertNull(shadowOf(activity.tts).getLastSpokenText());
        File[] cached = activity.getCacheDir().listFiles();
        assertEquals(1, cached.length);
        Process espeak = new ProcessBuilder("espeak-ng", "-v", "en-gb", "--stdout", "able").start();
        // The one cached file holds the same bytes that espeak-ng gives for the first row's word,
        // able, with the en-gb voice. Running the test needs espeak-ng on the host.
        assertArrayEquals(espeak.getInputStream().readAllBytes(), Files.readAllBytes(cached[0].toPath()));
        // the player is let go when the word has been played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // END is the state a MediaPlayer reaches after release().
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // view_font_size 50: one line of meaning drawn 50 + 10 high, under a 2 * 50 margin
        activity.showViewFragment("bread");
        idle();
        ImageView meaning = (ImageView) activity.findViewById(R.id.word_view_image);
        assertEquals(160, ((BitmapDrawable) meaning.getDrawable()).getBitmap().getHeight());

        // text_search off: the clipboard look-up shows nothing
        Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "able"));
        idle();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
