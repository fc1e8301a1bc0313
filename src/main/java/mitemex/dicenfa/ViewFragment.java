/*
 * Shows the entry currently selected in the host MainActivity's dic: the word in an edit box and
 * its translation drawn right to left into a bitmap. onCreateView inflates the layout, loads ads,
 * reads the font sizes and fills both views. It also wires play, share and Leitner buttons, each
 * of which reads the selection again when tapped. setTextFarsi wraps the translation into lines at
 * break characters or at "]]" markers, then justifies and paints them with one Paint, measuring
 * through getCharWidth. onResume closes the soft keyboard each time the fragment comes back.
 */
package mitemex.dicenfa;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

import ir.adad.client.Adad;

import java.util.ArrayList;

import util.Util;

public class ViewFragment extends Fragment {

	EditText searchText;
	Paint textPaint;
	int i = 0;
	int k = 0;
	float START_Y;
	/**
	 * Host activity given to the constructor; every view, preference and selection lookup here
	 * goes through it.
	 */
	MainActivity activity;
	ImageView meanImageView;
	boolean firstScroll;
	/**
	 * Replaced by the view_font_size preference before setTextFarsi reads it.
	 */
	int fontSize = 25;

	public ViewFragment(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_view, container,
				false);

		AdView adView = (AdView) rootView.findViewById(R.id.adView);
		Adad.initialize(activity);
		meanImageView = (ImageView) rootView
				.findViewById(R.id.word_view_image);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		fontSize = sharedPreferences.getInt("view_font_size",
				Consts.defaultViewFont);
		searchText = (EditText) rootView.findViewById(R.id.editTextMean);
		searchText.setTextSize(sharedPreferences.getInt("search_font_size",
				Consts.defaultSearchFont) + 2);

		// Word and translation are taken from the selection at the time the view is built; the
		// buttons fetch the selection again on each tap.
		searchText.setText(activity.dic.getSelectedWord().toString());

		// Runs after fontSize and meanImageView are set, since setTextFarsi uses both.
		setTextFarsi(activity.dic.getSelectedTranslationUTF());

