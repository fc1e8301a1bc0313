/*
 * Robolectric tests of the clipboard look-up. MainActivity is built so that it starts the
 * Clipboard service, and the test then runs that service from the recorded intent. Text is copied
 * through the system ClipboardManager, and the test checks what follows: a started ViewActivity
 * with word and mean extras, a toast when the text is no dictionary word, or nothing when
 * text_search is off. Every check comes after the main looper has been idled.
 */
package mitemex.dicenfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import database.LeitnerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    Application application = RuntimeEnvironment.getApplication();
    ServiceController<Clipboard> service;

    // starts the app, and the service that it starts
    @Before
    public void start() {
        // setup() runs create, start and resume, so the startService call in onCreate has been
        // recorded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(Clipboard.class.getName(), started.getComponent().getClassName());
        // The recorded intent is reused, so the service gets exactly what the activity sent. Start
        // id 1 is delivered.
        service = Robolectric.buildService(Clipboard.class, started).create().startCommand(0, 1);
    }

    void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        idle();
    }

    void idle() {
        // Moves the main looper's clock 100 ms ahead and runs whatever falls due, so the service's
        // work can run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aCopiedWordOpensItsMeaning() throws Exception {
        // The spaces and the capital are dropped before the look-up, so the word extra is plain
        // apple.
        copy("  Apple ");
        Intent view = shadowOf(application).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("apple", view.getStringExtra("word"));
        // The translation, as the dictionary converts it, compared as raw code points.
        assertEquals("\uFEB3\uFEF4\uFE90", view.getStringExtra("mean"));
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, view).setup().get();
        assertEquals("apple", ((EditText) activity.findViewById(R.id.editTextMean)).getText().toString());
        // For a new word, imageButton3 puts it into Leitner box 1.
        activity.findViewById(R.id.imageButton3).performClick();
        assertEquals(1, new LeitnerManager(activity).getBoxNumber("apple"));
        // ViewActivity's broadcast reaches RestartClipboardReceiver, which starts the service
        Thread.sleep(200);
        idle();
        // The restart is recorded on the application's shadow, like the first start was.
        Intent restarted = shadowOf(application).getNextStartedService();
        assertEquals(Clipboard.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void otherTextIsNotFound() {
        // Only an exact match opens a meaning. A longer text that begins with a dictionary word
        // still fails and shows a toast instead.
        copy("applesauce");
        assertNull(shadowOf(application).getNextStartedActivity());
        assertEquals("کلمه applesauce در دیکشنری یافت نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsShownWithTextSearchOff() {
        // commit() rather than apply(), so the value is stored before the copy.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("text_search", false).commit();
        copy("apple");
        assertNull(shadowOf(application).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServiceLooksUpOnceAndStartsItselfAgainWhenDestroyed() {
        // A second start command, with id 2, must not add a second reaction: one copy gives
        // exactly one started activity.
        service.startCommand(0, 2);
        copy("apple");
        assertEquals("apple", shadowOf(application).getNextStartedActivity().getStringExtra("word"));
        assertNull(shadowOf(application).getNextStartedActivity());
        // Destroying the service records a new start of it. The destroyed instance no longer
        // reacts, and no new one is built from that intent, so bread starts nothing.
        service.destroy();
        Intent restarted = shadowOf(application).getNextStartedService();
        assertEquals(Clipboard.class.getName(), restarted.getComponent().getClassName());
        copy("bread");
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
