/*
 * The first two tests run the real loop thread through the host's startApp and pauseApp and wait
 * with sleeps; the rest rebuild the level with freshLevel and step it by hand. press releases its
 * key before the tick, which still acts once on it, so a walk key moves one STEP; holding a walk
 * means keyPressed, ticks, then keyReleased.
 */
package bin;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;

/**
 * The screen and the protagonist's moves, through the MIDlet as the host runs it.
 */
public class TowerTest extends GameTest {
	@Test
	public void startShowsTheScreenAndRunsTheLevel() throws Exception{
		host.startApp();
		assertSame(screen,Display.getDisplay(tower).getCurrent());
		assertNotNull(Enemy.arrowImage);
		int []kinds={Enemy.CHIMAE,Enemy.DOWN_STING,Enemy.DOWN_ROCK,Enemy.GROUND_STING,Enemy.BOX,Enemy.FOOTMAN,Enemy.BOWMAN};
		for(int i=0;i<kinds.length;i++){
			assertNotNull(find(kinds[i]));
		}
		for(int item=0;item<=4;item++){
			assertNotNull(box(item));
		}
		// The key stays down across loop ticks, and the wait ends as soon as one of them has
		// walked him, or after 40 sleeps.
		int x=MyScreen.protagonistXAtMap;
		screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
		for(int i=0;i<40&&MyScreen.protagonistXAtMap==x;i++){
			Thread.sleep(MyScreen.TICK);
		}
		screen.keyReleased(screen.getKeyCode(Canvas.RIGHT));
		assertTrue(MyScreen.protagonistXAtMap>x);
		assertEquals(1,loops());
	}

	@Test
	public void pauseKeepsTheStateAndResumeRunsOneLoop() throws Exception{
		host.startApp();
		host.pauseApp();
		// No thread may still run the loop once paused, and the footman's X and frame counters
		// must stay put while it is.
		assertEquals(0,loops());
		Enemy []level=MyScreen.enemy;
		Enemy footMan=find(Enemy.FOOTMAN);
		int x=footMan.enemyX;
		int frame=footMan.moveFrame[0]+footMan.stayFrame[0];
		Thread.sleep(5*MyScreen.TICK);
		assertEquals(x,footMan.enemyX);
		assertEquals(frame,footMan.moveFrame[0]+footMan.stayFrame[0]);
		host.startApp();
		Thread.sleep(3*MyScreen.TICK);
		assertSame(level,MyScreen.enemy);
		assertEquals(1,loops());
	}

	@Test
	public void walkTurnsAndTheCameraFollows(){
		freshLevel();
		screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
		ticks(40);
		screen.keyReleased(screen.getKeyCode(Canvas.RIGHT));
		// 40 steps of 8 from 16 give 336. The camera is 336+16-width/2 clamped to 0..1024-width,
		// 232 on a 240-wide screen, so it has moved and he stays in view.
		assertEquals(16+40*MyScreen.STEP,MyScreen.protagonistXAtMap);
		assertEquals(1,MyScreen.protagonistFaceDirection);
		int onScreen=MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap;
		assertTrue(MyScreen.screenXAtMap>0&&onScreen>=0&&onScreen+32<=screen.getWidth());
		ticks(1);
		// X is read after a tick with the key up, so the single step of the press below is
		// measured alone.
		int x=MyScreen.protagonistXAtMap;
		press(Canvas.LEFT);
		ticks(1);
		assertEquals(-1,MyScreen.protagonistFaceDirection);
		assertEquals(x-MyScreen.STEP,MyScreen.protagonistXAtMap);
	}

	@Test
	public void attackFellsFootManAndBowManWhoComeBackAndOpensBox(){
		freshLevel();
		Enemy footMan=find(Enemy.FOOTMAN);
		attackFrom(footMan,8,1);
		assertEquals(8,MyScreen.protagonistStatuse);
		assertEquals(3,footMan.currentState);
		// FIRE sets the count to 4 on the first tick and each of the next four takes one, so the
		// status is 0 after five ticks in all.
		ticks(MyScreen.ATTACK_TICKS);
		assertEquals(0,MyScreen.protagonistStatuse);
		ticks(3);
		assertFalse(footMan.enemyFetch);
		ticks(1);
		assertTrue(footMan.enemyFetch);
		ticks(40);
		assertTrue(footMan.enemyFetch);
		ticks(1);
		assertFalse(footMan.enemyFetch);
		assertEquals(2,footMan.currentState);

		Enemy bowMan=find(Enemy.BOWMAN);
		attackFrom(bowMan,32,MyScreen.ATTACK_TICKS+1);
		assertEquals(3,bowMan.currentState);

		Enemy box=box(1);
		attackFrom(box,32,1);
		assertEquals(1,box.boxState);
		ticks(16);
		assertEquals(2,box.boxState);
	}

