package dorvatra.xinchang.customview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorvatra.xinchang.model.SortContentModel;
import dorvatra.xinchang.utils.CharacterParser;

import static org.junit.Assert.assertEquals;

/**
 * The village and job lists sorted by pinyin initial (as SortListAdapter tags and sorts them) and the
 * side bar reporting the letter a finger touches.
 */
@RunWith(RobolectricTestRunner.class)
public class SideBarSortTest {

    @Test
    public void namesSortByInitialAndTheSideBarReportsTheTouchedLetter() {
        List<SortContentModel> list = new ArrayList<>();
        for (String name : new String[]{"张家村", "白云村", "1号村", "安山村", "北岭村"}) {
            SortContentModel model = new SortContentModel();
            model.setName(name);
            String letter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            list.add(model);
        }
        Collections.sort(list, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (SortContentModel model : list) {
            order.append(model.getName()).append(model.getSortLetters()).append(' ');
        }
        assertEquals("安山村A 白云村B 北岭村B 张家村Z 1号村# ", order.toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        SideBar sideBar = new SideBar(activity);
        TextView dialog = new TextView(activity);
        root.addView(sideBar, new LinearLayout.LayoutParams(60, 540));
        root.addView(dialog);
        activity.setContentView(root);
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        sideBar.setTextView(dialog);
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 60, 540);

        // 27 letters in 540px: 20px each, "B" at 20~40, "Z" at 500~520, "#" last
        long time = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 30, 30, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 30, 35, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 30, 510, 0));
        assertEquals("Z", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_MOVE, 30, 535, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 30, 535, 0));

        assertEquals("[B, Z, #]", letters.toString());
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
