/*
 * Robolectric tests of MainActivity's search list and word screen. Each test starts the activity
 * afresh and types into editText1 to steer the list that the dictionary fills. It then taps rows
 * and buttons, and checks the list, the menu, the Leitner boxes, speech, sharing and the bitmap a
 * meaning is drawn into. Fragment commits are asynchronous, so each change of the shown fragment
 * is followed by idling the main looper. Native graphics mode lets the drawn meaning be read back
 * pixel by pixel.
 */
package mitemex.dicenfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    ListView list() {
        return (ListView) activity.findViewById(R.id.list);
    }

    // searches the word and gives the row of the list that shows it
    View row(String word) {
        ((EditText) activity.findViewById(R.id.editText1)).setText(word);
        idle();
        // Child i shows adapter item getFirstVisiblePosition() + i, so the word is matched at that
        // position. The result is null when the word's row is not on screen.
        ListView list = list();
        for (int i = list.getChildCount() - 1; i >= 0; i--)
            if (word.equals(list.getItemAtPosition(list.getFirstVisiblePosition() + i)))
                return list.getChildAt(i);
        return null;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void startsOnTheSearchListWithTheBoxesInTheMenu() {
        // The list opens at the dictionary's first word.
        assertEquals("able", list().getItemAtPosition(list().getFirstVisiblePosition()));
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Seven items: the search at 0, boxes 1 to 5, and the settings at 6. Every box starts
        // empty.
        assertEquals(7, menu.size());
        assertEquals("جعبه 1 (0)", menu.getItem(1).getTitle().toString());
        assertEquals("جعبه 5 (0)", menu.getItem(5).getTitle().toString());
    }

    @Test
    public void typingAWordMovesTheListToItAndScrollingAddsWords() {
        ((EditText) activity.findViewById(R.id.editText1)).setText("money");
        // No idle is needed here, because the list follows the text during setText. It starts one
        // word before the typed word, giving 31 rows from milk to room.
        ListView list = list();
        assertEquals("milk", list.getItemAtPosition(0));
        assertEquals("money", list.getItemAtPosition(1));
        assertEquals("room", list.getItemAtPosition(30));
        list.setSelection(list.getCount() - 1);
        idle();
        // Scrolling to the last row appends 30 more words: 31 + 30 = 61, from run to voice.
        assertEquals(61, list.getCount());
        assertEquals("run", list.getItemAtPosition(31));
        assertEquals("voice", list.getItemAtPosition(60));
        list.setSelection(0);
        idle();
        // Scrolling to the top adds 29 words before milk: 61 + 29 = 90, with house at 0 and milk
        // moved to 29.
        assertEquals(90, list.getCount());
        assertEquals("house", list.getItemAtPosition(0));
        assertEquals("love", list.getItemAtPosition(27));
        assertEquals("man", list.getItemAtPosition(28));
        assertEquals("milk", list.getItemAtPosition(29));
    }

    @Test
    public void tappingAWordShowsItsDrawnMeaning() {
        // Clicking textView1, the row's word, opens the word screen.
        row("bread").findViewById(R.id.textView1).performClick();
        idle();
        assertEquals("bread", ((EditText) activity.findViewById(R.id.editTextMean)).getText().toString());
        Bitmap meaning = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.word_view_image)).getDrawable()).getBitmap();
        int drawn = 0;
        for (int x = 0; x < meaning.getWidth(); x++)
            for (int y = 0; y < meaning.getHeight(); y++)
                if (meaning.getPixel(x, y) == Color.BLACK)
                    drawn++;
        // More than 100 black pixels shows that the meaning was drawn rather than left blank.
        assertTrue(drawn > 100);
        // what the back key does (Activity.onBackPressed, which Robolectric replaces)
        activity.getFragmentManager().popBackStackImmediate();
        idle();
        // The back stack entry added when the word opened brings the search list back.
        assertTrue(list().isShown());
    }

    @Test
    public void learnPutsANewWordInBoxOneAndThenSaysItsBox() {
        activity.showViewFragment("bread");
        idle();
        View learn = activity.findViewById(R.id.imageButton3);
        learn.performClick();
        assertEquals(1, activity.leitnerManager.getBoxNumber("bread"));
        assertEquals(1, activity.leitnerManager.getSize(1));
        learn.performClick();
        // A second tap leaves box 1's count at 1 and reports the word's existing box in an alert
        // instead.
        assertEquals(1, activity.leitnerManager.getSize(1));
        assertEquals("کلمه bread در جعبه لایتنر شماره 1 موجود است.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theSpeakerIconSpeaksTheRowsWord() {
        row("lamp").findViewById(R.id.imageView1).performClick();
        // imageView1 is the row's speaker. With offline_voice at its default, TextToSpeech speaks
        // the word.
        assertEquals("lamp", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void shareSendsTheWordAndItsMeaning() {
        activity.showViewFragment("bread");
        idle();
        activity.findViewById(R.id.imageButton2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps an intent whose text is the word, " : ", and the selected translation.
        // showViewFragment selected bread, so the expected text is read from dic.
        assertEquals("bread : " + activity.dic.getSelectedTranslationUTF(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRecreatedActivityStartsAgainOnTheSearch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().showViewFragment("bread");
        idle();
        // recreate() destroys the activity and builds a new one. MainActivity passes null to
        // super.onCreate, so the word screen is not restored and the search list shows.
        activity = controller.recreate().get();
        idle();
        assertTrue(list().isShown());
    }

    // lines in a drawn meaning: each is 30 + 10 high, under a 2 * 30 margin
    int drawnLines(Activity screen) {
        ImageView meaning = (ImageView) screen.findViewById(R.id.word_view_image);
        // For example, a bitmap 140 high gives (140 - 60) / 40 = 2 lines.
        return (((BitmapDrawable) meaning.getDrawable()).getBitmap().getHeight() - 60) / 40;
    }

    void drawMeaning(String meaning) throws Exception {
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.frame_container);
        // Calls the shown fragment's private setTextFarsi by reflection, so any meaning can be
        // drawn in whichever word fragment is on screen. This breaks if that method's name or
        // parameter changes.
        Method setTextFarsi = shown.getClass().getDeclaredMethod("setTextFarsi", String.class);
        setTextFarsi.setAccessible(true);
        setTextFarsi.invoke(shown, meaning);
    }

    @Test
    public void aLetterRunWiderThanTheScreenIsCutAndABracketMayEndTheMeaning() throws Exception {
        // Sixty copies of one character with no space between them, ending in a bracket: one run
        // too wide for a line.
        String meaning = "\uFE91".repeat(60) + "]";
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class, new Intent().putExtra("word", "x").putExtra("mean", meaning)).setup().get();
        // ViewActivity takes the word and the meaning as extras, and must wrap the run onto more
        // than one line.
        assertTrue(drawnLines(view) > 1);
        activity.showViewFragment("bread");
        idle();
        drawMeaning(meaning);
        assertTrue(drawnLines(activity) > 1);
        activity.showLietnerFragment("bread", 1);
        idle();
        // One more character and a space before the run adds a line, so there are more than two.
        drawMeaning("\uFE91 " + meaning);
        assertTrue(drawnLines(activity) > 2);
    }
}
