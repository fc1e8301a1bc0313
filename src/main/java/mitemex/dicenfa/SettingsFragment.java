/*
 * Builds the settings screen in code: two check boxes, two font-size dialogs and a text field,
 * each stored under its key by the Preference framework, which the other screens and the clipboard
 * service read back. The rows appear in the order they are added here, and SettingsTest taps them
 * by that position. Each font-size row reads its stored int when its dialog is bound, and writes
 * the seek bar's value only when the dialog is accepted.
 */
package mitemex.dicenfa;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

/**
 * Sets the preferences that the screens read: text_search and offline_voice, the font sizes as
 * ints, and the voice server that the online voice is fetched from.
 */
public class SettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getActivity();
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
		setPreferenceScreen(screen);
		CheckBoxPreference textSearch = new CheckBoxPreference(context);
		textSearch.setKey("text_search");
		textSearch.setTitle("جستجوی متن کپی شده");
		// Both check boxes start ticked until the user changes them.
		textSearch.setDefaultValue(true);
		screen.addPreference(textSearch);
		CheckBoxPreference offlineVoice = new CheckBoxPreference(context);
		offlineVoice.setKey("offline_voice");
		offlineVoice.setTitle("تلفظ آفلاین");
		offlineVoice.setDefaultValue(true);
		screen.addPreference(offlineVoice);
		screen.addPreference(new FontSizePreference(context, "search_font_size", "اندازه قلم جستجو", Consts.defaultSearchFont));
		screen.addPreference(new FontSizePreference(context, "view_font_size", "اندازه قلم معنی", Consts.defaultViewFont));
		EditTextPreference voiceServer = new EditTextPreference(context);
		voiceServer.setKey("voice_server");
		voiceServer.setTitle("نشانی سرور تلفظ آنلاین");
		// The text field starts with ViewActivity's server address.
		voiceServer.setDefaultValue(ViewActivity.VOICE_SERVER);
		screen.addPreference(voiceServer);
	}

	/**
	 * A font size, chosen on my_font_dialog's seek bar and stored as an int.
	 */
	static class FontSizePreference extends DialogPreference {
		/**
		 * The seek bar shows this value while nothing has been stored under the key.
		 */
		int defaultSize;
		/**
		 * Set only when the dialog view is bound, and read when the dialog closes, so it is valid
		 * only after the dialog has been shown.
		 */
		SeekBar seekBar;

		FontSizePreference(Context context, String key, String title, int defaultSize) {
			// Null attributes: all of its setup comes from the setters below.
			super(context, null);
			setKey(key);
			setTitle(title);
			this.defaultSize = defaultSize;
			setDialogLayoutResource(R.layout.my_font_dialog);
		}

		@Override
		protected void onBindDialogView(View view) {
			super.onBindDialogView(view);
			seekBar = (SeekBar) view.findViewById(R.id.your_dialog_seekbar);
			// The stored size, or defaultSize when none is stored yet; the seek bar clamps the
			// value to its own range.
			seekBar.setProgress(getPersistedInt(defaultSize));
		}

		@Override
		protected void onDialogClosed(boolean positiveResult) {
			// Cancelling leaves the stored value as it was. OK stores the progress as the size:
			// progress 12 gives search rows a 12 text size, as SettingsTest checks.
			if (positiveResult)
				persistInt(seekBar.getProgress());
		}
	}
}
