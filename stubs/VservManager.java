/*
 * Stand-in for the Vserv ad SDK's VservManager (an ad service, not rebuilt here).
 * It shows no ad: showAtStart() starts the game, showAtEnd() ends the MIDlet (destroyApp, then notifyDestroyed).
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	public static boolean startMainApp;
	MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((TankFling) midlet).startMainApp();
	}

	public void showAtEnd() {
		((TankFling) midlet).destroyApp(true);
		midlet.notifyDestroyed();
	}
}
