/*
 * Plays level 1, winds the clock to its last ticks to reach game over, and checks that Retry
 * restarts both board and clock, while the left soft key leaves for the menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClockTest extends Emulator {

	@Test
	public void theClockRunningOutEndsTheGameWhereRetryReplaysAndMenuLeaves() {
		startAtMenu();
		playArcade(1);
		assertEquals(60, canvas.mGame.DigiCnt);
		on(() -> canvas.ccount = 350); // the clock wound on to its last ticks
		waitFor(M.GameOver);
		tap(281, 226);
		assertEquals("Retry", M.GamePlay, M.GameScreen);
		assertEquals(0, canvas.ccount);
		assertEquals(bits(new GameLevel().level1), board());
		on(() -> canvas.ccount = 350);
		waitFor(M.GameOver);
		key(M.LEFT);
		assertEquals(M.GameMenu, M.GameScreen);
	}
}
