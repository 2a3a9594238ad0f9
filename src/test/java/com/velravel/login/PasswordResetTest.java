/*
 * Drives the forgotten-password flow end to end against the Backend rule's server. From the login
 * screen it checks the agreement link and opens the reset screen. It then requests an SMS code,
 * reads that code back from the server and shows that a different code is refused. Finally it
 * enters the real code, sets a new password and logs in with it. Each launched screen is caught
 * through nextStarted and rebuilt with Robolectric, so the test plays the part of the activity
 * stack.
 */
package com.velravel.login;

import android.widget.EditText;
import android.widget.TextView;

import com.velravel.Backend;
import com.velravel.R;
import com.velravel.main.activity.ForgerPassNumActivity;
import com.velravel.main.activity.MainActivity;
import com.velravel.main.activity.UserArgeementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.settle;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    @Rule
    public Backend backend = new Backend();

    private static void type(ForgerPassNumActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSetsAPasswordThatLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_agreement).performClick();
        assertEquals(UserArgeementActivity.class.getName(), nextStarted().getComponent().getClassName());
        login.findViewById(R.id.login_forget_password).performClick();
        // The reset screen is built from the intent captured from the forget-password click, so
        // any extras that click puts on it reach the activity.
        ForgerPassNumActivity reset = Robolectric.buildActivity(ForgerPassNumActivity.class, nextStarted()).setup().get();
        settle();

        type(reset, R.id.edit_forgetpassnum_phone, "447700900002");
        reset.findViewById(R.id.forgetpasnum_passnumtv).performClick();
        // The code exists on the server only after the request reaches it, so the test waits for
        // it rather than reading it at once.
        waitFor(() -> backend.server.smsCode("447700900002") != null);
        String code = backend.server.smsCode("447700900002");

        // Picks a code that cannot match the real one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(reset, R.id.edit_forgetpasnum_passnumber, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.forgerpassnum_okbtn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.edit_forgetpasnum_passnumber, code);
        reset.findViewById(R.id.forgerpassnum_okbtn).performClick();
        // The modify button appears only after the right code is accepted, so the new-password
        // fields are filled only once it shows.
        waitFor(() -> reset.findViewById(R.id.forgerpassnum_modfiybtn).isShown());
        type(reset, R.id.forgetpassnum_newpassnumone, "secret7");
        type(reset, R.id.forgetpassnum_newpassnumtwo, "secret7");
        reset.findViewById(R.id.forgerpassnum_modfiybtn).performClick();
        waitFor(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A fresh login screen checks that the new password reached the server and was not just
        // accepted on the screen. The login uses bob, so the phone number above must belong to
        // that account for this step to pass.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) again.findViewById(R.id.login_account_edit)).setText("bob");
        ((TextView) again.findViewById(R.id.login_password_edit)).setText("secret7");
        again.findViewById(R.id.login_btn).performClick();
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
