/*
 * Shared numeric level states 0 to 2, plus a static levelNumber of 32.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

public class LevelStatus {

    static public int statusClose = 0;
    static public int statusOpen = 1;
    static public int statusComplete = 2;

    static public int levelNumber = 32;
}
