// Stand-in for the Android device that hosts the app: does Robolectric's part as host and no more.
// It starts the API stand-in with stubs/api-data.json, launches the launcher activity, lets the
// splash's 3 s pass, then prints which activity shows and the texts on it, and writes a screenshot
// to target/start.png. Run by the README's start command; the plain test run leaves it out.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eldera.android.dk.AppTestBase;
import com.eldera.android.dk.R;
import com.eldera.android.dk.activity.LoadingActivity;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        String data = new String(Files.readAllBytes(Paths.get("stubs/api-data.json")), "UTF-8");
        ApiServer server = new ApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_base), data);
        try {
            Activity loading = Robolectric.setupActivity(LoadingActivity.class);
            show(loading);
            AppTestBase.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
            Intent next = shadowOf(loading).getNextStartedActivity();
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            long until = new Date().getTime() + 2000;
            AppTestBase.waitFor(() -> new Date().getTime() > until);
            show(shown);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over it: " + AppTestBase.texts(dialog.getWindow().getDecorView()));
            }
            View root = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + AppTestBase.texts(activity.getWindow().getDecorView()));
    }
}
