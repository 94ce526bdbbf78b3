/*
 * MIDlet entry point that shows one static MyScreen on start and forwards pause and destroy events
 * to it.
 */
package bin;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Tower extends MIDlet {
	public Tower() {
		// The screen is static, so each constructed instance rebinds it to itself.
		myScreen.mIDlet = this;
	}
	private static MyScreen myScreen = new MyScreen();

	public void startApp() {
		Display.getDisplay(this).setCurrent(myScreen);
		myScreen.process();
	}

	public void pauseApp() {
		myScreen.stayApp();
	}

	public void destroyApp(boolean unconditional) {
		myScreen.exitApp();
	}
}
