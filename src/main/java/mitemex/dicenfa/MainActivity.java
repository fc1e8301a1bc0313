package mitemex.dicenfa;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;

import database.LeitnerManager;

import mitemex.dicenfa.dic.En2FaDictionary;
import mitemex.dicenfa.dic.MutableString;

import java.util.Locale;

/**
 * The launcher: one frame that shows the search, a Leitner box, a word or the settings, chosen
 * from the menu. The fragments share its dictionary, its Leitner boxes and its voice.
 */
public class MainActivity extends Activity {

	En2FaDictionary dic;
	LeitnerManager leitnerManager;
	TextToSpeech tts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its fragments take it in their constructors, which the framework can't call to restore
		// them: none is restored, and the search is shown anew.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		dic = new En2FaDictionary(this, 30);
		leitnerManager = new LeitnerManager(this);
		tts = new TextToSpeech(this, null);
		tts.setLanguage(Locale.US);
		startService(new Intent(this, Clipboard.class));
		displayView(0);
	}

	/**
	 * The menu's items, in the order of dictionary_menu_items; each box shows its word count.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] items = getResources().getStringArray(R.array.dictionary_menu_items);
		for (int i = 0; i < items.length; i++) {
			boolean box = i >= 1 && i <= 5;
			menu.add(Menu.NONE, i, i, box ? items[i] + " (" + leitnerManager.getSize(i) + ")" : items[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		displayView(item.getItemId());
		return true;
	}

	public void updateMenu() {
		invalidateOptionsMenu();
	}

	/**
	 * Shows the screen of a menu item: 1 to 5 that Leitner box, 6 the settings, any other the
	 * search. Words opened before are left behind.
	 */
	public void displayView(int position) {
		Fragment fragment;
		if (position >= 1 && position <= 5)
			fragment = new LeitnerFragment(this, position);
		else if (position == 6)
			fragment = new SettingsFragment();
		else
			fragment = new SearchFragment(this);
		getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void showViewFragment(String word) {
		dic.gotoWord(new MutableString(word));
		showWord(new ViewFragment(this));
	}

	public void showLietnerFragment(String word, int boxNumber) {
		dic.gotoWord(new MutableString(word));
		showWord(new LietnerViewFragment(this, boxNumber));
	}

	// Back returns to the list the word was opened from.
	private void showWord(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
				.addToBackStack(null).commit();
	}

	public void playWord(String word) {
		ViewActivity.playWord(this, tts, word);
	}

	@Override
	protected void onDestroy() {
		tts.shutdown();
		super.onDestroy();
	}
}
