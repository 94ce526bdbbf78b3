package bin;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/**
 * Exit, in a JVM of its own: the game cannot go on after it. When the MIDlet has ended, the host
 * shows its launcher.
 */
public class TowerExitTest extends GameTest {
	@Test
	public void destroyEndsTheLoopReleasesTheImagesAndTheMIDlet() throws Exception{
		Thread.sleep(MyScreen.TICK);
		assertEquals(1,loops());
		host.destroyApp(true);
		assertEquals(0,loops());
		assertNull(Enemy.chimaeImage);
		assertNull(Enemy.arrowImage);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}
