import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts TankFling in MicroEmulator in-process (one start a test class: surefire forks a JVM for each)
 * and drives the Main canvas as a player would. Input runs on the emulator's event thread, between frames.
 */
class Emulator {

	// the board at 320x240: cell (r, c) is drawn centred at (17 + 30c, 17 + 30r)
	static final int[] DR = {0, 0, 1, -1}, DC = {1, -1, 0, 0}; // right, left, down, up
	/**
	 * Indexes into DR and DC.
	 */
	static final int RIGHT = 0, LEFT = 1, DOWN = 2, UP = 3;

	static Main canvas;
	static Display display;
	/**
	 * A Vector, because the listener adds from the emulator's threads while asked() reads from the
	 * test thread.
	 */
	static final List<String> messages = new Vector<String>(); // what the host was asked, as it logs it

	static void start() {
		// Listen before the start so no request is missed.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		// Record stores in memory: nothing saved outlives this JVM.
		Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--resizableDevice", "320", "240", "TankFling"});
		long end = System.currentTimeMillis() + 30000;
		while (!(MIDletBridge.getCurrentMIDlet() instanceof TankFling)
				|| !(Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof Main)) {
			if (System.currentTimeMillis() > end)
				fail("TankFling did not show its canvas");
			sleep(20);
		}
		display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		canvas = (Main) display.getCurrent();
	}

	/** From the start to the main menu: the ad screen's right soft key, then the splash. */
	static void startAtMenu() {
		start();
		waitFor(M.GameADD1);
		key(M.RIGHT);
		waitFor(M.GameMenu);
	}

	/** From the main menu, through Play, Arcade and the level select (its pages by the side arrow), into play. */
	static void playArcade(int level) {
		tap(160, 62);
		waitFor(M.GameNewMenu);
		tap(160, 96);
		waitFor(M.GameLevelMenu);
		// Index within a page of ten. For level 30: two page taps, i = 9, tap (288, 158).
		int i = (level - 1) % 10;
		for (int page = 0; page < (level - 1) / 10; page++)
			tap(288, 120);
		tap(48 + i % 5 * 60, i < 5 ? 66 : 158);
		waitFor(M.GamePlay);
		// Settle so the first fling of the test is taken.
		settle();
	}

