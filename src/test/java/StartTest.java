/*
 * Boots the MIDlet through Host.start and checks the 240 by 320 screen. It also checks that
 * loading finished and released the logo, that the menu's cars move, and that the menu tune's
 * player is opened but not started.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsMenuWithCarsAndTune() throws Exception {
		GameCanvas c = Host.start();
		assertEquals(240, c.getWidth());
		assertEquals(320, c.getHeight());
		assertEquals(99, c.progress);
		assertNull("the logo is released after loading", c.img_logo);
		assertNotNull(c.img_level_require[8]);
		Host.waitFor(() -> c.NOT_SEND_CAR_Y.size() > 0);
		int y = Host.carY(c, 0);
		Host.waitFor(() -> c.NOT_SEND_CAR_Y.size() > 0 && Host.carY(c, 0) != y);
		assertEquals("the menu tune's player is opened", Player.UNREALIZED, c.startSound.getState());
	}
}