	@Test
	public void jujuHitsFootManOrLeavesTheScreenAndNeedsOneInHand(){
		freshLevel();
		Enemy footMan=find(Enemy.FOOTMAN);
		// The tick before the throw brings the camera to the new X, since the juju's screen origin
		// is taken from screenXAtMap at the moment of the throw.
		MyScreen.protagonistXAtMap=footMan.enemyX-96;
		ticks(1);
		press(Canvas.GAME_A);
		ticks(1);
		assertTrue(MyScreen.protagonistJujuFly);
		assertEquals(2,MyScreen.protagonistJujuNumber);
		for(int i=0;i<20&&MyScreen.protagonistJujuFly;i++){
			ticks(1);
		}
		assertEquals(3,footMan.currentState);

		press(Canvas.LEFT);
		ticks(1);
		press(Canvas.GAME_A);
		ticks(1);
		assertTrue(MyScreen.protagonistJujuFly);
		assertEquals(-1,MyScreen.protagonistJujuDirection);
		ticks(20);
		assertFalse(MyScreen.protagonistJujuFly);

		MyScreen.protagonistJujuNumber=0;
		press(Canvas.GAME_A);
		ticks(1);
		assertFalse(MyScreen.protagonistJujuFly);
		assertEquals(0,MyScreen.protagonistJujuNumber);
	}

	@Test
	public void suckTakesABodyInReachForPowerOnlyOnce(){
		freshLevel();
		// With no fallen body in reach both suck flags stay false, so GAME_B leaves the status at
		// 0.
		press(Canvas.GAME_B);
		ticks(1);
		assertEquals(0,MyScreen.protagonistStatuse);

		Enemy footMan=find(Enemy.FOOTMAN);
		// The footman lies at GROUND-32, the row bodyInReach checks, and 8 ahead is within
		// SUCK_REACH of 64.
		attackFrom(footMan,8,MyScreen.ATTACK_TICKS+10);
		assertTrue(MyScreen.protagonistCanSuckFootMan);
		press(Canvas.GAME_B);
		ticks(1);
		assertEquals(11,MyScreen.protagonistStatuse);
		assertTrue(footMan.enemyBeSuck);
		ticks(12);
		assertEquals(0,MyScreen.protagonistStatuse);
		assertEquals(100,MyScreen.protagonistPower);
		assertFalse(MyScreen.protagonistCanSuckFootMan);
		ticks(60);
		assertTrue(footMan.enemyDead);

		MyScreen.protagonistPower=600;
		Enemy bowMan=find(Enemy.BOWMAN);
		attackFrom(bowMan,32,MyScreen.ATTACK_TICKS+10);
		assertTrue(MyScreen.protagonistCanSuckBowMan);
		press(Canvas.GAME_B);
		ticks(13);
		assertTrue(bowMan.enemyDead);
		assertEquals(600,MyScreen.protagonistPower);
	}

	/**
	 * The protagonist, distance to the left of enemy and facing it, attacks; then the game runs on
	 * for the given ticks
	 */
	private static void attackFrom(Enemy enemy,int distance,int ticks){
		// Facing is left as it stands, 1 after freshLevel, so the target is in front only while he
		// has not turned left.
		MyScreen.protagonistXAtMap=enemy.enemyX-distance;
		press(Canvas.FIRE);
		ticks(ticks);
	}

	@Test
	public void openBoxGivesItsItemOnceAndTheEmptyBoxNothing(){
		freshLevel();
		// Seventeen ticks open the box fully: boxState 1 after the first, 2 after sixteen more.
		attackFrom(box(1),32,17);
		// From 32 away the first step of 8 gives nothing; the second, leaving him 16 away, gets
		// the juju.
		press(Canvas.RIGHT);
		ticks(1);
		assertEquals(3,MyScreen.protagonistJujuNumber);
		press(Canvas.RIGHT);
		ticks(1);
		assertEquals(4,MyScreen.protagonistJujuNumber);
		assertEquals(1,MyScreen.frontgroundPropDoing);
		ticks(MyScreen.PROP_TICKS);
		assertEquals(0,MyScreen.frontgroundPropDoing);
		assertEquals(4,MyScreen.protagonistJujuNumber);

		Enemy empty=box(0);
		attackFrom(empty,32,17);
		press(Canvas.RIGHT);
		ticks(1);
		press(Canvas.RIGHT);
		ticks(1);
		assertEquals(3,empty.boxState);
		assertEquals(0,MyScreen.frontgroundPropDoing);
		assertEquals(4,MyScreen.protagonistJujuNumber);
		assertEquals(0,MyScreen.protagonistBloodNumber);
		assertFalse(MyScreen.protagonistSpade||MyScreen.protagonistKey);
	}
}
