/*
 * Holds progress as two lists, opened toy ids and per-level records, both starting empty.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

import java.util.ArrayList;
import java.util.List;

public class GameStatus {

    public List<Integer> openToysIds;
    public List<Level> levelsInfo;

    public GameStatus()
    {
        openToysIds = new ArrayList<>();
        levelsInfo = new ArrayList<>();
    }

}
