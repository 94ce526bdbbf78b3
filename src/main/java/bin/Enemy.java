/*
 * Models one map enemy or trap of the type in enemyID: CHIMAE, DOWN_STING, DOWN_ROCK,
 * GROUND_STING, BOX, FOOTMAN or BOWMAN, with every type's state held in one shared set of public
 * fields. enemyCreate seeds the fields for the chosen type. enemyAI, enemyAction and enemyDraw
 * then each switch on enemyID to a type-specific method, reading and writing MyScreen's static
 * protagonist and camera fields. AI methods decide when to attack or change state, action methods
 * advance positions and animation cursors, and draw methods map coordinates to the screen and clip
 * one sprite-sheet cell. The sprite images are static and shared by all instances, so
 * enemyImageCreate must run before any draw.
 */
package bin;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each dispatcher switches on enemyID and does nothing for an id without a case. BOX has no
 * enemyCreate or enemyAI case, so a box starts from field defaults (boxState 0, boxFlash 0) and is
 * driven only by enemyAction and enemyDraw.
 */
public class Enemy {
	/**
	 * 怪物ID
	 */
	public int  enemyID;
	/**
	 * 怪物朝向
	 */
	public int  enemyDirection;
	/**
	 * 怪物横坐标
	 */
	public int  enemyX;
	/**
	 * 怪物初始横坐标
	 */
	public int  enemyXBack;
	/**
	 * 怪物纵坐标
	 */
	public int  enemyY;
	/**
	 * 怪物初始纵坐标
	 */
	public int  enemyYBack;
	/**
	 * 怪物是否在发起攻击
	 */
	public boolean  attack;
	/**
	 * 怪物是否被攻击
	 */
	public boolean  beAttack;
	/**
	 * 怪物可以被吸取
	 */
	public boolean  enemyFetch;
	/**
	 * 怪物被吸死
	 */
	public boolean  enemyBeSuck;
	/**
	 * 怪物死亡
	 */
	public boolean  enemyDead;
	/**
	 * 怪物再生计时
	 */
	public int  enemyReliveCount;
	/**
	 * 可以连续攻击
	 */
	public boolean  attackTimeLapse;

	/**
	 * 可备选怪物种类
	 */
	public final static int  CHIMAE=200;
	/**
	 * The ids only need to be distinct, since they are compared for equality with enemyID; an id
	 * outside this set gives an enemy that neither draws nor acts.
	 */
	public final static int  DOWN_STING=201;
	public final static int  DOWN_ROCK=202;
	public final static int  GROUND_STING=205;
	public final static int  BOX=203;
	public final static int  FOOTMAN=204;
	public final static int  BOWMAN=206;
	/**
	 * 落石攻击循环计数
	 */
	public int  currentAttackOrderLapse=0;
	/**
	 * 落石攻击循环总数
	 */
	public int  attackOrderLapse;
	/**
	 * 计时间隔
	 */
	public int  lapse;
	/**
	 * 当前计算时间
	 */
	private int  currentLapse=0;
	
	/**
	 * 宝箱状态mark
	 */
	public boolean  boxBeOpen;		//开启与否
	/**
	 * boxIn 1, 2, 3 and 4 are shown with boxImage slots 2, 1, 3 and 4 and granted in boxAction,
	 * while 0 jumps straight to state 3 with nothing shown or given. enemyCreate never assigns it,
	 * so it is 0 unless a caller sets it.
	 */
	public int  boxIn;				//存储物品种类
	public int  boxFlash=0;			//开启中闪烁计数
	/**
	 * Transitions: 0 to 1 in boxAction when the protagonist strikes beside the box, 1 to 2 in
	 * boxDraw after the flash, and 2 to 3 in boxAction on pickup (or in boxDraw when boxIn is 0);
	 * state 3 draws nothing.
	 */
	public int  boxState=0;			//0：未开启 1：闪烁开启中 2：已开启未读取道具 3：已开启已读取道具
	
	/**
	 * 下刺状态mark
	 */
	public int  enemyY2;			//第二节下刺纵坐标
	/**
	 * enemyY2 and enemyY3 are the Y positions of the second and third 16-px-wide columns. All
	 * three columns start at enemyYBack and are reset there when a thrust ends.
	 */
	public int  enemyY3;			//第三节下刺纵坐标
	public int  downStingLength;	//下刺长度
	/**
	 * enemyCreate leaves this at its default; downStingAction adds it to each moving column once
	 * per tick.
	 */
	public int  downStingSpeed;		//下刺速度

	/**
	 * 落石状态mark
	 */
	public int  downRockLength;		//落石最长值
	
	/**
	 * 卫兵状态mark
	 */
	public int  enemyMoveSpeed;		//移动速度
	/**
	 * enemyCreate leaves this at its default and sets the speed to 4. Every step is
	 * enemyMoveSpeed, so enemyX stays enemyXBack plus a multiple of the speed, which lets the
	 * exact enemyX==enemyXBack test catch the footman's return home.
	 */
	public int  enemyMoveLength;	//移动范围
	
