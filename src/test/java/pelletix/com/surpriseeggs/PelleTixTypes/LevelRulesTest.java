/*
 * Checks the level tables in LevelsConf and the shared ToyCollection instance: which toys a
 * level's eggs are drawn from, the type name and background each level number maps to, lookups of
 * toys by id, level, group and category, and how a Toy derives its level, group, type, image path
 * and price from its constructor arguments.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import pelletix.com.surpriseeggs.R;

public class LevelRulesTest {
    private final LevelsConf conf = new LevelsConf();
    private final ToyCollection toys = ToyCollection.getInstance();

    @Test
    public void levelEggsComeFromTheFiveLevelWindow() {
        // Level 6 draws its eggs from the toys of levels 2 to 6. Each egg is looked up again by Id
        // so its fields can be compared with the collection's toy.
        List<Toy> eggs = conf.getLevelEggs(6);
        assertEquals(LevelsConf.eggsPerLevel, eggs.size());
        for (int i = 0; i < eggs.size(); i++) {
            Toy original = toys.getToyById(eggs.get(i).Id);
            // EggNum equals the egg's position in the list, so numbering starts at 0.
            assertEquals(i, eggs.get(i).EggNum);
            assertEquals(original.Level, eggs.get(i).Level);
            assertTrue(original.Level >= 2 && original.Level <= 6);
            assertEquals(conf.GetLevelType(original.Level), eggs.get(i).LevelType);
        }
        // Level 6 alone holds 40 toys.
        assertEquals(40, toys.getToysByLevelNum(6).size());
    }

    @Test
    public void levelsPastTheTableStillGetEggs() {
        // Level 15 is past the type table, yet it still yields eggs, all typed gift, and level 20
        // still yields the full eggsPerLevel count.
        for (Toy egg : conf.getLevelEggs(15)) {
            assertEquals("gift", egg.LevelType);
        }
        assertEquals(LevelsConf.eggsPerLevel, conf.getLevelEggs(20).size());
    }

    @Test
    public void levelTypesAndBackgrounds() {
        // Negative numbers have their own types (-1 diary, -2 babyanimal, -3 babybear), 0 is doll
        // and 11 is gift.
        assertEquals("diary", conf.GetLevelType(-1));
        assertEquals("babyanimal", conf.GetLevelType(-2));
        assertEquals("babybear", conf.GetLevelType(-3));
        assertEquals("doll", conf.GetLevelType(0));
        assertEquals("gift", conf.GetLevelType(11));
        assertEquals(R.drawable.bg_ferry, conf.GetLevelBackgroundImage(4));
        // An unlisted level such as 40 falls back to bg_doll, as does the background name for -1.
        assertEquals(R.drawable.bg_doll, conf.GetLevelBackgroundImage(40));
        assertEquals("bg_doll", conf.GetLevelBackgroundImageName(-1));
    }

    @Test
    public void toyLookups() {
        assertEquals("doll_toy5", toys.getToyById(5).ImageName);
        // Id 90 gives doll_toy1, not doll_toy90.
        assertEquals("doll_toy1", toys.getToyById(90).ImageName);
        assertEquals(5, conf.getGiftToys(11).size());
        assertEquals(8, conf.getSpinToys("babybear").size());
        assertEquals(16, conf.getCatToys("animal").size());
        assertEquals(8, toys.getToysByLevel(-1).size());
        assertEquals(56, toys.getToysByLevelGroup(0).size());
    }

    @Test
    public void toyLevelAndTypeRules() {
        // For Toy(1, 5, "car_red", 15, 0), the 5 yields Level 4 and LevelGroup 1, the type "car"
        // is the part of "car_red" before the underscore, the full image name is type/name, and
        // the buy price 150 is ten times the 15.
        Toy toy = new Toy(1, 5, "car_red", 15, 0);
        assertEquals(4, toy.Level);
        assertEquals(1, toy.LevelGroup);
        assertEquals("car", toy.GetLevelType());
        assertEquals("car/car_red", toy.GetFullImageName());
        assertEquals(150, toy.getBuyPrice());
        assertEquals(0, new Toy(2, 0, "diary", 1, 0).LevelGroup);
        assertEquals("diary", new Toy(2, 0, "diary", 1, 0).LevelType);
        // The seven-argument constructor takes the type explicitly as its last argument.
        assertEquals("gift", new Toy(3, 21, 5, "doll_toy1", 1, 0, "gift").LevelType);
    }
}
