import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/**
 * Starts GameMidlet in MicroEmulator's headless host, as a phone does, and sets the game's state
 * for a test. A test that quits the MIDlet clears GameMidlet.instance so the next one boots anew.
 */
public class Host {

	/** Calls of the device's vibrate since the last boot. */
	static int vibrations;

	static GameCanvas start() throws Exception {
		if (GameMidlet.instance == null) {
			Headless.main(new String[] {"--appclassloader", "system",
					"--device", "org/microemu/device/large/device.xml", "GameMidlet"});
			waitFor(() -> GameMidlet.instance != null && GameMidlet.instance.canvas != null
					&& GameMidlet.instance.display.getCurrent() == GameMidlet.instance.canvas);
			Device device = DeviceFactory.getDevice();
			vibrations = 0;
			DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
					new Class[] {Device.class}, (proxy, method, args) -> {
						if (method.getName().equals("vibrate"))
							vibrations++;
						return method.invoke(device, args);
					}));
			GameCanvas c = GameMidlet.instance.canvas;
			waitFor(() -> c.game_status == c.game_menu);
		}
		return GameMidlet.instance.canvas;
	}

	/** The state init() gives, with the loop stopped and sound off. */
	static GameCanvas reset() throws Exception {
		GameCanvas c = start();
		stop(c);
		c.destroySound();
		c.sound = false;
		c.init();
		return c;
	}

	/** The main menu as the game shows it after loading, with the menu tune's player. */
	static GameCanvas menu() throws Exception {
		GameCanvas c = reset();
		c.initsound();
		c.game_status = c.game_menu;
		return c;
	}

	/** Play on the given level from its start point, with no cars. */
	static GameCanvas play(int lv) throws Exception {
		GameCanvas c = reset();
		c.lv = lv;
		c.time_setting();
		c.man_init();
		c.game_status = c.game_play;
		return c;
	}

	static void addCar(GameCanvas c, int x, int y, int direction, int kind) {
		c.NOT_SEND_CAR_X.addElement(new Integer(x));
		c.NOT_SEND_CAR_Y.addElement(new Integer(y));
		c.CAR_DIRECTION.addElement(new Integer(direction));
		c.CAR_KIND.addElement(new Integer(kind));
		c.CAR_STATUS.addElement(new Integer(0));
	}

	static int carY(GameCanvas c, int i) {
		return (Integer) c.NOT_SEND_CAR_Y.elementAt(i);
	}

	/** Ends the game's loop and waits for its thread. */
	static void stop(GameCanvas c) throws InterruptedException {
		c.game = false;
		Thread t = loop();
		if (t != null)
			t.join();
	}

	/** Starts the game's loop again, as the canvas's constructor does. */
	static void run(GameCanvas c) throws InterruptedException {
		c.game = true;
		new Thread(c).start();
		waitFor(() -> loop() != null);
	}

	/** The thread running GameCanvas.run, or null. */
	static Thread loop() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement f : e.getValue())
				if (f.getClassName().equals("GameCanvas") && f.getMethodName().equals("run"))
					return e.getKey();
		return null;
	}

	/** Waits up to ten seconds for the condition. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(5);
		}
	}

	/** Quits through the game's own path and checks that the MIDlet and its loop end. */
	static void assertQuits(GameCanvas c, int keyCode) throws InterruptedException {
		Thread t = loop();
		c.keyPressed(keyCode);
		t.join(2000);
		Assert.assertFalse("the game's loop ends", t.isAlive());
		Assert.assertNotSame("the MIDlet is no longer current", GameMidlet.instance, MIDletBridge.getCurrentMIDlet());
		Assert.assertEquals("its tune is closed", Player.CLOSED, c.startSound.getState());
		GameMidlet.instance = null;
	}
}
