/*
 * Shows the dictionary's selected word on a Leitner-box screen and lets the user move it between
 * boxes. The word goes into an edit field, and its translation is laid out by hand and drawn as a
 * justified right-to-left bitmap. Three buttons play the word, demote it or promote it. Each move
 * removes the word from one box in the LeitnerManager, adds it to the neighbouring box unless it
 * leaves the first or fifth box, shows a Persian confirmation, refreshes the activity menu and
 * redisplays a box view. onCreateView reads activity.dic's selected word throughout, so a word
 * must already be selected.
 */
package mitemex.dicenfa;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import database.LeitnerManager;

import java.util.ArrayList;

import util.Util;

public class LietnerViewFragment extends Fragment {
	int i = 0;
	int k = 0;

	EditText searchText;
	/**
	 * Default of 25 is replaced from preferences in onCreateView before setTextFarsi runs, where
	 * it sets the paint size and the top margin.
	 */
	int fontSize = 25;
	/**
	 * Baseline of the first drawn line, set to twice fontSize, so 50 px for a size of 25.
	 */
	float START_Y;
	Paint textPaint;
	boolean firstScroll;

	MainActivity activity;
	ImageView meanImageView;
	/**
	 * Expected to be 1 to 5; it picks the button images and the box a demoted word leaves.
	 */
	public int boxNumber;

	/**
	 * Shows the selected word of a Leitner box and moves it between boxes.
	 */
	public LietnerViewFragment(MainActivity mainActivity, int boxNumber) {
		this.activity = mainActivity;
		this.boxNumber = boxNumber;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_view, container,
				false);
		AdView adView = (AdView) rootView.findViewById(R.id.adView);
		meanImageView = ((ImageView) rootView
				.findViewById(R.id.word_view_image));
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		searchText = (EditText) rootView.findViewById(R.id.editTextMean);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// Must be read before setTextFarsi below, which sizes the translation bitmap from
		// fontSize.
		fontSize = pref
				.getInt("view_font_size", Consts.defaultViewFont);
 
		searchText.setTextSize(pref.getInt("search_font_size",
				Consts.defaultSearchFont)+2);

		searchText.setText(activity.dic.getSelectedWord().toString());

		// Runs after meanImageView is found above, because setTextFarsi ends by putting its bitmap
		// into that view.
		setTextFarsi(activity.dic.getSelectedTranslationUTF());

