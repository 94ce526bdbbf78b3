package bin;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game screen. It builds the level, runs the loop that moves and draws every enemy, and turns
 * the player's keys into the protagonist's moves. The game state lives in static fields, which
 * Enemy reads and writes.
 */
public class MyScreen extends Canvas implements Runnable {
	/**
	 * The MIDlet that shows this screen
	 */
	public MIDlet  mIDlet;
	/**
	 * Where the map view starts on the screen
	 */
	public static int  screenOriginX;
	public static int  screenOriginY;
	/**
	 * The map point at the view's origin (the camera)
	 */
	public static int  screenXAtMap;
	public static int  screenYAtMap;
	/**
	 * The protagonist on the map; Y is the row he stands on
	 */
	public static int  protagonistXAtMap;
	public static int  protagonistYAtMap;
	/**
	 * Protagonist facing: 1 right, -1 left
	 */
	public static int  protagonistFaceDirection;
	/**
	 * Protagonist status: 0 standing, 8 attacking, 11 sucking
	 */
	public static int  protagonistStatuse;
	/**
	 * The thrown juju, in screen coordinates: it stands at OriginX+Distance*Direction, OriginY
	 */
	public static boolean  protagonistJujuFly;
	public static int  protagonistJujuOriginX;
	public static int  protagonistJujuOriginY;
	public static int  protagonistJujuDistance;
	public static int  protagonistJujuDirection;
	/**
	 * What the protagonist carries
	 */
	public static int  protagonistJujuNumber;
	public static int  protagonistBloodNumber;
	public static boolean  protagonistSpade;
	public static boolean  protagonistKey;
	public static int  protagonistPower;
	/**
	 * The item just got from a box, shown in front: 1 juju, 2 blood bottle, 3 spade, 4 key, 0 none
	 */
	public static int  frontgroundPropDoing;
	/**
	 * A fallen footman or bowman lies in reach and can be sucked now
	 */
	public static boolean  protagonistCanSuckFootMan;
	public static boolean  protagonistCanSuckBowMan;
	/**
	 * Every enemy of the level
	 */
	public static Enemy []enemy;
	/**
	 * Ticks left of the attack, and ticks the item in front has been shown
	 */
	private static int  protagonistAttackCount;
	private static int  frontgroundPropCount;

	/**
	 * Level size, the row the protagonist stands on, his step and the juju's step
	 */
	public final static int  LEVEL_WIDTH=1024;
	public final static int  GROUND=160;
	public final static int  STEP=8;
	public final static int  JUJU_STEP=16;
	/**
	 * How far in front a body can be sucked, and how long attack and item display last in ticks
	 */
	public final static int  SUCK_REACH=64;
	public final static int  ATTACK_TICKS=4;
	public final static int  PROP_TICKS=20;
	/**
	 * Milliseconds per tick
	 */
	public final static int  TICK=80;
	/**
	 * boxImage index of each item that frontgroundPropDoing names
	 */
	private final static int []PROP_IMAGE={0,2,1,3,4};

	/**
	 * The game action of the last key pressed, 0 when it is spent; keyDown while it is held;
	 * keyDone once a tick has carried it out
	 */
	private volatile int  keyAction;
	private volatile boolean  keyDown;
	private volatile boolean  keyDone;
	/**
	 * The game loop; null while paused
	 */
	private volatile Thread  thread;
	/**
	 * Each tick draws into this image, and paint shows it
	 */
	private Image  buffer;