	static void on(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		// countDown sits in finally so an exception in r still releases the wait; that exception
		// stays on the event thread.
		display.callSerially(() -> {
			try {
				r.run();
			} finally {
				done.countDown();
			}
		});
		try {
			if (!done.await(10, TimeUnit.SECONDS))
				fail("the emulator's event thread did not answer");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void key(int code) {
		on(() -> canvas.keyPressed(code));
	}

	static void action(int gameAction) {
		// Game actions map to device key codes, so ask the canvas for this device's code.
		key(canvas.getKeyCode(gameAction));
	}

	static void tap(int x, int y) {
		on(() -> {
			// Press and release in one event, so no frame runs between them.
			canvas.pointerPressed(x, y);
			canvas.pointerReleased(x, y);
		});
	}

	/** Drags from the centre of cell (r, c) 20 px in direction d; returns the chosen bird's velocity {vx, vy} at release. */
	static float[] drag(int r, int c, int d) {
		float[] v = new float[2];
		// For example cell (3, 5) is centred at (167, 107).
		int x = 17 + 30 * c, y = 17 + 30 * r;
		on(() -> {
			canvas.pointerPressed(x, y);
			canvas.pointerDragged(x + 10 * DC[d], y + 10 * DR[d]);
			canvas.pointerReleased(x + 20 * DC[d], y + 20 * DR[d]);
			// With no bird chosen, v stays {0, 0} and the callers' direction checks fail.
			if (canvas.MoveBall >= 0) {
				v[0] = canvas.mBall[canvas.MoveBall].vx;
				v[1] = canvas.mBall[canvas.MoveBall].vy;
			}
		});
		return v;
	}

	static void waitFor(int screen) {
		long end = System.currentTimeMillis() + 30000;
		while (M.GameScreen != screen) {
			if (System.currentTimeMillis() > end)
				assertEquals("screen", screen, M.GameScreen);
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until play has ended or every bird on the board is at rest and the next fling is taken. */
	static void settle() {
		long end = System.currentTimeMillis() + 30000;
		boolean[] busy = {true};
		while (busy[0]) {
			if (System.currentTimeMillis() > end)
				fail("the board did not come to rest");
			sleep(50);
			on(() -> {
				// Leaving play ends the wait; in play, wait out a blast and DelayCnt up to 10.
				busy[0] = M.GameScreen == M.GamePlay && (canvas.isBlast || canvas.mGame.DelayCnt <= 10);
				for (int i = 0; i < canvas.totalBall; i++) {
					Bird b = canvas.mBall[i];
					// Birds off the screen count as gone, so their velocity is ignored.
					if (onBoard(b) && (b.vx != 0 || b.vy != 0))
						busy[0] = true;
				}
				for (int i = 0; i < 7; i++)
					for (int j = 0; j < 7; j++)
						if (canvas.tBall[i][j].vx != 0 || canvas.tBall[i][j].vy != 0)
							busy[0] = true;
			});
		}
	}

	/** Waits for the next tick of the round's clock. */
	static void tick() {
		long end = System.currentTimeMillis() + 10000;
		for (int t = canvas.tcount; canvas.tcount == t; sleep(20))
			if (System.currentTimeMillis() > end)
				fail("the clock did not tick");
	}

	/** Asserts that the clock shown is what the round's clock has left. */
	static void assertClockShown() {
		int[] c = new int[2];
		on(() -> {
			// The clock shows 60 less the ticks gone.
			c[0] = 60 - canvas.tcount;
			c[1] = canvas.mGame.DigiCnt;
		});
		assertEquals("the clock shown", c[0], c[1]);
	}

	/** Whether the bird is still on the 320x240 screen; the game counts one off it as gone. */
	static boolean onBoard(Bird b) {
		return b.x >= 0 && b.x <= 320 && b.y >= 0 && b.y <= 240;
	}

	/** The board as the game holds it, one bit a cell (r * 7 + c). */
	static long board() {
		long[] b = {0};
		on(() -> b[0] = bits(canvas.level));
		return b[0];
	}

	/** The cells where a bird stands drawn on the board. */
	static long birdsDrawn() {
		long[] b = {0};
		on(() -> {
			for (int i = 0; i < canvas.totalBall; i++) {
				Bird bird = canvas.mBall[i];
				if (onBoard(bird))
					b[0] |= 1L << (Math.round((bird.y - 17) / 30) * 7 + Math.round((bird.x - 17) / 30));
			}
		});
		return b[0];
	}

	static long bits(int[][] level) {
		long b = 0;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				if (level[r][c] != 0)
					b |= 1L << (r * 7 + c);
		return b;
	}

	/** Plays the board in play to its end with drags, each move from a search of the board as it stands. */
	static void clearBoard() {
		settle();
		while (M.GameScreen == M.GamePlay) {
			// Search again from the board as it stands after each move, so the path always starts
			// from the game's own board.
			List<int[]> moves = solve(board());
			if (moves == null)
				fail("no way to clear the board " + Long.toBinaryString(board()));
			int[] m = moves.get(0);
			drag(m[0], m[1], m[2]);
			settle();
		}
	}

	/** The game's rule: the board after flinging the bird at (r, c) in direction d, or -1 where the rule forbids it. */
	static long fling(long b, int r, int c, int d) {
		int nr = r + DR[d], nc = c + DC[d];
		// The bird must exist, and the next cell be on the board and empty: a bird next to another
		// cannot be flung that way. A fling that hits nothing is also refused.
		if ((b >> (r * 7 + c) & 1) == 0 || nr < 0 || nr > 6 || nc < 0 || nc > 6 || (b >> (nr * 7 + nc) & 1) != 0)
			return -1;
		long after = b & ~(1L << (r * 7 + c));
		boolean hit = false;
		for (; nr >= 0 && nr <= 6 && nc >= 0 && nc <= 6; nr += DR[d], nc += DC[d]) {
			if ((b >> (nr * 7 + nc) & 1) != 0) {
				// each bird further on stops beside the one before it; the last leaves the board
				after &= ~(1L << (nr * 7 + nc));
				after |= 1L << ((nr - DR[d]) * 7 + nc - DC[d]);
				hit = true;
			}
		}
		// A real board never sets bit 63, so -1 cannot be mistaken for one.
		return hit ? after : -1;
	}

	/** The moves {r, c, d} that clear the board down to one bird, or null. */
	static List<int[]> solve(long b) {
		return solve(b, new HashSet<Long>());
	}

	static List<int[]> solve(long b, Set<Long> dead) {
		// One bird left is solved. An empty board gives no move and so null.
		if (Long.bitCount(b) == 1)
			return new ArrayList<int[]>();
		// A board seen before is a dead end or already being searched, so it is not searched
		// again.
		if (!dead.add(b))
			return null;
		for (int cell = 0; cell < 49; cell++)
			for (int d = 0; d < 4; d++) {
				long after = fling(b, cell / 7, cell % 7, d);
				List<int[]> rest = after < 0 ? null : solve(after, dead);
				if (rest != null) {
					// Prepended, so the list runs from first move to last.
					rest.add(0, new int[] {cell / 7, cell % 7, d});
					return rest;
				}
			}
		return null;
	}

	/** Whether the game asked the host to open the url (MicroEmulator logs each such request). */
	static boolean asked(String url) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			for (String m : messages.toArray(new String[0]))
				if (m != null && m.endsWith(url))
					return true;
			sleep(20);
		}
		return false;
	}
}
