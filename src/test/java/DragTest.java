/*
 * Checks with touch drags that the chosen bird takes off the way it was dragged. It drags left and
 * right on level 1, then down and up on level 2, with a replay between each pair.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class DragTest extends Emulator {

	@Test
	public void aStraightDragFlingsTheChosenBirdEachOfTheFourWays() {
		startAtMenu();
		playArcade(1);
		assertTrue("left", drag(3, 5, LEFT)[0] < 0);
		waitFor(M.GameLevComplete);
		key(M.RIGHT);
		settle();
		assertTrue("right", drag(3, 1, RIGHT)[0] > 0);
		waitFor(M.GameLevComplete);
		action(Canvas.FIRE);
		settle();
		assertTrue("down", drag(2, 3, DOWN)[1] > 0);
		key(M.RIGHT);
		settle();
		assertTrue("up", drag(5, 3, UP)[1] < 0);
	}
}
