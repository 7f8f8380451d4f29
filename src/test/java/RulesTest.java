/*
 * Calls GameCanvas's methods directly, with the loop stopped, to pin the rules that play relies
 * on. These are the per-level targets behind completion, the digit split of the shown score,
 * cursor wrapping in submenus, and the bounds outside which cars are dropped.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest {

	@Test
	public void eachLevelCompletesOnlyAtItsTarget() throws Exception {
		GameCanvas c = Host.play(1);
		// Per level: score, big, mid and micro cars needed.
		int[][] targets = {{1000, 0, 0, 0}, {2000, 0, 0, 0}, {3000, 0, 5, 0}, {4000, 0, 5, 5}, {4000, 0, 0, 0},
				{5000, 0, 5, 5}, {5000, 5, 0, 0}, {6000, 10, 0, 0}, {7000, 10, 5, 5}};
		for (int lv = 1; lv <= 10; lv++) {
			// Level 10 gets a score target of 99999 and must still stay in play.
			int[] t = lv < 10 ? targets[lv - 1] : new int[] {99999, 0, 0, 0};
			c.lv = lv;
			// Each pass falls one short of a single nonzero target while meeting the others. A
			// target of 0 has no short case and is skipped.
			for (int shortOf = 0; shortOf < 4; shortOf++) {
				if (t[shortOf] == 0)
					continue;
				c.big_car_num = t[1] - (shortOf == 1 ? 1 : 0);
				c.mid_car_num = t[2] - (shortOf == 2 ? 1 : 0);
				c.micro_car_num = t[3] - (shortOf == 3 ? 1 : 0);
				c.lv_complete(t[0] - (shortOf == 0 ? 1 : 0));
				assertEquals("level " + lv + " short of target " + shortOf, c.game_play, c.game_status);
			}
			c.big_car_num = t[1];
			c.mid_car_num = t[2];
			c.micro_car_num = t[3];
			GameCanvas.last_score = 0;
			// With every target met exactly, levels 1 to 9 complete and bank the score into
			// last_score, which starts from 0.
			c.lv_complete(t[0]);
			assertEquals("level " + lv, lv < 10 ? c.game_complete : c.game_play, c.game_status);
			assertEquals(lv < 10 ? t[0] : 0, GameCanvas.last_score);
			c.game_status = c.game_play;
		}
	}

	@Test
	public void scoreSplitsIntoDigitsFromTheLevelOrTheTotal() throws Exception {
		GameCanvas c = Host.play(1);
		GameCanvas.lv_score = 12345;
		GameCanvas.last_score = 907;
		// In play, the digits come from lv_score. On game over, they come from last_score, with
		// leading zeros.
		c.count_score();
		assertEquals("12345", "" + c.score_ten_thousand + c.score_thousand + c.score_hundred + c.score_decade + c.score_entries);
		c.game_status = c.game_over;
		c.count_score();
		assertEquals("00907", "" + c.score_ten_thousand + c.score_thousand + c.score_hundred + c.score_decade + c.score_entries);
	}

	@Test
	public void cursorWrapsInTheOptionsAndPauseMenus() throws Exception {
		GameCanvas c = Host.menu();
		// Options uses items 1 to 3, so down from 3 wraps to 1 and up from 1 wraps to 3.
		c.option = true;
		c.menu_point = 3;
		c.keyPressed(-2);
		assertEquals(1, c.menu_point);
		c.keyPressed(-1);
		assertEquals(3, c.menu_point);
		c.option = false;
		c.game_status = c.game_pause;
		// The pause menu wraps over all four items, 0 to 3.
		c.menu_point = 0;
		c.keyPressed(-1);
		assertEquals(3, c.menu_point);
		c.keyPressed(-2);
		assertEquals(0, c.menu_point);
	}

	@Test
	public void carsAreRemovedOnlyPastTheScreensEdgeAndAllBetweenLevels() throws Exception {
		GameCanvas c = Host.play(1);
		// The margin is the longest car (35) plus 10, and 5 more above the screen.
		int[][] kept = {{-45, 0}, {285, 0}, {0, -50}, {0, 365}};
		int[][] gone = {{-46, 0}, {286, 0}, {0, -51}, {0, 366}};
		for (int i = 0; i < 4; i++) {
			Host.addCar(c, kept[i][0], kept[i][1], 1, 0);
			Host.addCar(c, gone[i][0], gone[i][1], 1, 0);
		}
		c.removeCar();
		assertEquals(4, c.NOT_SEND_CAR_X.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(kept[i][0], c.NOT_SEND_CAR_X.elementAt(i));
			assertEquals(kept[i][1], c.NOT_SEND_CAR_Y.elementAt(i));
		}
		// CAR_STATUS shrinks together with the coordinates and stays parallel to them.
		assertEquals(4, c.CAR_STATUS.size());
		// In game_ready, every car is removed whatever its position.
		c.game_status = c.game_ready;
		c.removeCar();
		assertEquals(0, c.NOT_SEND_CAR_X.size());
	}
}
