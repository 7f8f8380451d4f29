import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/** Starts GameMidlet once per test JVM in MicroEmulator's headless host, as the phone does. */
public class Host {

	static GameCanvas start() throws Exception {
		if (GameMidlet.instance == null)
			Headless.main(new String[] {"--appclassloader", "system",
					"--device", "org/microemu/device/large/device.xml", "GameMidlet"});
		waitFor(() -> GameMidlet.instance != null && GameMidlet.instance.canvas != null
				&& GameMidlet.instance.display.getCurrent() == GameMidlet.instance.canvas);
		return GameMidlet.instance.canvas;
	}

	/** Waits up to ten seconds for the condition. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}
}
