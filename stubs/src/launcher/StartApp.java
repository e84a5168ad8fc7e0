/*
 * The README's start command. Robolectric stands in for the phone: this starts the stand-in server
 * on 127.0.0.1, launches the app from its launcher activity, pointed at that server through the
 * app.baseUrl setting, lets the splash carry it to the main menu, prints what the main menu shows
 * and saves a screenshot to target/main-menu.png.
 *   mvn -B test -Dtest=StartApp [-Dserver.port=8080]
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.SiteServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        SiteServer server = SiteServer.start(Integer.getInteger("server.port", 0));
        System.setProperty("app.baseUrl", server.getBaseUrl());
        System.out.println("stand-in server: " + server.getBaseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("launched " + launcher.getSimpleName());
            // The splash answers its index request, then opens the main menu after 3 s.
            for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            Class<? extends Activity> menuClass = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity main = Robolectric.buildActivity(menuClass, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println(menuClass.getSimpleName() + ": " + text(main.findViewById(R.id.appName))
                    + "  " + text(main.findViewById(R.id.pageNumText)));
            ViewPager pager = (ViewPager) main.findViewById(R.id.menuPager);
            for (int page = 0; page < pager.getChildCount(); page++) {
                GridView grid = (GridView) pager.getChildAt(page).findViewById(R.id.mainMenuGrid);
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    View item = grid.getAdapter().getView(i, null, grid);
                    names.append(i == 0 ? "" : ", ").append(text(item.findViewById(R.id.mainMenuText)));
                }
                System.out.println("menu page " + (page + 1) + ": " + names);
            }

            View root = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/main-menu.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/main-menu.png");
        } finally {
            server.stop();
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
