/*
 * MIDlet entry point that gates game start behind an ad manager. startApp builds a configuration
 * table and shows a start ad on its first call, unless the manager's startMainApp flag is already
 * set; in that case it calls startMainApp. startMainApp replaces a periodic repaint timer and,
 * once only, creates the Main canvas, shows it and runs it on its own thread. Pausing during play
 * moves the shared screen state to GamePause.
 */
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TankFling extends MIDlet {

    Main g;
    Timer tm;
    public boolean gamestart;
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning;

    public void startMainApp() {
        try {
            // Cancelling the old timer first keeps a resume from leaving two repaint tasks
            // running.
            if (tm != null) {
                tm.cancel();
            }
            tm=new Timer();
            AnimateTimerTask tt=new AnimateTimerTask(this,Display.getDisplay(this));
            // The first repaint comes after 4 seconds, then one every 20 seconds.
            tm.schedule(tt,4000L,20000L);
            // The gamestart flag makes later resumes reuse the existing canvas and thread instead
            // of building new ones.
            if (gamestart == false) {
                g = new Main(this);
             Display.getDisplay(this).setCurrent(g);
              Thread myThread=new Thread(g);
              myThread.start();
                gamestart = true;
            } else if (M.GameScreen == M.GamePause) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void pauseMainApp() {
        try {
            // Only a screen in play is paused; any other screen is left unchanged.
            if (M.GameScreen == M.GamePlay) {
                M.GameScreen = M.GamePause;
                 g.SoundStop(0);
            }
        } catch (Exception e) {
        }
    }

    protected void destroyApp(boolean unconditional) {
        if (tm != null) {
            tm.cancel();
        }
    }

    protected void pauseApp() {
        // Pauses are ignored until the manager's startMainApp flag is set.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void constructorMainApp() {
    }

    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        } else if (isStartInstanceRunning) {
            return;
        } else {
            isStartInstanceRunning = true;
        }

        // String key/value settings handed to the manager's constructor before showAtStart.
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");

        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtStart();
    }

    protected static class AnimateTimerTask extends TimerTask {

        Display dp;

        public AnimateTimerTask(TankFling tankFling, Display display) {
            dp = display;
        }

        public void run() {
            ((Canvas) dp.getCurrent()).repaint();
        }
    }
}
