/*
 * Robolectric tests of the Leitner screens. Each test starts MainActivity with five words already
 * placed: three in box 3 and one each in boxes 1 and 5. A test opens a box through the options
 * menu and moves words, either with the list's swipe menu or with the word screen's buttons. It
 * then checks LeitnerManager's box numbers (-1 when the word is in no box), the menu counts and
 * the list. Touches are built as raw MotionEvents on the list, so they rely on the row positions
 * after layout.
 */
package mitemex.dicenfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LeitnerTest {

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Added straight into the activity's LeitnerManager before any box is shown, so the menu
        // titles count them.
        for (String word : new String[]{"cat", "dog", "egg"})
            activity.leitnerManager.addWord(word, 3);
        activity.leitnerManager.addWord("sun", 1);
        activity.leitnerManager.addWord("moon", 5);
    }

    void idle() {
        // Fragment commits are asynchronous, so every check after a menu click or a tap needs this
        // run of main-looper work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    SwipeMenuListView showBox(int box) {
        // MainActivity gives each menu item its index as its id, so clicking id 3 opens box 3.
        shadowOf(activity).clickMenuItem(box);
        idle();
        return (SwipeMenuListView) activity.findViewById(R.id.listView);
    }

    String menuTitle(int item) {
        // A fresh menu on each call, because the titles are built only in onCreateOptionsMenu and
        // carry the counts of that moment.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.getItem(item).getTitle().toString();
    }

    void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // swipes the row sideways and taps the menu item that the swipe shows
    void swipeAndTap(SwipeMenuListView list, int position, int index) {
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        // A leftward drag from x 300 to x 100, at the row's vertical middle, opens that row's
        // swipe menu.
        touch(list, MotionEvent.ACTION_DOWN, 300, y);
        touch(list, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        // Child 1 of the row is the swipe menu. As these tests use it, item 0 moves the word down
        // a box, item 1 deletes it and item 2 moves it up.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(3, menu.getChildCount());
        menu.getChildAt(index).performClick();
        idle();
    }

    @Test
    public void theMenuListsABoxsWords() {
        // The item's name plus the box's word count in brackets; box 3 holds cat, dog and egg.
        assertEquals("جعبه 3 (3)", menuTitle(3));
        SwipeMenuListView list = showBox(3);
        assertEquals(3, list.getCount());
        assertEquals("cat", list.getItemAtPosition(0));
    }

    @Test
    public void swipeMenuItemsMoveDownDeleteAndMoveUp() {
        SwipeMenuListView list = showBox(3);
        // Each action takes the row out of the list, so the next one acts on position 0 again. Cat
        // goes to 2, dog is deleted, and egg goes to 4, which leaves box 3 empty.
        swipeAndTap(list, 0, 0);
        assertEquals(2, activity.leitnerManager.getBoxNumber("cat"));
        assertEquals(2, list.getCount());
        assertEquals("dog", list.getItemAtPosition(0));
        swipeAndTap(list, 0, 1);
        assertEquals(-1, activity.leitnerManager.getBoxNumber("dog"));
        swipeAndTap(list, 0, 2);
        assertEquals(4, activity.leitnerManager.getBoxNumber("egg"));
        assertEquals(0, list.getCount());
        assertEquals("جعبه 2 (1)", menuTitle(2));
        assertEquals("جعبه 3 (0)", menuTitle(3));
        assertEquals("جعبه 4 (1)", menuTitle(4));
    }

    @Test
    public void theEdgeBoxesHaveNoMoveOutward() {
        // Moving down in box 1 and up in box 5 leave the word where it is, even though the menu
        // still shows three items.
        swipeAndTap(showBox(1), 0, 0);
        assertEquals(1, activity.leitnerManager.getBoxNumber("sun"));
        swipeAndTap(showBox(5), 0, 2);
        assertEquals(5, activity.leitnerManager.getBoxNumber("moon"));
    }

    @Test
    public void tappingARowOpensTheWordThatCanMoveUpOrDown() {
        SwipeMenuListView list = showBox(3);
        View row = list.getChildAt(1);
        // A tap with no sideways move, just inside row 1, opens the word instead of the swipe
        // menu.
        touch(list, MotionEvent.ACTION_DOWN, 1, row.getTop() + 1);
        touch(list, MotionEvent.ACTION_UP, 1, row.getTop() + 1);
        idle();
        assertEquals("dog", ((EditText) activity.findViewById(R.id.editTextMean)).getText().toString());
        // imageButton3 moves the word up one box and reports the move in an alert.
        activity.findViewById(R.id.imageButton3).performClick();
        idle();
        assertEquals(4, activity.leitnerManager.getBoxNumber("dog"));
        assertEquals("کلمه dog به جعبه لایتنر شماره 4 منتقل شد.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, ((SwipeMenuListView) activity.findViewById(R.id.listView)).getCount());
        activity.showLietnerFragment("cat", 3);
        idle();
        // imageButton1 moves the word down: cat goes from 3 to 2.
        activity.findViewById(R.id.imageButton1).performClick();
        assertEquals(2, activity.leitnerManager.getBoxNumber("cat"));
        activity.showLietnerFragment("cat", 2);
        idle();
        // imageButton2 speaks the word. offline_voice is on by default, so the activity's
        // TextToSpeech is used, and its shadow records the text.
        activity.findViewById(R.id.imageButton2).performClick();
        assertEquals("cat", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void wordsLeaveTheBoxesPastBoxOneAndBoxFive() {
        activity.showLietnerFragment("sun", 1);
        idle();
        // On the word screen, moving down from box 1 or up from box 5 removes the word, unlike the
        // swipe menu's edge items.
        activity.findViewById(R.id.imageButton1).performClick();
        assertEquals(-1, activity.leitnerManager.getBoxNumber("sun"));
        activity.showLietnerFragment("moon", 5);
        idle();
        activity.findViewById(R.id.imageButton3).performClick();
        assertEquals(-1, activity.leitnerManager.getBoxNumber("moon"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("حذف شد"));
    }
}
