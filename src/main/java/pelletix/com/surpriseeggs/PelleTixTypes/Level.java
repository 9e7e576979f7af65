/*
 * Holds one level's score thresholds, time bonus, stars, status and high score; a new level starts
 * closed, with no stars and a 200-point threshold to the next level.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

import java.util.ArrayList;
import java.util.List;

public class Level {

    public int scoreToNextLevel;
    public float timeBonus;

    public int starsNum;
    public int status;
    public int MaxLevelScore;
    public int MinLevelScore;
    public int highScore;

    List<Integer> openToysIds;

    public Level(){
        scoreToNextLevel = 200;
        timeBonus = 5;
        starsNum = 0;
        status = LevelStatus.statusClose;
        MaxLevelScore = 200;
        MinLevelScore = 100;
        highScore = 0;
        openToysIds = new ArrayList<>();


    }
}
