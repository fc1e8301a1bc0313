/*
 * Shows one dictionary entry passed in through the launching intent: the word goes into an edit
 * box and the meaning is drawn, right to left, into a bitmap shown in an image view. onCreate
 * wires three buttons: one speaks the word through playWord, one shares it with its meaning, and
 * one adds it to Leitner box 1 if it is in no box yet. onCreate then creates the TextToSpeech
 * engine that playWord uses when offline_voice is on. Otherwise playWord hands off to a background
 * thread that downloads an MP3 in requestForDownload and plays it from a cache file in playMp3.
 * setTextFarsi wraps the meaning into lines, then justifies and paints each one, with getCharWidth
 * measuring every character with the same Paint that draws it.
 */
package mitemex.dicenfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import database.LeitnerManager;

import ir.adad.client.Adad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import util.Util;

public class ViewActivity extends Activity {

	// where the online voice is fetched from, unless the voice_server setting says otherwise
	static final String VOICE_SERVER = "https://tts.voicetech.yandex.net/tts";

	EditText searchText;
	Paint textPaint;
	/**
	 * Baseline of the first rendered line, set by setTextFarsi to twice the font size.
	 */
	float START_Y;
	ImageView meanImageView;
	String word;
	String mean;
	/**
	 * Size in pixels for the rendered meaning; onCreate replaces it with the view_font_size
	 * preference before setTextFarsi reads it.
	 */
	int fontSize = 25;
	SharedPreferences sharedPreferences;
	/**
	 * Created in onCreate; playWord speaks through it when offline_voice is on, and onDestroy
	 * shuts it down.
	 */
	public TextToSpeech tts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_view);
		Adad.initialize(getApplicationContext());
		Adad.prepareInterstitialAd();
		AdView adView = (AdView) findViewById(R.id.adView);
		meanImageView = (ImageView) findViewById(R.id.word_view_image);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Both extras are read once here; the play, share and Leitner buttons all use these
		// copies.
		word = getIntent().getStringExtra("word");
		mean = getIntent().getStringExtra("mean");

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		fontSize = sharedPreferences.getInt("view_font_size",
				Consts.defaultViewFont);
		searchText = (EditText) findViewById(R.id.editTextMean);
		// The edit box text is set two sp larger than the saved search_font_size.
		searchText.setTextSize(sharedPreferences.getInt("search_font_size",
				Consts.defaultSearchFont) + 2);
		// Closes any soft keyboard open on this window's token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				0);

		searchText.setText(word);
		// Must run after fontSize is read, since setTextFarsi sizes both the paint and the bitmap
		// from it.
		setTextFarsi(mean);

		if (isNetworkAvailable(this)) {
			AdView view = (AdView) findViewById(R.id.adView);
		} else {
			// With no network, the ad view is collapsed to a height of one pixel so it takes
			// almost no room in the layout.
			AdView acview = (AdView) findViewById(R.id.adView);
			acview.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}
			});

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) acview
					.getLayoutParams();
			params.height = 1;
			acview.setLayoutParams(params);

		}

		ImageButton playSoundButton = (ImageButton) findViewById(R.id.imageButton1);
		playSoundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playWord(ViewActivity.this, tts, word);

			}
		});

		ImageButton shareButton = (ImageButton) findViewById(R.id.imageButton2);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Expected format to be shared
				// w1 : translation		
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "اشتراک گزاری");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, word + " : "
						+ mean);
				startActivity(Intent.createChooser(sharingIntent,
						"اشتراک از طریق ..."));

			}
		});
		
		ImageButton learnButton = (ImageButton) findViewById(R.id.imageButton3);
		learnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				LeitnerManager manager = new LeitnerManager(ViewActivity.this);
				// getBoxNumber gives -1 for a word in no box, and only then is the word added, to
				// box 1; a word already in a box is reported with its box number instead.
				int boxNumber = manager.getBoxNumber(word);
				if(boxNumber==-1){
					manager.addWord(word, 1);
					
					Util.confirmDialog(ViewActivity.this, "لایتنر", "کلمه "+word+ " به جعبه لایتنر شماره یک اضافه شد.").show();

				}else{

					Util.confirmDialog(ViewActivity.this, "لایتنر", "کلمه "+word+ " در جعبه لایتنر شماره "+boxNumber+" موجود است.").show();
				}
			}
		});
		
		
		// Errors while building the engine or setting its language are printed and swallowed, so
		// onCreate still finishes.
		try {
			this.tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						System.out.println("on init success");
					} else if (status == TextToSpeech.ERROR) {
						System.out.println("on init ERROR");
					}
				}
			});

			tts.setLanguage(Locale.US);
			// Plays an empty string, which either queues empty speech or starts a download for
			// empty text on a background thread, depending on offline_voice.
			playWord(this, tts, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The broadcast is sent from a new thread, addressed explicitly to
		// RestartClipboardReceiver by class.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Intent k = new Intent(getApplicationContext(),RestartClipboardReceiver.class);
				
				sendBroadcast(k);
			}
		});
		t.start();
	}

	/**
	 * Playback defaults to the on-device TTS when the "offline_voice" preference is unset.
	 * Otherwise the audio is fetched off the UI thread. MainActivity plays its words here too.
	 */
	public static void playWord(final Context context, TextToSpeech tts, final String word) {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		if (sharedPreferences.getBoolean("offline_voice", true)) {

			// QUEUE_FLUSH drops any speech still playing, so only the latest word is spoken.
			tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);

		} else {
			// Each call starts its own thread, which downloads the audio and then plays it through
			// playMp3.
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {

					requestForDownload(context, word);

				}
			});
			t.start();
		}

	}

	/**
	 * Downloads the spoken form of the word as MP3 into memory and passes the bytes to playMp3;
	 * any exception is printed and nothing is played.
	 */
	private static void requestForDownload(Context context, String word) {
		try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// The word is percent-encoded for the query, a space as %20.
			String newurl = URLEncoder.encode(word, "UTF-8");
			// URLEncoder writes a space as '+', which this turns into %20, e.g. "ice cream"
			// becomes "ice%20cream"; a literal '+' in the word is already %2B, so it is untouched.
			newurl = newurl.replace("+", "%20");
			// The base comes from the voice_server preference, falling back to VOICE_SERVER; the
			// fixed query asks for high-quality MP3 in British English, with the encoded word as
			// the text.
			HttpGet httpget = new HttpGet(
					PreferenceManager.getDefaultSharedPreferences(context).getString("voice_server", VOICE_SERVER) + "?format=mp3&quality=hi&platform=web&application=translate&lang=en_GB&text="
							+ newurl);
			httpget.setHeader("User-Agent",
					"Mozilla/5.0 (Windows NT 5.1; rv:8.0) Gecko/20100101 Firefox/8.0");

			HttpResponse response = httpclient.execute(httpget);
			// The whole response body is buffered first, so nothing plays until the download has
			// completed.
			response.getEntity().writeTo(out);

			playMp3(context, out.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * MediaPlayer is given a file descriptor, so the bytes are written to a cache file first. The
	 * player and the file are let go when the word has been played.
	 */
	private static void playMp3(Context context, byte[] mp3SoundByteArray) {
		try {

			// createTempFile adds a random part between the prefix and suffix, so plays that run
			// at the same time get distinct files in the app cache directory.
			File tempMp3 = File.createTempFile("test.wav", "wav",
					context.getCacheDir());
			// deleteOnExit removes the file when the process exits, if the completion listener has
			// not already deleted it.
			tempMp3.deleteOnExit();

			AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

			// If the music stream is below its maximum, it is raised to the maximum, and
			// FLAG_SHOW_UI shows the system volume bar while doing so.
			if (volume != audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
				audio.setStreamVolume(AudioManager.STREAM_MUSIC,
						audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
						AudioManager.FLAG_SHOW_UI);

			FileOutputStream fos = new FileOutputStream(tempMp3);
			fos.write(mp3SoundByteArray);
			// Closed before the file is reopened for reading, so it holds the full download when
			// the player opens it.
			fos.close();

			MediaPlayer mediaPlayer = new MediaPlayer();

			FileInputStream fis = new FileInputStream(tempMp3);

			mediaPlayer.setDataSource(fis.getFD());
			// Closed straight after setDataSource, before prepare reads the audio.
			fis.close();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Runs after the word finishes playing.
					mp.release();
					tempMp3.delete();
				}
			});

			// prepare blocks until the audio is ready; this method runs on the download thread
			// started by playWord, not the UI thread.
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True only when there is an active network and it reports itself connected; a null active
	 * network counts as offline.
	 */
	public static boolean isNetworkAvailable(Context myContext) {
		ConnectivityManager connMgr = (ConnectivityManager) myContext.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	
	
	
	// Renders the right-to-left text character by character into a bitmap,
	// breaking lines on width and on "]]" markers.
	private void setTextFarsi(String meanUtf) {
		// A fresh black, bold paint at fontSize pixels; the same object measures and draws, so the
		// summed widths match what is painted.
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);

		textPaint.setTextSize(fontSize);

		// e.g. 50 pixels from the top for a font size of 25.
		START_Y = fontSize * 2;
		Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types

		ArrayList<ArrayList<Character>> lines = new ArrayList<ArrayList<Character>>();
		ArrayList<Float> lineWidths = new ArrayList<Float>();

		Display display = getWindowManager().getDefaultDisplay();

		// The full display width in pixels; wrapping keeps each line under w - 30, and drawing
		// starts at w - 20.
		int w = display.getWidth();
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		ArrayList<Boolean> endLines = new ArrayList<Boolean>();
		int nextPos;
		int j;
		// Each pass builds one line from i and leaves i at the first character of the next line,
		// so the loop ends once every character is placed.
		int i = 0;
		while (i < meanUtf.length()) {

			ArrayList<Character> line = new ArrayList<Character>();
			nextPos = i;

			boolean endLine = false;
			float textWidth = 0.0f;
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

			// The loop stops only after the width reaches w - 30, so the character that crossed it
			// is given back; at the end of the text or at a "]]", nothing is removed.
			if (nextPos > i && nextPos < meanUtf.length() && !endLine) {
				textWidth = textWidth
						- getCharWidth(meanUtf.charAt(nextPos - 1), textPaint);
				nextPos--;
			}

			// Backs up to a break point: a character at or below '/' (47, which covers space and
			// common punctuation) or the Arabic comma U+060C (1548). This keeps words whole; a run
			// with no break point, wider than the line, is cut at the width instead.
			int cutPos = nextPos;
			float cutWidth = textWidth;
			// e.g. if the width runs out inside "hello wor" of "hello world", this drops "wor", so
			// the line ends with the space and the next line starts at "world".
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
				// A ']' that is the last character of a line is left out; after a "]]" this is the
				// first bracket, so only the second one, which starts the next line, is kept.
				if (j != nextPos - 1 || meanUtf.charAt(j) != ']')
					line.add(meanUtf.charAt(j));
			}
			// The recorded width excludes any characters given back above, and is used later to
			// justify the line.
			lineWidths.add(textWidth);
			lines.add(line);
			i = nextPos;
			endLines.add(endLine);
		}

		// Each line takes the text size plus 10 pixels, plus two font sizes of margin, e.g. 4
		// lines at size 25 give 4 * 35 + 50 = 190 pixels.
		int height = (int) (lines.size() * (textPaint.getTextSize() + 10)) + fontSize*2;
		Bitmap bmp = Bitmap.createBitmap(w, height, conf);

		Canvas canvas = new Canvas(bmp);

		float startY = START_Y;
		float startX;
		for (j = 0; j < lines.size(); j++) {
			// Characters are placed right to left: each one moves startX left by its own width
			// before it is drawn, so the first character sits 20 pixels in from the right edge.
			startX = w - 20;

			// defer is the spare width on the line and is divided by numParts - 1, e.g. 40 spare
			// pixels and 5 break characters add 10 pixels at each break character that is neither
			// first nor last on the line.
			float defer = w - 40 - lineWidths.get(j);
			int numParts = 0;
			for (i = 0; i < lines.get(j).size(); i++) {
				if (lines.get(j).get(i) < '0' || lines.get(j).get(i) == 1548) {
					numParts++;
				}
			}

			for (i = 0; i < lines.get(j).size(); i++) {
				startX = startX - getCharWidth(lines.get(j).get(i), textPaint);

				// Only full lines are justified: the last line and lines ended by "]]" keep their
				// natural spacing.
				if (i > 0 && i < lines.get(j).size() - 1
						&& (lines.get(j).get(i) < '0' || lines.get(j).get(i) == 1548)
						&& j < lines.size() - 1 && !endLines.get(j)) {
					startX = startX - (defer / (numParts - 1));
				}
				// The colour carries over between characters and lines: a ']' turns the paint blue
				// and a '[' turns it black after being drawn, so the run between them, both
				// brackets included, is blue.
				if (lines.get(j).get(i).equals(new Character(']')))
					textPaint.setColor(Color.BLUE);

				// A ']' that opens the whole text only switches the colour and is not drawn.
				if (!lines.get(j).get(i).equals(new Character(']')) || i != 0
						|| j != 0)
					canvas.drawText("" + lines.get(j).get(i), startX, startY,
							textPaint);

				if (lines.get(j).get(i).equals(new Character('[')))
					textPaint.setColor(Color.BLACK);

			}
			// The next baseline is text size plus 10 pixels lower, matching the row height used
			// for the bitmap.
			startY = startY + (textPaint.getTextSize() + 10);
			
		}

		
		meanImageView.setImageBitmap(bmp);

	}
	
	/**
	 * Measures one character on its own with the given paint, so a line's width is the plain sum
	 * of its single-character widths.
	 */
	private float getCharWidth(Character character, Paint textPaint) {
		float[] widths = new float[1];
		textPaint.getTextWidths("" + character, widths);
		return widths[0];
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine created in onCreate.
		tts.shutdown();
		super.onDestroy();
		
	}
}
