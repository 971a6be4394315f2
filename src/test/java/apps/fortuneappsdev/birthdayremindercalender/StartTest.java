package apps.fortuneappsdev.birthdayremindercalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashRunsItsProgressThenOpensHome() throws Exception {
		SplashScreen splash = AppFlow.launch();
		ProgressBar bar = splash.findViewById(R.id.seek_loading);
		assertEquals(100, bar.getMax());
		AppFlow.awaitFinish(splash);
		assertEquals(100, bar.getProgress());
		assertTrue(Variables.isSplash);
		assertFalse(Variables.isAdmob);
		AppFlow.next(MainActivity.class);
	}
}
