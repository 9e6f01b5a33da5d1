package dorvatra.xinchang.customview.multistateview;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The state layout as the list and detail screens drive it: loading, then error with a retry, empty,
 * no network, not logged in, and the content (its own child and the views given to setContentView).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiStateLayoutTest {

    private View shown(MultiStateLayout layout, int id) {
        View view = layout.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** the state page on show: the last visible child */
    private View statePage(MultiStateLayout layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void statesHideTheContentUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiStateLayout stateLayout = new MultiStateLayout(activity);
        TextView content = new TextView(activity);
        stateLayout.addView(content);
        Button bottomButton = new Button(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(stateLayout);
        root.addView(bottomButton);
        activity.setContentView(root);
        stateLayout.setContentView(bottomButton);
        final List<String> retries = new ArrayList<>();
        stateLayout.setRetryListener(new MultiStateLayout.onRetryListener() {
            @Override
            public void onClick(View view) {
                retries.add("retry");
            }
        });

        stateLayout.showLoadingLayout();
        assertFalse(content.isShown());
        assertFalse(bottomButton.isShown());
        assertFalse(stateLayout.isComplete());

        stateLayout.showErrorLayout("服务器开小差了");
        TextView hint = (TextView) shown(stateLayout, R.id.tv_error_hint);
        assertEquals("服务器开小差了", hint.getText().toString());
        statePage(stateLayout).performClick();
        assertEquals(1, retries.size());
        assertFalse(hint.isShown());

        stateLayout.onComplete();
        assertTrue(stateLayout.isComplete());
        assertTrue(content.isShown());
        assertTrue(bottomButton.isShown());

        stateLayout.showEmptyLayout();
        assertNotNull(shown(stateLayout, R.id.layout_empty_layout));
        assertFalse(content.isShown());

        stateLayout.setUnLoginInfo("登录后进入我的乡村进入关注选择");
        stateLayout.showLoginLayout();
        assertEquals("登录后进入我的乡村进入关注选择", ((TextView) shown(stateLayout, R.id.tv_un_login_info)).getText().toString());
        shown(stateLayout, R.id.btn_un_login).performClick();
        assertEquals("dorvatra.xinchang.activity.user.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        stateLayout.showNoNetWorkLayout();
        statePage(stateLayout).performClick();
        assertEquals(2, retries.size());
        stateLayout.onAnimComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content.isShown());
    }
}
