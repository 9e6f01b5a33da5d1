/*
 * Builds emoji picker pages for an EditText from a fixed array: 20 emoji per page plus a trailing
 * delete cell, in a 7-column grid. getPagerCount gives the number of pages, and faceViewPagerItem
 * builds one page's GridView. Clicking an emoji inserts it at the cursor, and clicking the delete
 * cell sends a delete key press to the field. One shared instance is created lazily and holds no
 * per-page state.
 */
package dorvatra.xinchang.customview.face;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表情面板: 表情是 Unicode 表情字符, 每页 3 行 7 列, 最后一格是删除键; 点击表情插入到输入框光标处.
 */
public class FaceView {
    /**
     * Emoji per page; with the delete cell each page has 21 cells, three full rows of seven.
     */
    private static final int PAGE_SIZE = 20;
    private static final String DELETE = "⌫";
    static final String[] FACES = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "😗",
            "😙", "😚", "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😯",
            "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲", "😖",
            "😞", "😟", "😤", "😢", "😭", "😦", "😧", "😨", "😩", "😬", "😰", "😱", "😳", "😵",
            "😡", "😠", "😷", "👍", "👎", "👏", "🙏", "💪", "🌹", "❤", "💔", "🎉", "☕", "🍺"};

    /**
     * Created on the first getInstance call, without locking.
     */
    private static FaceView sInstance;

    public static FaceView getInstance() {
        if (sInstance == null) {
            sInstance = new FaceView();
        }
        return sInstance;
    }

    public int getPagerCount() {
        // Ceiling division: 70 emoji give 4 pages, and the last page holds 10.
        return (FACES.length + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * 第 page 页的表情格子, 点击的表情写进 editText.
     */
    public View faceViewPagerItem(int page, final EditText editText) {
        // The end is clamped to the array length, so page 3 takes indices 60 to 69.
        int end = Math.min(FACES.length, (page + 1) * PAGE_SIZE);
        // Copied into a new list because a subList of Arrays.asList is fixed-size and the delete
        // cell must be appended.
        final List<String> items = new ArrayList<>(Arrays.asList(FACES).subList(page * PAGE_SIZE, end));
        items.add(DELETE);
        GridView gridView = new GridView(editText.getContext());
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setAdapter(new ArrayAdapter<String>(editText.getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Relies on simple_list_item_1 being a single TextView.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String face = items.get(position);
                if (DELETE.equals(face)) {
                    // Only a down event is sent, which the EditText handles as a backspace at the
                    // cursor.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // getSelectionStart returns -1 when there is no selection; clamping then
                    // inserts at the start.
                    int start = Math.max(editText.getSelectionStart(), 0);
                    editText.getText().insert(start, face);
                }
            }
        });
        return gridView;
    }
}
