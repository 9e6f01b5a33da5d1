package dorvatra.xinchang.activity.user.order;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: evaluate the goods of a used order (the seed's XC20240501002, 葱油饼). The goods order detail opens the screen with the
 * order number; each item needs stars and a text before the evaluation is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void sendsTheRatedEvaluation() throws Exception {
        OrderEvaluateActivity.onStartActivity(RuntimeEnvironment.getApplication(), "XC20240501002");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final OrderEvaluateActivity activity = Robolectric.buildActivity(OrderEvaluateActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_view);
        backend.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("XC20240501002", backend.lastReceived("goodsComment/list").params.get("pOn"));

        View row = list.getChildAt(0);
        ((EditText) row.findViewById(R.id.ed_input_evaluate)).setText("很好用");
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("goodsComment/add"));

        RatingBar stars = (RatingBar) row.findViewById(R.id.ratingBar);
        touch(stars, MotionEvent.ACTION_DOWN);
        touch(stars, MotionEvent.ACTION_UP);
        activity.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(() -> activity.isFinishing());
        String sent = backend.lastReceived("goodsComment/add").params.get("obj");
        assertTrue(sent, sent.contains("\"comment\":\"很好用\"") && sent.contains("\"grade\":\"5.0\"")
                && sent.contains("\"goodsId\":\"801\"") && sent.contains("\"orderNum\":\"XC20240501002\""));
    }

    /** A touch at the right end of the stars, as a finger giving full marks. */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() - 1, view.getHeight() / 2f, 0));
    }
}
