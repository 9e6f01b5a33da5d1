/*
 * Builds a SortListAdapter over six village names, reads back the order and each item's sort
 * letter, and checks both the side bar's jump target and which rows show a letter heading. Rows
 * come from the adapter's own getView, which is how the heading visibility is observed.
 */
package dorvatra.xinchang.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.model.SortContentModel;

import static org.junit.Assert.assertEquals;

/**
 * Village and job-type lists sorted by the pinyin of their names, with a letter heading where a
 * letter starts and the position the side bar jumps to for a letter.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinSortTest {

    @Test
    public void namesAreSortedByPinyinWithLetterHeadings() {
        List<SortContentModel> villages = new ArrayList<>();
        // The names are deliberately out of order, and one starts with a digit, to exercise the
        // sort.
        for (String name : new String[]{"张家村", "1号村", "李家村", "安山村", "陈宅", "林村"}) {
            SortContentModel model = new SortContentModel();
            model.setName(name);
            villages.add(model);
        }
        SortListAdapter<SortContentModel> adapter = new SortListAdapter<>(RuntimeEnvironment.getApplication(), villages, 1);

        List<String> order = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            order.add(((SortContentModel) adapter.getItem(i)).getSortLetters() + " " + ((SortContentModel) adapter.getItem(i)).getName());
        }
        // The digit-led name gets "#" and sorts after every letter group, even though it came
        // second in the input.
        assertEquals("[A 安山村, C 陈宅, L 李家村, L 林村, Z 张家村, # 1号村]", order.toString());
        // Position 2 is 李家村, the first of the two "L" names; 林村 at 3 is not a jump target.
        assertEquals(2, adapter.getPositionForSection('L'));   // where the side bar's "L" jumps to

        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // Only the first row of a letter group shows the heading: row 2 shows "L" and row 3, also
        // "L", hides it.
        TextView firstL = (TextView) adapter.getView(2, null, list).findViewById(R.id.catalog);
        TextView secondL = (TextView) adapter.getView(3, null, list).findViewById(R.id.catalog);
        assertEquals("L", firstL.getText().toString());
        assertEquals(View.GONE, secondL.getVisibility());
    }
}