	/**
	 * Starts the game on the first call and goes on from where it stood on later ones
	 */
	public void process(){
		if(enemy==null){
			Enemy.enemyImageCreate();
			levelCreate();
			buffer=Image.createImage(getWidth(),getHeight());
		}
		if(thread==null){
			thread=new Thread(this);
			thread.start();
		}
	}
	/**
	 * Stops the ticks and keeps all state
	 */
	public void stayApp(){
		Thread loop=thread;
		thread=null;
		if(loop!=null){
			try {
				loop.join();
			} catch (InterruptedException e) {
			}
		}
	}
	/**
	 * Ends the loop, releases the images and ends the MIDlet
	 */
	public void exitApp(){
		stayApp();
		Enemy.enemyImageDestroy();
		enemy=null;
		mIDlet.notifyDestroyed();
	}
	/**
	 * The game loop: one tick, then the screen is shown
	 */
	public void run(){
		while(thread==Thread.currentThread()){
			tick();
			repaint();
			try {
				Thread.sleep(TICK);
			} catch (InterruptedException e) {
			}
		}
	}
	/**
	 * Builds the level and puts the protagonist at its start
	 */
	void levelCreate(){
		protagonistXAtMap=16;
		protagonistYAtMap=GROUND;
		protagonistFaceDirection=1;
		protagonistStatuse=0;
		protagonistJujuFly=false;
		protagonistJujuDistance=0;
		protagonistJujuNumber=3;
		protagonistBloodNumber=0;
		protagonistSpade=false;
		protagonistKey=false;
		protagonistPower=0;
		protagonistCanSuckFootMan=false;
		protagonistCanSuckBowMan=false;
		frontgroundPropDoing=0;
		frontgroundPropCount=0;
		screenXAtMap=0;
		enemy=new Enemy []{new Enemy(Enemy.CHIMAE,96,96),box(160,1),box(224,2),
				new Enemy(Enemy.DOWN_STING,304,GROUND-128),new Enemy(Enemy.GROUND_STING,400,GROUND-16),
				new Enemy(Enemy.FOOTMAN,480,GROUND-32),box(624,3),new Enemy(Enemy.DOWN_ROCK,704,GROUND-128),
				new Enemy(Enemy.BOWMAN,800,GROUND-32),box(880,4),box(944,0)};
		enemy[3].downStingSpeed=8;
		enemy[5].enemyDirection=1;
		enemy[5].enemyMoveLength=48;
		enemy[7].downRockLength=7;
	}
	/**
	 * A box on the protagonist's row
	 * @param x
	 * @param boxIn 0 empty, 1 juju, 2 blood bottle, 3 spade, 4 key
	 */
	private static Enemy box(int x,int boxIn){
		Enemy box=new Enemy(Enemy.BOX,x,GROUND-16);
		box.boxIn=boxIn;
		return box;
	}
	/**
	 * One step of the game: the protagonist, every enemy, then the drawing
	 */
	void tick(){
		protagonistAction();
		for(int i=0;i<enemy.length;i++){
			enemy[i].enemyAI();
			enemy[i].enemyAction();
		}
		draw(buffer.getGraphics());
	}
	/**
	 * Carries out the key the player pressed, moves the juju and the camera
	 */
	private void protagonistAction(){
		int action=keyAction;
		keyDone=true;
		// Walking goes on while the key is held; any other key acts once per press, even a press
		// released before this tick.
		if(!keyDown||(action!=LEFT&&action!=RIGHT)){
			keyAction=0;
		}
		if(frontgroundPropDoing!=0){
			frontgroundPropCount++;
			if(frontgroundPropCount==PROP_TICKS){
				frontgroundPropDoing=0;
				frontgroundPropCount=0;
			}
		}
		if(protagonistJujuFly){
			protagonistJujuDistance+=JUJU_STEP;
			int x=protagonistJujuOriginX+protagonistJujuDistance*protagonistJujuDirection;
			if(x<0||x>getWidth()){
				protagonistJujuFly=false;
				protagonistJujuDistance=0;
			}
		}
		if(protagonistStatuse==8){
			protagonistAttackCount--;
			if(protagonistAttackCount==0){
				protagonistStatuse=0;
			}
		}
		Enemy body=bodyInReach();
		if(protagonistStatuse!=11){
			protagonistCanSuckFootMan=body!=null&&body.enemyID==Enemy.FOOTMAN;
			protagonistCanSuckBowMan=body!=null&&body.enemyID==Enemy.BOWMAN;
		}
		if(protagonistStatuse==0){
			switch(action){
			case LEFT:
				protagonistFaceDirection=-1;
				if(protagonistXAtMap>0){
					protagonistXAtMap-=STEP;
				}
				break;
			case RIGHT:
				protagonistFaceDirection=1;
				if(protagonistXAtMap<LEVEL_WIDTH-32){
					protagonistXAtMap+=STEP;
				}
				break;
			case FIRE:
				protagonistStatuse=8;
				protagonistAttackCount=ATTACK_TICKS;
				break;
			case GAME_A:
				if(protagonistJujuNumber>0&&!protagonistJujuFly){
					protagonistJujuNumber--;
					protagonistJujuFly=true;
					protagonistJujuDirection=protagonistFaceDirection;
					protagonistJujuOriginX=protagonistXAtMap+screenOriginX-screenXAtMap+16;
					protagonistJujuOriginY=protagonistYAtMap+screenOriginY-screenYAtMap-32;
				}
				break;
			case GAME_B:
				if(protagonistCanSuckFootMan||protagonistCanSuckBowMan){
					body.enemyBeSuck=true;
					protagonistStatuse=11;
				}
				break;
			}
		}
		screenXAtMap=Math.max(0,Math.min(LEVEL_WIDTH-getWidth(),protagonistXAtMap+16-getWidth()/2));
	}
	/**
	 * The fallen footman or bowman lying on the protagonist's row within reach in front of him
	 * @return the body, or null
	 */
	private Enemy bodyInReach(){
		for(int i=0;i<enemy.length;i++){
			int ahead=(enemy[i].enemyX-protagonistXAtMap)*protagonistFaceDirection;
			if(enemy[i].enemyFetch&&enemy[i].enemyY==protagonistYAtMap-32&&ahead>=0&&ahead<=SUCK_REACH){
				return enemy[i];
			}
		}
		return null;
	}
	/**
	 * Draws the ground, every enemy, the protagonist, the juju and what he carries
	 * @param g
	 */
	private void draw(Graphics g){
		int width=getWidth();
		int height=getHeight();
		g.setClip(0,0,width,height);
		g.setColor(0x000000);
		g.fillRect(0,0,width,height);
		g.setColor(0x806040);
		g.fillRect(0,GROUND+screenOriginY-screenYAtMap,width,height);
		for(int i=0;i<enemy.length;i++){
			enemy[i].enemyDraw(g);
		}
		g.setClip(0,0,width,height);
		int x=protagonistXAtMap+screenOriginX-screenXAtMap;
		int y=protagonistYAtMap+screenOriginY-screenYAtMap-32;
		g.setColor(protagonistStatuse==8?0xffff00:0x00c000);
		g.fillRect(x,y,32,32);
		g.setColor(0xffffff);
		g.fillRect(protagonistFaceDirection==1?x+24:x+4,y+6,4,4);
		if(protagonistJujuFly){
			g.drawImage(Enemy.boxImage[2],protagonistJujuOriginX+protagonistJujuDistance*protagonistJujuDirection-8,protagonistJujuOriginY+8,0);
		}
		g.drawString("Juju "+protagonistJujuNumber+" Blood "+protagonistBloodNumber+" Power "+protagonistPower,2,2,Graphics.TOP|Graphics.LEFT);
		g.drawString((protagonistSpade?"Spade ":"")+(protagonistKey?"Key":""),2,16,Graphics.TOP|Graphics.LEFT);
		if(frontgroundPropDoing!=0){
			g.drawImage(Enemy.boxImage[PROP_IMAGE[frontgroundPropDoing]],width/2,height/2,Graphics.HCENTER|Graphics.VCENTER);
		}
	}
	/**
	 * Shows the image the last tick drew
	 * @param g
	 */
	protected void paint(Graphics g){
		if(buffer!=null){
			g.drawImage(buffer,0,0,Graphics.TOP|Graphics.LEFT);
		}
	}
	/**
	 * Keeps the game action of the key for the next tick
	 * @param keyCode
	 */
	protected void keyPressed(int keyCode){
		keyDown=true;
		keyDone=false;
		keyAction=getGameAction(keyCode);
	}
	/**
	 * Stops walking; a key that no tick has carried out yet still acts once
	 * @param keyCode
	 */
	protected void keyReleased(int keyCode){
		keyDown=false;
		if(keyDone){
			keyAction=0;
		}
	}
}
