/*
 * Walks one emulator run through the logo, ad screen, splash, main menu, mode menu, level select,
 * options, about, help and exit. Tests run in name order, each starting where the last one left.
 * Outside links are not opened; instead the test checks that the emulator logged a request for
 * them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The start, the menus and the exit, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Emulator {

	/**
	 * A link counts as asked for when a logged message ends with it.
	 */
	static final String STORE = "http://store.ovi.com/content/CONTENT_ID", PUBLISHER = "http://store.ovi.com/publisher/SamplePublisher";

	@Test
	public void a_startShowsTheLogoThenTheAdScreenWhoseSkipLeadsThroughTheSplashToTheMenu() {
		start();
		assertEquals(M.GameLogo, M.GameScreen);
		waitFor(M.GameADD1);
		// The left soft key on the ad screen is Download, which asks for the store link and leaves
		// the screen as it is.
		key(M.LEFT);
		assertTrue("Download asks for the store link", asked(STORE));
		key(M.RIGHT);
		assertEquals(M.Gamesplash, M.GameScreen);
		waitFor(M.GameMenu);
	}

	@Test
	public void b_menuMovesWithTheKeysAndOpensMoreGamesAndPlay() {
		// Down and Fire pick More Games, which asks for a link but keeps the menu shown.
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertTrue("More Games asks for the publisher link", asked(PUBLISHER));
		assertEquals(M.GameMenu, M.GameScreen);
		action(Canvas.FIRE);
		assertEquals(M.GameNewMenu, M.GameScreen);
		key(M.RIGHT);
		assertEquals(M.GameMenu, M.GameScreen);
	}

	@Test
	public void c_modeMenuLeadsToTheLevelSelectAndBack() {
		tap(160, 62);
		assertEquals(M.GameNewMenu, M.GameScreen);
		tap(160, 96);
		assertEquals(M.GameLevelMenu, M.GameScreen);
		// This spot is the back soft key, and (275, 216) does the same from the mode menu.
		tap(275, 228);
		assertEquals(M.GameNewMenu, M.GameScreen);
		tap(275, 216);
		assertEquals(M.GameMenu, M.GameScreen);
	}

	@Test
	public void d_optionsTurnTheSoundOffAndOnAndOpenAboutUsAndHelp() {
		tap(160, 150);
		assertEquals(M.GameOption, M.GameScreen);
		// The first option toggles sound off, and Down then Fire turns it back on.
		tap(160, 60);
		assertFalse(M.soundOn);
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertTrue(M.soundOn);
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertEquals(M.GameAbtUs, M.GameScreen);
		key(M.RIGHT);
		assertEquals(M.GameOption, M.GameScreen);
		tap(160, 138);
		assertEquals(M.GameHelp, M.GameScreen);
		tap(275, 216);
		assertEquals(M.GameOption, M.GameScreen);
		tap(275, 216);
		assertEquals(M.GameMenu, M.GameScreen);
	}

	@Test
	public void e_exitShowsTheExitAdWhoseExitEndsTheMidlet() {
		tap(160, 194);
		assertEquals(M.GameADD2, M.GameScreen);
		// On the exit ad, the bottom left spot is Download and the bottom right spot ends the
		// MIDlet.
		tap(30, 230);
		assertTrue("Download asks for the store link", asked(STORE));
		Object midlet = MIDletBridge.getCurrentMIDlet();
		tap(290, 230);
		// Once the MIDlet ends, the emulator no longer holds the same MIDlet object as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
