/**
 * Game-wide constants and mutable static state shared across classes: screen codes, the current
 * screen, sound and background flags, key codes, direction indices and a movement step.
 */
public class M{
	
	public static final int GameLogo = 0,
							GameMenu = 1,
							GameOver = 2,
							GamePause = 4, 
							GameHelp = 5,
							GameNewMenu = 6,
							GameAbtUs = 8,
							GameOption = 9,
							GamePlay = 10,
							Going2Play = 11,
							GameLevComplete = 12,
							Going2Win = 13,
							GameLevelMenu = 14,
							GameWin = 15,
							GameADD1 = 16,
                                                        GameADD2 = 17,
                                                        Gamesplash=18;
	
	
	
  	/**
  	 * Holds one of the screen codes above; TankFling switches it from GamePlay to GamePause when
  	 * the app is paused.
  	 */
  	public static int GameScreen=0;
	 
	public static boolean soundOn=true;
	public static boolean BgsetValue=true;
	
	 public static final int LEFT = -6;
		  public static final int RIGHT = -7;
                  public static final int Right=0,Left=1,Down=2,Up=3;
		  
                  public static float MoveBird=10;
                 
}
