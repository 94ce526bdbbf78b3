package bin;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts bin.Tower in MicroEmulator's headless mode, once per test class, and steps the game.
 */
public abstract class GameTest {
	/**
	 * The running MIDlet, the host's handle on it and the screen it shows
	 */
	static MIDlet tower;
	static MIDletAccess host;
	static MyScreen screen;

	/**
	 * Starts the MIDlet as the emulator does from its command line, and waits until the host's
	 * event thread has shown its screen
	 */
	@BeforeClass
	public static void startTower() throws Exception{
		Headless.main(new String[]{"--appclassloader","system","bin.Tower"});
		tower=MIDletBridge.getCurrentMIDlet();
		host=MIDletBridge.getMIDletAccess(tower);
		for(int i=0;i<200&&Display.getDisplay(tower).getCurrent()==null;i++){
			Thread.sleep(10);
		}
		screen=(MyScreen)Display.getDisplay(tower).getCurrent();
	}
	/**
	 * Pauses the loop through the host and starts the level anew, so that the test steps it alone
	 */
	static void freshLevel(){
		host.pauseApp();
		screen.levelCreate();
	}
	/**
	 * Runs n ticks of the game loop's body
	 */
	static void ticks(int n){
		for(int i=0;i<n;i++){
			screen.tick();
		}
	}
	/**
	 * A key pressed and released before the next tick
	 */
	static void press(int gameAction){
		screen.keyPressed(screen.getKeyCode(gameAction));
		screen.keyReleased(screen.getKeyCode(gameAction));
	}
	/**
	 * The first enemy of the level of kind id
	 */
	static Enemy find(int id){
		for(int i=0;i<MyScreen.enemy.length;i++){
			if(MyScreen.enemy[i].enemyID==id){
				return MyScreen.enemy[i];
			}
		}
		return null;
	}
	/**
	 * The box of the level that holds item
	 */
	static Enemy box(int item){
		for(int i=0;i<MyScreen.enemy.length;i++){
			if(MyScreen.enemy[i].enemyID==Enemy.BOX&&MyScreen.enemy[i].boxIn==item){
				return MyScreen.enemy[i];
			}
		}
		return null;
	}
	/**
	 * Threads running MyScreen's game loop
	 */
	static int loops(){
		int n=0;
		for(StackTraceElement[] stack:Thread.getAllStackTraces().values()){
			for(int i=0;i<stack.length;i++){
				if(stack[i].getClassName().equals("bin.MyScreen")&&stack[i].getMethodName().equals("run")){
					n++;
					break;
				}
			}
		}
		return n;
	}
}
