/*
 * Runs the screens and the main loop of a touch-driven grid puzzle. draw() is called once per
 * frame and dispatches on the shared static M.GameScreen to a painter for that screen. TouchEvent
 * routes each touch to a matching handler: event 0 usually sets a highlight in mGR.mMenuSel, and
 * event 2 performs the action and clears it. While playing, DrawGamePlay calls gameLogic each
 * frame. gameLogic advances timers, slides a row or column of mGR.level, moves balls and tile
 * sprites, resolves ball contacts, and declares a win once all but one ball has left the screen.
 * Almost all state sits on the Main instance mGR and in M's statics, so methods pass results by
 * writing those fields rather than by return values.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Game{
	Main mGR;
	/**
	 * Frame counter shared by the logo screen, which leaves after 50 frames, and the level menu,
	 * which derives its selector animation from it; nothing in this class ever resets it.
	 */
	int Counter;
	/**
	 * Swipe throttle: gameLogic raises it every second tick and HandleGame accepts a swipe only
	 * once it exceeds 10, then zeroes it, so swipes are at least about 22 ticks apart.
	 */
	int DelayCnt;
	/**
	 * Selector animation frame for the level menu, advanced once every 4 steps of Counter.
	 */
	int Counter2 = 0;
	int scount =0;
	int count=0;
	/**
	 * Score computed at the moment of a win; Going2Win then counts mGR.mScore up toward it.
	 */
	int TotalScore = 0;
	/**
	 * Sub-counter for the pre-play countdown; it runs 0..19, and each wrap lowers mGR.timecount by
	 * one.
	 */
	int temp = 0;
	int tempc = 0;
	/**
	 * Master tick count for gameLogic; each animation counter below advances when this is a
	 * multiple of its own period.
	 */
	int timecounter = 0;
	int soundcounter = 0;
	/**
	 * Current frame of the 8-frame blast cloud; it returns to 0 when the animation ends.
	 */
	int cloudcount = 0;
	/**
	 * Ball index whose colour the moving tile sprite borrows (taken modulo 3); it keeps its last
	 * value until another tile starts moving.
	 */
	int tempCircle = 0;
	int tempColor = 0;
	/**
	 * Counts draws of the cloud; every fourth draw advances cloudcount.
	 */
	int var =0;
	/**
	 * Direction of the last accepted swipe, copied into the moved ball's mRotate when its row or
	 * column slide stops.
	 */
	int ImageType = M.Right;
	int tempcou =0;
	/**
	 * True while the periodic animation for bird birdNo is running; birdNo is -1 when no bird is
	 * chosen.
	 */
	boolean isAngryAni = false;
	int angrycounter = 0;
	int birdNo = -1;
	/**
	 * Frame counters for bird animations, each group ticking at its own period so the groups cycle
	 * out of step; this class itself reads only BWCount1, for the cell selector.
	 */
	int BNCount = 0;
	int BTCoun = 0;
	int BMCount = 2;
	int BWCount = 0;
	int BNCount1 = 0;
	int BTCoun1 = 0;
	int BMCount1 = 2;
	int BWCount1 = 0;
	int BNCount2 = 0;
	int BTCoun2 = 0;
	int BMCount2 = 2;
	int BWCount2 = 0;
	int ABNCount = 0;
	int ABTCoun = 0;
	int ABMCount = 2;
	int ABWCount = 0;
	
	int serRo = 0;
	
	int ScalCnt = 0;
	/**
	 * Seconds shown on the time panel: starts at 60 and loses 1 every 24 ticks, so it reaches 0 at
	 * the same tick (60 × 24 = 1440) as ccount reaches 360 (360 × 4 = 1440).
	 */
	int DigiCnt = 60;
	
	/**
	 * Slot index (0..9) of the highlight in the level grid; slots 0-4 are the top row and 5-9 the
	 * bottom row.
	 */
	int SelCnt = 0;
	
    /**
     * Only stores the shared Main instance; all images, board state and persistence are reached
     * through it.
     */
    Game(Main m) throws IOException {
    	mGR = m;
    }
    
    /**
     * Paints one frame of whichever screen M.GameScreen names; some branches also move to the next
     * screen, so the screen can change partway through a frame.
     */
    public void draw(Graphics gl){
    	switch (M.GameScreen) {
		case M.GameLogo:
			// The logo shows for 50 frames, then hands over to the first ad screen; Counter grows
			// on both paths.
			if(Counter < 50){
				gl.drawImage(mGR.mTex_Logo, XPos(0),YPos(0), Graphics.VCENTER | Graphics.HCENTER);
			}
			else{
				M.GameScreen = M.GameADD1;
			}
			
			Counter++;
			break;
		case M.Gamesplash:
			// Unlike the logo, Counter only grows while the splash is shown, and the switch to the
			// menu happens on the first frame after that.
			if(Counter < 50){
				gl.drawImage(mGR.mTex_Splash, XPos(0),YPos(0), Graphics.VCENTER | Graphics.HCENTER);
				Counter++;
			}
			else{
				M.GameScreen = M.GameMenu;
			}
			break;

		case M.GameMenu:
			DrawMenu(gl);
			break;
			
		// Six play-related states share one painter, which draws the board and then overlays
		// whatever the current state needs.
		case M.GamePlay:
		case M.GameLevComplete:
		case M.GameOver:
		case M.Going2Play:
		case M.Going2Win:
		case M.GamePause:
			DrawGamePlay(gl);
			break;
			
		case M.GameHelp:
			DrawHelpOrAbt(gl);
			break;
			
		case M.GameAbtUs:
			DrawAbtUs(gl);
			break;
			
		case M.GameOption:
			DrawOption(gl);
			break;
			
		case M.GameNewMenu:	
			DrawNewGameManu(gl);
			break;
		case M.GameLevelMenu:
			DrawNewLevelMenu(gl);
			break;
			
		case M.GameWin:
			DrawGameWin(gl);
			break;
			
		case M.GameADD1:
		case M.GameADD2:
			mGR.GameAD(gl);
			break;
		}	
    }
    
	/**
	 * Touches on screens without a case here (logo, splash, ad screens and GameMenu) have no
	 * effect; the method returns true in every case.
	 */
	public boolean TouchEvent(int event, int x, int y) {
		switch (M.GameScreen) {
		case M.GamePlay:
			HandleGame(event, x, y);
			break;
		case M.GameOver:
			HandleGameOver(event, x, y);
			break;
		case M.GameLevComplete:
			HandleLevelComplete(event, x, y);
			break;
		case M.GamePause:
			HandlePause(event, x, y);
			break;
		case M.GameNewMenu:
			HandleNewGameManu(event, x, y);
			break;
		case M.GameHelp:
		case M.GameAbtUs:
			HandleHelpOrCredit(event, x, y);
			break;
		case M.GameOption:
			HandleOption(event, x, y);
			break;
		case M.GameLevelMenu:
			HandleLevelMenu(event, x, y);
			break;
		case M.GameWin:
			HandleGameWin(event, x, y);
			break;
		}
	  return true;
	}
    
	/**
	 * Runs one simulation tick; DrawGamePlay calls it only while the screen is GamePlay, so every
	 * timer below is frozen during pause, countdown and result screens.
	 */
	void gameLogic() {
		mGR.tcount1++;
		timecounter++;
		if (timecounter % 2 == 0) {
			DelayCnt++;
		}
		
		// Periods differ per counter; e.g. at tick 44, BMCount (period 11), BWCount (4) and
		// BTCoun1 (11) advance, but BNCount (20) does not.
		if (timecounter % 11 == 0) {
			BMCount++;
		}
		
		if (timecounter % 20 == 0) {
			BNCount++;
		}
		if (timecounter % 13 == 0) {
			BTCoun++;
		}
		if (timecounter % 4 == 0) {
			BWCount++;
		}
		
		if (timecounter % 13 == 0) {
			BMCount1++;
		}
		
		if (timecounter % 15 == 0) {
			BNCount1++;
		}
		if (timecounter % 11 == 0) {
			BTCoun1++;
		}
		if (timecounter % 4 == 0) {
			BWCount1++;
		}
		
		if (timecounter % 18 == 0) {
			BMCount2++;
		}
		
		if (timecounter % 30 == 0) {
			BNCount2++;
		}
		if (timecounter % 17 == 0) {
			BTCoun2++;
		}
		if (timecounter % 6 == 0) {
			BWCount2++;
		}
		
		angrycounter++;
		
		// Every 250 ticks, starts a 150-tick animation for a randomly picked bird index.
		if (angrycounter % 250 == 0) {
			isAngryAni = true;
			birdNo = mGR.mRand.nextInt() % (mGR.totalBall);
		}

		if (isAngryAni) {
			tempcou++;
			
			tempc++;
			// Every 26 animation frames, picks frame set 4 when ABWCount is exactly 5 and frame
			// set 5 otherwise.
			if (tempc % 26 == 0) {
				if (ABWCount == 5) {
					ABMCount = 4;
				} else {
					ABMCount = 5;
				}
			}
			if (tempcou % 12 == 0) {
				ABWCount++;
			}
			if (tempcou % 20 == 0) {
				ABTCoun++;
			}
			if (tempcou % 36 == 0) {
				ABNCount++;
			}
			
			if (tempcou == 150) {
				birdNo = -1;
				isAngryAni = false;
			}
		}
		
		
		// ccount moves one step per 4 ticks; reaching 360 ends the level as lost (see below).
		mGR.ccount1++;
		if (mGR.ccount1 % 4 == 0) {
			mGR.ccount1 = 0;
			mGR.ccount++;
		}
		
		// tcount1 restarts at 24, so tcount counts elapsed play seconds and DigiCnt counts down
		// remaining ones.
		if (mGR.tcount1 % 24 == 0) {
			mGR.tcount++;
			DigiCnt -= 1;
			mGR.tcount1 = 0;
		}


		// Time out: after 1440 ticks of play without a win, the level is lost.
		if (mGR.ccount >= 360) {
			M.GameScreen = M.GameOver;
		}
		
		soundcounter++;
		if (soundcounter > 0 && soundcounter <= 1) {
		}


		if (soundcounter > 100 && soundcounter <= 101) {
		}
		if (soundcounter > 200 && soundcounter <= 201) {
		}
		// soundcounter runs from 1 to 201 and then restarts from 0.
		if (soundcounter > 200) {
			soundcounter = 0;
		}


		count++;

		// Slides need a grid cell chosen by HandleGame; posi and posj are -1 after a touch-down
		// that hit no cell.
		if (mGR.posi >= 0 && mGR.posj >= 0) {
			// direction: 1 right, 2 left, 3 up, 4 down, 0 none
			switch (mGR.direction) {
			 
			// Scans right from the chosen cell for the first occupied cell. If it lies beyond the
			// immediate neighbour, there is space, so the row is flagged to shift and the
			// direction is consumed. If the neighbour is already occupied, or nothing lies ahead,
			// the direction stays set for the hand-off below.
			case 1:

				for (int i = mGR.posj; i < mGR.col - 1; i++) {
					if (mGR.level[mGR.posi][i + 1] != 0) {
						if(i!=mGR.posj){
							mGR.isChangeR = true;
							mGR.mBall[mGR.MoveBall].mRotate = ImageType;
							mGR.direction = 0;
						}
						break;
					}
				}

				break;
			case 2:

				// Mirror of the right-hand scan, walking toward column 0.
				for (int i = mGR.posj; i > 0; i--) {
					if (mGR.level[mGR.posi][i - 1] != 0) {
						if(i!=mGR.posj){
							mGR.mBall[mGR.MoveBall].mRotate = ImageType;
							mGR.isChangeL = true;
							mGR.direction = 0;
						}
						break;
					}
				}


				break;
			case 3:


				// Same rule along the column, toward row 0; rows shrink upward on screen because
				// YPos(1) is the top edge.
				for (int i = mGR.posi; i > 0; i--) {
					if (mGR.level[i - 1][mGR.posj] != 0) {
						if(i!=mGR.posi){
							mGR.mBall[mGR.MoveBall].mRotate = ImageType;
							mGR.isChangeU = true;
							mGR.direction = 0;
						}
						break;
					}
				}

				break;

			case 4:
				
				// Same rule along the column, toward the last row.
				for (int i = mGR.posi; i < mGR.row - 1; i++) {
					if (mGR.level[i + 1][mGR.posj] != 0) {
						if(i!=mGR.posi){
							mGR.mBall[mGR.MoveBall].mRotate = ImageType;
							mGR.isChangeD = true;
							mGR.direction = 0;
						}
						break;
					}
				}

				break;
			}


			// A direction still set here means the slide was blocked or had nothing ahead, so the
			// tile sprite at the chosen cell takes over the ball's velocity and flies off instead,
			// while the ball stops.
			if ((mGR.direction == 1 || mGR.direction == 2)
					&& mGR.MoveBall != -1) {
				mGR.tBall[mGR.posi][mGR.posj].vx = mGR.mBall[mGR.MoveBall].vx;
				mGR.mBall[mGR.MoveBall].vx = 0;

				mGR.direction = 0;
			}
			if ((mGR.direction == 3 || mGR.direction == 4)
					&& mGR.MoveBall != -1) {
				mGR.tBall[mGR.posi][mGR.posj].vy = mGR.mBall[mGR.MoveBall].vy;
				mGR.mBall[mGR.MoveBall].vy = 0;
				mGR.direction = 0;
			}
			// Fires the blast once one fewer contact than BlastLimit has occurred; e.g. BlastLimit
			// 2 triggers after the first contact. It uses the BlastLimit from earlier ticks, since
			// the shifts below run afterwards.
			if (mGR.BlastLimit - 1 == mGR.BlastCounter
					&& mGR.BlastLimit != 0) {
				mGR.BlastLimit = 0;
				mGR.BlastCounter = 0;
				mGR.isBlast = true;	
			}

			// Each cell from posj to the end takes its right neighbour's value, and the last cell
			// is cleared. Each originally non-empty cell raises BlastLimit, and the blast cell
			// ends on the last of them. E.g. row [0,0,5,0,0,7] with posj 2 becomes [0,0,0,0,7,0],
			// with BlastLimit +2 and BlastY 5. A cell is tested before its own overwrite, so the
			// count uses original values.
			if (mGR.isChangeR) {
				for (int i = mGR.posj; i < mGR.col; i++) {
					if (mGR.level[mGR.posi][i] != 0) {
						mGR.BlastX = mGR.posi;
						mGR.BlastY = i;
						mGR.BlastLimit++;
					}
					if (i == mGR.col - 1) {
						mGR.level[mGR.posi][i] = 0;
					} else {
						mGR.level[mGR.posi][i] = mGR.level[mGR.posi][i + 1];
					}
				}

				mGR.isChangeR = false;
			}

			// Mirror shift toward column 0: each cell from posj down to 1 takes its left
			// neighbour's value, and column 0 is cleared.
			if (mGR.isChangeL) {
				for (int i = mGR.posj; i >= 0; i--) {
					if (mGR.level[mGR.posi][i] != 0) {
						mGR.BlastX = mGR.posi;
						mGR.BlastY = i;
						mGR.BlastLimit++;
					}
					if (i == 0) {
						mGR.level[mGR.posi][i] = 0;
					} else {
						mGR.level[mGR.posi][i] = mGR.level[mGR.posi][i - 1];
					}
				}


				mGR.isChangeL = false;
			}
			// Column shift toward the last row, with the same counting and blast-cell rules as the
			// row shifts.
			if (mGR.isChangeD) {
				for (int i = mGR.posi; i < mGR.row; i++) {
					if (mGR.level[i][mGR.posj] != 0) {
						mGR.BlastX = i;
						mGR.BlastY = mGR.posj;
						mGR.BlastLimit++;
					}
					if (i == mGR.row - 1) {
						mGR.level[i][mGR.posj] = 0;
					} else {
						mGR.level[i][mGR.posj] = mGR.level[i + 1][mGR.posj];
					}
				}

				mGR.isChangeD = false;
			}

			// Column shift toward row 0, whose cell is cleared.
			if (mGR.isChangeU) {
				for (int i = mGR.posi; i >= 0; i--) {
					if (mGR.level[i][mGR.posj] != 0) {
						mGR.BlastX = i;
						mGR.BlastY = mGR.posj;
						mGR.BlastLimit++;
					}
					if (i == 0) {
						mGR.level[i][mGR.posj] = 0;
					} else {
						mGR.level[i][mGR.posj] = mGR.level[i - 1][mGR.posj];
					}
				}


				mGR.isChangeU = false;
			}
		}
		// Moves every tile sprite; once one leaves the screen rectangle (0..mMaxX, 0..mMaxY, since
		// XPos(-1) = 0 and YPos(1) = 0), it is stopped and mGR.ResetAnimation resets it.
		for (int i =0; i < mGR.row;i++){
			for(int j=0 ;j< mGR.col; j++){
				mGR.tBall[i][j].x += mGR.tBall[i][j].vx;
				mGR.tBall[i][j].y += mGR.tBall[i][j].vy;
				if (mGR.tBall[i][j].x>XPos(1) || mGR.tBall[i][j].x<XPos(-1) ||
						mGR.tBall[i][j].y< YPos(1) || mGR.tBall[i][j].y>YPos(-1)){
			       mGR.tBall[i][j].vx = 0;
			       mGR.tBall[i][j].vy = 0;
			       mGR.ResetAnimation(i, j);
				}
			}
		}

		// Balls move first, then every ordered pair is tested. Visiting both (i, j) and (j, i)
		// lets the branches below catch a mover on either side of a contact.
		for (int i = 0; i < mGR.totalBall; i++) {

			mGR.mBall[i].x = mGR.mBall[i].x + mGR.mBall[i].vx;
			mGR.mBall[i].y = mGR.mBall[i].y + mGR.mBall[i].vy;

			for (int j = 0; j < mGR.totalBall; j++) {

				// Overlap is a box test: j's centre must lie within i's half-box, shrunk by 10 px
				// and grown by 5 px.
				if (CircRectsOverlap(mGR.mBall[i].x, mGR.mBall[i].y,
						mGR.mImg_Box.getWidth() / 2 - 10,
						mGR.mImg_Box.getHeight() / 2 - 10,
						mGR.mBall[j].x, mGR.mBall[j].y,5 ) && i!=j) {

					// Contact transfer, cradle-style: ball i moving right hands its speed to j,
					// stops, and snaps one cell pitch (box width - 15) to the left of j.
					// tempMoveBall makes j the ball drawn with a trail.
					if (mGR.mBall[i].vx == M.MoveBird) {
						mGR.BlastCounter++;
						mGR.SoundPlay(0);
						mGR.mBall[j].vx = mGR.mBall[i].vx;
						mGR.mBall[i].vx = 0;
						mGR.mBall[i].x = mGR.mBall[j].x
								- (mGR.mImg_Box.getWidth() - 15);
						mGR.tempMoveBall = j;

						// On the contact that brings BlastCounter to BlastLimit - 1, the trail is
						// dropped, the five wing pieces start at j, the wing animation is
						// restarted, and j is flagged isCheck, which stops DrawGamePlay drawing
						// it.
						if (mGR.BlastLimit - 1 == mGR.BlastCounter
								&& mGR.BlastLimit != 0) {

							tempColor =mGR.tempMoveBall;
							mGR.tempMoveBall = -1;
							for (int ii = 0; ii < 5; ii++) {
								mGR.mWingx[ii] = mGR.mBall[j].x;
								mGR.mWingy[ii] = mGR.mBall[j].y;
							}
							mGR.mWingAni.setRotation();
							mGR.mBall[j].isCheck = true;
						}
					} else if (mGR.mBall[j].vx == -M.MoveBird) {
						mGR.BlastCounter++;
						mGR.SoundPlay(0);
						mGR.mBall[i].vx = mGR.mBall[j].vx;
						mGR.mBall[j].vx = 0;
						mGR.mBall[j].x = mGR.mBall[i].x
								+ (mGR.mImg_Box.getWidth() - 15);
						mGR.tempMoveBall = i;

						if (mGR.BlastLimit - 1 == mGR.BlastCounter
								&& mGR.BlastLimit != 0) {
			
							tempColor = mGR.tempMoveBall;
							mGR.tempMoveBall = -1;

							for (int ii = 0; ii < 5; ii++) {
								mGR.mWingx[ii] = mGR.mBall[i].x;
								mGR.mWingy[ii] = mGR.mBall[i].y;
							}
							mGR.mWingAni.setRotation();
							mGR.mBall[i].isCheck = true;
						}
					} else if (mGR.mBall[i].vy == M.MoveBird) {
						mGR.BlastCounter++;
						mGR.SoundPlay(0);
						mGR.mBall[j].vy = mGR.mBall[i].vy;
						mGR.mBall[i].vy = 0;
						mGR.mBall[i].y = mGR.mBall[j].y
								- (mGR.mImg_Box.getHeight() - 15);
						mGR.tempMoveBall = j;

						if (mGR.BlastLimit - 1 == mGR.BlastCounter
								&& mGR.BlastLimit != 0) {

							tempColor = mGR.tempMoveBall;

							mGR.tempMoveBall = -1;
							for (int ii = 0; ii < 5; ii++) {
								mGR.mWingx[ii] = mGR.mBall[j].x;
								mGR.mWingy[ii] = mGR.mBall[j].y;
							}
							mGR.mWingAni.setRotation();
							mGR.mBall[j].isCheck = true;
						}
					} else if (mGR.mBall[j].vy == -M.MoveBird) {
						mGR.BlastCounter++;
						mGR.SoundPlay(0);
						mGR.mBall[i].vy = mGR.mBall[j].vy;
						mGR.mBall[j].vy = 0;
						mGR.mBall[j].y = mGR.mBall[i].y
								+ (mGR.mImg_Box.getHeight() - 15);
						mGR.tempMoveBall = i;
						if (mGR.BlastLimit - 1 == mGR.BlastCounter
								&& mGR.BlastLimit != 0) {

		
							tempColor =mGR.tempMoveBall;

							mGR.tempMoveBall = -1;
							for (int ii = 0; ii < 5; ii++) {
								mGR.mWingx[ii] = mGR.mBall[i].x;
								mGR.mWingy[ii] = mGR.mBall[i].y;
							}
							mGR.mWingAni.setRotation();
							mGR.mBall[i].isCheck = true;
						}
					}
					// Called after every overlapping pair, whether or not any branch matched.
					mGR.rectReset();
				}
			}

		}


		// k counts balls whose centre is outside the screen rectangle.
		int k = 0;
		for (int i = 0; i < mGR.totalBall; i++) {
			if (mGR.mBall[i].x > XPos(1) || mGR.mBall[i].x < XPos(-1)
					|| mGR.mBall[i].y < YPos(1) || mGR.mBall[i].y > YPos(-1)) {
				k++;
			}
		}

		// Win when all but one ball has left; e.g. with 4 balls, k must be 3.
		if (mGR.totalBall - 1 == k) {

			// Arcade score rewards unused time: e.g. MaxSocre 10 at ccount 100 gives 10 × 260 =
			// 2600; the timed mode scores 0.
			if (mGR.GameMode == 1) {
				TotalScore = (mGR.MaxSocre
						* (360 - mGR.ccount));
			} else
				TotalScore = 0;

			// Unlocks the next arcade level in storage only when it is further than what is
			// already stored.
			if (mGR.GameMode == 1
					&& (mGR.mLevel + 1) > mGR.mDb.READ_LEVEL()) {
				mGR.clearLevel = mGR.mLevel + 1;
				mGR.mDb.Updat_Level((mGR.mLevel + 1) + "");
			}

			// High scores are stored per level at index mLevel - 1, because levels are numbered
			// from 1.
			if (mGR.GameMode == 1
					&& TotalScore > mGR.mHscore[mGR.mLevel - 1]) {
				mGR.mHscore[mGR.mLevel - 1] = TotalScore;
				mGR.isNew = true;
				mGR.mDb.Updat_Score(mGR.mHscore[mGR.mLevel - 1],
						mGR.mLevel - 1);
			}
			if(mGR.GameMode == 2
					&& (mGR.mTLevel + 1) > mGR.mDb.READ_TLEVEL()) {
				mGR.isNew = true;
				mGR.mDb.Updat_TLevel(mGR.mTLevel + "");
			}

			// Leaving GamePlay stops further gameLogic calls, so the win code above runs at most
			// once per level.
			M.GameScreen = M.Going2Win;
		}
	}
    
    /**
     * heli_cnt advances on every play-related frame, even while the board is frozen, so the rotor
     * keeps turning on the pause and result screens.
     */
    void DrawGamePlay(Graphics gl) {  	
    	mGR.heli_cnt++;
    	if(M.GameScreen==M.GamePlay)
    	   gameLogic();
    	// Only four backgrounds exist; bgcount is wrapped with % 4.
    	gl.drawImage(mGR.mImg_Bg[mGR.bgcount%4], 0, 0, 0);
    	// Draws tile sprites only for occupied cells that are in flight.
    	for (int i = 0; i < mGR.row; i++) {
			for (int j = 0; j < mGR.col; j++) {
				if (mGR.level[i][j] != 0
						&& (mGR.tBall[i][j].vx != 0 || mGR.tBall[i][j].vy != 0)) {
					
					// The first moving tile takes over the trail colour from tempMoveBall, then
					// clears tempMoveBall. Because of that clear, the ball-trail branch further
					// down does not draw in the same frame.
					if(mGR.tempMoveBall!=-1){
						tempCircle = mGR.tempMoveBall;
						mGR.sk = true;
					}
					mGR.tempMoveBall = -1;
					
					if (tempCircle != -5) {
					// The trail image sits 10 px behind the sprite, on the side opposite its
					// travel direction.
					switch (mGR.ChangeDire) {
					case M.Right:
						gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
								(int) mGR.tBall[i][j].x - 10,
						(int) mGR.tBall[i][j].y, Graphics.VCENTER | Graphics.HCENTER);
						break;
					case M.Left:
						gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
								(int) mGR.tBall[i][j].x + 10,
						(int) mGR.tBall[i][j].y, Graphics.VCENTER | Graphics.HCENTER);
						break;
					case M.Down:
						gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
								(int) mGR.tBall[i][j].x, (int) mGR.tBall[i][j].y - 10, Graphics.VCENTER | Graphics.HCENTER);
						break;
					case M.Up:
						gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
								(int) mGR.tBall[i][j].x, (int) mGR.tBall[i][j].y + 10, Graphics.VCENTER | Graphics.HCENTER);
						break;

					}
					}
					gl.drawImage(
							mGR.mImg_Circle[tempCircle % 3][mGR.ChangeDire],
							(int) mGR.tBall[i][j].x, (int) mGR.tBall[i][j].y, Graphics.VCENTER | Graphics.HCENTER);
					

				}
			}
		}
		
		// Pixel centre of the chosen cell, with pitch = box size - 15; e.g. a 60 px box and posj 2
		// give x = DiffX + 90, because XPos(-1) is 0.
		int x = XPos(-1) + mGR.DiffX + mGR.posj
				* (mGR.mImg_Box.getWidth() - 15);
		int y = YPos(1) + mGR.DiffY + mGR.posi
				* (mGR.mImg_Box.getHeight() - 15);
		// The cell selector is hidden while Istouch is set. Otherwise it shows when no ball is
		// chosen, or when the chosen ball is at rest.
		if(!mGR.Istouch){
		if (mGR.MoveBall != -1) {
			if (mGR.mBall[mGR.MoveBall].vx == 0 && mGR.mBall[mGR.MoveBall].vy==0) {
				gl.drawImage(mGR.img_selector[BWCount1%mGR.img_selector.length], x, y, gl.VCENTER | gl.HCENTER);
			}
		} else {
			gl.drawImage(mGR.img_selector[BWCount1%mGR.img_selector.length], x, y, gl.VCENTER | gl.HCENTER);
		}
		}
		// Balls flagged isCheck are not drawn at all; the remaining balls take one of two drawing
		// paths.
		for (int i = 0; i < mGR.totalBall; i++) {

			// The ball named by tempMoveBall is drawn as a back view with a trail, both picked by
			// ChangeDire.
			if (!mGR.mBall[i].isCheck && i == mGR.tempMoveBall) {
				
				switch (mGR.ChangeDire) {
				case M.Right:
					gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
							(int) mGR.mBall[i].x - 10, (int) mGR.mBall[i].y,
							gl.VCENTER | gl.HCENTER);
					break;
				case M.Left:
					gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
							(int) mGR.mBall[i].x + 10, (int) mGR.mBall[i].y,
							gl.VCENTER | gl.HCENTER);
					break;
				case M.Down:
					gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
							(int) mGR.mBall[i].x, (int) mGR.mBall[i].y - 10,
							gl.VCENTER | gl.HCENTER);
					break;
				case M.Up:
					gl.drawImage(mGR.mImg_line[mGR.ChangeDire],
							(int) mGR.mBall[i].x, (int) mGR.mBall[i].y + 10,
							gl.VCENTER | gl.HCENTER);
					break;

				}
				gl.drawImage(mGR.mImg_BirdBack[i % 3][mGR.ChangeDire],
						(int) mGR.mBall[i].x, (int) mGR.mBall[i].y, gl.VCENTER
								| gl.HCENTER);
			}

			// All other live balls use the plain bird image for colour i % 3; both inner branches
			// draw the same image.
			if (!mGR.mBall[i].isCheck && i != mGR.tempMoveBall) {

				if (i != birdNo) {

					// BirdScaling runs once per drawn bird per frame, and only during active play.
					if(M.GameScreen==M.GamePlay){
					mGR.mWingAni.BirdScaling();
					}

					switch (i % 3) {

					case 0:
						gl.drawImage(mGR.mImg_Bird[0],
								(int) mGR.mBall[i].x, (int) mGR.mBall[i].y, gl.VCENTER
										| gl.HCENTER);
						break;
					case 1:
						gl.drawImage(mGR.mImg_Bird[1],
								(int) mGR.mBall[i].x, (int) mGR.mBall[i].y, gl.VCENTER
										| gl.HCENTER);
						break;
					case 2:
						gl.drawImage(mGR.mImg_Bird[2],
								(int) mGR.mBall[i].x, (int) mGR.mBall[i].y, gl.VCENTER
										| gl.HCENTER);
						break;
					}
					
				} else {
					switch (i % 3) {

					case 0:
						gl.drawImage(mGR.mImg_Bird[0],
								(int) mGR.mBall[i].x, (int) mGR.mBall[i].y, gl.VCENTER
										| gl.HCENTER);
						break;
					case 1:
						gl.drawImage(mGR.mImg_Bird[1],
								(int) mGR.mBall[i].x, (int) mGR.mBall[i].y, gl.VCENTER
										| gl.HCENTER);
						break;
					case 2:
						gl.drawImage(mGR.mImg_Bird[2],
								(int) mGR.mBall[i].x, (int) mGR.mBall[i].y, gl.VCENTER
										| gl.HCENTER);
						break;
					}
				}
				
				
			}
		}
		
		// The cloud plays at grid cell (row BlastX, column BlastY); BlastX therefore feeds the y
		// coordinate.
		if (M.GameScreen==M.GamePlay && mGR.BlastX != -1 && mGR.isBlast) {  
			gl.drawImage(mGR.mImg_Cloud[cloudcount],
					(int) (XPos(-1) + mGR.DiffX + mGR.BlastY
					* (mGR.mImg_Box.getWidth() - 15)), (int) (YPos(1)
					+ mGR.DiffY + mGR.BlastX
					* (mGR.mImg_Box.getHeight() - 15)), Graphics.VCENTER | Graphics.HCENTER);
			// 8 frames × 4 draws each gives 32 frames, after which isBlast is cleared and the
			// cloud resets.
			var++;
			if (var % 4 == 0) {
				cloudcount++;
			}
			if (cloudcount == 8) {
				mGR.isBlast = false;
				var = 0;
				cloudcount = 0;
			}
		}
		
		if(M.GameScreen==M.GamePlay){
			gl.drawImage(mGR.helicopter,mGR.heli_X,mGR.heli_Y,0);
			gl.drawImage(mGR.heli_blades[mGR.heli_cnt%3],mGR.heli_X,mGR.heli_Y,0);	
			// The helicopter crosses left to right at 1 px per frame. Past mMaxX + 60 it re-enters
			// at x = -65, at a random height in [0, mMaxY - 60).
			if(mGR.heli_X<(mGR.mMaxX+60)){
				mGR.heli_X++;
			}else{
				mGR.heli_X=-65;
				mGR.heli_Y = mGR.mRand.nextInt(mGR.mMaxY-60);
			}
		}
		
		if(M.GameScreen==M.GamePause){
			drawPause(gl);
		}
		
		// Arcade win tally: the score counts up 400 per frame, capped at TotalScore, while the
		// clock runs off 4 units per frame. The screen changes only once both have finished, e.g.
		// ccount 200 needs 40 frames. Level 30 leads to the final win screen.
		if (M.GameScreen==M.Going2Win && mGR.GameMode == 1) {
			mGR.mScore=mGR.mScore+400;
			if(mGR.mScore>=TotalScore){
				mGR.mScore = TotalScore;
			}	
			mGR.ccount+=4;
			DigiCnt-=4;	
			if(DigiCnt<=0){
				DigiCnt = 0;
			}
			if (mGR.ccount >= 360 && mGR.mScore>=TotalScore) {
				if (mGR.mLevel!=30) {
					M.GameScreen = M.GameLevComplete;
				} else {
					M.GameScreen = M.GameWin;
					mGR.mMenuSel = 1;
				}
			}
		}
		
		// Timed-mode tally only runs the clock off, with the same level-30 rule applied to
		// mTLevel.
		if (M.GameScreen==M.Going2Win && mGR.GameMode == 2) {				
			mGR.ccount+=4;
			DigiCnt-=4;	
			if(DigiCnt<=0){
				DigiCnt = 0;
			}
			if (mGR.ccount >= 360) {
				if (mGR.mTLevel != 30) {
					M.GameScreen = M.GameLevComplete;
				}else{	
				     M.GameScreen = M.GameWin;
				     mGR.mMenuSel = 1;
			    }
			}
		}
		
		if(M.GameScreen==M.GameOver){
			gl.drawImage(mGR.mImg_LevelBG, 0,
			  0,0);
			gl.drawImage(mGR.mImg_BigBu, XPos(-0.25f),
					YPos(0),gl.VCENTER|gl.HCENTER);
			gl.drawImage(mGR.mImg_Failed, XPos(-0.25f),
					YPos(0),gl.VCENTER|gl.HCENTER);
		}
		
		if (M.GameScreen==M.GameLevComplete) {
			gl.drawImage(mGR.mImg_LevelBG, 0,
			  0,0);
			gl.drawImage(mGR.mImg_BigBu, XPos(-0.25f),
					YPos(0)-10,gl.VCENTER|gl.HCENTER);
			gl.drawImage(mGR.mImg_LevelD, XPos(-0.25f),
					YPos(0),gl.VCENTER|gl.HCENTER);
		}


	// The score panel stays visible on every play-related screen except pause.
	if(M.GameScreen==M.GamePlay || M.GameScreen==M.Going2Win 
			|| M.GameScreen==M.GameLevComplete || M.GameScreen==M.GameOver || M.GameScreen==M.Going2Play){
		DrawScore(gl);
	}
	// countdown before play starts
	if(M.GameScreen==M.Going2Play){
		// Once the count reaches zero, the last count image is drawn and play begins.
		if(mGR.timecount<=0){
			gl.drawImage(mGR.mImg_Count[3], XPos(0),
					YPos(0),gl.VCENTER|gl.HCENTER);
			M.GameScreen = M.GamePlay;
		}
		// temp wraps every 20 frames, and each wrap lowers the displayed count by one.
		temp++;
		if (temp % 20 == 0) {
			mGR.timecount--;
			temp = 0;
		}
		// The digit shrinks within each step: scale (50 - temp)/60 runs from about 0.83 at temp 0
		// down to 0.52 at temp 19. timecount must not exceed the number of count images.
		if(mGR.timecount!=0){
		  gl.drawImage(Main.rescaleImage(mGR.mImg_Count[mGR.timecount-1],(50-temp)/60f,(50-temp)/60f), XPos(0),
				YPos(0),gl.VCENTER|gl.HCENTER);
		}
	}
   }
    
    /**
     * Draws the side panel against the right edge (XPos(1) minus half its width), the left
     * menu/pause button, the right replay button, the three stat panels and their numbers.
     */
    void DrawScore(Graphics gl){
    	gl.drawImage(mGR.mImg_PlayBorad, XPos(1)-mGR.mImg_PlayBorad.getWidth()/2, YPos(0),gl.VCENTER|gl.HCENTER);
    	gl.drawImage(mGR.mImg_Button,
				XPos(-0.78f), YPos(-0.89f), gl.VCENTER| gl.HCENTER);
        if(M.GameScreen==M.GamePlay)
          gl.drawImage(mGR.mImg_Pause[0],
    				XPos(-0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
        else
        	gl.drawImage(mGR.mImg_Menu2[0],
    				XPos(-0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
        gl.drawImage(mGR.mImg_Button, XPos(0.78f), YPos(-0.90f),
				gl.VCENTER | gl.HCENTER);
		if(mGR.GameMode == 1)
		  gl.drawImage(mGR.mImg_Replay[0],
				XPos(0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
		else{
			if(M.GameScreen==M.GameOver || M.GameScreen==M.GameLevComplete)
				  gl.drawImage(mGR.mImg_Replay[0],
	    				XPos(0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
			else
			   gl.drawImage(mGR.mImg_Replay[0],
		    				XPos(0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
		}

	    // Three panel backgrounds, each spaced by the panel height plus 20 px.
	    for(int i=0;i<3;i++){
		     gl.drawImage(mGR.img_panelB, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2+10
					    , YPos(0.67f) + i * (mGR.img_panelB.getHeight() + 20), gl.VCENTER | gl.HCENTER);
	    }
	    // The arcade mode labels the panels score / high score / level; the timed mode labels them
	    // played time / achieved / level.
	    for(int i=0;i<3;i++){	 		 
		    switch (i) {
			case 0:
				if (mGR.GameMode == 1)
					gl.drawImage(mGR.mImg_Score, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2+10
							, YPos(0.75f) + i * (mGR.img_panelB.getHeight() + 20), gl.VCENTER | gl.HCENTER);
				else
					gl.drawImage(mGR.mImg_playedtime, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2+15
							, YPos(0.75f) + i * (mGR.img_panelB.getHeight() + 20), gl.VCENTER | gl.HCENTER);
				break;
			case 1:
				if (mGR.isNew) {
					gl.drawImage(mGR.mImg_NewHighScore, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2-40
							, YPos(0.9f) + i * (mGR.img_panelB.getHeight() + 20), gl.VCENTER | gl.HCENTER);
				}

				if (mGR.GameMode == 1)
					gl.drawImage(mGR.mImg_HighS, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2+15
							, YPos(0.75f) + i * (mGR.img_panelB.getHeight() + 20), gl.VCENTER | gl.HCENTER);
				else
					gl.drawImage(mGR.mImg_Achi, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2 + 15
							, YPos(0.75f) + i * (mGR.img_panelB.getHeight() + 20), gl.VCENTER | gl.HCENTER);
				break;
			case 2:
				gl.drawImage(mGR.mImg_Level, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2 + 15
						, YPos(0.75f) + i * (mGR.img_panelB.getHeight() + 20), gl.VCENTER | gl.HCENTER);
				break;
			}
	    }
	    // Level complete replaces the time panel with a Next button, highlighted while mMenuSel is
	    // 4 (set by HandleLevelComplete).
	    if(M.GameScreen==M.GameLevComplete)
	    {
	    	gl.drawImage(mGR.mImg_Button, XPos(0), YPos(-0.90f),
	 				gl.VCENTER | gl.HCENTER)	;
	    	gl.drawImage(mGR.mImg_Next[0], XPos(0), YPos(-0.90f),
	 				gl.VCENTER | gl.HCENTER);
	    	if(mGR.mMenuSel==4)
	    		gl.drawImage(mGR.mImg_Next[1], XPos(0), YPos(-0.90f),
		 				gl.VCENTER | gl.HCENTER);
	    }else{
	    	gl.drawImage(mGR.img_Time, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2 + 10
                          ,YPos(-0.55f), gl.VCENTER | gl.HCENTER);
	    	Drawnumber(gl, DigiCnt, XPos(1) - mGR.mImg_PlayBorad.getWidth() / 2+5,YPos(-0.7f));
	    }
	    
			// Numbers are roughly centred by subtracting half the digit string width; e.g. score
			// 1234 with 10 px digits gives dx1 = 20.
			if(mGR.GameMode==1){	   	
	    String str = mGR.mHscore[mGR.mLevel-1] + ""; 
	    int dx = (str.length() * mGR.mTex_Font[0].getWidth()) / 2;
	    String str1= mGR.mScore+""; 
	    int dx1 = (str1.length() * mGR.mTex_Font[0].getWidth()) / 2;
	    Drawnumber(gl, mGR.mScore, XPos(1)-mGR.mImg_PlayBorad.getWidth()/2+12-dx1+15,
	    		YPos(0.6f));

	    // With a new record, the current score is shown in the high-score slot instead of the
	    // stored value.
	    if(!mGR.isNew){
	    	Drawnumber(gl, mGR.mHscore[mGR.mLevel-1], XPos(1)-mGR.mImg_PlayBorad.getWidth()/2+16-dx+15,
	    		YPos(0.6f) + (mGR.img_panelB.getHeight() + 20));
	    }else{
	    	Drawnumber(gl, mGR.mScore, XPos(1)-mGR.mImg_PlayBorad.getWidth()/2+12-dx+15,
	    			YPos(0.6f) + (mGR.img_panelB.getHeight() + 20));
	    }
	    
	    Drawnumber(gl, mGR.mLevel, XPos(1)-mGR.mImg_PlayBorad.getWidth()/2+15,
	    		YPos(0.6f) + 2 * (mGR.img_panelB.getHeight() + 20));
	  }else{
		  	   
		    // The timed mode shows elapsed seconds (tcount), the stored best level beside
		    // mImg_ALevel, and the current timed level.
		    String str = mGR.tcount+ ""; 
	        int dx = (str.length() * mGR.mTex_Font[0].getWidth()) / 2;
	        Drawnumber(gl, mGR.tcount, XPos(1)-mGR.mImg_PlayBorad.getWidth()/2+12-dx+5,
	        		YPos(0.6f));
	        gl.drawImage(mGR.mImg_ALevel, XPos(1)-mGR.mImg_PlayBorad.getWidth()/2+27, 
	        	YPos(0.6f) + (mGR.img_panelB.getHeight() + 20),gl.VCENTER | gl.HCENTER);
	        Drawnumber(gl, mGR.mDb.READ_TLEVEL(), XPos(1)-mGR.mImg_PlayBorad.getWidth()/2-1,
	        		YPos(0.6f) + (mGR.img_panelB.getHeight() + 20));
	        Drawnumber(gl, mGR.mTLevel, XPos(1)-mGR.mImg_PlayBorad.getWidth()/2+10,
	        		YPos(0.6f) + 2 * (mGR.img_panelB.getHeight() + 20));
	     }
	    
	    // Highlight 1 matches the left button (pause during play, menu otherwise); 2 matches
	    // replay.
	    switch (mGR.mMenuSel) {
		case 1:
			  if(M.GameScreen==M.GamePlay)
		          gl.drawImage(mGR.mImg_Pause[1],
		    				XPos(-0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
		        else
		        	gl.drawImage(mGR.mImg_Menu2[1],
		    				XPos(-0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
			break;
		case 2:
			if(M.GameScreen != M.GameOver && M.GameScreen != M.GameLevComplete
					&& (M.GameScreen != M.GamePlay || mGR.GameMode != 1))
			gl.drawImage(mGR.mImg_Replay[1],
					XPos(0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);
			else
			  gl.drawImage(mGR.mImg_Replay[1],
					XPos(0.78f), YPos(-0.90f), gl.VCENTER| gl.HCENTER);	
			break;
		}
    }
    

    
    /**
     * Pause overlay of three stacked rows: menu, resume and sound, with a cross drawn over the
     * sound row when sound is off.
     */
    void drawPause(Graphics gl) {
   	 gl.drawImage(mGR.mImg_LevelBG, XPos(0),YPos(0),gl.VCENTER|gl.HCENTER);
   	 for(int i=0;i<3;i++){
   		gl.drawImage(mGR.mImg_PauseB, XPos(0),YPos(0.5f)+i*(mGR.mImg_PauseB.getHeight()+10),gl.VCENTER|gl.HCENTER);   		
   		 switch (i) {
		case 0:
			gl.drawImage(mGR.mImg_Menu1[0], XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+10),
					gl.VCENTER | gl.HCENTER);
			break;
		case 1:
			gl.drawImage(mGR.mImg_Resume[0], XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+10),
					gl.VCENTER | gl.HCENTER);
			break;
		case 2:
			gl.drawImage(mGR.mImg_SoundOn[0], XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+10),
					gl.VCENTER | gl.HCENTER);
			if(!M.soundOn){
				  gl.drawImage(mGR.mImg_Cross, XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+10), 
	    				gl.VCENTER |gl.HCENTER);
			}
			break;

		}
   	 }
   	
   // The highlighted row is mMenuSel - 1, matching the row numbering that HandlePause uses.
   switch (mGR.mMenuSel) {   
	case 1:
		gl.drawImage(mGR.mImg_Menu1[1], XPos(0), YPos(0.50f)+(mGR.mMenuSel-1)*(mGR.mImg_PauseB.getHeight()+10),
				gl.VCENTER | gl.HCENTER);
		break;
	case 2:
		gl.drawImage(mGR.mImg_Resume[1], XPos(0), YPos(0.50f)+(mGR.mMenuSel-1)*(mGR.mImg_PauseB.getHeight()+10),
				gl.VCENTER | gl.HCENTER);
		break;
	case 3:
    	gl.drawImage(mGR.mImg_SoundOn[1], XPos(0), YPos(0.50f)+(mGR.mMenuSel-1)*(mGR.mImg_PauseB.getHeight()+10),
				gl.VCENTER | gl.HCENTER); 	
		break;
	}
  }
    
    /**
     * StartX/StartY hold the position of the current event, while changeX/changeY keep the
     * touch-down position, so event 2 can compare the two.
     */
    boolean HandleGame(int event, int x, int y) {
		mGR.StartX = x;
		mGR.StartY = y;

		// Hit-test origin for grid cells; it is offset from the drawing origin by -17 px in x and
		// +20 px in y.
		int tempx = XPos(-1) + mGR.DiffX - 17;
		int tempy = YPos(1) + mGR.DiffY + 20;
		
		// On touch-down, the pause button highlights 1 and stops sound 0; the replay button
		// highlights 2.
		if (event == 0) {
           mGR.mMenuSel = 0;
           if (CircRectsOverlap(XPos(-0.78f), YPos(-0.90f),
   				mGR.mImg_Button.getWidth(),mGR.mImg_Button.getHeight()/2,
   				x,y,8)) {
   			mGR.mMenuSel = 1;
   			mGR.SoundStop(0);
   		}
					
					if (CircRectsOverlap(XPos(0.78f), YPos(-0.90f),
			   			    mGR.mImg_Button.getWidth(),mGR.mImg_Button.getHeight()/2,
							x,y,8)) {
						mGR.mMenuSel = 2;
					}	

		}
		// On event 2: pause opens the pause screen, and replay resets the board (and DigiCnt in
		// the arcade mode) and resumes play at once.
		if (event == 2) {
			if (CircRectsOverlap(XPos(-0.78f), YPos(-0.9f),
	    			    mGR.mImg_Button.getWidth(),mGR.mImg_Button.getHeight()/2,
							x,y,8)) {		
					M.GameScreen = M.GamePause;
				}

				if (CircRectsOverlap(XPos(0.78f), YPos(-0.9f),
					    	mGR.mImg_Button.getWidth(),mGR.mImg_Button.getHeight()/2,
							x,y,8)) {

					mGR.gameReset();
					if (mGR.GameMode == 1) {
						DigiCnt = 60;
					}

					M.GameScreen = M.GamePlay;
					
				}

			
			mGR.mMenuSel = 0;
		}

		// Touch-down clears any previous selection before new hit tests.
		if (event == 0) {
			mGR.changeX = x;
			mGR.changeY = y;
			mGR.tempMoveBall = -1;
			mGR.MoveBall = mGR.posj = mGR.posi = -1;
			mGR.isAngle = false;
			for (int i = 0; i < mGR.row; i++) {

				for (int j = 0; j < mGR.col; j++) {

					// Columns and rows are matched separately. Cells are wider than the pitch, so
					// they overlap, and the later index wins. E.g. width 60, pitch 45, tempx 0:
					// column 0 spans 0..60 and column 1 spans 45..105, so x = 50 picks column 1.
					if (mGR.StartX > tempx + j
							* (mGR.mImg_Box.getWidth() - 15)
							&& mGR.StartX < tempx
									+ j
									* (mGR.mImg_Box.getWidth() - 15)
									+ mGR.mImg_Box.getWidth()) {
						mGR.posj = j;
					}
					if (mGR.StartY < tempy + i
							* (mGR.mImg_Box.getHeight() - 15)
							&& mGR.StartY > tempy
									+ i
									* (mGR.mImg_Box.getHeight() - 15)
									- mGR.mImg_Box.getHeight()) {

						mGR.posi = i;

					}
				}
			}

				// A ball becomes movable only when it is under the finger and at rest, its cell is
				// occupied with a still tile sprite, and no blast is playing. If several balls
				// match, the last one wins.
				if (mGR.posj != -1 && mGR.posi != -1) {
					for (int i = 0; i < mGR.totalBall; i++) {
						if (CircRectsOverlap(mGR.mBall[i].x, mGR.mBall[i].y,
								mGR.mImg_Box.getWidth() / 2 - 10,
								mGR.mImg_Box.getHeight() / 2 - 10,
								mGR.StartX, mGR.StartY,5)) {


							if (mGR.mBall[i].vx == 0 && mGR.mBall[i].vy==0
									&& mGR.level[mGR.posi][mGR.posj] != 0
									&& mGR.tBall[mGR.posi][mGR.posj].vx == 0
									&& mGR.tBall[mGR.posi][mGR.posj].vy == 0
									&& !mGR.isBlast) {
								mGR.MoveBall = i;

							}
						}
					}

				}		

		}
		if (event == 2) {

			// Negative newX means the finger moved right; negative newY means it moved down the
			// screen.
			float newX = mGR.changeX - mGR.StartX;
			float newY = mGR.changeY - mGR.StartY;

			// Angle, in degrees from the downward axis toward +x, normalised to 0..360. E.g. from
			// (100,100) to (160,110): dx 60, dy 10, atan(6) ≈ 80.5°, which reads as right.
			double angle = GetAngle(mGR.StartY - mGR.changeY, mGR.StartX
					- mGR.changeX);
			angle = Math.toDegrees(angle);
			if (angle < 0) {
				angle = 360 + angle;
			}
			if (mGR.MoveBall >= 0) {
				if(DelayCnt>10){	
					// The four bands (45-135 right, 225-315 left, 329-30 down, 135-225 up) do not
					// overlap, so at most one direction is set. Angles on band edges or in the
					// gaps set none, yet DelayCnt is still zeroed.
					if (newX < 0 && angle > 45 && angle < 135) {
						mGR.sk = true;
						mGR.isAngle = true;
						mGR.ChangeDire = M.Right;
						mGR.direction = 1;
						ImageType = M.Right;
						mGR.mBall[mGR.MoveBall].vx = M.MoveBird;
					}
					else if (angle > 225 && angle < 315) {
						mGR.sk = true;
						mGR.isAngle = true;
						mGR.ChangeDire = M.Left;
						mGR.direction = 2;
						ImageType = M.Left;
						mGR.mBall[mGR.MoveBall].vx = -M.MoveBird;
					}
					if (newY < 0 && ((angle > 329 && angle < 360) || (angle >= 0 && angle < 30))) {
						mGR.sk = true;
						mGR.isAngle = true;
						mGR.ChangeDire = M.Down;
						mGR.direction = 4;
						mGR.mBall[mGR.MoveBall].vy = M.MoveBird;
						ImageType = M.Down;
					}
					else if (angle > 135 && angle < 225) {
						mGR.sk = true;
						mGR.isAngle = true;
						mGR.ChangeDire = M.Up;
						mGR.direction = 3;
						mGR.mBall[mGR.MoveBall].vy = -M.MoveBird;
						ImageType = M.Up;
					}
					DelayCnt = 0;
				}
			}
			// The moved ball becomes the one drawn with a trail.
			if (mGR.isAngle) {
				mGR.tempMoveBall = mGR.MoveBall;
			}
		}
		return true;
	}
    
    /**
     * Picks a stationary ball overlapping the centre of the chosen cell, under the same conditions
     * HandleGame uses for a touch.
     */
    void check() {
    	
    	int x = XPos(-1) + mGR.DiffX + mGR.posj
				* (mGR.mImg_Box.getWidth() - 15);
		int y = YPos(1) + mGR.DiffY + mGR.posi
				* (mGR.mImg_Box.getHeight() - 15);
    	
    	if (mGR.posj != -1 && mGR.posi != -1) {
			for (int i = 0; i < mGR.totalBall; i++) {
				if (CircRectsOverlap(mGR.mBall[i].x, mGR.mBall[i].y,
						mGR.mImg_Box.getWidth() / 2 - 10,
						mGR.mImg_Box.getHeight() / 2 - 10,
						x, y,5)) {

					if (mGR.mBall[i].vx == 0 && mGR.mBall[i].vy==0
							&& mGR.level[mGR.posi][mGR.posj] != 0
							&& mGR.tBall[mGR.posi][mGR.posj].vx == 0
							&& mGR.tBall[mGR.posi][mGR.posj].vy == 0
							&& !mGR.isBlast) {
						mGR.MoveBall = i;
					}
				}
			}
		}		    	
    }
    
    /**
     * Rows are numbered 1..3 from the top. On event 2, the action comes from the row highlighted
     * on touch-down, and runs only if the touch is still inside some row.
     */
    boolean HandlePause(int event, int x, int y) {
   	 
  	 if (event == 0) {
   		    
   		 mGR.mMenuSel = 0;
   		 for (int i = 0; i < 3; i++) {

				if (CircRectsOverlap(XPos(0), YPos(0.5f)+i*(mGR.mImg_PauseB.getHeight()+10),
						mGR.mImg_PauseB.getWidth()/2,mGR.mImg_PauseB.getHeight()/2,
						x,y,5)) {
					mGR.mMenuSel = i+1;
				}
			}
	  }
  	 
  	 if (event == 2) {
  		for (int i = 0; i < 3; i++) {

			if (CircRectsOverlap(XPos(0), YPos(0.5f)+i*(mGR.mImg_PauseB.getHeight()+10),
					mGR.mImg_PauseB.getWidth()/2,mGR.mImg_PauseB.getHeight()/2,
					x,y,5)) {
				// 1 returns to the main menu, 2 resumes play, and 3 toggles the global sound flag.
				switch (mGR.mMenuSel) {
				case 1:
					M.GameScreen = M.GameMenu;
					break;
				case 2:
					 M.GameScreen = M.GamePlay;
					break;
				case 3:
					M.soundOn = !M.soundOn;
					break;
				}
			}
					
		}
		
   		mGR.mMenuSel = 0;
   	 }
   	 return true;
    } 
    
    /**
     * Four stacked buttons (play, more games, options, exit), highlighted by mMenuSel 1..4; labels
     * sit at 0.5 while their backgrounds sit at 0.48.
     */
    void DrawMenu(Graphics gl){
    	gl.drawImage(mGR.mImg_LevelBG, XPos(0),YPos(0),gl.VCENTER|gl.HCENTER);
    	for(int i =0;i<4;i++){
    		
    		if(i==1 || i==3 || i==5){
    			gl.drawImage(mGR.mImg_MButton, mGR.mMaxX/2, YPos(0.48f)+i*(mGR.mImg_MButton.getHeight()+10),gl.VCENTER|gl.HCENTER);
    		}
    		else{
    			gl.drawImage(mGR.mImg_MButton, mGR.mMaxX/2, YPos(0.48f)+i*(mGR.mImg_MButton.getHeight()+10),gl.VCENTER|gl.HCENTER);
    		}
    	
    		switch (i) {
			case 0:
				gl.drawImage(mGR.mImg_Play[0], mGR.mMaxX/2,
						YPos(0.5f) + i * (mGR.mImg_MButton.getHeight() + 10),
						gl.VCENTER | gl.HCENTER);
				break;
			case 1:
				gl.drawImage(mGR.mImg_MoreGame[0], mGR.mMaxX/2,
						YPos(0.5f) + i * (mGR.mImg_MButton.getHeight() + 10),
						gl.VCENTER | gl.HCENTER);
				break;
			case 2:
				gl.drawImage(mGR.mImg_Option[0],  mGR.mMaxX/2,
						YPos(0.5f) + i * (mGR.mImg_MButton.getHeight() + 10),
						gl.VCENTER | gl.HCENTER);
				break;
			case 3:
				gl.drawImage(mGR.mImg_Exit[0],  mGR.mMaxX/2,
						YPos(0.5f) + i * (mGR.mImg_MButton.getHeight() + 10),
						gl.VCENTER | gl.HCENTER);
				break;
			}
    	}
    	
		switch (mGR.mMenuSel) {
		case 1:
			gl.drawImage(mGR.mImg_Play[1], mGR.mMaxX/2,
					YPos(0.50f)
					+ (mGR.mMenuSel - 1)
					* (mGR.mImg_MButton.getHeight() + 10), gl.VCENTER
					| gl.HCENTER);
			break;
		case 2:
			gl.drawImage(mGR.mImg_MoreGame[1],  mGR.mMaxX/2,
					YPos(0.50f)
					+ (mGR.mMenuSel - 1)
					* (mGR.mImg_MButton.getHeight() + 10), gl.VCENTER
					| gl.HCENTER);
			break;
		case 3:
			gl.drawImage(mGR.mImg_Option[1],  mGR.mMaxX/2,
					YPos(0.50f)
					+ (mGR.mMenuSel - 1)
					* (mGR.mImg_MButton.getHeight() + 10), gl.VCENTER
					| gl.HCENTER);
			break;
		case 4:
			gl.drawImage(mGR.mImg_Exit[1],  mGR.mMaxX/2,
					YPos(0.50f)
					+ (mGR.mMenuSel - 1)
					* (mGR.mImg_MButton.getHeight() + 10), gl.VCENTER
					| gl.HCENTER);
			break;

		}
    }
    
    /**
     * Three rows (sound, about, help), plus a back button that highlights as selection 4.
     */
    void DrawOption(Graphics gl){
    	gl.drawImage(mGR.mImg_LevelBG, XPos(0),YPos(0),gl.VCENTER|gl.HCENTER);
	    	for(int i=0;i<3;i++){
	    		gl.drawImage(mGR.mImg_MButton, XPos(0), YPos(0.5f)+i*(mGR.mImg_PauseB.getHeight()+5), gl.VCENTER | gl.HCENTER);
				switch (i) {
				case 0:
					gl.drawImage(mGR.mImg_SoundOn[0], XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+5),
							gl.VCENTER | gl.HCENTER);
					if(!M.soundOn){
						  gl.drawImage(mGR.mImg_Cross, XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+5), 
			    				gl.VCENTER |gl.HCENTER);
					}
					break;
				case 1:
					gl.drawImage(mGR.mImg_AbtUs[0], XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+5),
							gl.VCENTER | gl.HCENTER);
					break;
				case 2:
					gl.drawImage(mGR.mImg_Help[0], XPos(0), YPos(0.50f)+i*(mGR.mImg_PauseB.getHeight()+5),
							gl.VCENTER | gl.HCENTER);
					break;
				
				}
				
	    	}

	    	 
	    	 switch (mGR.mMenuSel) { 
			 case 1:
				 gl.drawImage(mGR.mImg_SoundOn[1], XPos(0), YPos(0.50f)+(mGR.mMenuSel-1)*(mGR.mImg_PauseB.getHeight()+5),
						gl.VCENTER | gl.HCENTER);
				 break;
			 case 2:
				 gl.drawImage(mGR.mImg_AbtUs[1], XPos(0), YPos(0.50f)+(mGR.mMenuSel-1)*(mGR.mImg_PauseB.getHeight()+5),
						gl.VCENTER | gl.HCENTER);
				 break;
			 case 3:	 	
				 gl.drawImage(mGR.mImg_Help[1], XPos(0), YPos(0.50f)+(mGR.mMenuSel-1)*(mGR.mImg_PauseB.getHeight()+5),
						gl.VCENTER | gl.HCENTER);
								 	
				 break;
			 }  	 
	    	
	    	gl.drawImage(mGR.mImg_Button,  XPos(0.72f), YPos(-0.80f),
					gl.VCENTER | gl.HCENTER);
	    	
	    	gl.drawImage(mGR.mImg_Menu2[0],  XPos(0.72f), YPos(-0.80f),
					gl.VCENTER | gl.HCENTER);
	    	
	    	if(mGR.mMenuSel == 4){
	    	gl.drawImage(mGR.mImg_Menu2[1],  XPos(0.72f), YPos(-0.80f),
					gl.VCENTER | gl.HCENTER);
	    	}

    }
    
    /**
     * On event 2, a touch inside any row acts on the highlighted selection: 1 toggles sound, 2
     * opens about, and any other value opens help. The back button returns to the main menu.
     */
    boolean HandleOption(int event, int x, int y) {
   	  
   	 if (event == 0) {
   		 for (int i = 0; i < 3; i++) {

				if (CircRectsOverlap(XPos(0), YPos(0.5f)+i*(mGR.mImg_PauseB.getHeight()+5),
						mGR.mImg_PauseB.getWidth()/2,mGR.mImg_PauseB.getHeight()/2,
						x,y,5)) {
					mGR.mMenuSel = i + 1;
				}
		 }
   		 
   		if (CircRectsOverlap(XPos(0.72f), YPos(-0.80f),
	                   	    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
								x,y,5)) {
			mGR.mMenuSel = 4;
		 }
		
	}
   	 
	 if (event == 2) {
		for (int i = 0; i < 3; i++) {

			if (CircRectsOverlap(XPos(0), YPos(0.5f)+i*(mGR.mImg_PauseB.getHeight()+5),
					mGR.mImg_PauseB.getWidth()/2,mGR.mImg_PauseB.getHeight()/2,
					x,y,5)) {
				if(mGR.mMenuSel == 1){
				   M.soundOn = !M.soundOn;
				}
				else if(mGR.mMenuSel == 2){
					M.GameScreen = M.GameAbtUs;
				}
				else{
				  M.GameScreen = M.GameHelp;
				}
				
			}	
		}
		
		if (CircRectsOverlap(XPos(0.72f), YPos(-0.80f),
                	    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
							x,y,5)) {
			 
			M.GameScreen = M.GameMenu;
		}
		
		mGR.mMenuSel = 0;
	 }
	 return true;
}
    
    /**
     * Mode choice: arcade (highlight 1), timed (2) and back (3).
     */
    void DrawNewGameManu(Graphics gl){
    	gl.drawImage(mGR.mImg_LevelBG, XPos(0),YPos(0),gl.VCENTER|gl.HCENTER);
    	gl.drawImage(mGR.mImg_Mode, XPos(0),YPos(0.65f),gl.VCENTER|gl.HCENTER);
    	for(int i =0;i<2;i++){
    		gl.drawImage(mGR.mImg_MButton, XPos(0), YPos(0.2f)+i*(mGR.mImg_MButton.getHeight()+30), gl.VCENTER | gl.HCENTER)	;
			if(i==0){
			  gl.drawImage(mGR.mImg_Arcade[0], XPos(0), YPos(0.2f)+i*(mGR.mImg_MButton.getHeight()+30),
					gl.VCENTER | gl.HCENTER);  
			}
			else{
				gl.drawImage(mGR.mImg_TimeZone[0], XPos(0), YPos(0.2f)+i*(mGR.mImg_MButton.getHeight()+30),
						gl.VCENTER | gl.HCENTER); 
			}
    	}
    	gl.drawImage(mGR.mImg_Button,  XPos(0.72f), YPos(-0.80f),
				gl.VCENTER | gl.HCENTER);
    	
    	gl.drawImage(mGR.mImg_Menu2[0],  XPos(0.72f), YPos(-0.80f),
				gl.VCENTER | gl.HCENTER);
       switch (mGR.mMenuSel) { 
		 case 1:
			 gl.drawImage(mGR.mImg_Arcade[1], XPos(0), YPos(0.2f)+(mGR.mMenuSel-1)*(mGR.mImg_MButton.getHeight()+30),
					gl.VCENTER | gl.HCENTER);
			 break;
		 case 2:
			 gl.drawImage(mGR.mImg_TimeZone[1], XPos(0), YPos(0.2f)+(mGR.mMenuSel-1)*(mGR.mImg_MButton.getHeight()+30),
					gl.VCENTER | gl.HCENTER);
			 break;
		 case 3:	
			 gl.drawImage(mGR.mImg_Menu2[1],  XPos(0.72f), YPos(-0.80f),
						gl.VCENTER | gl.HCENTER);								 	
			 break;
		 }
    }
    
    /**
     * The hit box half-height is the full button height, so each row's hit area is taller than its
     * image.
     */
    boolean HandleNewGameManu(int event, int x, int y) {
      	 
      	 if (event == 0) {
      		    
      		 mGR.mMenuSel = 0;
      		 for (int i = 0; i < 2; i++) {

   				if (CircRectsOverlap(XPos(0), YPos(0.2f)+i*(mGR.mImg_PauseB.getHeight()+30),
   						mGR.mImg_MButton.getWidth()/2,mGR.mImg_MButton.getHeight(),
   						x,y,5)) {
   					mGR.mMenuSel = i + 1;
   				}
   			 }
      		 
      		if (CircRectsOverlap(XPos(0.72f), YPos(-0.80f),
   	                   	    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
   								x,y,5)) {
   				mGR.mMenuSel = 3;
   		   }
   		}
      	 
   	 if (event == 2) {
   		for (int i = 0; i < 2; i++) {

			if (CircRectsOverlap(XPos(0), YPos(0.2f)+i*(mGR.mImg_MButton.getHeight()+30),
					mGR.mImg_MButton.getWidth()/2,mGR.mImg_MButton.getHeight(),
					x,y,5)) {
				// Arcade goes to the level picker first; the timed mode starts immediately at
				// timed level 1, with every timer zeroed and the countdown screen next.
				if(mGR.mMenuSel == 1){
				   mGR.GameMode = 1;
				   M.GameScreen = M.GameLevelMenu;
				}
				else{
					mGR.GameMode = 2;			
					mGR.mTLevel = 1;
					mGR.gameReset();
					mGR.tcount1 = 0;
					mGR.tcount=0;
					DigiCnt=60;
					mGR.ccount=0;
					mGR.ccount1 =0;
					M.GameScreen=M.Going2Play;
				}
			}		
		}	
   		if (CircRectsOverlap(XPos(0.72f), YPos(-0.80f),
                	    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
							x,y,5)) {
			 M.GameScreen = M.GameMenu;
		}
   		mGR.mMenuSel = 0;
	 }
	 return true;
    }
    
    /**
     * Shows one page of 10 levels, in two rows of five spaced 60 px apart. Page WorldofLevels
     * (0..2) holds levels page × 10 + 1 to page × 10 + 10.
     */
    void DrawNewLevelMenu(Graphics gl){
    	
    	int diff = 60;
    	Counter++;
    	if(Counter%4==0){
    	  Counter2++;
    	}
    	
    	gl.drawImage(mGR.mImg_LevelBG, 0,  0,0 );
    	gl.drawImage(mGR.mImg_LArrow[0], XPos(-0.8f), YPos(0),
				gl.VCENTER | gl.HCENTER)	;
    	gl.drawImage(mGR.mImg_RArrow[0], XPos(0.8f), YPos(0),
				gl.VCENTER | gl.HCENTER)	;
   	
    
    	    // The slot highlight is hidden while Istouch is set.
    	    if (!mGR.Istouch) {	
    	    	gl.drawImage(mGR.img_nestSel[Counter2
					% mGR.img_nestSel.length], XPos(-0.7f)+(SelCnt%5)*diff, SelCnt<5?YPos(0.45f):YPos(-0.32f),
    	    			 gl.VCENTER | gl.HCENTER);
    	    }
 	    
    	    for(int i =0;i<10;i++){
    	    	    // A level uses image 0 when its number is at most clearLevel; e.g. clearLevel
    	    	    // 3 on page 0 marks levels 1-3.
    	    	    if(mGR.clearLevel>(i+mGR.WorldofLevels*10)){
						gl.drawImage(mGR.mImg_levellock[0], XPos(-0.7f)+(i%5)*diff, i<5?YPos(0.45f):YPos(-0.32f),
								 gl.VCENTER | gl.HCENTER);					
    	    	    }else{
						gl.drawImage(mGR.mImg_levellock[1], XPos(-0.7f)+(i%5)*diff, i<5?YPos(0.45f):YPos(-0.32f),
								gl.VCENTER | gl.HCENTER);					
    	    		}  	    		
    	    if(i<10){
    	    	Drawnumber2(gl, mGR.WorldofLevels*10+(i+1), XPos(-0.7f)+(i%5)*diff, i<5?YPos(0.15f):YPos(-0.62f));
    	    }else{
    	    	Drawnumber2(gl, mGR.WorldofLevels*10+(i+1), XPos(-0.7f)+(i%5)*diff, i<5?YPos(0.15f):YPos(-0.62f));
    	    } 	    	
    	}

	    	gl.drawImage(mGR.mImg_Button, XPos(0.72f), YPos(-0.90f),
					gl.VCENTER | gl.HCENTER);	    	
	    	gl.drawImage(mGR.mImg_Back[0], XPos(0.72f), YPos(-0.90f),
					gl.VCENTER | gl.HCENTER);    	
		   	   
	    	switch (mGR.mMenuSel) { 
			 case 1:
				 gl.drawImage(mGR.mImg_LArrow[1], XPos(-0.8f), YPos(0),
							gl.VCENTER | gl.HCENTER);
			 	 break;
			 case 2:
				 gl.drawImage(mGR.mImg_RArrow[1], XPos(0.8f), YPos(0),
							gl.VCENTER | gl.HCENTER);		
				 break;
			 case 3:	
		    	 gl.drawImage(mGR.mImg_Back[1], XPos(0.72f), YPos(-0.90f),
							gl.VCENTER | gl.HCENTER);    							 	 
				 break;
			 }  	 
    	
    }
    
	/**
	 * Arrows highlight on touch-down and page on event 2; a level slot starts the game right on
	 * touch-down.
	 */
	boolean HandleLevelMenu(int event, int x, int y) {

		int diff = 60;
		 
		if (event == 0) {
			 mGR.mMenuSel = 0;
			 if (CircRectsOverlap(XPos(-0.8f), YPos(0),
	   				mGR.mImg_LArrow[0].getWidth()/2,mGR.mImg_LArrow[0].getHeight()/2,
	   						x,y,5)) {
					mGR.mMenuSel = 1;
				}
				
				if (CircRectsOverlap(XPos(0.8f), YPos(0),
					    mGR.mImg_LArrow[0].getWidth()/2,mGR.mImg_LArrow[0].getHeight()/2,
								x,y,5)) {
					mGR.mMenuSel =2;
				}
				if (CircRectsOverlap(XPos(0.75f), YPos(-0.90f),
					    	mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
								x,y,5)) {
					mGR.mMenuSel = 3;
				}
				
			for (int i = 0; i < 10; i++) {

				if (CircRectsOverlap(XPos(-0.7f)+(i%5)*diff, i<5?YPos(0.45f):YPos(-0.32f),
						mGR.mImg_levellock[0].getWidth()/2,mGR.mImg_levellock[0].getHeight()/2,
						x,y,5)) {

					mGR.mLevel = mGR.WorldofLevels*10+(i+1);
					
					// mLevel is updated even for a locked slot, but play starts only when the
					// level is unlocked, going through the countdown screen.
					if(mGR.mLevel<=mGR.clearLevel){
				      mGR.gameReset();
				      M.GameScreen = M.Going2Play;
					}
				}
			}
			
		}

		if (event == 2) {

			if (CircRectsOverlap(XPos(-0.8f), YPos(0),
    				mGR.mImg_LArrow[0].getWidth()/2,mGR.mImg_LArrow[0].getHeight()/2,
    						x,y,5)) {
				 // Paging is clamped to pages 0..2.
				 if(mGR.WorldofLevels!=0){
	   			    mGR.WorldofLevels--;
		         }
			}
			 
			if (CircRectsOverlap(XPos(0.8f), YPos(0),
	    				mGR.mImg_LArrow[0].getWidth()/2,mGR.mImg_LArrow[0].getHeight()/2,
	    						x,y,5)) {
					if(mGR.WorldofLevels!=2){
	  			       mGR.WorldofLevels++;
			        } 			}
			
			// Back resets the page and slot highlight, then returns to the mode menu.
			if (CircRectsOverlap(XPos(0.72f), YPos(-0.90f),
           	    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
						x,y,5)) {
                 mGR.WorldofLevels = 0;
                 SelCnt = 0;
				 M.GameScreen = M.GameNewMenu;
			}
			
			mGR.mMenuSel = 0;
		}
		return true;
	}
    
	boolean HandleGameOver(int event, int x, int y) {

		if (event == 0) {
			mGR.mMenuSel = 0;

			if (CircRectsOverlap(XPos(-0.76f), YPos(-0.89f),
	    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
							x,y,5)) {
					mGR.mMenuSel = 1;
				}
				if (CircRectsOverlap(XPos(0.76f), YPos(-0.89f),
		    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
								x,y,5)) {
						mGR.mMenuSel = 2;
				}
		}

		if (event == 2) {

			// Menu restores DigiCnt; replay resets every timer and the board, and resumes play
			// without the countdown.
			if (CircRectsOverlap(XPos(-0.76f), YPos(-0.89f),
	    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
							x,y,5)) {
					  M.GameScreen = M.GameMenu;
					DigiCnt=60;
			}
			if (CircRectsOverlap(XPos(0.76f), YPos(-0.89f),
	    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
							x,y,5)) {
					mGR.tcount1 = 0;
					mGR.tcount=0;
					DigiCnt=60;
					mGR.ccount=0;
					mGR.ccount1 =0;
					mGR.gameReset();
					M.GameScreen=M.GamePlay;
				}
	
			mGR.mMenuSel = 0;
		}

		return true;
	}
    
    boolean HandleLevelComplete(int event, int x, int y) {
    	if (event == 0) {
    		
    		mGR.mMenuSel = 0;
    		if (CircRectsOverlap(XPos(0), YPos(-0.89f),
    			    	mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight(),
							x,y,5)) {
				 mGR.mMenuSel = 4;
			}
			if (CircRectsOverlap(XPos(-0.76f), YPos(-0.89f),
    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight(),
						x,y,5)) {
				mGR.mMenuSel = 1;
			}
			if (CircRectsOverlap(XPos(0.76f), YPos(-0.89f),
	    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight(),
							x,y,5)) {
					mGR.mMenuSel = 2;
			}
		}
	   
		if (event == 2) {
			// Next resets all timers and advances the level counter of the current mode before
			// rebuilding the board.
			if (CircRectsOverlap(XPos(0), YPos(-0.89f),
	                    	mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight(),
							x,y,5)) {
				mGR.ccount = 0;
				mGR.tcount=0;
				mGR.tcount1 = 0;
				mGR.ccount1 =0;
				DigiCnt=60;
				
				if(mGR.GameMode ==1){
				   mGR.mLevel++;
				}				
				if(mGR.GameMode==2){
				  mGR.mTLevel++;
				}				
				mGR.gameReset();
				
				M.GameScreen = M.GamePlay;
			}
			if (CircRectsOverlap(XPos(-0.76f), YPos(-0.89f),
	                    	mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight(),
							x,y,5)){
				 M.GameScreen = M.GameMenu;
			}
			// Replay also clears the new-record flag, so the panel shows the stored high score
			// again.
			if (CircRectsOverlap(XPos(0.76f), YPos(-0.89f),
		                   	mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight(),
									x,y,5)){
				     mGR.isNew = false;
				     mGR.ccount = 0;
				     mGR.tcount=0;
				     mGR.tcount1 = 0;
					 mGR.ccount1 =0;
					 DigiCnt=60;
				     mGR.gameReset();
				     M.GameScreen = M.GamePlay;
			}
			
			mGR.mMenuSel = 0;
		}

		return true;
	}
    
	/**
	 * Final screen after level 30: a congratulations image, a menu button at -0.2 and a more-games
	 * button at -0.6.
	 */
	void DrawGameWin(Graphics gl) {
		gl.drawImage(mGR.mImg_LevelBG, XPos(0), YPos(0),
				   gl.VCENTER | gl.HCENTER);
		gl.drawImage(mGR.mImg_Congr, XPos(0),YPos(0.4f),Graphics.VCENTER|Graphics.HCENTER);
		gl.drawImage(mGR.mImg_MButton, XPos(0),YPos(-0.2f), Graphics.VCENTER|Graphics.HCENTER);
		gl.drawImage(mGR.mImg_MButton, XPos(0),YPos(-0.6f), Graphics.VCENTER|Graphics.HCENTER);
	    gl.drawImage(mGR.mImg_Menu1[0], XPos(0),YPos(-0.18f), Graphics.VCENTER|Graphics.HCENTER);
	    gl.drawImage(mGR.mImg_MoreGame[0], XPos(0),YPos(-0.58f), Graphics.VCENTER|Graphics.HCENTER);
		
	   if(mGR.mMenuSel==1){
		   gl.drawImage(mGR.mImg_Menu1[1], XPos(0),YPos(-0.18f), Graphics.VCENTER|Graphics.HCENTER);
		}
	   if(mGR.mMenuSel==2){
		   gl.drawImage(mGR.mImg_MoreGame[1], XPos(0),YPos(-0.58f), Graphics.VCENTER|Graphics.HCENTER);
		}
	}
	
	
	boolean HandleGameWin(int event, int x, int y) {

		if (event == 0) {

			mGR.mMenuSel = 0;
			if (CircRectsOverlap(XPos(0), YPos(-0.2f),
	    			    mGR.mImg_MButton.getWidth()/2,mGR.mImg_MButton.getHeight()/2,
							x,y,5)) {
				 mGR.mMenuSel = 1;
				
			}
			if (CircRectsOverlap(XPos(0), YPos(-0.6f),
	    			    mGR.mImg_MButton.getWidth()/2,mGR.mImg_MButton.getHeight()/2,
							x,y,5)) {
				 mGR.mMenuSel = 2;
			}
		}

		if (event == 2) {

			if (CircRectsOverlap(XPos(0), YPos(-0.2f),
	    			    mGR.mImg_MButton.getWidth()/2,mGR.mImg_MButton.getHeight()/2,
							x,y,5)) {
				 M.GameScreen = M.GameMenu;
			}
			if (CircRectsOverlap(XPos(0), YPos(-0.6f),
	    			    mGR.mImg_MButton.getWidth()/2,mGR.mImg_MButton.getHeight()/2,
							x,y,5)) {
				 // Opens an external store page through mGR.moregames.
				 mGR.moregames("http://store.ovi.com/publisher/SamplePublisher");
			}
		    
		    mGR.mMenuSel = 0;
		}

		return true;
	}
	
	
	/**
	 * Help and about share the same back button, highlighted by selection 1.
	 */
	void DrawHelpOrAbt(Graphics gl) {
		gl.drawImage(mGR.mImg_LevelBG, 0,  0,0 );
		gl.drawImage(mGR.mImg_HelPText, XPos(0),YPos(0)-16, gl.VCENTER|gl.HCENTER);
		gl.drawImage(mGR.mImg_Button,  XPos(0.72f), YPos(-0.80f),
				gl.VCENTER | gl.HCENTER);
		gl.drawImage(mGR.mImg_Menu2[0],  XPos(0.72f), YPos(-0.80f),
				gl.VCENTER | gl.HCENTER);
	   if(mGR.mMenuSel==1){
		   gl.drawImage(mGR.mImg_Menu2[1],  XPos(0.72f), YPos(-0.80f),
					gl.VCENTER | gl.HCENTER);
	   }
	}
	
	boolean HandleHelpOrCredit(int event, int x, int y) {
		
		if (event == 0) {
			mGR.mMenuSel = 0;

			if (CircRectsOverlap(XPos(0.72f), YPos(-0.8f),
	    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
							x,y,5)) {
					mGR.mMenuSel = 1;
			}
		}
		
		if (event == 2) {

			// Back from help or about returns to the options screen.
			if (CircRectsOverlap(XPos(0.72f), YPos(-0.8f),
	    			    mGR.mImg_Button.getWidth()/2,mGR.mImg_Button.getHeight()/2,
							x,y,5)) {
				M.GameScreen = M.GameOption;
			}

			mGR.mMenuSel = 0;

		}
		return true;
	}
    
    void DrawAbtUs(Graphics gl){
    	gl.drawImage(mGR.mImg_LevelBG, 0,  0,0 );
    	gl.drawImage(mGR.mTexAbtUsTxt, 
					XPos(0), YPos(0)-13,
					gl.VCENTER | gl.HCENTER);
    	gl.drawImage(mGR.mImg_Button,  XPos(0.72f), YPos(-0.80f),
				gl.VCENTER | gl.HCENTER);
    	gl.drawImage(mGR.mImg_Menu2[0],  XPos(0.72f), YPos(-0.80f),
				gl.VCENTER | gl.HCENTER);
		if(mGR.mMenuSel==1){
		   gl.drawImage(mGR.mImg_Menu2[1],  XPos(0.72f), YPos(-0.80f),
					gl.VCENTER | gl.HCENTER);
		}
    }
    
	/**
	 * Treats the circle as its bounding box: the rectangle, given by corner and size, is grown by
	 * the radius on each axis. Near the rectangle's corners it can report a hit that true circle
	 * geometry would not.
	 */
	boolean intersectCircleRect(int centerX, int centerY, int radius,
			int RectX, int RectY, int RectDX, int RectDY) {
		if ((abs(centerX - (RectX + RectDX / 2)) <= RectDX / 2 + radius)
				&& (abs(centerY - (RectY + RectDY / 2)) <= RectDY / 2 + radius)) {
			return true;
		}
		return false;
	}

	/**
	 * Integer.MIN_VALUE stays negative, since its negation overflows.
	 */
	int abs(int x) {
		return x > 0 ? x : -x;
	}

	boolean cirInrSect(int x1, int y1, int r1, int x2, int y2, int r2) {

		// Compares an integer square root of the squared distance with r1 + r2, so the test is
		// strict and ignores fractions.
		int d = sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));

		if (d < (r1 + r2)) {

			return true;

		}
		return false;
	}

	/**
	 * Floor square root found by linear search: e.g. 10 checks 4 and 9, then stops at 16 and
	 * returns 3. Inputs below 3, including 0 and negatives, return 1.
	 */
	int sqrt(int x) {

		if (x < 3)
			return 1;

		for (int i = 2; i <= (x / 2) + 1; i++) {

			if (x == (i * i)) {
				return i;
			} else if (x < (i * i)) {
				return i - 1;
			}
		}
		return x;

	}

	/**
	 * Point-in-box test despite the name. The point (centerX, centerY) must lie within the box
	 * centred at (CRX, CRY) with half-extents CRDX and CRDY, each grown by radius. E.g. CRX 100,
	 * CRDX 20, radius 5 accepts x in 75..125.
	 */
	boolean CircRectsOverlap(float CRX, float CRY,
			float CRDX, float CRDY, float centerX, float centerY, float radius) {
		if ((Math.abs(centerX - CRX) <= CRDX + radius)
				&& (Math.abs(centerY - CRY) <= CRDY + radius)) {
			return true;

		}
		return false;
	}
	
	/**
	 * Maps -1..1 to 0..mMaxX; e.g. with mMaxX 240, XPos(-0.78) = 0.22 × 120 = 26.
	 */
	int XPos(float x) {
		return (int) ((1.0f + x) * mGR.mMaxX / 2);
	}

	/**
	 * The y axis is flipped: 1 maps to the top (0) and -1 to the bottom (mMaxY); e.g. with mMaxY
	 * 320, YPos(-0.9) = 304.
	 */
	int YPos(float y) {
		return (int) ((1.0f - y) * mGR.mMaxY / 2);
	}

	/**
	 * Returns radians measured from the +dy axis toward +dx, in the range -π/2 to 3π/2; HandleGame
	 * converts the result to degrees.
	 */
	double GetAngle(double dy, double dx) {
		// Determine the quadrant of the arctan
		if (dy == 0) {
			// A purely horizontal vector has no tangent ratio, so it maps directly to +90° or
			// -90°.
			return dx >= 0 ? Math.PI / 2 : -Math.PI / 2;
		} else if (dy > 0) {
			// Quadrant 1 or 4
			return mMath.atan(dx / dy);
		} else {
			// Quadrant 2 or 3
			return mMath.atan(dx / dy) + Math.PI;
		}
	}

	/**
	 * Returns degrees from 0 to 360 using quadrant flags (coordinates equal to the start count as
	 * not greater). Each quadrant adds a base of 0, 90, 180 or 270 to atan of its legs. E.g.
	 * (10,10) from (0,0) gives atan(1) = 45. When the divisor leg is 0, the angle stays 0.
	 */
	double GetAngle2(double x1, double y1, double start_x, double start_y) {

		double p = 0, b = 0, mtemp, angle = 0, qx, qy;
		// qx and qy are 1 when the point lies past the start on that axis, and 0 otherwise.
		qx = (x1 > start_x) ? 1 : 0;
		qy = (y1 > start_y) ? 1 : 0;

		if (qx == 1 && qy == 1) {

			p = x1 - start_x;
			b = start_y - y1;

			if (p < 0)
				p = p * -1;
			if (b < 0)
				b = b * -1;

			if (b != 0) {
				mtemp = p / b;
				angle = mMath.atan(mtemp);
                angle = Math.toDegrees(angle);
			}

		} else if (qx == 0 && qy == 1) {

			// Point left of and above the start in y: atan(|dy|/|dx|) plus 180.
			p = start_y - y1;
			b = start_x - x1;

			if (p < 0)
				p = p * -1;
			if (b < 0)
				b = b * -1;

			if (b != 0) {
				mtemp = p / b;
				angle = mMath.atan(mtemp);
			    angle = Math.toDegrees(angle);
				angle += 180;
			}

		} else if (qx == 0 && qy == 0) {

			// Point at or before the start on both axes: atan(|dx|/|dy|) plus 270.
			b = y1 - start_y;
			p = start_x - x1;

			if (p < 0)
				p = p * -1;
			if (b < 0)
				b = b * -1;

			if (b != 0) {
				mtemp = p / b;
				angle = mMath.atan(mtemp);
				angle = Math.toDegrees(angle);
				angle += 270;
			}

		} else if (qx == 1 && qy == 0) {

			// Point right of but not above the start in y: atan(|dy|/|dx|) plus 90.
			b = x1 - start_x;
			p = y1 - start_y;

			if (p < 0)
				p = p * -1;
			if (b < 0)
				b = b * -1;

			if (b != 0) {
				mtemp = p / b;
				angle = mMath.atan(mtemp);
				angle = Math.toDegrees(angle);
				angle += 90;
			}

		}

		return angle;

	}
	
	/**
	 * Inverse of XPos; e.g. with mMaxX 240, screen 60 gives -0.5.
	 */
	float screen2worldX(float screen){
		float world = -1.0f + (screen / mGR.mMaxX) * 2;
		return world;
	}
	
	/**
	 * Inverse of YPos, with the same axis flip.
	 */
	float screen2worldY(float screen){
		float world = 1.0f - (screen / mGR.mMaxY) * 2;
		return world;
	}
	
	/**
	 * Corner-and-size rectangles; the comparisons are strict, so rectangles that only touch at an
	 * edge do not intersect.
	 */
	boolean Rect2RectIntersection(float ax,float ay, float adx, float ady,
			float bx,float by,float bdx,float bdy){
		if(ax + adx > bx && ay + ady>by && bx + bdx>ax && by + bdy >ay){
			return true;
		}
		
		return false;
	}
	
	/**
	 * True only when the centre distance is strictly below the sum of the radii.
	 */
	boolean CirCir(double cx1,double cy1,double r1,
			double cx2,double cy2,double r2)
	{
		float bVectMag=(float) Math.sqrt((cx1 - cx2) * (cx1 - cx2) + (cy1 - cy2) * (cy1 - cy2));
		
		if(bVectMag<(r1+r2))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Draws digits left to right, each centred at x + i × digit width, so x marks the first digit
	 * rather than the middle of the number.
	 */
	void Drawnumber(Graphics gl,int number,int x, int y) {
		// Negative numbers are drawn as their magnitude. For Integer.MIN_VALUE the negation
		// overflows, its '-' has no glyph, and the sign is skipped.
		if(number<0) number = -number;
		String strs = "" + number;
		float dx = mGR.mTex_FontWhite[0].getWidth();

		for (int i = 0; i < strs.length(); i++) {
			// char - 48 turns '0'..'9' into 0..9; characters without a matching glyph are skipped.
			int k = strs.charAt(i) - 48;

			if (k >= 0 && k < mGR.mTex_FontWhite.length) {
					gl.drawImage(mGR.mTex_FontWhite[k], (int) (x + i * dx), y,
							Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}
	
	/**
	 * Same layout as Drawnumber, but uses the mTex_Font glyph set.
	 */
	void Drawnumber2(Graphics gl,int number,int x, int y) {
		
		if(number<0) number = -number;
		
		String strs = "" + number;
		float dx = mGR.mTex_Font[0].getWidth();

		for (int i = 0; i < strs.length(); i++) {
			int k = strs.charAt(i) - 48;

			if (k >= 0 && k < mGR.mTex_Font.length) {
					gl.drawImage(mGR.mTex_Font[k], (int) (x + i * dx), y,
							Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}

}
