/*
 * Supplies per-level configuration through one shared, eagerly built instance. The constructor
 * fills Levels with twelve entries whose index is the 0-based level, each pairing a background
 * drawable and name with a toy type. getLevelEggs asks ToyCollection for a level's toys, falling
 * back to level 0 when none come back, and returns eggsPerLevel random picks copied into new Toys
 * numbered by egg index. Lookups by level fall back to the first entry or throw, as noted below.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

import pelletix.com.surpriseeggs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LevelsConf {


    private static LevelsConf _instance;

    /**
     * Created in the static initializer when the class loads, so it exists before any caller reads
     * it.
     */
    public static final LevelsConf instance;

    static {
        instance = new LevelsConf();
    }

    public static final int eggsPerLevel = 20;

    /**
     * Order matters: the getters below index this list by level number, so inserting an entry
     * shifts every later level.
     */
    public List<LevelConf> Levels;
    private Random random;

    public LevelsConf() {

        Levels = new ArrayList<>();
        random = new Random();

        LevelConf level;

        //Levels 1-12

        //Level  -  figurki  (dolls)
        level = new LevelConf(R.drawable.bg_doll, "bg_doll", "doll");
        Levels.add(level);

        //Level  - zoo
        level = new LevelConf(R.drawable.bg_jungleanimal , "bg_jungleanimal","jungleanimal");
        Levels.add(level);

        //Level  - (truck)
        level = new LevelConf(R.drawable.bg_truck, "bg_truck","truck");
        Levels.add(level);

        //Level  - (sport)
        level = new LevelConf(R.drawable.bg_sport, "bg_sport", "sport");
        Levels.add(level);

        //Level  - (ferry)
        level = new LevelConf(R.drawable.bg_ferry, "bg_ferry","ferry");
        Levels.add(level);

        //Level  - (plane)
        level = new LevelConf(R.drawable.bg_plane, "bg_plane","plane");
        Levels.add(level);

        //Level  - (fashion)
        level = new LevelConf(R.drawable.bg_fashion, "bg_fashion","fashion");
        Levels.add(level);

        //Level  - supercar
        level = new LevelConf(R.drawable.bg_car, "bg_car","car");
        Levels.add(level);

        //Level  - (police)
        level = new LevelConf(R.drawable.bg_police, "bg_police","police");
        Levels.add(level);

        //Level  - (mermaid)
        level = new LevelConf(R.drawable.bg_mermaid, "bg_mermaid","mermaid");
        Levels.add(level);

        //Level  - (motorcycle)
        level = new LevelConf(R.drawable.bg_motorcycle, "bg_motorcycle","motorcycle");
        Levels.add(level);

        //Level  - Gift
        level = new LevelConf(R.drawable.bg_doll, "bg_doll","gift");
        Levels.add(level);
    }

    /**
     * Picks uniformly by index, so one toy can be drawn several times; an empty list makes nextInt
     * throw.
     */
    private Toy getRandomEgg(int levelNumber, List<Toy> toys, double totalChance) {

        return  toys.get(random.nextInt(toys.size()));
    }

    public int GetLevelBackgroundImage(int levelNumber) {
        // Any failure, such as levelNumber 12 or -1 being outside the list, is caught and the
        // first entry's drawable is returned.
        try {
            return Levels.get(levelNumber).BackgroundDrawable;
        } catch (Exception ex) {
            //background image not found
        }
        return Levels.get(0).BackgroundDrawable;//dolls image from first level
    }

    public String GetLevelBackgroundImageName(int levelNumber) {
        try {
            // The fallback literal matches the first entry's name, so both getters agree on
            // out-of-range levels.
            return Levels.get(levelNumber).BackgroundImage;
        } catch (Exception ex) {
            //background image not found
        }
        return "bg_doll";//dolls image from first level
    }

    public List<Toy> getLevelEggs(int levelNumber) {

        List<Toy> levelToys;
        levelToys = ToyCollection.getInstance().getToysByLevelNum(levelNumber);
        // A level past every toy falls back to the first level's toys, as its background does.
        if (levelToys.isEmpty())
            levelToys = ToyCollection.getInstance().getToysByLevelNum(0);
        // Weights each toy 2 if it belongs to this level and 1 otherwise, divided by its points:
        // same-level toys worth 10 and 20 give 0.2 + 0.1 = 0.3.
        double totalChance = 0, w;

        for (Toy toy : levelToys) {
            if (toy.Level == levelNumber) {
                w = 2;
            } else {
                w = 1;
            }
            totalChance += w / toy.Points;
        }

        List<Toy> eggs = new ArrayList<Toy>();
        for (int i = 0; i < eggsPerLevel; i++) {
            Toy toy = getRandomEgg(levelNumber, levelToys, totalChance);
            // These set fields on the picked object itself, while the list gets a new copy;
            // toy.Level must be -3 to 11 or GetLevelType throws.
            toy.EggNum = i;
            toy.setLevelType(GetLevelType(toy.Level));
            // The constructor takes the 1-based level and stores it 0-based again.
            eggs.add(new Toy(toy.Id, i, toy.Level + 1, toy.ImageName, toy.Points, toy.ImageShelfOffset, toy.LevelType));

        }

        return eggs;
    }

    public List<Toy> getGiftToys(int level){
        return ToyCollection.getInstance().getGiftToysByLevelNum(level);
    }

    public List<Toy> getSpinToys(String toyType){
        return ToyCollection.getInstance().getLuckyWhellToysByLevelType(toyType);
    }
    public List<Toy> getCatToys(String toyType){
        return ToyCollection.getInstance().getCatToysByLevelType(toyType);
    }

    /**
     * Levels -1 to -3 name fixed types with no Levels entry; any number below -3 or above 11
     * throws IndexOutOfBoundsException.
     */
    public String GetLevelType(int levelNumber)
    {
        switch(levelNumber)
        {
            case -1:
                return "diary";
            case -2:
                return "babyanimal";
            case -3:
                return "babybear";
            default:
                return Levels.get(levelNumber).ToyLevelImage;
        }
    }
}
