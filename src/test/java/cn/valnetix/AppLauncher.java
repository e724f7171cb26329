/*
 * Runs the whole app instead of testing it. It starts the backend, opens SplashActivity and
 * follows each screen the app starts by itself, printing each one, then draws the last screen's
 * window into a PNG. If valnetix.member holds a colon-separated mobile and password, it signs that
 * member in and follows the screens again from the splash. Native graphics mode lets the decor
 * view be drawn into a real bitmap.
 */
package cn.valnetix;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.backend;
import static cn.valnetix.AppTestSupport.idleFor;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.valnetix.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the backend stand-in on loopback (port valnetix.port, 8808 by
 * default), then the launcher screen under Robolectric, following each screen the app opens.
 * Prints the screens it reaches and saves the last one to target/screen.png. With
 * -Dvalnetix.member=MOBILE:PASSWORD the member is signed in first.
 * Run: mvn -B test -Dtest=AppLauncher -Dvalnetix.port=8808
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	static {
		// A static block runs before the rule, so a port given on the command line is kept, and
		// otherwise the default is set before backend() reads valnetix.port.
		System.setProperty("valnetix.port", System.getProperty("valnetix.port", "8808"));
	}

	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void launch() throws Exception {
		System.out.println("backend stand-in on port " + backend().port());
		Activity screen = run();
		String member = System.getProperty("valnetix.member", "");
		// Without a colon no sign-in happens, and the screen reached anonymously is the one
		// pictured.
		if (member.contains(":")) {
			AppTestSupport.signIn(member.split(":")[0], member.split(":")[1]);
			System.out.println("signed in " + member.split(":")[0] + "; starting again");
			screen = run();
		}
		// The decor view was laid out by setup(), and its size sets the bitmap's size.
		View root = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("reached " + screen.getClass().getSimpleName() + "; picture: target/screen.png");
	}

	/** Starts the launcher screen and follows the screens the app opens by itself. */
	private static Activity run() {
		Activity screen = open(SplashActivity.class);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		// At most five hops. Each hop first lets 2.5 s of looper time pass so delayed starts can
		// fire, and the loop stops when await gives up after 10 s with no new screen.
		for (int i = 0; i < 5; i++) {
			idleFor(2500);
			final Intent[] next = new Intent[1];
			try {
				await(() -> (next[0] = nextStarted()) != null);
			} catch (AssertionError e) {
				break;
			}
			screen = open(next[0]);
			System.out.println("screen: " + screen.getClass().getSimpleName());
		}
		return screen;
	}
}
