/*
 * Keeps a static stack of live activities so that code can finish them by instance, by class, or
 * all at once. Activities enter through addActivity and leave through the finish methods. The
 * stack is created on the first add, so every method treats a null stack as empty.
 */
package dorvatra.xinchang.manage;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理: 按类关闭页面, 或全部关闭
 */
public class AppManager {

    /**
     * The stack is static, so it lives as long as the process and holds each activity until that
     * activity is removed.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束指定的 Activity 并移出栈
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            // finish is skipped when the activity is already finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matching is by exact class, so subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // The stack is cleared after the loop, because removing inside a for-each would throw.
        activityStack.clear();
    }
}
