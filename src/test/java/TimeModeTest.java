/*
 * Starts time mode with Fire, Down and Fire, and clears its first board with solved drags. It
 * checks that board 1 is saved as the best reached and that Fire goes on to board 2. It then
 * checks that Replay keeps the clock running.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TimeModeTest extends Emulator {

	@Test
	public void timeModePlaysItsBoardsInTurnAndSavesTheBestBoardReached() {
		GameLevel levels = new GameLevel();
		startAtMenu();
		action(Canvas.FIRE);
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertEquals(M.Going2Play, M.GameScreen);
		waitFor(M.GamePlay);
		assertEquals(1, canvas.mTLevel);
		assertEquals(bits(levels.Tlevel1), board());
		clearBoard();
		waitFor(M.GameLevComplete);
		assertEquals(1, canvas.mDb.READ_TLEVEL());
		action(Canvas.FIRE);
		assertEquals(M.GamePlay, M.GameScreen);
		assertEquals(2, canvas.mTLevel);
		assertEquals(bits(levels.Tlevel2), board());
		// Waiting for a tick means a clock reset by Replay would show a different value.
		tick();
		key(M.RIGHT); // Replay restarts the board, not the clock of time mode
		assertEquals(M.GamePlay, M.GameScreen);
		assertClockShown();
	}
}
