/*
 * Shows a search box over an endlessly scrolling word list driven by the activity's dictionary
 * cursor, dic. Each keystroke moves the cursor to the typed text and rebuilds the list from the
 * cursor's display window plus one word before it. Scrolling to either end of the list then adds
 * 30 words by stepping the cursor. The list field is the single store read both by the adapter's
 * rows and by their tap handlers, which play a word or open it. onResume clears the box, which
 * rebuilds the list, and raises the keyboard.
 */
package mitemex.dicenfa;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import mitemex.dicenfa.dic.MutableString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFragment extends Fragment {

    /**
     * The activity supplies the dictionary cursor, the word playback and the navigation to a
     * word's screen.
     */
    public SearchFragment(MainActivity activity) {
        this.activity = activity;
    }

    MainActivity activity;
    EditText searchEditText;
    ListView listView;
    /**
     * Backing list for the adapter and the row tap handlers; scroll additions change it in place,
     * so notifyDataSetChanged is enough there.
     */
    ArrayList<String> liste;
    DictionaryAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        listView = (ListView) rootView.findViewById(R.id.list);

        searchEditText = (EditText) rootView.findViewById(R.id.editText1);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Two units larger than the list rows, which read the same preference without the offset.
        searchEditText.setTextSize(sharedPreferences.getInt("search_font_size", Consts.defaultSearchFont) + 2);
        searchEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activity.dic.gotoWord(new MutableString(s.toString()));
                liste.clear();
                String[] values = activity.dic.getDisplayList();
                Collections.addAll(liste, values);
                // Stepping back and then forward again captures the word just before the match
                // while leaving the cursor on the match, where later top-of-list prepends expect
                // it.
                activity.dic.move(-1);
                liste.add(0, activity.dic.getSelectedWord().toString());
                activity.dic.move(1);
                adapter = new DictionaryAdapter<>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, liste);
                listView.setAdapter(adapter);
                // Row 0 holds that preceding word, so selecting row 1 puts the match on top with
                // row 0 just above it; a small upward scroll reaches row 0 and triggers a prepend.
                listView.setSelection(1);
                // The next prepend's first backward step lands on the word already in row 0, so
                // that step must add nothing.
                firstScroll = true;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        liste = new ArrayList<>();
        String[] values = activity.dic.getDisplayList();
        Collections.addAll(liste, values);
        adapter = new DictionaryAdapter<>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, liste);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // at the top: prepend the 30 preceding words
                if (firstVisibleItem == 0) {
                    int before = liste.size();
                    // The cursor is left 30 words back, so the next prepend continues from the
                    // oldest row.
                    for (int j = 0; j < 30; j++) {
                        activity.dic.move(-1);
                        if (firstScroll) {
                            firstScroll = false;
                        } else {
                            liste.add(0, activity.dic.getSelectedWord().toString());
                        }
                        i++;
                    }
                    adapter.notifyDataSetChanged();
                    // Keeps the same word on top: with 20 rows, adding 30 gives 50, and selection
                    // 30 is the old row 0 (29 when the first step was skipped).
                    listView.setSelection(liste.size() - before);
                }
                // at the bottom: append the 30 following words
                if (totalItemCount - visibleItemCount == firstVisibleItem) {
                    // from the last row's word on, then back to the word selected before
                    String selected = activity.dic.getSelectedWord().toString();
                    // With 50 rows, 10 visible and the first visible at 40, the last row is on
                    // screen, so 30 words after it are appended.
                    activity.dic.gotoWord(new MutableString(liste.get(liste.size() - 1)));
                    for (int j = 0; j < 30; j++) {
                        activity.dic.move(1);
                        liste.add(activity.dic.getSelectedWord().toString());
                    }
                    // Returning the cursor to its earlier word keeps top prepends continuing from
                    // the oldest row.
                    activity.dic.gotoWord(new MutableString(selected));
                    adapter.notifyDataSetChanged();
                } else return;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String item = (String) listView.getItemAtPosition(position);

            }
        });
        return rootView;
    }

    int i = 0;
    int k = 0;
    boolean notUpdateFlag = false;

    @Override
    public void onResume() {
        notUpdateFlag = true;
        // setText fires the watcher's onTextChanged, so this rebuilds the list for an empty query.
        searchEditText.setText("");
        // Focus comes first because showSoftInput acts on the view that holds focus.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        super.onResume();
    }

    boolean firstScroll;

    int blueColor;

    private class DictionaryAdapter<T> extends ArrayAdapter<T> {

        public DictionaryAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
            super(context, resource, textViewResourceId, objects);

            // Translucent blue (alpha 100 of 255), stored on the fragment and used to tint odd
            // rows.
            blueColor = Color.argb(100, 0, 126, 255);
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new row; positions 1, 3, 5 and so on get the blue tint, giving
            // alternating stripes.
            View row = inflater.inflate(R.layout.inflated_dictionary_layout, parent, false);
            if (position % 2 == 1) row.setBackgroundColor(blueColor);

            ImageView iv = (ImageView) row.findViewById(R.id.imageView1);
            iv.setImageResource(R.drawable.play_sound);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The word is read from the shared list at tap time; any exception from
                        // playback is printed and ignored.
                        activity.playWord(liste.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            TextView tv = (TextView) row.findViewById(R.id.textView1);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Row text uses the preference size as stored, with no offset.
            tv.setTextSize(sharedPreferences.getInt("search_font_size", Consts.defaultSearchFont));

            tv.setText(liste.get(position));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the word text hands it to the activity to show that word's screen.
                    activity.showViewFragment(liste.get(position));
                }
            });


            return row;
        }
    }
}
