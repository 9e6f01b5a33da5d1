package dorvatra.xinchang.customview.xrefreshview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list screen's pull to refresh and load more, set up as the screens do it: the app's header and
 * footer on an XRefreshView around a ListView, a SimpleXRefreshListener, stopRefresh/stopLoadMore.
 */
@RunWith(RobolectricTestRunner.class)
public class XctRefreshViewTest {
    private XRefreshView xRefreshView;
    private XctRefreshViewHeader header;
    private XctRefreshViewFooter footer;
    private final List<String> calls = new ArrayList<>();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("一", "二", "三")));
        show(listView);
    }

    private void show(View content) {
        xRefreshView = new XRefreshView(activity);
        xRefreshView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header = new XctRefreshViewHeader(activity);
        footer = new XctRefreshViewFooter(activity);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setCustomFooterView(footer);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                calls.add("loadMore");
            }
        });
        activity.setContentView(xRefreshView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        float x = 100;
        xRefreshView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            xRefreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        xRefreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String hint(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView) {
                return ((TextView) child).getText().toString();
            }
            if (child instanceof ViewGroup) {
                return hint((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void pullDownRefreshesUntilStopRefresh() {
        drag(50, 650);

        assertEquals(Arrays.asList("refresh"), calls);
        assertTrue(xRefreshView.mPullRefreshing);
        assertEquals("正在刷新...", hint(header));
        assertTrue(header.getBottom() > 0);

        // a second pull while refreshing starts nothing
        drag(50, 650);
        assertEquals(1, calls.size());

        xRefreshView.stopRefresh();
        assertFalse(xRefreshView.mPullRefreshing);
        assertEquals("刷新成功", hint(header));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("下拉刷新", hint(header));
        assertEquals(0, header.getBottom());
    }

    @Test
    public void shortPullAndDisabledRefreshDoNotRefresh() {
        drag(50, 60);
        xRefreshView.setPullRefreshEnable(false);
        drag(50, 650);
        xRefreshView.startRefresh();

        assertTrue(calls.isEmpty());
        assertFalse(xRefreshView.mPullRefreshing);
    }

    @Test
    public void startRefreshRefreshesAsAPullDoes() {
        xRefreshView.startRefresh();

        assertEquals(Arrays.asList("refresh"), calls);
        assertTrue(xRefreshView.mPullRefreshing);
        assertEquals("正在刷新...", hint(header));
    }

    @Test
    public void pullUpLoadsMoreUntilLoadCompleteOrDisabled() {
        drag(650, 50);
        assertEquals(Arrays.asList("loadMore"), calls);
        assertEquals("正在加载...", hint(footer));

        xRefreshView.stopLoadMore();
        assertEquals("上拉加载更多", hint(footer));
        drag(650, 50);
        assertEquals(Arrays.asList("loadMore", "loadMore"), calls);

        xRefreshView.setLoadComplete(true);
        assertEquals("没有更多了", hint(footer));
        drag(650, 50);
        xRefreshView.setLoadComplete(false);
        xRefreshView.setPullLoadEnable(false);
        drag(650, 50);
        assertEquals(2, calls.size());
    }

    @Test
    public void recyclerViewLoadsMoreWithTheAdaptersFooter() {
        calls.clear();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter<RecyclerView.ViewHolder> adapter = new BaseRecyclerAdapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder getViewHolder(View view) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
                return getViewHolder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
                ((TextView) holder.itemView).setText("第" + position + "行");
            }

            @Override
            public int getAdapterItemCount() {
                return 3;
            }
        };
        XRefreshViewFooter loadMoreView = new XRefreshViewFooter(activity);
        adapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.setAdapter(adapter);
        show(recyclerView);

        assertEquals(4, recyclerView.getChildCount());
        drag(650, 50);
        assertEquals(Arrays.asList("loadMore"), calls);
        assertEquals("正在加载...", hint(loadMoreView));

        xRefreshView.stopLoadMore();
        xRefreshView.setPullLoadEnable(false);
        assertEquals(View.GONE, loadMoreView.getChildAt(1).getVisibility());
        drag(650, 50);
        assertEquals(1, calls.size());
    }
}
