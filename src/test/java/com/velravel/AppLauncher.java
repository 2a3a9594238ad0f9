package com.velravel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.velravel.login.LoginActivity;
import com.velravel.main.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.settle;

/**
 * Starts the app as Android would (the Application, then WelcomeActivity) beside the backend
 * stand-in, follows the screens it opens, logs in with -Daccount and -Dpassword when given, and
 * prints the texts of the screen it ends on and saves it as target/screen.png. Not a test: run it
 * by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (Intent next; (next = nextOpened()) != null; ) {
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            String account = System.getProperty("account");
            if (screen instanceof LoginActivity && !screen.isFinishing() && account != null) {
                ((EditText) screen.findViewById(R.id.login_account_edit)).setText(account);
                ((EditText) screen.findViewById(R.id.login_password_edit)).setText(System.getProperty("password", "123456"));
                screen.findViewById(R.id.login_btn).performClick();
            }
        }
        settle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Backend.texts(screen.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        View view = screen.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The next screen the app opens, once what it waits for has come. */
    private static Intent nextOpened() throws Exception {
        for (int i = 0; i < 20; i++) {
            settle();
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