	/**
	 * 猿人mark
	 */
	public int  enemyBowDistance;	//弓武生成距离
	/**
	 * True from firing until the arrow has travelled more than 250 px, the bowman dies, or it
	 * revives; enemyBowDistance is the arrow's signed x offset from enemyX.
	 */
	public boolean  enemyBowShow;	//弓武存在
	/**
	 * Copied from enemyDirection at the moment of firing, so the arrow keeps its course if the
	 * bowman turns; 1 makes enemyBowDistance decrease.
	 */
	public int  bowDirection;		//弓武朝向
	
	/**
	 * 卫兵计时
	 */
	public int  footManStateCount;

	/**
	 * 怪物攻击帧数组
	 */
	public int [] attackFrame;
	/**
	 * 怪物站立帧数组
	 */
	public int [] stayFrame;
	/**
	 * 怪物移动帧
	 */
	public int [] moveFrame;
	/**
	 * 怪物死亡帧
	 */
	public int [] dyingFrame;
	/**
	 * 怪物被吸帧
	 */
	public int [] suckFrame;
	/**
	 * 怪物准备攻击
	 */
	public int [] readyAttackFrame;
	/**
	 * 怪物当前状态
	 */
	public int  currentState=0;			//0:站立 1:攻击 2:移动 3:死亡 4:被吸 5:准备攻击
	/**
	 * 怪物当前帧
	 */
	public int  currentFrame=0;
	/**
	 * 被吸动画当前帧
	 */
	public int  suckCurrentFrame=0;
	/**
	 * 落石当前长度
	 */
	public int  downRockCurrentLength;
	
	/**
	 * 落石/地刺回收中标记
	 */
	private boolean  downRockFlag;
	
	/**
	 * 怪物Image类数组
	 */
	public static Image chimaeImage=null;
	/**
	 * Frames are stacked vertically in each sheet; draw code selects frame n by shifting the image
	 * up n cell heights inside a one-cell clip. chimaeImage1 is the sheet used when a CHIMAE faces
	 * -1.
	 */
	public static Image chimaeImage1=null;
	public static Image downStingImage=null;
	public static Image downRockImage=null;
	public static Image []boxImage=null;
	
	public static Image footManImage=null;
	public static Image groundStingImage=null;
	public static Image bowManImage=null;
	/**
	 * FetchImage is drawn in 32x14 cells, both as the still corpse marker and as the suck
	 * animation.
	 */
	public static Image FetchImage=null;
	public static Image arrowImage=null;
	
