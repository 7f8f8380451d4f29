/*
 * Exercises play on a canvas that Host.play puts on a given level with no cars, the loop stopped
 * and sound off. Most tests step the game by hand through tick, so positions can be checked after
 * an exact number of steps. Tests of timers, death and level changes start the real loop with
 * Host.run and wait for the state they expect. lv_score and last_score are static on GameCanvas,
 * so tests set them before relying on them.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** The jobs of play: walking, traffic, money, death, pause, levels and game over. */
public class PlayTest {

	/** Where upward cars stop on levels 1 and 3: the zebra line's far edge on a 320 high screen. */
	static final int STOP_UP = 165;

	/** One tick of play as run() makes it, without the timers. */
	static void tick(GameCanvas c, int times) {
		for (int i = 0; i < times; i++) {
			c.moveCar();
			c.removeCar();
			c.move_man();
		}
	}

	@Test
	public void arrowsWalkFourPixelsATickWithinBoundsAndCarsBlock() throws Exception {
		GameCanvas c = Host.play(1);
		int x = c.man_x, y = c.man_y;
		// -4 and KEY_NUM6 each walk right for one tick at four pixels, which gives x + 8. After
		// the release, a further tick adds nothing.
		c.keyPressed(-4);
		tick(c, 1);
		c.keyPressed(Canvas.KEY_NUM6);
		tick(c, 1);
		assertEquals(x + 8, c.man_x);
		c.keyReleased(Canvas.KEY_NUM6);
		tick(c, 1);
		assertEquals(x + 8, c.man_x);
		assertEquals(y, c.man_y);
		c.man_y = c.man_move_min_y;
		c.keyPressed(-1);
		tick(c, 1);
		assertEquals("the top bound holds", c.man_move_min_y, c.man_y);
		c.man_y = y;
		// The car sits 10 pixels above him and 2 to the right, so his upward step is refused.
		Host.addCar(c, c.man_x + 2, y - 10, 3, 0);
		c.keyPressed(Canvas.KEY_NUM2);
		c.move_man();
		assertEquals("a car in the way stops the step", y, c.man_y);
	}

	@Test
	public void lightRunsRedYellowGreenYellowRed() throws Exception {
		GameCanvas c = Host.play(1);
		// One-unit timers make each phase short enough to see the whole cycle within waitFor's ten
		// seconds.
		c.redtogreen_time = 1;
		c.greentored_time = 1;
		List<Integer> seen = new ArrayList<Integer>();
		seen.add(c.light_num);
		Host.run(c);
		// Only changes of light_num are recorded, until five values have been seen.
		Host.waitFor(() -> {
			if (c.light_num != seen.get(seen.size() - 1))
				seen.add(c.light_num);
			return seen.size() == 5;
		});
		assertEquals("[0, 1, 2, 1, 0]", seen.toString());
	}

	@Test
	public void carsQueueAtTheStopLineOnRedAndLeaveOnGreen() throws Exception {
		GameCanvas c = Host.play(1);
		int lane = GameCanvas.int_vertical_car_x[0];
		// Direction 1 cars drive up from y 355. The second car comes ten ticks later, so both meet
		// the red light (light 0) at the stop line.
		Host.addCar(c, lane, 355, 1, 0);
		tick(c, 10);
		Host.addCar(c, lane, 355, 1, 2);
		tick(c, 60);
		assertEquals(STOP_UP, Host.carY(c, 0));
		// The first car is 25 pixels long, so the second one stops at 165 + 25 + 5 = 195.
		assertEquals("the second car waits 5 pixels behind the first", STOP_UP + 25 + 5, Host.carY(c, 1));
		// Light 2 is green.
		c.light_num = 2;
		tick(c, 60);
		assertEquals("both drove off the screen and were removed", 0, c.NOT_SEND_CAR_Y.size());
		assertEquals(0, c.CAR_STATUS.size());
	}

