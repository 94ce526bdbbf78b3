/*
 * Each test rebuilds the level with the loop paused, moves the protagonist by writing his map X,
 * and steps ticks by hand, so every count below is ticks since freshLevel.
 */
package bin;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Each monster in the running level, as Enemy's rules say it lives.
 */
public class EnemyTest extends GameTest {
	@Test
	public void chimaeTurnsToTheProtagonistAndAttacksEveryThirtyTicks(){
		freshLevel();
		Enemy chimae=find(Enemy.CHIMAE);
		ticks(29);
		assertFalse(chimae.attack);
		assertEquals(1,chimae.enemyDirection);
		ticks(1);
		assertTrue(chimae.attack);
		MyScreen.protagonistXAtMap=chimae.enemyX+48;
		ticks(1);
		assertEquals(1,chimae.enemyDirection);
		// He now stands to the chimae's right, yet its direction stays 1 and only reads -1 at the
		// next attack, on tick 60.
		ticks(29);
		assertEquals(-1,chimae.enemyDirection);
		assertTrue(chimae.attack);
	}

	@Test
	public void downStingStrikesOnlyOverTheProtagonistAndComesBack(){
		freshLevel();
		Enemy sting=find(Enemy.DOWN_STING);
		ticks(1);
		assertFalse(sting.attack);
		// At 40 right of the sting's X he is under it; at the start position, one tick before, it
		// stayed still.
		MyScreen.protagonistXAtMap=sting.enemyX+40;
		ticks(1);
		assertTrue(sting.attack);
		ticks(2);
		assertTrue(sting.enemyY>sting.enemyYBack);
		// The strike is over 24 ticks after it began, with enemyY3 back at enemyYBack; the next
		// strike comes 13 ticks later.
		ticks(20);
		assertFalse(sting.attack);
		assertEquals(sting.enemyYBack,sting.enemyY3);
		ticks(12);
		assertFalse(sting.attack);
		ticks(1);
		assertTrue(sting.attack);
	}

	@Test
	public void downRockDropsAndDrawsBackAgainAndAgain(){
		freshLevel();
		Enemy rock=find(Enemy.DOWN_ROCK);
		// Idle through tick 62, length 6 by tick 68, drawn back to 1 by 73, and down at 6 again by
		// 131.
		ticks(62);
		assertFalse(rock.attack);
		ticks(6);
		assertTrue(rock.attack);
		assertEquals(6,rock.downRockCurrentLength);
		ticks(5);
		assertFalse(rock.attack);
		assertEquals(1,rock.downRockCurrentLength);
		ticks(58);
		assertTrue(rock.attack);
		assertEquals(6,rock.downRockCurrentLength);
	}

	@Test
	public void groundStingPopsUpWhenTheProtagonistComesNearOnItsRow(){
		freshLevel();
		Enemy sting=find(Enemy.GROUND_STING);
		// 64 away is out of reach and 56 is in; the sting stands 16 up two ticks later and is back
		// down 16 ticks after that.
		MyScreen.protagonistXAtMap=sting.enemyX-64;
		ticks(1);
		assertFalse(sting.attack);
		MyScreen.protagonistXAtMap=sting.enemyX-56;
		ticks(2);
		assertEquals(sting.enemyYBack-16,sting.enemyY);
		ticks(16);
		assertEquals(sting.enemyYBack,sting.enemyY);
		assertFalse(sting.attack);
	}

	@Test
	public void footManPatrolsHisRangeThenReadiesAndAttacksOnMeeting(){
		freshLevel();
		Enemy footMan=find(Enemy.FOOTMAN);
		int farthest=0;
		// The patrol stays right of enemyXBack and reaches enemyMoveLength+4, 52 with the 48 this
		// level sets.
		for(int i=0;i<200;i++){
			ticks(1);
			assertTrue(footMan.enemyX>=footMan.enemyXBack);
			farthest=Math.max(farthest,footMan.enemyX-footMan.enemyXBack);
		}
		assertEquals(footMan.enemyMoveLength+4,farthest);
		while(footMan.currentState!=2||footMan.enemyDirection!=-1){
			ticks(1);
		}
		MyScreen.protagonistXAtMap=footMan.enemyX+32;
		ticks(1);
		assertEquals(5,footMan.currentState);
		ticks(9);
		assertEquals(1,footMan.currentState);
		ticks(6);
		assertEquals(0,footMan.currentState);
	}

	@Test
	public void bowManTurnsToTheProtagonistAndShootsAnArrowOf256(){
		freshLevel();
		Enemy bowMan=find(Enemy.BOWMAN);
		MyScreen.protagonistXAtMap=bowMan.enemyX-112;
		ticks(1);
		assertFalse(bowMan.enemyBowShow);
		MyScreen.protagonistXAtMap=bowMan.enemyX+64;
		ticks(1);
		assertEquals(-1,bowMan.enemyDirection);
		assertTrue(bowMan.enemyBowShow);
		MyScreen.protagonistXAtMap=bowMan.enemyX-64;
		// After 30 ticks the first arrow, at 248, still flies in bowDirection -1 though he now
		// faces 1; the bow is hidden the next tick and shows again the tick after with
		// bowDirection 1.
		ticks(30);
		assertEquals(1,bowMan.enemyDirection);
		assertEquals(-1,bowMan.bowDirection);
		assertEquals(248,bowMan.enemyBowDistance);
		ticks(1);
		assertFalse(bowMan.enemyBowShow);
		ticks(1);
		assertTrue(bowMan.enemyBowShow);
		assertEquals(1,bowMan.bowDirection);
	}
}
