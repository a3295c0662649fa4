/*
 * Saves progress to level 30, plays that board to its end with solved moves, and checks that the
 * win screen's second item asks for the publisher link, while (160, 144) returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class WinTest extends Emulator {

	@Test
	public void clearingBoard30LeadsToTheWinScreenWithMoreGamesAndMenu() {
		startAtMenu();
		// This runs on the event thread, so the store write and the reload happen between frames.
		on(() -> {
			// progress saved up to level 30, read back as at a start
			canvas.mDb.Updat_Level("30");
			canvas.InitDataBase();
		});
		playArcade(30);
		assertEquals(bits(new GameLevel().level30), board());
		clearBoard();
		waitFor(M.GameWin);
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertTrue(asked("http://store.ovi.com/publisher/SamplePublisher"));
		tap(160, 144);
		assertEquals(M.GameMenu, M.GameScreen);
	}
}