	@Test
	public void eachLevelSpawnsItsOwnDirections() throws Exception {
		GameCanvas c = Host.play(1);
		String[] expected = {"[1]", "[0]", "[1]", "[0]", "[0, 1]", "[0, 1]",
				"[0, 1, 2, 3]", "[0, 1, 2, 3]", "[0, 1, 2, 3]", "[0, 1, 2, 3]"};
		for (int lv = 1; lv <= 10; lv++) {
			c.init();
			c.lv = lv;
			// run_time is zeroed before each of the 300 calls. The directions collected are
			// compared as a sorted TreeSet string.
			for (int i = 0; i < 300; i++) {
				c.run_time = 0;
				c.createCar();
			}
			assertEquals("level " + lv, expected[lv - 1], new TreeSet<Object>(c.CAR_DIRECTION).toString());
		}
	}

	@Test
	public void holdingSendOnAWaitingCarPaysByItsKindOnceAndCountsThatKind() throws Exception {
		GameCanvas c = Host.play(3);
		// Kinds 0, 2 and 4 pay 50, 80 and 100, and they count as micro, mid and big cars.
		int[] kinds = {0, 2, 4}, pay = {50, 80, 100};
		for (int i = 0; i < 3; i++)
			Host.addCar(c, GameCanvas.int_vertical_car_x[i], STOP_UP, 1, kinds[i]);
		// The cars already stand at the stop line.
		c.moveCar();
		assertEquals("nothing without the send key", 0, GameCanvas.lv_score);
		c.keyPressed(-6);
		for (int i = 0; i < 3; i++) {
			// Touching the car's back: closer, and its hit box would kill him.
			c.man_x = GameCanvas.int_vertical_car_x[i];
			c.man_y = STOP_UP + c.img_car[kinds[i]].getHeight() - 3;
			// car_kind is set to another kind, so the count must come from the collected car.
			c.car_kind = (kinds[i] + 2) % 6;
			int before = GameCanvas.lv_score;
			// In the second moveCar, a car already marked sent (status 1) is not paid again.
			c.moveCar();
			c.moveCar();
			assertEquals(1, c.CAR_STATUS.elementAt(i));
			assertEquals(pay[i], GameCanvas.lv_score - before);
			assertEquals("counts the collected car's kind, not the last spawned",
					Arrays.asList(1, i > 0 ? 1 : 0, i > 1 ? 1 : 0),
					Arrays.asList(c.micro_car_num, c.mid_car_num, c.big_car_num));
		}
		assertFalse(c.dead);
		c.keyReleased(-6);
		assertFalse(c.send);
	}

	@Test
	public void upwardCarWaitingOnLevelSevenPays() throws Exception {
		GameCanvas c = Host.play(7);
		// The stop is 320 - (111 + 2 - 17) + 6 = 230. The man stands 12 pixels left of the car at
		// the same height, and KEY_NUM5 does the sending here.
		int x = c.Car_coordinate[4][0], stop = 320 - (111 + 2 - 17) + 6;
		Host.addCar(c, x, stop, 1, 4);
		c.man_x = x - 12;
		c.man_y = stop;
		c.keyPressed(Canvas.KEY_NUM5);
		c.moveCar();
		assertEquals(stop, Host.carY(c, 0));
		assertEquals(1, c.CAR_STATUS.elementAt(0));
		assertEquals(100, GameCanvas.lv_score);
		assertEquals(1, c.big_car_num);
	}

	@Test
	public void aMovingCarKillsVibratesOnceAndCostsALife() throws Exception {
		GameCanvas c = Host.play(1);
		int startX = c.man_x, startY = c.man_y;
		c.shock = true;
		c.light_num = 2;
		c.man_x = GameCanvas.int_vertical_car_x[0];
		// The car starts 20 pixels below him in his column, and the green light lets it drive up
		// into him.
		Host.addCar(c, c.man_x, startY + 20, 1, 0);
		int vibrations = Host.vibrations;
		Host.run(c);
		Host.waitFor(() -> c.dead);
		// When dead clears, he is back at his start point with one life fewer than the 5 a game
		// starts with.
		Host.waitFor(() -> !c.dead);
		assertEquals(1, Host.vibrations - vibrations);
		assertEquals(4, c.life);
		assertEquals(startX, c.man_x);
		assertEquals(startY, c.man_y);
	}

