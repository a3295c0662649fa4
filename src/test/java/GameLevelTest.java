/*
 * Reads the thirty arcade and thirty time-mode boards by reflection. It checks that each is 7 by 7
 * and holds two to fifteen birds, never fewer than the board before it. It also checks that
 * Emulator.solve finds moves leaving one bird.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameLevelTest {

	@Test
	public void everyBoardIsSevenBySevenWithTwoToFifteenBirdsGrowingAndCanBeClearedToOne() throws Exception {
		GameLevel levels = new GameLevel();
		for (String mode : new String[] {"level", "Tlevel"}) {
			int birds = 2;
			for (int n = 1; n <= 30; n++) {
				int[][] board = (int[][]) GameLevel.class.getDeclaredField(mode + n).get(levels);
				assertEquals(mode + n, 7, board.length);
				for (int[] row : board)
					assertEquals(mode + n, 7, row.length);
				long b = Emulator.bits(board);
				assertTrue(mode + n + " birds", Long.bitCount(b) >= birds && Long.bitCount(b) <= 15);
				// The count carries over, so the next board is checked against this one.
				birds = Long.bitCount(b);
				assertNotNull(mode + n + " cannot be cleared", Emulator.solve(b));
			}
		}
	}
}