		if (isNetworkAvailable(activity)) {
			AdView view = (AdView) rootView.findViewById(R.id.adView);
		} else {
			// Offline, the ad view shrinks to a one-pixel height, and this listener shows a toast
			// if an ad still loads.
			AdView acview = (AdView) rootView.findViewById(R.id.adView);
			acview.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Toast.makeText(activity, "Ad received", Toast.LENGTH_LONG)
							.show();
				}
			});

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) acview
					.getLayoutParams();
			params.height = 1;
			acview.setLayoutParams(params);

		}

		ImageButton playSoundButton = (ImageButton) rootView
				.findViewById(R.id.imageButton1);
		playSoundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Playback is handed to the activity's playWord with the word selected at the time
				// of the tap.
				activity.playWord(activity.dic.getSelectedWord().toString());

			}
		});

		ImageButton shareButton = (ImageButton) rootView
				.findViewById(R.id.imageButton2);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Expected format to be shared
				// w1 : translation
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "اشتراک گزاری");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.dic.getSelectedWord() + " : "
						+ activity.dic.getSelectedTranslationUTF());
				startActivity(Intent.createChooser(sharingIntent,
						"اشتراک از طریق ..."));
				
			}
		});
		
		ImageButton learnButton = (ImageButton) rootView
				.findViewById(R.id.imageButton3);
		learnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				LeitnerManager manager = new LeitnerManager(activity);
				// A box number of -1 means the word is in no box; it is then added to box 1,
				// otherwise its current box is reported.
				int boxNumber = manager.getBoxNumber(activity.dic.getSelectedWord().toString());
				if(boxNumber==-1){
					manager.addWord(activity.dic.getSelectedWord().toString(), 1);
					
					Util.confirmDialog(activity, "لایتنر", "کلمه "+activity.dic.getSelectedWord().toString()+ " به جعبه لایتنر شماره یک اضافه شد.").show();

				}else{

					Util.confirmDialog(activity, "لایتنر", "کلمه "+activity.dic.getSelectedWord().toString()+ " در جعبه لایتنر شماره "+boxNumber+" موجود است.").show();
				}
			}
		});

		return rootView;
	}

	/**
	 * Connected only if an active network exists and reports itself connected.
	 */
	public static boolean isNetworkAvailable(Context myContext) {
		ConnectivityManager connMgr = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	
	
	
	// Renders the right-to-left text character by character into a bitmap,
	// breaking lines on width and on "]]" markers.
	private void setTextFarsi(String meanUtf) {
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);

		textPaint.setTextSize(fontSize);

		// The first baseline sits two font sizes below the top of the bitmap.
		START_Y = fontSize * 2;
		Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types

		ArrayList<ArrayList<Character>> lines = new ArrayList<ArrayList<Character>>();
		ArrayList<Float> lineWidths = new ArrayList<Float>();

		Display display = activity.getWindowManager().getDefaultDisplay();

		// The display width in pixels bounds both wrapping (w - 30) and drawing (leftward from w -
		// 20).
		int w = display.getWidth();
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		ArrayList<Boolean> endLines = new ArrayList<Boolean>();
		int nextPos;
		int j;
		int i = 0;
		while (i < meanUtf.length()) {

			ArrayList<Character> line = new ArrayList<Character>();
			nextPos = i;

			boolean endLine = false;
			float textWidth = 0.0f;
			// Adds character widths until the sum reaches w - 30, the text runs out, or a "]]" is
			// met.
			while (nextPos < meanUtf.length() && textWidth < w - 30
					&& nextPos < meanUtf.length()) {
				// Only a doubled "]]" ends the line; a ']' that ends the text does not.
				if (nextPos > 0 && meanUtf.charAt(nextPos) == ']'
						&& nextPos + 1 < meanUtf.length()
						&& meanUtf.charAt(nextPos + 1) == ']') {
					endLine = true;
					nextPos++;
					break;
				}
				textWidth = textWidth
						+ getCharWidth(meanUtf.charAt(nextPos), textPaint);
				nextPos++;
			}

			// The character whose width crossed the limit goes back to the next line.
			if (nextPos > i && nextPos < meanUtf.length() && !endLine) {
				textWidth = textWidth
						- getCharWidth(meanUtf.charAt(nextPos - 1), textPaint);
				nextPos--;
			}

			// Moves back to the last character at or below 47, or to the Arabic comma (1548), so
			// no word is split across lines; a run with no break point, wider than the line, is cut
			// at the width instead.
			int cutPos = nextPos;
			float cutWidth = textWidth;
			while (nextPos > i && nextPos < meanUtf.length() && meanUtf.charAt(nextPos - 1) > 47
					&& meanUtf.charAt(nextPos - 1) != 1548 && !endLine) {
				textWidth = textWidth
						- getCharWidth(meanUtf.charAt(nextPos - 1), textPaint);
				nextPos--;
			}
			if (nextPos == i) {
				nextPos = cutPos;
				textWidth = cutWidth;
			}

			for (j = i; j < nextPos; j++) {
				// A trailing ']' is dropped, so of a "]]" pair only the second bracket, which
				// opens the next line, survives.
				if (j != nextPos - 1 || meanUtf.charAt(j) != ']')
					line.add(meanUtf.charAt(j));
			}
			lineWidths.add(textWidth);
			lines.add(line);
			i = nextPos;
			endLines.add(endLine);
		}

		// The row height is the text size plus 10, e.g. 3 lines at size 20 give 3 * 30 + 40 = 130
		// pixels.
		int height = (int) (lines.size() * (textPaint.getTextSize() + 10)) + fontSize*2;
		Bitmap bmp = Bitmap.createBitmap(w, height, conf);

		Canvas canvas = new Canvas(bmp);

		float startY = START_Y;
		float startX;
		for (j = 0; j < lines.size(); j++) {
			startX = w - 20;

			// Spare width on the line, added as defer / (numParts - 1) at each inner break
			// character, on lines that are neither last nor ended by "]]".
			float defer = w - 40 - lineWidths.get(j);
			int numParts = 0;
			for (i = 0; i < lines.get(j).size(); i++) {
				if (lines.get(j).get(i) < '0' || lines.get(j).get(i) == 1548) {
					numParts++;
				}
			}

			// Right-to-left placement: startX falls by each character's width before that
			// character is drawn.
			for (i = 0; i < lines.get(j).size(); i++) {
				startX = startX - getCharWidth(lines.get(j).get(i), textPaint);

				if (i > 0 && i < lines.get(j).size() - 1
						&& (lines.get(j).get(i) < '0' || lines.get(j).get(i) == 1548)
						&& j < lines.size() - 1 && !endLines.get(j)) {
					startX = startX - (defer / (numParts - 1));
				}
				// The paint colour persists across lines: blue from a ']' until just after a '['
				// is drawn.
				if (lines.get(j).get(i).equals(new Character(']')))
					textPaint.setColor(Color.BLUE);

				// The only ']' left undrawn is one that opens the whole text.
				if (!lines.get(j).get(i).equals(new Character(']')) || i != 0
						|| j != 0)
					canvas.drawText("" + lines.get(j).get(i), startX, startY,
							textPaint);

				if (lines.get(j).get(i).equals(new Character('[')))
					textPaint.setColor(Color.BLACK);

			}
			startY = startY + (textPaint.getTextSize() + 10);
			
		}

		
		meanImageView.setImageBitmap(bmp);

	}
	
	/**
	 * Width of a single character with the drawing paint, taken from getTextWidths.
	 */
	private float getCharWidth(Character character, Paint textPaint) {
		float[] widths = new float[1];
		textPaint.getTextWidths("" + character, widths);
		return widths[0];
	}

	@Override
	public void onResume() {
		// Hides the soft keyboard on every resume, using the activity window's token.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		super.onResume();
	}
}
