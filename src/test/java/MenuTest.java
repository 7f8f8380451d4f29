/*
 * Drives the main menu through keyPressed, with the key codes the device sends, on a canvas that
 * Host.menu leaves in the menu state with the loop stopped and sound off. Each test reads the
 * canvas's fields after the keys. Tests that need the game's own thread start it with Host.run.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.media.Player;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The main menu's jobs, through the keys as the device gives them. */
public class MenuTest {

	@Test
	public void cursorMovesOverTheFourItemsAndWraps() throws Exception {
		GameCanvas c = Host.menu();
		c.keyPressed(-2);
		c.keyPressed(Canvas.KEY_NUM8);
		c.keyPressed(-2);
		// Two -2 presses and one KEY_NUM8 each move down one item, so the cursor goes from 0 to 3.
		assertEquals(3, c.menu_point);
		// Item 3 is the last one, so one more step down wraps to 0, and -1 from 0 wraps back to 3.
		c.keyPressed(-2);
		assertEquals(0, c.menu_point);
		c.keyPressed(-1);
		assertEquals(3, c.menu_point);
		c.keyPressed(Canvas.KEY_NUM2);
		assertEquals(2, c.menu_point);
	}

	@Test
	public void optionsToggleSoundAndVibrationThenGoBack() throws Exception {
		GameCanvas c = Host.menu();
		Player menuTune = c.startSound;
		c.keyPressed(-2);
		c.keyPressed(-5);
		assertTrue(c.option);
		assertEquals(1, c.menu_point);
		c.keyPressed(Canvas.KEY_NUM5);
		// Sound is off after reset, so the first toggle turns it on and starts the menu tune's
		// player.
		assertTrue(c.sound);
		assertEquals(Player.STARTED, menuTune.getState());
		c.keyPressed(Canvas.KEY_NUM5);
		assertFalse(c.sound);
		assertNotEquals(Player.STARTED, menuTune.getState());
		c.keyPressed(-2);
		c.keyPressed(-5);
		assertTrue(c.shock);
		c.keyPressed(-2);
		c.keyPressed(-5);
		// The third options item closes the submenu and returns the cursor to Options.
		assertFalse(c.option);
		assertEquals(1, c.menu_point);
		assertEquals(c.game_menu, c.game_status);
	}

	@Test
	public void helpOpensAndRightSoftKeyClosesIt() throws Exception {
		GameCanvas c = Host.menu();
		c.menu_point = 2;
		c.keyPressed(-5);
		assertTrue(c.help);
		assertNotNull(c.img_help);
		assertNotNull(c.img_back);
		c.keyPressed(-7);
		assertFalse(c.help);
		assertNull(c.img_help);
		assertEquals(c.game_menu, c.game_status);
	}

	@Test
	public void startShowsLevelOneBannerThenPlaysWithItsLightAndTune() throws Exception {
		GameCanvas c = Host.menu();
		c.sound = true;
		Player menuTune = c.startSound;
		c.keyPressed(-5);
		assertEquals(c.game_ready, c.game_status);
		assertEquals(1, c.lv);
		assertEquals(Player.CLOSED, menuTune.getState());
		assertEquals("the play tune plays", Player.STARTED, c.startSound.getState());
		// The ready banner gives way to play only while the loop runs.
		Host.run(c);
		Host.waitFor(() -> c.game_status == c.game_play);
		assertEquals(0, c.light_num);
		assertEquals(30, c.redtogreen_time);
		assertEquals(10, c.greentored_time);
	}

	@Test
	public void startWhileTheLoopMovesTheMenuCarsKeepsTheLoopRunning() throws Exception {
		GameCanvas c = Host.menu();
		CountDownLatch moving = new CountDownLatch(1);
		// Holds the loop in moveCar for a moment, after it has read a car's X, and not its Y.
		c.NOT_SEND_CAR_Y = new Vector() {
			public Object elementAt(int i) {
				// Only the first read made from inside moveCar sleeps, so the start key arrives
				// mid-move and later reads pass straight through.
				if (moving.getCount() > 0 && Arrays.stream(new Throwable().getStackTrace())
						.anyMatch(f -> f.getMethodName().equals("moveCar"))) {
					moving.countDown();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				}
				return super.elementAt(i);
			}
		};
		Host.addCar(c, GameCanvas.int_car_x[0], 100, 3, 0);
		Host.run(c);
		// Once await returns, the loop is inside moveCar. Reaching game_play afterwards shows that
		// the start key did not stop the loop.
		moving.await();
		c.keyPressed(-5);
		Host.waitFor(() -> c.game_status == c.game_play);
	}

	@Test
	public void quitDestroysTheMidletAndEndsTheLoop() throws Exception {
		GameCanvas c = Host.menu();
		Host.run(c);
		c.menu_point = 3;
		// Item 3 quits the game.
		Host.assertQuits(c, -5);
	}
}
