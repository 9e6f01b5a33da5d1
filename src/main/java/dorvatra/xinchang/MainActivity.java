package dorvatra.xinchang;

import android.support.v4.app.FragmentActivity;

/**
 * 主界面：首页、圈子、我的三个标签
 */
public class MainActivity extends FragmentActivity {

    /**
     * 切换到圈子标签
     */
    public void swich() {
    }
}
