import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: creates the one GameCanvas on the MIDlet's Display and makes it current.
 */
public class GameMidlet extends MIDlet {

	public static GameMidlet instance;		//正在运行的MIDlet
	Display display;
	GameCanvas canvas;

	public GameMidlet() {
		instance = this;
	}

	protected void startApp() {
		display = Display.getDisplay(this);
		if (canvas == null)
			canvas = new GameCanvas(display);
		display.setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// Ends the canvas's thread and closes its tune.
		canvas.game = false;
		canvas.destroySound();
	}

	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