	@Test
	public void pauseMenuContinuesAndOpensOptionsAndHelp() throws Exception {
		GameCanvas c = Host.play(1);
		// -7 pauses the game, and -5 on the first pause item continues it.
		c.keyPressed(-7);
		assertEquals(c.game_pause, c.game_status);
		c.keyPressed(-5);
		assertEquals("Continue", c.game_play, c.game_status);
		c.keyPressed(-7);
		c.keyPressed(-2);
		c.keyPressed(-5);
		assertTrue(c.option);
		c.keyPressed(-5);
		assertTrue(c.sound);
		c.keyPressed(-2);
		c.keyPressed(-2);
		c.keyPressed(-5);
		assertFalse(c.option);
		// Closing Options returns to the pause menu, where one step down reaches Help.
		c.keyPressed(-2);
		c.keyPressed(-5);
		assertTrue(c.help);
		c.keyPressed(-7);
		assertFalse(c.help);
		assertEquals(c.game_pause, c.game_status);
	}

	@Test
	public void reachingTheTargetBanksTheScoreAndStartsTheNextLevel() throws Exception {
		GameCanvas c = Host.play(1);
		// 950 plus the 50 for a micro car gives level one's target of 1000.
		GameCanvas.lv_score = 950;
		Host.addCar(c, GameCanvas.int_vertical_car_x[0], STOP_UP, 1, 0);
		c.man_x = GameCanvas.int_vertical_car_x[0];
		c.man_y = STOP_UP + 25 - 3;
		c.keyPressed(-6);
		c.moveCar();
		assertEquals(c.game_complete, c.game_status);
		// The level's 1000 is banked into last_score. The running loop then moves to level 2 with
		// the level score and car counts cleared.
		assertEquals(1000, GameCanvas.last_score);
		Host.run(c);
		Host.waitFor(() -> c.game_status == c.game_ready);
		assertEquals(2, c.lv);
		assertEquals(0, GameCanvas.lv_score);
		assertEquals(0, c.micro_car_num);
		Host.stop(c);
		c.lv = 10;
		c.game_status = c.game_complete;
		Host.run(c);
		Host.waitFor(() -> c.game_status == c.game_ready);
		assertEquals("level 10 is the last", 10, c.lv);
	}

	@Test
	public void losingTheLastLifeEndsTheGameThenRestartsOrQuits() throws Exception {
		GameCanvas c = Host.play(2);
		c.sound = true;
		// With one life left, the death already under way ends the game.
		c.life = 1;
		c.dead = true;
		c.dead_time = 29;
		GameCanvas.lv_score = 300;
		GameCanvas.last_score = 1000;
		Host.run(c);
		Host.waitFor(() -> c.game_status == c.game_over);
		Host.waitFor(() -> c.startSound.getState() == Player.STARTED);
		// The level's 300 is added to the banked 1000.
		assertEquals(1300, GameCanvas.last_score);
		Player overTune = c.startSound;
		// -6 on game over restarts at level 1 with 5 lives and a cleared total, and it swaps the
		// game-over tune for the play tune.
		c.keyPressed(-6);
		assertEquals(c.game_ready, c.game_status);
		assertEquals(1, c.lv);
		assertEquals(5, c.life);
		assertEquals(0, GameCanvas.last_score);
		assertEquals(Player.CLOSED, overTune.getState());
		assertEquals("the play tune plays", Player.STARTED, c.startSound.getState());
		// -7 on the game-over screen quits.
		c.game_status = c.game_over;
		Host.assertQuits(c, -7);
	}
}