		if (isNetworkAvailable(activity)) {
			AdView mAdView = (AdView) rootView.findViewById(R.id.adView);

		} else {
			// With no connected network the banner is shrunk to one pixel high, so it takes almost
			// no room on the screen.
			AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Toast.makeText(activity, "Ad received", Toast.LENGTH_LONG)
							.show();
				}
			});
			RelativeLayout.LayoutParams mAdViewLayoutParams = (RelativeLayout.LayoutParams) mAdView
					.getLayoutParams();
			mAdViewLayoutParams.height = 1;
			mAdView.setLayoutParams(mAdViewLayoutParams);
		}

		final ImageButton imageButtonPlay = ((ImageButton) rootView
				.findViewById(R.id.imageButton2));
		 
		imageButtonPlay
				.setImageResource(R.drawable.play_sound);
		imageButtonPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				activity.playWord(activity.dic.getSelectedWord().toString());

			}

		});

		final ImageButton imageButtonDelete = ((ImageButton) rootView
				.findViewById(R.id.imageButton1));
		imageButtonDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Demotion uses this fragment's boxNumber rather than looking the word up: from
				// box 3 the word moves to box 2, and from box 1 it is only removed.
				activity.leitnerManager.removeWord(
						activity.dic.getSelectedWord().toString(), boxNumber);

				if (boxNumber > 1) {
					activity.leitnerManager.addWord(
							activity.dic.getSelectedWord().toString(), boxNumber - 1);
					Util.confirmDialog(
							activity,
							"لایتنر",
							"کلمه "
									+ activity.dic.getSelectedWord().toString()
									+ " به جعبه لایتنر شماره "
									+ String.valueOf(boxNumber - 1)
									+ " منتقل شد.").show();
				} else {
					Util.confirmDialog(
							activity,
							"لایتنر",
							"کلمه "
									+ activity.dic.getSelectedWord().toString()
									+ " از جعبه لایتنر " + "" + " حذف شد"

					).show();
				}

				activity.updateMenu();
				// Redisplays the same box, which no longer holds the word.
				activity.displayView(boxNumber);

			}

		});
		final ImageButton imageButtonAdd = ((ImageButton) rootView
				.findViewById(R.id.imageButton3));
		// The promote button shows the next box and the demote button the previous one, with
		// box_free at both ends; other box numbers keep the layout's images.
		if (boxNumber == 1) {
			imageButtonAdd.setImageResource(R.drawable.box2);
			imageButtonDelete.setImageResource(R.drawable.box_free);

		} else if (boxNumber == 2) {
			imageButtonAdd.setImageResource(R.drawable.box3);
			imageButtonDelete.setImageResource(R.drawable.box1);

		} else if (boxNumber == 3) {
			imageButtonAdd.setImageResource(R.drawable.box4);

			imageButtonDelete.setImageResource(R.drawable.box2);

		} else if (boxNumber == 4) {
			imageButtonAdd.setImageResource(R.drawable.box5);
			imageButtonDelete.setImageResource(R.drawable.box3);

		} else if (boxNumber == 5) {
			imageButtonAdd.setImageResource(R.drawable.box_free);
			imageButtonDelete.setImageResource(R.drawable.box4);

		}
		imageButtonAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// currentBox is -1 when the word is in no box yet; such a word starts at box 1.
				LeitnerManager manager = new LeitnerManager(activity);

				// The box is looked up in storage rather than taken from boxNumber, so the move
				// starts from wherever the word currently is.
				int currentBox = manager.getBoxNumber(activity.dic.getSelectedWord().toString());

				if (currentBox == -1) {
					manager.addWord(
							activity.dic.getSelectedWord().toString(), 1);

					activity.updateMenu();

					Util.confirmDialog(
							activity,
							"لایتنر",
							"کلمه "
									+ activity.dic.getSelectedWord().toString()
									+ " به جعبه لایتنر شماره یک اضافه شد.")
							.show();
				} else {

					activity.leitnerManager.removeWord(
							activity.dic.getSelectedWord().toString(), currentBox);
					// For example, box 4 moves to box 5, while box 5 drops the word from the boxes
					// entirely.
					if (currentBox < 5) {

						activity.leitnerManager.addWord(
								activity.dic.getSelectedWord().toString(), currentBox + 1);

						Util.confirmDialog(
								activity,
								"لایتنر",
								"کلمه "
										+ activity.dic.getSelectedWord().toString()
										+ " به جعبه لایتنر شماره "
										+ String.valueOf(currentBox + 1) + " منتقل شد.")
								.show();
					} else {

						Util.confirmDialog(
								activity,
								"لایتنر",
								"کلمه "
										+ activity.dic.getSelectedWord().toString()
										+ " از جعبه لایتنر حذف شد. ").show();

					}

					activity.updateMenu();

				}

				// Shows the box the word was in before the move, or -1 for a newly added word.
				activity.displayView(currentBox);

			}

		});

		return rootView;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when a default network exists and is connected; with no default network this
		// call returns null.
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		if (activeNetwork != null) {
			if (activeNetwork.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the right-to-left text justified into a bitmap. "]]" ends a line;
	 * characters from ']' up to '[' are drawn in blue.
	 */
	private void setTextFarsi(String Txt) {
	
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(fontSize);
		START_Y = fontSize*2;
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;

		ArrayList<ArrayList<Character>> lines = new ArrayList<ArrayList<Character>>();
		ArrayList<Float> widths = new ArrayList<Float>();

		Display display = activity.getWindowManager().getDefaultDisplay();

		int w = display.getWidth();
		
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		ArrayList<Boolean> endL = new ArrayList<Boolean>();
		// Each pass builds one line from i up to k and then continues at k; lines, widths and endL
		// stay parallel, one entry per line.
		for (int i = 0; i < Txt.length();) {
			ArrayList<Character> line = new ArrayList<Character>();

			int k, j;
			j = i;
			float width = 0;
			boolean endLine = false;
			// Adds character widths until the width reaches w - 30 or a "]]" pair is found; on
			// that pair k stops on the second ']', which then starts the next line.
			for (k = i; k < Txt.length() && width < w - 30 && width < w - 30
					&& k < Txt.length(); k++) {

				if (k > 0 && Txt.charAt(k) == ']') {
					if (k + 1 < Txt.length() && Txt.charAt(k + 1) == ']') {
						k++;
						endLine = true;
						break;
					}

				}

				width += getCharWidth(Txt.charAt(k), textPaint);

			}

			// When the width limit ended the loop, the last character overflowed and is taken
			// back: with w = 400 and 20 px characters, 19 characters reach 380, so k falls to 18
			// and width to 360.
			if (k > j && k < Txt.length() && !endLine) {
				k--;
				width -= getCharWidth(Txt.charAt(k), textPaint);
			}

			// Step back to the previous word boundary; a run with no boundary, wider than the
			// line, is cut at the width instead.
			int cut = k;
			float cutWidth = width;
			// Characters at or below '/' (space and most punctuation) and the Arabic comma count
			// as boundaries, so the line ends just after one.
			while (k > j && k < Txt.length() && Txt.charAt(k - 1) > '/'
					&& Txt.charAt(k - 1) != '،' && !endLine) {
				k--;
				width -= getCharWidth(Txt.charAt(k), textPaint);
			}
			if (k == j) {
				k = cut;
				width = cutWidth;
			}

			for (int g = j; g < k; g++) {

				// Drops a trailing ']', the first half of an "]]" pair.
				if (g == k - 1 && Txt.charAt(g) == ']')
					continue;
				line.add(Txt.charAt(g));

			}
			widths.add(width);
			lines.add(line);
			endL.add(endLine);
			i = k;
		}

		// Each line takes the text size plus 10 px, plus a 2 * fontSize margin: with fontSize 25
		// and 4 lines, 4 * 35 + 50 = 190 px.
		int h = (int) (lines.size() * (textPaint.getTextSize() + 10))
				+ fontSize*2;

		Bitmap bmp = Bitmap.createBitmap(w, h, conf);
		Canvas canvas = new Canvas(bmp);

		float Y = START_Y;

		for (int i = 0; i < lines.size(); i++) {

			// Characters are placed right to left: X moves left by each character's width before
			// it is drawn.
			float X = w - 20;
			// Slack between the measured line and w - 40, spread over the line's gaps to justify
			// it.
			float res = w - 40 - widths.get(i);

			// l counts gap characters, those below '0' or the Arabic comma.
			int l = 0;
			for (int j = 0; j < lines.get(i).size(); j++) {

				if ((lines.get(i).get(j) < '0' || lines.get(i).get(j).equals('،')))
					l++;

			}
			for (int j = 0; j < lines.get(i).size(); j++) {

				X -= getCharWidth(lines.get(i).get(j), textPaint);

				// Interior gap characters get res / (l - 1) of extra space, for example 30 px over
				// 4 gaps gives 10 px each; the last line and lines ended by "]]" are not
				// stretched.
				if (j > 0 && j < lines.get(i).size() - 1
						&& (lines.get(i).get(j) < '0' || lines.get(i).get(j).equals('،'))
						&& i < lines.size() - 1
						&& !endL.get(i))
					X -= res / (l - 1);
				// The colour persists across characters and lines, so ']' and everything after it
				// through '[' are blue, and black resumes after '['.
				if (lines.get(i).get(j).equals(Character.valueOf(']'))) {
					textPaint.setColor(Color.BLUE);
				}
				// Only a ']' that opens the very first line is left undrawn.
				if (!(lines.get(i).get(j)
						.equals(Character.valueOf(']'))
						&& j == 0 && i == 0))
					canvas.drawText("" + lines.get(i).get(j), X, Y, textPaint);
				if (lines.get(i).get(j).equals(Character.valueOf('['))) {
					textPaint.setColor(Color.BLACK);
				}

			}
			Y += textPaint.getTextSize() + 10;
		}

		meanImageView.setImageBitmap(bmp);

	}

	/**
	 * Measures one character alone with the paint's current size and typeface, so each width
	 * ignores its neighbours.
	 */
	private float getCharWidth(Character c, Paint p) {

		float[] widths = new float[1];
		p.getTextWidths("" + c, widths);
		return widths[0];
	}

	@Override
	public void onResume() {

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Closes the soft keyboard with the window's decor-view token whenever the fragment
		// resumes.
		imm.hideSoftInputFromWindow(activity
				.getWindow().getDecorView().getWindowToken(), 0);

		super.onResume();

	}

}
