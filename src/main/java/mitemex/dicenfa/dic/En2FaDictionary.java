package mitemex.dicenfa.dic;

import android.content.Context;

import mitemex.dicenfa.text_convert.ConvertCharSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The English-to-Farsi dictionary: the records of the "dictionary" asset, sorted in
 * compareWordWith's order, with one of them selected.
 */
public class En2FaDictionary {

	private ArrayList<Record> records = new ArrayList<Record>();

	private int selected;

	/**
	 * How many words getDisplayList gives.
	 */
	private int displaySize;

	private ConvertCharSet convertCharSet;

	private MutableString translation = new MutableString();

	public En2FaDictionary(Context context, int displaySize) {
		this.displaySize = displaySize;
		convertCharSet = ConvertCharSet.getConvertCharSet(context);
		try {
			InputStream in = context.getAssets().open("dictionary");
			Record record = new Record(64);
			while (record.readFrom(in)) {
				records.add(record);
				record = new Record(64);
			}
			in.close();
		} catch (IOException e) {
			throw new En2FaException(e);
		}
	}

	/**
	 * Selects the word, or the first word after it; the last word when none comes after it.
	 */
	public void gotoWord(MutableString word) {
		int low = 0;
		int high = records.size();
		while (low < high) {
			int middle = (low + high) >>> 1;
			if (records.get(middle).compareWordWith(word.charArray(), word.length()) < 0)
				low = middle + 1;
			else
				high = middle;
		}
		selected = Math.min(low, records.size() - 1);
	}

	/**
	 * Moves the selection count words forward, or back when count is negative, stopping at the
	 * first and last word.
	 */
	public void move(int count) {
		selected = Math.max(0, Math.min(records.size() - 1, selected + count));
	}

	public MutableString getSelectedWord() {
		return records.get(selected).getWord();
	}

	public String getSelectedTranslationUTF() {
		records.get(selected).getTranslation(translation);
		return convertCharSet.convertCodeToString(translation, -1);
	}

	/**
	 * The selected word and those after it, displaySize words at most.
	 */
	public String[] getDisplayList() {
		String[] list = new String[Math.min(displaySize, records.size() - selected)];
		for (int i = 0; i < list.length; i++)
			list[i] = records.get(selected + i).getWord().toString();
		return list;
	}
}
