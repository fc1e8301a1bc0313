/*
 * Shows the words of one Leitner box as a swipeable list and lets the user move each word to a
 * neighbouring box or delete it. The word list is loaded once from the activity's LeitnerManager
 * when the view is created. After that it is kept in step by hand: every swipe action changes the
 * database first, then removes the same position from wordList, notifies the adapter and calls
 * activity.updateMenu. Tapping a row, its icon or its text calls activity.showLietnerFragment with
 * that word and the box number. Boxes run from 1 to 5, and the outermost boxes have no move in one
 * direction.
 */
package mitemex.dicenfa;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipeListAdapter;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class LeitnerFragment extends Fragment {
    /**
     * The box shown by this fragment, expected to be 1 to 5. It chooses the swipe icons and is the
     * box a word is moved or deleted from.
     */
    int boxNumber;
    private SwipeMenuListView mListView;
    private AppAdapter mAdapter;
    /**
     * Holds the words in the order getAllWords returned them. Adapter positions index straight
     * into this list, so it must change together with the database and the adapter.
     */
    private List<String> wordList;

    /**
     * Supplies the shared leitnerManager, the launching intent and the callbacks for opening a
     * word and updating the menu.
     */
    MainActivity activity;

    public LeitnerFragment(MainActivity activity,int boxNumber){
        this.activity=activity;
        this.boxNumber=boxNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.activity_list_for_simple, container, false);

        // Words are loaded only here, so changes made outside this fragment appear only after the
        // view is recreated.
        wordList=activity.leitnerManager.getAllWords(boxNumber);

        mListView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
        // When the launching intent has stick_mode set to true, the list's menu stick setting
        // becomes 1; otherwise the list's own setting is left unchanged.
        if(activity.getIntent().getBooleanExtra("stick_mode", false)) {
            mListView.setmMenuStickTo(1);
        }
        mAdapter = new AppAdapter();
        mListView.setAdapter(mAdapter);

        // Every row gets three items, and their order defines the index seen in onMenuItemClick: 0
        // moves the word down a box, 1 deletes it, 2 moves it up a box.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // item that moves the word to the previous box
                SwipeMenuItem downItem = new SwipeMenuItem(
                        activity.getApplicationContext());
                downItem.setBackground(new ColorDrawable(Color.rgb(201,
                        201, 206)));
                downItem.setWidth(dp2px(90));
                // The left item shows the icon of the box below, e.g. box 3 shows box2; box 1 has
                // no lower box, so it gets an empty title and no icon.
                if (boxNumber == 1)

                    downItem.setTitle("");

                else if (boxNumber == 2)

                    downItem.setIcon(R.drawable.box1);

                else if (boxNumber == 3)

                    downItem.setIcon(R.drawable.box2);

                else if (boxNumber == 4)

                    downItem.setIcon(R.drawable.box3);


                else if (boxNumber == 5)

                    downItem.setIcon(R.drawable.box4);


                downItem.setTitleSize(18);
                downItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(downItem);


                // The middle, red item deletes the word from this box.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        activity.getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);

                SwipeMenuItem upItem = new SwipeMenuItem(
                        activity.getApplicationContext());
                upItem.setBackground(new ColorDrawable(Color.rgb(201,
                        201, 206)));
                upItem.setWidth(dp2px(90));

                // The right item shows the icon of the box above, e.g. box 4 shows box5; box 5
                // gets an empty title instead.
                if (boxNumber == 1)


                    upItem.setIcon(R.drawable.box2);

                else if (boxNumber == 2)

                    upItem.setIcon(R.drawable.box3);

                else if (boxNumber == 3)

                    upItem.setIcon(R.drawable.box4);

                else if (boxNumber == 4)

                    upItem.setIcon(R.drawable.box5);
                else if (boxNumber == 5)

                    upItem.setTitle("");
                downItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(upItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        // The word is read before any change, because wordList.remove below shifts
                        // the later positions.
                        String item = wordList.get(position);
                        switch (index) {
                            case 0:
                                System.out.println("left");
                                // Box 1 has no lower box, so index 0 does nothing there even
                                // though the item is shown. Elsewhere the move is a delete
                                // followed by an insert with boxNumber - 1, e.g. from box 3 to box
                                // 2.
                                if (boxNumber != 1) {
                                    activity.leitnerManager.removeWord(item, boxNumber);
                                    activity.leitnerManager.addWord(item, boxNumber - 1);
                                    mListView.refreshDrawableState();
                                    // Removing the same position keeps wordList matching the rows
                                    // still in this box without querying the database again.
                                    wordList.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                    activity.updateMenu();
                                }
                                break;
                            case 1:
                                // The delete matches both word and box, so copies of the word in
                                // other boxes stay.
                                activity.leitnerManager.removeWord(item, boxNumber);

                                mListView.refreshDrawableState();
                                wordList.remove(position);

                                mAdapter.notifyDataSetChanged();
                                activity.updateMenu();
                                break;

                            case 2:
                                // Box 5 is the last box, so index 2 only moves words from boxes 1
                                // to 4, each to boxNumber + 1.
                                if (boxNumber != 5) {
                                    activity.leitnerManager.removeWord(item, boxNumber);
                                    activity.leitnerManager.addWord(item, boxNumber + 1);
                                    mListView.refreshDrawableState();
                                    wordList.remove(position);

                                    mAdapter.notifyDataSetChanged();
                                    activity.updateMenu();
                                }
                                break;

                        }

                        return false;
                    }
                });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap opens the word together with the box it is currently in.
                activity.showLietnerFragment(wordList.get(position), boxNumber);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses are not consumed and trigger nothing here.
                return false;
            }
        });


        return rootView;
    }

    /**
     * Converts density-independent pixels to screen pixels with the current display metrics, e.g.
     * 90 dp at a density of 2.0 gives 180 px; any fraction is dropped by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Reads directly from wordList, so its count and items follow the list as soon as
     * notifyDataSetChanged runs.
     */
    class AppAdapter extends BaseSwipeListAdapter {

        @Override
        public int getCount() {
            return wordList.size();
        }

        @Override
        public String getItem(int position) {
            return wordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when an earlier word is removed.
            return position;
        }

        @Override
        public ContentViewWrapper getViewAndReusable(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // reUsable is false only for a view inflated in this call and true for a recycled one;
            // it is passed on in the ContentViewWrapper.
            boolean reUsable = true;
            if (convertView == null) {
                convertView = View.inflate(activity.getApplicationContext(),
                        R.layout.item_list_app, null);
                convertView.setTag(new ViewHolder(convertView));
                reUsable = false;
            }
            holder = (ViewHolder) convertView.getTag();
            // Listeners are set again on every bind, so a recycled view opens the word at its new
            // position rather than the word it showed before.
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showLietnerFragment(wordList.get(position), boxNumber);

                }
            });
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showLietnerFragment(wordList.get(position), boxNumber);
                }
            });

            holder.tv_name.setText(wordList.get(position));
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Text size follows the search_font_size preference and falls back to
            // Consts.defaultSearchFont, which is 30, when that preference is unset.
            holder.tv_name.setTextSize(sharedPreferences.getInt("search_font_size", Consts.defaultSearchFont));
            holder.tv_name.setClickable(true);
            return new ContentViewWrapper(convertView, reUsable);
        }

        /**
         * Caches the icon and name views of one row. The constructor stores itself as the view's
         * tag, so getTag returns it when the view is reused.
         */
        class ViewHolder {
            ImageView iv_icon;
            TextView tv_name;

            public ViewHolder(View view) {
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(this);
            }
        }
    }
}
