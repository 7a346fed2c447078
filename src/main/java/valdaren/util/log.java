package valdaren.util;

import java.io.PrintStream;

/**
 *
 *  This class is responsible to print messages at the right time
 *  according to the debug level set. To add "log" on your code, you
 *  need to call the method debug with the corresponding LEVEL_LOG.
 *  A message is displayed only when its level is lower than or
 *  equal to the current debug level.
 *
 */

public class log {
    static PrintStream out=System.out;
    /**
     * The default of 5 equals LEVEL_HIGH, so every message prints until the level is lowered.
     */
    private static int LevelDebug =5;
    public static int LEVEL_LOW = 0;
    public static int LEVEL_ONE = 1;
    public static int LEVEL_TWO = 2;
    public static int LEVEL_THREE = 3;
    public static int LEVEL_FOUR = 4;
    public static int LEVEL_HIGH = 5;

    public static void changePrintStream(PrintStream outStream){
        out=outStream;
    }

    public static void setLevelDebug(int level){
        LevelDebug=level;
    }

    public static int getLevelDebug(){
        return LevelDebug;
    }

    /**
     * A negative debug level silences every call, including LEVEL_LOW.
     */
    public static void debug(String Message,int level){
        if (level<=LevelDebug)
            out.println(Message);
    }
}
