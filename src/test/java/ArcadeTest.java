/*
 * Drives one emulator run through arcade mode, with tests run in name order so each starts on the
 * screen the one before it left. The run walks the level select, starts level 1, and checks that
 * flings hitting no bird change nothing. It then clears level 1 by key, checks the saved score and
 * the unlock, plays level 2 and pauses. Last, it reads the saved records back with a fresh Main.
 * The tests share the static canvas and display in Emulator, so they cannot run alone or in
 * another order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Arcade from the level select: level 1 cleared with the keys, its score and the unlock saved, level 2, pause. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArcadeTest extends Emulator {

	/**
	 * Only its board arrays are read, as the layouts expected on the board in play.
	 */
	static final GameLevel LEVELS = new GameLevel();

	/**
	 * Runs once, so the emulator starts a single time for every test below.
	 */
	@BeforeClass
	public static void toMenu() {
		startAtMenu();
	}

	@Test
	public void a_levelSelectOpensOnlyTheClearedLevelsOnEachPage() {
		// Fire on the first menu item and then on the first mode item leads to the level select.
		action(Canvas.FIRE);
		action(Canvas.FIRE);
		assertEquals(M.GameLevelMenu, M.GameScreen);
		action(Canvas.RIGHT);
		action(Canvas.FIRE);
		assertEquals("level 2 is locked", M.GameLevelMenu, M.GameScreen);
		// The side arrow turns to the second page, so the first cell tapped next is level 11.
		tap(288, 120);
		assertEquals(1, canvas.WorldofLevels);
		tap(48, 66);
		assertEquals("level 11 is locked", M.GameLevelMenu, M.GameScreen);
		tap(32, 120);
		action(Canvas.LEFT);
		action(Canvas.FIRE);
		assertEquals(M.Going2Play, M.GameScreen);
		waitFor(M.GamePlay);
		assertEquals(1, canvas.mLevel);
		// Boards compare as bitmasks of occupied cells, so only where birds stand matters.
		assertEquals(bits(LEVELS.level1), board());
	}

	@Test
	public void b_aFlingWithNothingInItsWayLeavesTheBoardAsItWas() {
		for (int gameAction : new int[] {Canvas.LEFT, Canvas.UP, Canvas.DOWN})
			assertFlingLeaves(LEVELS.level1, gameAction);
	}

	/**
	 * Settling first lets the key be taken, and settling after lets all motion end. The drawn
	 * birds are checked as well as the grid, so a bird moved only on screen fails.
	 */
	static void assertFlingLeaves(int[][] level, int gameAction) {
		settle();
		action(gameAction);
		settle();
		assertEquals(bits(level), board());
		assertEquals(bits(level), birdsDrawn());
	}

	@Test
	public void c_clearingLevel1WithTheKeysScoresAndSavesTheHighScoreAndLevel2() {
		action(Canvas.FIRE);
		assertEquals("Fire steps the selector to the next bird", 5, canvas.posj);
		action(Canvas.LEFT);
		waitFor(M.GameLevComplete);
		assertTrue(canvas.mScore > 0);
		// A multiple of 60 shows the score is 60 times the clock ticks left, and nonzero shows at
		// least one was left.
		assertEquals("60 for each clock tick left", 0, canvas.mScore % 60);
		assertTrue(canvas.isNew);
		assertEquals(canvas.mScore, canvas.mHscore[0]);
		assertEquals(canvas.mScore, canvas.mDb.Read_Score(0));
		assertEquals(2, canvas.clearLevel);
		assertEquals(2, canvas.mDb.READ_LEVEL());
	}

	@Test
	public void d_retryReplaysAndNextPlaysLevel2WhereABirdNextToAnotherCannotBeFlung() {
		// The right soft key on the complete screen is Retry, which restores level 1's layout.
		key(M.RIGHT);
		assertEquals(M.GamePlay, M.GameScreen);
		assertEquals(bits(LEVELS.level1), board());
		settle();
		action(Canvas.RIGHT);
		waitFor(M.GameLevComplete);
		// This spot is Next, which starts level 2 with the selector on row 1.
		tap(160, 226);
		assertEquals(M.GamePlay, M.GameScreen);
		assertEquals(2, canvas.mLevel);
		assertEquals(bits(LEVELS.level2), board());
		assertEquals(1, canvas.posi);
		assertFlingLeaves(LEVELS.level2, Canvas.DOWN);
	}

	@Test
	public void e_pauseResumesTurnsTheSoundOffAndOnAndFollowsTheHost() {
		// Waiting a tick moves the clock off its start, so the check that the shown clock matches
		// is not trivially true.
		tick();
		key(M.LEFT);
		assertEquals(M.GamePause, M.GameScreen);
		assertClockShown();
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertEquals("Resume", M.GamePlay, M.GameScreen);
		tap(35, 228);
		assertEquals(M.GamePause, M.GameScreen);
		assertClockShown();
		tap(160, 148);
		assertFalse(M.soundOn);
		tap(160, 148);
		assertTrue(M.soundOn);
		tap(160, 104);
		assertEquals(M.GamePlay, M.GameScreen);
		// The host pausing the MIDlet must bring up the pause screen, as the left soft key does.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(M.GamePause, M.GameScreen);
		tap(160, 60);
		assertEquals(M.GameMenu, M.GameScreen);
		playArcade(1);
		assertClockShown();
	}

	@Test
	public void f_aNewStartReadsTheSavedLevelAndHighScoreBack() throws Exception {
		// A second Main reads the record stores kept in memory for this run, so the level and
		// score saved above come back.
		Main again = new Main(MIDletBridge.getCurrentMIDlet());
		assertEquals(2, again.clearLevel);
		assertTrue(canvas.mHscore[0] > 0);
		assertEquals(canvas.mHscore[0], again.mHscore[0]);
		// With the level record deleted, the cleared level reads as 0.
		canvas.mDb.rsLEVEL.deleteRecord(1);
		assertEquals("no level saved, whatever the other stores hold", 0, new Main(MIDletBridge.getCurrentMIDlet()).clearLevel);
	}
}