	/**
	 * 怪物构造参数
	 * @param id
	 * @param x
	 * @param y
	 */
	public Enemy(int id,int x,int y){
		// The start point is kept in enemyXBack/enemyYBack as the home for patrol limits,
		// retracting traps and fixed clip rectangles.
		enemyID=id;
		enemyX=x;
		enemyY=y;
		enemyXBack=x;
		enemyYBack=y;
		enemyCreate();
	}
	/**
	 * Frame arrays use slot 0 as a play cursor that starts at 1, and slots 1 to length-1 as the
	 * frame numbers shown in order. Action methods read array[array[0]] and then advance the
	 * cursor or wrap it to 1. Slots left unset in new int[n] are 0, which selects the first cell.
	 */
	private void enemyCreate(){
		switch (enemyID){
		case CHIMAE:
			enemyDirection=1;
			attack=false;
			attackTimeLapse=true;
			lapse=30;
			// Slots 1 to 11 play 0,0,1,1,2,2,2,2,2,1 and then 1, but chimaeAction overwrites that
			// last frame with 0 as it ends the attack.
			attackFrame=new int [12];
			attackFrame[0]=1;
			attackFrame[3]=1;
			attackFrame[4]=1;
			attackFrame[5]=2;
			attackFrame[6]=2;
			attackFrame[7]=2;
			attackFrame[8]=2;
			attackFrame[9]=2;
			attackFrame[10]=1;
			attackFrame[11]=1;
			break;
		case DOWN_STING:
			attack=false;
			attackTimeLapse=true;
			lapse=35;
			// The sting starts armed (attackTimeLapse true), so the first qualifying approach
			// thrusts at once; after that, downStingAI re-arms it after 35 AI calls.
			attackOrderLapse=0;
			downStingLength=128;
			enemyY2=enemyYBack;
			enemyY3=enemyYBack;
			break;
		case DOWN_ROCK:
			attack=false;
			attackTimeLapse=true;
			// The column starts one segment long. downRockFlag marks the shrinking phase here, and
			// groundStingAction reuses it for its sinking phase.
			downRockCurrentLength=1;
			downRockFlag=false;
			lapse=63;
			attackOrderLapse=0;
			break;
		case GROUND_STING:
			attack=false;
			attackTimeLapse=true;
			lapse=30;
			break;
		case FOOTMAN:
			attack=false;
			beAttack=false;
			// After slot 0 the arrays play: attack 5,6,6,6,1,1; stand frame 1 for 12 ticks; walk
			// 1,1,2,2,3,2,2 looping; dying 7,7,7,8,8,8,9,9,9; suck cells 1 to 6 for two ticks
			// each; ready frame 4 for nine ticks.
			attackFrame=new int []{1,5,6,6,6,1,1};
			stayFrame=new int []{1,1,1,1,1,1,1,1,1,1,1,1,1};
			moveFrame=new int []{1,1,1,2,2,3,2,2};
			dyingFrame=new int []{1,7,7,7,8,8,8,9,9,9};
			suckFrame=new int[]{1,1,1,2,2,3,3,4,4,5,5,6,6};
			readyAttackFrame=new int []{1,4,4,4,4,4,4,4,4,4};
			enemyMoveSpeed=4;
			// The footman starts walking at home. If footManAI runs before any step, it sees
			// enemyX equal to enemyXBack and switches to standing.
			currentState=2;
			enemyFetch=false;
			enemyDead=false;
			enemyBeSuck=false;
			enemyReliveCount=0;
			footManStateCount=0;
			break;
		case BOWMAN:
			attack=false;
			beAttack=false;
			// Attack slots 1 to 4 play 1,0,0,1. stayFrame has a single frame slot, so standing
			// always shows frame 1, and dying plays 2,2,2,3,3,3,4,4,4.
			attackFrame=new int [5];
			attackFrame[0]=1;
			attackFrame[1]=1;
			attackFrame[4]=1;
			stayFrame=new int []{1,1};
			dyingFrame=new int []{1,2,2,2,3,3,3,4,4,4};
			suckFrame=new int[]{1,1,1,2,2,3,3,4,4,5,5,6,6};
			currentState=0;
			enemyFetch=false;
			enemyDead=false;
			// Here attackTimeLapse is the bowman's may-fire flag. bowManAI never calls timeLapse,
			// so the flag returns only when the arrow expires or the bowman revives.
			attackTimeLapse=true;
			enemyBowDistance=0;
			enemyDirection=1;
			bowDirection=1;
			enemyBowShow=false;
			enemyBeSuck=false;
			enemyReliveCount=0;
			break;
		}
	}
	/**
	 * 怪物图片创建
	 */
	public static void enemyImageCreate(){
		// An IOException is caught silently and stops loading at the failing image, so that field
		// and every one after it keep their previous values.
		try {
			chimaeImage=Image.createImage("/pic/chimae.png");
			chimaeImage1=Image.createImage("/pic/chimae1.png");
			downStingImage=Image.createImage("/pic/downsting.png");
			downRockImage=Image.createImage("/pic/downrock.png");
			// Slots: 0 closed box, 1 bottleIcon, 2 jujudown, 3 shoveldown, 4 keyIcon; boxDraw maps
			// boxIn 1 to slot 2 and boxIn 2 to slot 1.
			boxImage=new Image []{Image.createImage("/pic/box.png"),Image.createImage("/pic/bottleIcon.png"),
					Image.createImage("/pic/jujudown.png"),Image.createImage("/pic/shoveldown.png"),
					Image.createImage("/pic/keyIcon.png")};
			
			footManImage=Image.createImage("/pic/footman.png");
			groundStingImage=Image.createImage("/pic/dici.png");
			bowManImage=Image.createImage("/pic/bowman.png");
			FetchImage=Image.createImage("/pic/suck.png");
			arrowImage=Image.createImage("/pic/arrow.png");
		} catch (IOException e) {
		}
	}
	/**
	 * 怪物图片销毁
	 */
	public static void enemyImageDestroy(){
		// After this, no enemy can be drawn until enemyImageCreate has loaded the sheets again.
		chimaeImage=null;
		chimaeImage1=null;
		downStingImage=null;
		downRockImage=null;
		boxImage=null;
		
		footManImage=null;
		groundStingImage=null;
		bowManImage=null;
		FetchImage=null;
		arrowImage=null;
	}
	/**
	 * 怪物绘制
	 * @param g
	 */
	public void enemyDraw(Graphics g){
		// Several draw methods also change state (the box flash, the footman and bowman suck
		// sequence), so the rate of enemyDraw calls sets the speed of those sequences.
		switch (enemyID){
		case CHIMAE:
			chimaeDraw(g);
			break;
		case DOWN_STING:
			downStingDraw(g);
			break;
		case DOWN_ROCK:
			downRockDraw(g);
			break;
		case BOX:
			boxDraw(g);
			break;
		case GROUND_STING:
			groundStingDraw(g);
			break;
		case FOOTMAN:
			footManDraw(g);
			break;
		case BOWMAN:
			bowManDraw(g);
			break;
		}
	}
	/**
	 * 绘制奇美拉
	 * @param g
	 */
	private void chimaeDraw(Graphics g) {
		if(enemyDirection==1){
			// The conversion used throughout is screen = map + screenOrigin - screenAtMap. The
			// 48x16 clip shows one frame, and shifting the sheet up 16*currentFrame puts frame n
			// inside it.
			g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap,48,16);
			g.drawImage(chimaeImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-16*currentFrame, 0);
		}
		if(enemyDirection==-1){
			// Facing -1 uses the mirrored sheet and moves the clip and the image 32 px right
			// together.
			g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap+32,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap,48,16);
			g.drawImage(chimaeImage1, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap+32, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-16*currentFrame, 0);
		}
	}
	/**
	 * 绘制下刺
	 * @param g
	 */
	private void downStingDraw(Graphics g) {
		// The clip starts 16 px below home and is 112 tall, so the columns stay hidden at rest and
		// show only as they extend. Each column is drawn 16 px further right at its own Y.
		g.setClip(enemyXBack+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyYBack+MyScreen.screenOriginY-MyScreen.screenYAtMap+16,48,112);
		g.drawImage(downStingImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
		g.drawImage(downStingImage, enemyX+16+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY2+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
		g.drawImage(downStingImage, enemyX+32+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY3+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
	}
	/**
	 * 绘制落石
	 * @param g
	 */
	private void downRockDraw(Graphics g) {
		// Draws downRockCurrentLength copies spaced 16 px apart; the 32x112 clip shows at most
		// seven segments.
		g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap,32,112);
		for(int i=0;i<downRockCurrentLength;i++){
			g.drawImage( downRockImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+i*16, 0);
		}
	}
	/**
	 * 绘制宝箱
	 * @param g
	 */
	private void boxDraw(Graphics g){
		// The clip is widened to a fixed 210x210 area, because the other draw methods leave a
		// one-cell clip set.
		g.setClip(0,0,210,210);
		switch(boxState){
		case 0:
			g.drawImage(boxImage[0], enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
			break;
		case 1:
			// boxFlash counts 1 to 15, and the box is drawn only when the count is a multiple of 3
			// (x minus x%3 equals x), so on 3, 6, 9, 12 and 15. The next call, with boxFlash at
			// 15, moves to state 2. boxFlash is never reset, so the flash plays once per instance.
			if(boxFlash!=15){
				boxFlash++;
				if(boxFlash==(boxFlash-boxFlash%3)){
					g.drawImage(boxImage[0],enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
				}
			}else{
				boxState=2;
			}
			break;
		case 2:
			switch(boxIn){
			case 0:
				boxState=3;
				break;
			case 1:
				g.drawImage(boxImage[2],enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
				break;
			case 2:
				g.drawImage(boxImage[1],enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
				break;
			case 3:
				g.drawImage(boxImage[3],enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
				break;
			case 4:
				g.drawImage(boxImage[4],enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
				break;
			}
			break;
		}
	}
	/**
	 * 绘制卫兵
	 * @param g
	 */
	public void footManDraw(Graphics g) {
		g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap,64,32);
		if(!enemyDead){
			if(!enemyFetch){
				if(enemyDirection==1){
					g.drawImage(footManImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap-64, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-32*currentFrame, 0);
				}
				if(enemyDirection==-1){
					g.drawImage(footManImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-32*currentFrame, 0);
				}
			}else{
				// This runs only while the protagonist status is 11 and enemyBeSuck is true; no
				// code in this class sets enemyBeSuck true. It plays one suck frame per draw. At
				// the end it marks the footman dead, sets the protagonist status to 0 and adds 100
				// power when power is below 600, so 550 becomes 650.
				if(MyScreen.protagonistStatuse==11&&enemyBeSuck){
					currentState=4;
					suckCurrentFrame=suckFrame[suckFrame[0]];
					if(suckFrame[0]<(suckFrame.length-1)){
						suckFrame[0]++;
					}else{
						suckFrame[0]=1;
						enemyDead=true;
						enemyFetch=false;
						MyScreen.protagonistCanSuckFootMan=false;
						MyScreen.protagonistStatuse=0;
						enemyBeSuck=false;
						if(MyScreen.protagonistPower<600){
							MyScreen.protagonistPower+=100;
						}
					}
					if(MyScreen.protagonistFaceDirection==1){
						// The suck effect is drawn beside the protagonist, not the enemy. Facing
						// 1, it is drawn 48 px right. Otherwise the clip sits 32 px left and the
						// image 64 px left, which shows the sheet's second 32-px column. Rows are
						// 14 px.
						g.setClip(MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap+48, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 32, 14);
						g.drawImage(FetchImage, MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap+48, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-14*suckCurrentFrame+8, 0);
					}else{
						g.setClip(MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap-32, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 32, 14);
						g.drawImage(FetchImage, MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap-64, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-14*suckCurrentFrame+8, 0);
					}
				}else{
					// When not being sucked, the corpse shows a still first-cell marker at its own
					// position instead of its body.
					g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 32, 14);
					g.drawImage(FetchImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 0);
				}
			}
		}
		
	}
	/**
	 * 绘制地刺
	 * @param g
	 */
	private void groundStingDraw(Graphics g) {
		// The clip covers the 16-px row at home, while the image is drawn 16 px below enemyY. At
		// rest the spike is below the clip, and it is fully visible at its peak of 16 px above
		// home.
		g.setClip(enemyXBack+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyYBack+MyScreen.screenOriginY-MyScreen.screenYAtMap,48,16);
		g.drawImage(groundStingImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+16, 0);
	}
	/**
	 * 绘制弓武
	 * @param g
	 */
	private void bowManDraw(Graphics g) {
		// A 32x32 cell; facing 1 shifts the sheet 32 px left to show its second column, and rows
		// are 32 px per frame.
		g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap,enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap,32,32);
		if(!enemyDead){
			if(!enemyFetch){
				if(enemyDirection==1){
					g.drawImage(bowManImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap-32, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-32*currentFrame, 0);
				}
				if(enemyDirection==-1){
					g.drawImage(bowManImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-32*currentFrame, 0);
				}
				// The arrow's x is enemyX+enemyBowDistance-16 drawn in a 32x16 clip;
				// enemyBowDistance is 0 at firing and changes by 8 each tick.
				if(enemyBowShow){
					if(bowDirection==1){
						g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap+enemyBowDistance-16, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 32, 16);
						g.drawImage(arrowImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap+enemyBowDistance-16, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
					}
					if(bowDirection==-1){
						g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap+enemyBowDistance+16, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 32, 16);
						g.drawImage(arrowImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap+enemyBowDistance-16, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap, 0);
					}
				}
			}else{
				// The same suck sequence as footManDraw, except that it clears
				// protagonistCanSuckBowMan.
				if(MyScreen.protagonistStatuse==11&&enemyBeSuck){
					currentState=4;
					suckCurrentFrame=suckFrame[suckFrame[0]];
					if(suckFrame[0]<(suckFrame.length-1)){
						suckFrame[0]++;
					}else{
						suckFrame[0]=1;
						enemyDead=true;
						enemyFetch=false;
						MyScreen.protagonistCanSuckBowMan=false;
						MyScreen.protagonistStatuse=0;
						enemyBeSuck=false;
						if(MyScreen.protagonistPower<600){
							MyScreen.protagonistPower+=100;
						}
					}
					if(MyScreen.protagonistFaceDirection==1){
						g.setClip(MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap+48, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 32, 14);
						g.drawImage(FetchImage, MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap+48, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-14*suckCurrentFrame+8, 0);
					}else{
						g.setClip(MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap-32, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 32, 14);
						g.drawImage(FetchImage, MyScreen.protagonistXAtMap+MyScreen.screenOriginX-MyScreen.screenXAtMap-64, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap-14*suckCurrentFrame+8, 0);
					}
				}else{
					g.setClip(enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 32, 14);
					g.drawImage(FetchImage, enemyX+MyScreen.screenOriginX-MyScreen.screenXAtMap, enemyY+MyScreen.screenOriginY-MyScreen.screenYAtMap+8, 0);
				}
			}
		}
	}
	/**
	 * 怪物动作
	 */
	public void enemyAction(){
		switch (enemyID){
		case CHIMAE:
			chimaeAction();
			break;
		case DOWN_STING:
			downStingAction();
			break;
		case DOWN_ROCK:
			downRockAction();
			break;
		case BOX:
			boxAction();
			break;
		case GROUND_STING:
			groundStingAction();
			break;
		case FOOTMAN:
			footManAction();
			break;
		case BOWMAN:
			bowManAction();
			break;
		}
	}
	/**
	 * 奇美拉怪物动作
	 */
	private void chimaeAction(){
		// Advances one attack frame per tick while attack is set. After slot 11 the cursor rewinds
		// to 1, attack clears and frame 0 shows.
		if(attack){
			currentFrame=attackFrame[attackFrame[0]];
			if(attackFrame[0]<(attackFrame.length-1)){
				attackFrame[0]++;
			}else{
				attackFrame[0]=1;
				attack=false;
				currentFrame=0;
			}
		}
	}
	/**
	 * 下刺怪物动作
	 */
	private void downStingAction(){
		// The second column starts moving once the first is 16 px down, and the third once the
		// first is 24 px down. The thrust ends when the third column reaches downStingLength. At a
		// speed of 8 the offsets are 8, then 16/8, then 24/16/8. The third column reaches 128 on
		// tick 18, and tick 19 resets all three.
		if(attack){
			if((enemyY3-enemyYBack)<downStingLength){
				enemyY+=downStingSpeed;
				if((enemyY-enemyYBack)>=16){
					enemyY2+=downStingSpeed;
					if(((enemyY-enemyYBack))>=24){
						enemyY3+=downStingSpeed;
					}
				}
			}else{
				enemyY=enemyYBack;
				enemyY2=enemyYBack;
				enemyY3=enemyYBack;
				attack=false;
			}
		}
	}
	/**
	 * 落石怪物动作
	 */
	private void downRockAction(){
		// After waiting attackOrderLapse ticks, the column grows one segment per tick. The shrink
		// branch runs in the same tick the flag flips, so with downRockLength 4 the lengths go
		// 2,3,3,2,1, and the drop ends at 1.
		if(attack){
			if(currentAttackOrderLapse==attackOrderLapse){
				if(!downRockFlag){
					downRockCurrentLength++;
					if(downRockCurrentLength==downRockLength){
						downRockFlag=true;
					}
				}
				if(downRockFlag){
					downRockCurrentLength--;
					if(downRockCurrentLength==1){
						downRockFlag=false;
						attack=false;
						currentAttackOrderLapse=0;
					}
				}
			}else{
				currentAttackOrderLapse++;
			}
		}
	}
	/**
	 * 宝箱怪物动作
	 */
	private void boxAction(){
		switch(boxState){
		case 0:
			// Opening needs status 9 or 8 and an exact position: protagonistXAtMap 32 px left of
			// the box when facing 1, or equal to it when facing -1, with protagonistYAtMap exactly
			// 16 below enemyY.
			if(MyScreen.protagonistStatuse==9||MyScreen.protagonistStatuse==8){
				if(MyScreen.protagonistFaceDirection==1){
					if((MyScreen.protagonistXAtMap+32==enemyX)&&((MyScreen.protagonistYAtMap-enemyY-16)==0)){
						boxState=1;
					}
				}else{
					if(MyScreen.protagonistXAtMap==enemyX&&(MyScreen.protagonistYAtMap-enemyY-16)==0){
						boxState=1;
					}
				}
			}
			break;
			
		case 2:
			// Pickup needs the protagonist exactly 16 px left of the box on that row, whatever its
			// status. Moving to state 3 first makes the reward one-time.
			if((MyScreen.protagonistXAtMap+16==enemyX)&&((MyScreen.protagonistYAtMap-enemyY-16)==0)){
				boxState=3;
				switch(boxIn){
				case 1:
					MyScreen.protagonistJujuNumber++;
					MyScreen.frontgroundPropDoing=1;
					break;
				case 2:
					MyScreen.protagonistBloodNumber++;
					MyScreen.frontgroundPropDoing=2;
					break;
				case 3:
					MyScreen.protagonistSpade=true;
					MyScreen.frontgroundPropDoing=3;
					break;
				case 4:
					MyScreen.protagonistKey=true;
					MyScreen.frontgroundPropDoing=4;
					break;
				}
			}
			break;
		}
	}
	/**
	 * 卫兵怪物动作
	 */
	private void footManAction(){
		// In states 0, 1 and 5 the animation must end before the state moves on. Walking loops
		// until footManAI stops it, and dying holds its last frame. State 4 has no case, so an
		// enemy being sucked does not animate here.
		switch(currentState){
		case 0:
			currentFrame=stayFrame[stayFrame[0]];
			if(stayFrame[0]<(stayFrame.length-1)){
				stayFrame[0]++;
			}else{
				stayFrame[0]=1;
				// The footman turns only when at home or past its range, so the next walk leads
				// away from the limit it stopped at.
				if((enemyX==enemyXBack)||(Math.abs(enemyX-enemyXBack)>enemyMoveLength))
					enemyDirection=enemyDirection*(-1);
				currentState=2;
				// Direction 1 walks toward lower x. The step is taken here so the next footManAI
				// call no longer sees enemyX equal to enemyXBack and does not stop the footman
				// again at once.
				if(enemyDirection==1){
					enemyX=enemyX-enemyMoveSpeed;
				}
				if(enemyDirection==-1){
					enemyX=enemyX+enemyMoveSpeed;
				}
			}
			break;
		case 1:
			currentFrame=attackFrame[attackFrame[0]];
			if(attackFrame[0]<(attackFrame.length-1)){
				attackFrame[0]++;
			}else{
					attackFrame[0]=1;
					currentState=0;
			}
			break;
		case 2:
			if(enemyDirection==1){
				enemyX=enemyX-enemyMoveSpeed;
			}
			if(enemyDirection==-1){
				enemyX=enemyX+enemyMoveSpeed;
			}
			currentFrame=moveFrame[moveFrame[0]];
			if(moveFrame[0]<(moveFrame.length-1)){
				moveFrame[0]++;
			}else{
				moveFrame[0]=1;
			}
			break;
		case 3:
			// The dying animation holds its last frame (the cursor stays at 9) and keeps setting
			// enemyFetch, which marks the corpse as suckable and starts the revive count.
			currentFrame=dyingFrame[dyingFrame[0]];
			if(dyingFrame[0]<(dyingFrame.length-1)){
				dyingFrame[0]++;
			}else{
				enemyFetch=true;
			}
			break;
		case 5:
			currentFrame=readyAttackFrame[readyAttackFrame[0]];
			if(readyAttackFrame[0]<(readyAttackFrame.length-1)){
				readyAttackFrame[0]++;
			}else{
				readyAttackFrame[0]=1;
				currentState=1;
			}
			break;
		}
	}
	/**
	 * 地刺怪物动作
	 */
	private void groundStingAction(){
		// The spike rises 8 px a tick until it is exactly 16 above home (2 ticks), then sinks 1 px
		// a tick (16 ticks) and ends the attack. The exact-equality tests work because 16 is a
		// multiple of 8.
		if(attack){
			if(!downRockFlag){
				enemyY-=8;
				if(enemyY==(enemyYBack-16))
					downRockFlag=true;
			}else{
				enemyY+=1;
				if(enemyY==enemyYBack){
					downRockFlag=false;
					attack=false;
				}
			}
		}
	}
	/**
	 * 弓武怪物动作
	 */
	private void bowManAction(){
		switch(currentState){
		case 0:
			currentFrame=stayFrame[stayFrame[0]];
			if(stayFrame[0]<(stayFrame.length-1)){
				stayFrame[0]++;
			}else{
				stayFrame[0]=1;
			}
			break;
		case 1:
			if(attack){
				currentFrame=attackFrame[attackFrame[0]];
				if(attackFrame[0]<(attackFrame.length-1)){
					attackFrame[0]++;
				}else{
						attackFrame[0]=1;
						attack=false;
				}
			}
			// The arrow flies every tick in state 1, separately from the attack animation.
			// |enemyBowDistance| first exceeds 250 after 32 ticks (256 px); the bowman then stands
			// and may fire again.
			if(bowDirection==1){
				enemyBowDistance-=8;
			}else{
				enemyBowDistance+=8;
			}
			if(Math.abs(enemyBowDistance)>250){
				enemyBowShow=false;
				attackTimeLapse=true;
				currentState=0;
				enemyBowDistance=0;
			}
			break;
		case 3:
			enemyBowShow=false;
			currentFrame=dyingFrame[dyingFrame[0]];
			if(dyingFrame[0]<(dyingFrame.length-1)){
				dyingFrame[0]++;
			}else{
				enemyFetch=true;
			}
			break;
		}
	}
	/**
	 * 怪物AI
	 */
	public void enemyAI(){
		switch (enemyID){
		case CHIMAE:
			chimaeAI();
			break;
		case DOWN_STING:
			downStingAI();
			break;
		case DOWN_ROCK:
			downRockAI();
			break;
		case GROUND_STING:
			groundStingAI();
			break;
		case FOOTMAN:
			footManAI();
			break;
		case BOWMAN:
			bowManAI();
			break;
		}
	}
	/**
	 * 奇美拉AI
	 */
	private void chimaeAI(){
		// For enemies, direction 1 faces lower x, and the chimae turns only between attacks.
		// timeLapse returns true on every 30th call, so attacks start on AI ticks 30, 60 and so
		// on, whatever the protagonist's distance.
		if((MyScreen.protagonistXAtMap-16)<enemyX&&!attack)
			enemyDirection=1;
		if((MyScreen.protagonistXAtMap-16)>enemyX&&!attack)
			enemyDirection=-1;
		attackTimeLapse=timeLapse();
		if(attackTimeLapse)
			attack=true;
	}
	/**
	 * 下刺AI
	 */
	private void downStingAI(){
		if(!attackTimeLapse){
			attackTimeLapse=timeLapse();
		}
		// A thrust needs the protagonist within 47 px horizontally and exactly 128 px below the
		// sting's home.
		if((Math.abs(MyScreen.protagonistXAtMap-enemyX)<48)&&(MyScreen.protagonistYAtMap-128==enemyYBack)){
			if(attackTimeLapse){
				attack=true;
				attackTimeLapse=false;
			}
		}
	}
	/**
	 * 落石AI
	 */
	private void downRockAI(){
		// The count runs on during a drop; every 63rd call sets attack again, which has no effect
		// while a drop is already in progress.
		attackTimeLapse=timeLapse();
		if(attackTimeLapse){
			attack=true;
		}
	}
	/**
	 * 卫兵AI
	 */
	private void footManAI(){
		if(this.currentState==2){
			if(this.enemyX==this.enemyXBack)
				currentState=0;
			if((Math.abs(this.enemyX-this.enemyXBack))>this.enemyMoveLength)
				currentState=0;
			if(this.enemyDirection==-1){
				// Walking with direction -1, the footman readies an attack when the protagonist is
				// 5 to 43 px to its right; with direction 1, from 27 px left to 11 px right. Both
				// cases need protagonistYAtMap exactly 32 below enemyY.
				if(Math.abs((this.enemyX-MyScreen.protagonistXAtMap+24))<20&&MyScreen.protagonistYAtMap-32==this.enemyY){
					currentState=5;
				}
			}else{
				if(Math.abs((this.enemyX-MyScreen.protagonistXAtMap-8))<20&&MyScreen.protagonistYAtMap-32==this.enemyY){
					currentState=5;
				}
			}
		}
		// beAttack is recomputed on every call. A hit sends the footman into dying, and
		// enemyBeAttack ignores it while it is in states 3 or 4.
		enemyBeAttack(this.enemyX,this.enemyY);
		if(beAttack){
			currentState=3;
		}
		// The count grows only while the footman is a suckable corpse. Once it passes 40 (41 such
		// calls in a row), the footman walks again with its dying cursor rewound.
		enemyRelive();
		if(this.enemyReliveCount>40){
			attack=false;
			beAttack=false;
			currentState=2;
			enemyFetch=false;
			enemyBeSuck=false;
			this.dyingFrame[0]=1;
		}
	}

	/**
	 * 地刺AI
	 */
	private void groundStingAI() {
		if(!attackTimeLapse){
			attackTimeLapse=timeLapse();
		}
		// Trigger when the protagonist is within 63 px horizontally and exactly 16 below home, or
		// whenever the spike is away from home. In either case the spike must be armed.
		if((((this.enemyX-MyScreen.protagonistXAtMap<64)&&((MyScreen.protagonistXAtMap-this.enemyX)<64)&&(enemyYBack+16==MyScreen.protagonistYAtMap))||((this.enemyYBack!=this.enemyY))))
			if(attackTimeLapse){
				attack=true;
				attackTimeLapse=false;
			}
	}
	/**
	 * 弓武AI
	 */
	private void bowManAI(){
		if((MyScreen.protagonistXAtMap+8)<this.enemyX)
			this.enemyDirection=1;
		if((MyScreen.protagonistXAtMap+8)>this.enemyX)
			this.enemyDirection=-1;
		enemyBeAttack(this.enemyX,this.enemyY);
		if(beAttack){
			currentState=3;
		}else{
			if(currentState==0){
				// The bowman fires only from standing, with the protagonist's x+8 within 96 px and
				// its Y within 48 px of enemyY+16.
				if(Math.abs(MyScreen.protagonistXAtMap+8-this.enemyX)<=96){
					if(Math.abs(MyScreen.protagonistYAtMap-this.enemyY-16)<=48){
						if(attackTimeLapse){
							attack=true;
							currentState=1;
							this.enemyBowShow=true;
							this.bowDirection=this.enemyDirection;
							attackTimeLapse=false;
						}
					}
				}
			}
		}
		enemyRelive();
		if(this.enemyReliveCount>40){
			attack=false;
			beAttack=false;
			currentState=0;
			enemyFetch=false;
			enemyDead=false;
			attackTimeLapse=true;
			enemyBowDistance=0;
			enemyBowShow=false;
			enemyBeSuck=false;
			this.dyingFrame[0]=1;
		}
	}
	/**
	 * 怪物再生
	 */
	private void enemyRelive(){
		// Any call that does not find a suckable corpse in state 3 resets the count. A completed
		// suck clears enemyFetch, so a sucked enemy never counts toward revival.
		if(enemyFetch&&currentState==3){
			this.enemyReliveCount++;
		}else{
			this.enemyReliveCount=0;
		}
	}
	/**
	 * 怪物被攻击
	 * @param x 怪物横坐标
	 * @param y 怪物纵坐标
	 */
	private void enemyBeAttack(int x,int y){
		// Both positions get the same camera shift, so their differences equal map differences.
		// The protagonist's Y is raised 32 px to match the enemy's top row, and hits need the rows
		// exactly equal.
		int PositionX=MyScreen.screenOriginX+MyScreen.protagonistXAtMap-MyScreen.screenXAtMap;
		int PositionY=MyScreen.screenOriginY+MyScreen.protagonistYAtMap-MyScreen.screenYAtMap-32;
		int enemyPositionX=x+MyScreen.screenOriginX-MyScreen.screenXAtMap;
		int enemyPositionY=y+MyScreen.screenOriginY-MyScreen.screenYAtMap;
		// The projectile's x is its origin plus distance times direction, and it is compared
		// directly with the screen-space enemy coordinates.
		int JujuPositionX=MyScreen.protagonistJujuOriginX+MyScreen.protagonistJujuDistance*MyScreen.protagonistJujuDirection;
		int JujuPositionY=MyScreen.protagonistJujuOriginY;
		// Cleared first, so a miss on this call ends any earlier hit.
		this.beAttack=false;
		if(this.currentState!=3&&this.currentState!=4){
			if(MyScreen.protagonistStatuse==9||MyScreen.protagonistStatuse==8){
				switch(this.enemyID){
				case FOOTMAN:
					// Facing -1 hits a footman up to 38 px left of the protagonist. Facing 1 hits
					// one from 16 px left to 22 px right.
					if((Math.abs(enemyPositionX-PositionX+19)<=19)&&(enemyPositionY==PositionY)){
						if(MyScreen.protagonistFaceDirection==-1){
							this.beAttack=true;
						}
					}
					if((Math.abs(PositionX-enemyPositionX+3)<=19)&&(enemyPositionY==PositionY)){
						if(MyScreen.protagonistFaceDirection==1){
							this.beAttack=true;
						}
					}
					break;
				case BOWMAN:
					// Facing 1 hits a bowman less than 48 px to the right; facing -1 hits one less
					// than 32 px to the left.
					if(PositionX<enemyPositionX&&MyScreen.protagonistFaceDirection==1){
						if((enemyPositionX-PositionX)<48){
							if(enemyPositionY==PositionY){
								this.beAttack=true;
							}
						}
					}
					if(PositionX>enemyPositionX&&MyScreen.protagonistFaceDirection==-1){
						if((PositionX-enemyPositionX)<32){
							if(enemyPositionY==PositionY){
								this.beAttack=true;
							}
						}
					}
					break;
				}
			}
			if(MyScreen.protagonistJujuFly){
				switch(this.enemyID){
				case FOOTMAN:
					// A projectile hits a live footman when its x is 1 px left to 49 px right of
					// the enemy, or a bowman from 31 px left to 23 px right, on the same row. A
					// hit consumes the projectile by clearing protagonistJujuFly and its distance.
					if(Math.abs(enemyPositionX-JujuPositionX+24)<26){
						if(JujuPositionY==enemyPositionY){
							if(!this.enemyFetch){
								this.beAttack=true;
								MyScreen.protagonistJujuFly=false;
								MyScreen.protagonistJujuDistance=0;
							}
						}
					}
					break;
				case BOWMAN:
					if(Math.abs(enemyPositionX-JujuPositionX-4)<28){
						if(JujuPositionY==enemyPositionY){
							if(!this.enemyFetch){
								this.beAttack=true;
								MyScreen.protagonistJujuFly=false;
								MyScreen.protagonistJujuDistance=0;
							}
						}
					}
					break;
				}
			}
		}
	}
	/**
	 * 时间间隔
	 * @return 计时达到间隔时返回true
	 */
	private boolean timeLapse(){
		boolean lapsed;
		// The counter is per instance and returns true on every lapse-th call. With a lapse of 30,
		// calls 30 and 60 return true and the rest return false.
		currentLapse++;
		if(currentLapse==lapse){
			lapsed=true;
			currentLapse=0;
		}else{
			lapsed=false;
		}
		return lapsed;
	}
}
