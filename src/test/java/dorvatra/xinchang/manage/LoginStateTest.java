/*
 * Checks that UserManager keeps the logged-in user in storage that outlives its singleton. Each
 * simulated restart nulls the static instance by reflection, so every later getInstance() call has
 * only the stored copy to work from. The single test runs as one sequence (save, restart, update,
 * restart, clear, restart) because each step's assertions depend on the state the step before it
 * left.
 */
package dorvatra.xinchang.manage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The logged-in user as every screen reads it through UserManager: kept across a restart of the
 * app, changed in place, and gone after logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    /**
     * Runs before the test so no in-memory user survives from an earlier test in the same JVM;
     * only the instance field is reset here.
     */
    @Before
    public void newProcess() throws Exception {
        restart();
    }

    @Test
    public void loginIsKeptAcrossRestartsUntilCleared() throws Exception {
        assertFalse(UserManager.getInstance().isLogin());
        // -1 is the id getUserId reports while nobody is logged in.
        assertEquals(-1, UserManager.getInstance().getUserId());

        LoginUserInfo user = new LoginUserInfo();
        user.setId(42);
        user.setNickName("老王");
        user.setTelphone("13800000000");
        UserManager.getInstance().saveUserInfo(user);
        // Placed before the restart, so the assertions after it show that a null save left the
        // stored user intact.
        UserManager.getInstance().saveUserInfo(null);   // ignored: only clearUserInfo logs out

        restart();
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(42, UserManager.getInstance().getUserId());
        assertEquals("13800000000", UserManager.getInstance().getUserTelphone());

        // The change has to reach the stored copy, not just the in-memory user, or the nickname
        // read after the next restart would still be the old one.
        UserManager.getInstance().updateNickName("小王");
        restart();
        assertEquals("小王", UserManager.getInstance().getUserNiceName());

        UserManager.getInstance().clearUserInfo();
        // Checked both before and after a restart, because logging out must clear the in-memory
        // user and the stored one.
        assertFalse(UserManager.getInstance().isLogin());
        restart();
        assertFalse(UserManager.getInstance().isLogin());
        // After logging out, the nickname reads as an empty string, not null.
        assertEquals("", UserManager.getInstance().getUserNiceName());
    }

    /**
     * Drops the in-memory user, as a new process would; the stored copy stays.
     */
    private static void restart() throws Exception {
        // Tied to the name of UserManager's private static field; renaming that field makes every
        // test here fail with NoSuchFieldException.
        Field instance = UserManager.class.getDeclaredField("mUserManager");
        instance.setAccessible(true);
        // The first argument is null because the field is static and there is no instance to pass.
        instance.set(null, null);
    }
}
