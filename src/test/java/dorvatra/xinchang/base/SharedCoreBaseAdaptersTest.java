package dorvatra.xinchang.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;

import static org.junit.Assert.assertEquals;

/**
 * The list and recycler base adapters the screens subclass: rows bound through convert, the
 * swipe row's delete button, and item clicks reported with their position.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedCoreBaseAdaptersTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void listRowsAreBoundAndSwipeRowsDeleteTheirItem() {
        final List<String> names = new ArrayList<>(Arrays.asList("张三", "李四"));
        ListView list = show(new ListView(activity));
        list.setAdapter(new CommonAdapter<String>(activity, names, R.layout.layout_dialog_contacts) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.tv_contacts_name, item + helper.getPosition());
            }
        });
        assertEquals("李四1", ((TextView) row(list, 1).findViewById(R.id.tv_contacts_name)).getText().toString());

        final List<String> deleted = new ArrayList<>();
        CommonSwipeAdapter<String> swipe = new CommonSwipeAdapter<String>(activity, names, R.layout.layout_dialog_contacts) {
            @Override
            public void convert(View convertView, String item) {
                setText(R.id.tv_contacts_name, item);
            }

            @Override
            public boolean deleteEnable(String item) {
                return !"张三".equals(item);
            }

            @Override
            public void delete(String item) {
                deleted.add(item);
            }

            @Override
            public void edit(String item) {
            }
        };
        list.setAdapter(swipe);
        assertEquals(View.GONE, deleteButton(row(list, 0)).getVisibility());
        deleteButton(row(list, 1)).performClick();
        assertEquals(Arrays.asList("李四"), deleted);
    }

    @Test
    public void recyclerRowsReportTheirPosition() {
        final List<String> events = new ArrayList<>();
        RecyclerView recycler = show(new RecyclerView(activity));
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewAdapter<String> adapter = new RecyclerViewAdapter<String>(activity, Arrays.asList("a", "b", "c"), R.layout.layout_dialog_contacts) {
            @Override
            public void convert(RecyclerViewHolder holder, String item) {
                holder.setText(R.id.tv_contacts_name, item);
            }
        };
        adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnRecycleItemClick(View view, int position) {
                events.add("click " + position);
            }

            @Override
            public void onRecycleItemLongClick(View view, int position) {
                events.add("long " + position);
            }
        });
        recycler.setAdapter(adapter);
        layout(recycler);
        recycler.getChildAt(2).performClick();
        recycler.getChildAt(1).performLongClick();

        ReCommonAdapter<String> reAdapter = new ReCommonAdapter<String>(activity, R.layout.layout_dialog_contacts, Arrays.asList("x", "y")) {
            @Override
            public void convert(ReViewHolder holder, String item) {
                holder.setText(R.id.tv_contacts_phone_number, item);
            }
        };
        reAdapter.setRecycleItemClick(new ReCommonAdapter.onRecycleItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                events.add("item " + position + " " + ((TextView) v.findViewById(R.id.tv_contacts_phone_number)).getText());
            }
        });
        recycler.setAdapter(reAdapter);
        layout(recycler);
        recycler.getChildAt(1).performClick();

        assertEquals(Arrays.asList("click 2", "long 1", "item 1 y"), events);
    }

    private <V extends View> V show(V view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        return view;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static View row(ListView list, int position) {
        layout(list);
        return list.getChildAt(position);
    }

    /**
     * The swipe row is content plus a red delete button, side by side.
     */
    private static TextView deleteButton(View row) {
        LinearLayout inner = (LinearLayout) ((ViewGroup) row).getChildAt(0);
        return (TextView) inner.getChildAt(1);
    }
}
