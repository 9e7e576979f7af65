/*
 * Holds a fixed, in-memory catalogue of toys. The catalogue is built once in the constructor and
 * shared through one eagerly created instance returned by getInstance. Every query walks the same
 * insertion-ordered list. A query either returns the first toy with a matching id or copies the
 * matching toys into a new list, so callers can change a returned list without touching the
 * catalogue; the Toy objects themselves are shared. Filters read a Toy's Level, LevelGroup or
 * LevelType field, and which constructor argument feeds each field is decided by Toy.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

import pelletix.com.surpriseeggs.popit.MyLog;

import java.util.ArrayList;
import java.util.List;

public class ToyCollection {
    /**
     * Created when the class is initialised, so the whole catalogue is built on first use. The
     * constructor is public, so calling new ToyCollection() yields a separate, freshly built
     * catalogue instead of this one.
     */
    private static volatile ToyCollection _instance = new ToyCollection();
    /**
     * Insertion order matters: getToyById returns the first entry with a matching id, and its
     * fallback is index 0, the first toy added below.
     */
    List<Toy> Toys;
    public static ToyCollection getInstance() {
        return _instance;
    }

    public void ToyCollection(){

    }
    /**
     * Fills the catalogue with 117 entries: fourteen blocks of eight that share one second
     * constructor argument, plus a final block of five. Nothing is ever removed, so the list is
     * never empty and getToyById's fallback to index 0 cannot fail on an instance built here.
     */
    public ToyCollection(){
        Toys = new ArrayList<>();

        // Each new entry needs an id not already used above. addToy only logs a repeat, so
        // getToyById would keep returning the earlier toy.
        addToy(new Toy(1, 1, "doll_toy1", 10, 80));
        addToy(new Toy(2, 1, "doll_toy2", 20, 80));
        addToy(new Toy(3, 1, "doll_toy3", 10, 80));
        addToy(new Toy(4, 1, "doll_toy4", 10, 80));
        addToy(new Toy(5, 1, "doll_toy5", 10, 80));
        addToy(new Toy(6, 1, "doll_toy6", 20, 80));
        addToy(new Toy(7, 1, "doll_toy7", 10, 80));
        addToy(new Toy(8, 1, "doll_toy8", 20, 80));

        addToy(new Toy(9, 2, "jungleanimal_toy1", 30, -10));
        addToy(new Toy(10, 2, "jungleanimal_toy2", 20, 15));
        addToy(new Toy(11, 2, "jungleanimal_toy3", 20, 65));
        addToy(new Toy(12, 2, "jungleanimal_toy4", 10, 45));
        addToy(new Toy(13, 2, "jungleanimal_toy5", 10, 80));
        addToy(new Toy(14, 2, "jungleanimal_toy6", 10, -30));
        addToy(new Toy(15, 2, "jungleanimal_toy7", 10, -50));
        addToy(new Toy(16, 2, "jungleanimal_toy8", 10, -40));

        addToy(new Toy(17, 3, "truck_toy1", 200, -20));
        addToy(new Toy(18, 3, "truck_toy2", 150, -10));
        addToy(new Toy(19, 3, "truck_toy3", 150, -10));
        addToy(new Toy(20, 3, "truck_toy4", 100, -10));
        addToy(new Toy(21, 3, "truck_toy5", 100, -30));
        addToy(new Toy(22, 3, "truck_toy6", 100, -10));
        addToy(new Toy(23, 3, "truck_toy7", 100, -10));
        addToy(new Toy(24, 3, "truck_toy8", 100, -10));

        addToy(new Toy(25, 4, "sport_toy1", 50, 70));
        addToy(new Toy(26, 4, "sport_toy2", 30, 60));
        addToy(new Toy(27, 4, "sport_toy3", 30, 60));
        addToy(new Toy(28, 4, "sport_toy4", 20, 60));
        addToy(new Toy(29, 4, "sport_toy5", 20, 60));
        addToy(new Toy(30, 4, "sport_toy6", 20, -10));
        addToy(new Toy(31, 4, "sport_toy7", 20, 90));
        addToy(new Toy(32, 4, "sport_toy8", 20, 30));

        addToy(new Toy(33, 5, "ferry_toy1", 200, 80));
        addToy(new Toy(34, 5, "ferry_toy2", 150, 80));
        addToy(new Toy(35, 5, "ferry_toy3", 150, 80));
        addToy(new Toy(36, 5, "ferry_toy4", 100, 80));
        addToy(new Toy(37, 5, "ferry_toy5", 100, 80));
        addToy(new Toy(38, 5, "ferry_toy6", 100, 80));
        addToy(new Toy(39, 5, "ferry_toy7", 100, 80));
        addToy(new Toy(40, 5, "ferry_toy8", 100, 80));

        addToy(new Toy(41, 6, "plane_toy1", 200, -30));
        addToy(new Toy(42, 6, "plane_toy2", 150, -30));
        addToy(new Toy(43, 6, "plane_toy3", 150, 80));
        addToy(new Toy(44, 6, "plane_toy4", 100, -30));
        addToy(new Toy(45, 6, "plane_toy5", 100, -30));
        addToy(new Toy(46, 6, "plane_toy6", 100, -30));
        addToy(new Toy(47, 6, "plane_toy7", 100, -20));
        addToy(new Toy(48, 6, "plane_toy8", 100, -40));


        addToy(new Toy(49, 7, "fashion_toy1", 80, 80));
        addToy(new Toy(50, 7, "fashion_toy2", 50, 80));
        addToy(new Toy(51, 7, "fashion_toy3", 50, 80));
        addToy(new Toy(52, 7, "fashion_toy4", 30, 80));
        addToy(new Toy(53, 7, "fashion_toy5", 30, 80));
        addToy(new Toy(54, 7, "fashion_toy6", 30, 30));
        addToy(new Toy(55, 7, "fashion_toy7", 30, 80));
        addToy(new Toy(56, 7, "fashion_toy8", 30, 80));

        addToy(new Toy(57, 8, "car_toy1", 100, -50));
        addToy(new Toy(58, 8, "car_toy2", 60, -50));
        addToy(new Toy(59, 8, "car_toy3", 60, -50));
        addToy(new Toy(60, 8, "car_toy4", 40, -50));
        addToy(new Toy(61, 8, "car_toy5", 40, -50));
        addToy(new Toy(62, 8, "car_toy6", 40, -50));
        addToy(new Toy(63, 8, "car_toy7", 40, -50));
        addToy(new Toy(64, 8, "car_toy8", 40, -50));

        addToy(new Toy(65, 9, "police_toy1", 200, -30));
        addToy(new Toy(66, 9, "police_toy2", 150, -20));
        addToy(new Toy(67, 9, "police_toy3", 150, 80));
        addToy(new Toy(68, 9, "police_toy4", 100, 20));
        addToy(new Toy(69, 9, "police_toy5", 100, -70));
        addToy(new Toy(70, 9, "police_toy6", 100, -45));
        addToy(new Toy(71, 9, "police_toy7", 100, 20));
        addToy(new Toy(72, 9, "police_toy8", 100, -50));

        addToy(new Toy(73, 10, "mermaid_toy1", 80, 50));
        addToy(new Toy(74, 10, "mermaid_toy2", 50, 100));
        addToy(new Toy(75, 10, "mermaid_toy3", 50, 80));
        addToy(new Toy(76, 10, "mermaid_toy4", 30, 100));
        addToy(new Toy(77, 10, "mermaid_toy5", 30, 80));
        addToy(new Toy(78, 10, "mermaid_toy6", 30, 80));
        addToy(new Toy(79, 10, "mermaid_toy7", 30, 80));
        addToy(new Toy(80, 10, "mermaid_toy8", 30, 90));

        addToy(new Toy(81, 11, "motorcycle_toy1", 100, 0));
        addToy(new Toy(82, 11, "motorcycle_toy2", 60, 10));
        addToy(new Toy(83, 11, "motorcycle_toy3", 60, 10));
        addToy(new Toy(84, 11, "motorcycle_toy4", 40, 10));
        addToy(new Toy(85, 11, "motorcycle_toy5", 40, -30));
        addToy(new Toy(86, 11, "motorcycle_toy6", 40, -10));
        addToy(new Toy(87, 11, "motorcycle_toy7", 40, 10));
        addToy(new Toy(88, 11, "motorcycle_toy8", 40, 10));

        addToy(new Toy(89, 0, "diary_toy1", 200, 40));
        addToy(new Toy(91, 0, "diary_toy2", 150, 40));
        addToy(new Toy(92, 0, "diary_toy3", 150, -10));
        addToy(new Toy(93, 0, "diary_toy4", 100, -10));
        addToy(new Toy(94, 0, "diary_toy5", 100, 0));
        addToy(new Toy(95, 0, "diary_toy6", 100, 20));
        addToy(new Toy(96, 0, "diary_toy7", 100, 0));
        addToy(new Toy(97, 0, "diary_toy8", 100, -15));

        addToy(new Toy(98, -1, "babyanimal_toy1", 20, -20));
        addToy(new Toy(99, -1, "babyanimal_toy2", 15, 10));
        addToy(new Toy(100, -1, "babyanimal_toy3", 15, -10));
        addToy(new Toy(101, -1, "babyanimal_toy4", 10, 10));
        addToy(new Toy(102, -1, "babyanimal_toy5", 10, 0));
        addToy(new Toy(103, -1, "babyanimal_toy6", 10, 30));
        addToy(new Toy(104, -1, "babyanimal_toy7", 10, 0));
        addToy(new Toy(105, -1, "babyanimal_toy8", 10, 10));

        addToy(new Toy(106, -2, "babybear_toy1", 10, 0));
        addToy(new Toy(107, -2, "babybear_toy2", 15, 0));
        addToy(new Toy(108, -2, "babybear_toy3", 15, 0));
        addToy(new Toy(109, -2, "babybear_toy4", 10, -10));
        addToy(new Toy(110, -2, "babybear_toy5", 10, -40));
        addToy(new Toy(111, -2, "babybear_toy6", 20, 10));
        addToy(new Toy(112, -2, "babybear_toy7", 10, 10));
        addToy(new Toy(113, -2, "babybear_toy8", 10, 30));

        addToy(new Toy(114, 12, "gift_toy1", 10, 0));
        addToy(new Toy(115, 12, "gift_toy2", 15, 0));
        addToy(new Toy(116, 12, "gift_toy3", 15, 0));
        addToy(new Toy(117, 12, "gift_toy4", 10, -10));
        addToy(new Toy(118, 12, "gift_toy5", 10, -40));
    }

    /**
     * Scans the whole list on every insertion, so the 117 entries cost about 6,800 comparisons in
     * total. A duplicate id is only reported through MyLog, once per earlier match, and the toy is
     * still appended; nothing is rejected.
     */
    private void addToy(Toy toy){
        for (Toy t:Toys) {
            if (t.Id == toy.Id) {
                MyLog.LogMsg("ToyCollection class","Duplicate Toy Id");
            }
        }
        Toys.add(toy);
    }

    /**
     * Linear search that returns the first toy whose Id equals the argument. An unknown id does
     * not give null: getToyById(999) returns the first toy in the list, so a caller cannot tell a
     * miss from a real request for that toy.
     */
    public Toy getToyById(int Id){
        for (Toy t:Toys
        ) {
            if (t.Id == Id) return t;
        }
        return Toys.get(0);
    }

    /**
     * Exact match on Level. Returns a new list in catalogue order, which is empty when nothing
     * matches.
     */
    public List<Toy> getToysByLevel(int level){
        List<Toy> ts = new ArrayList<>();
        for (Toy t:Toys) {
            if (t.Level == level)
                ts.add(t);
        }
        return ts;
    }

    /**
     * Same as getToysByLevel but compares LevelGroup.
     */
    public List<Toy> getToysByLevelGroup(int level){
        List<Toy> ts = new ArrayList<>();
        for (Toy t:Toys) {
            if (t.LevelGroup == level)
                ts.add(t);
        }
        return ts;
    }

    /**
     * Keeps toys whose Level lies in the inclusive window from levelNum - 4 to levelNum, which is
     * five consecutive values; for levelNum 10 that is Levels 6 to 10. Results follow catalogue
     * order, not Level order.
     */
    public List<Toy> getToysByLevelNum(int levelNum){
        List<Toy> ts = new ArrayList<>();
        for (Toy t:Toys) {
            if (t.Level >= (levelNum - 4) && t.Level <= levelNum)
                ts.add(t);
        }
        return ts;
    }

    /**
     * Same exact-Level test as getToysByLevel, returned as an independent new list.
     */
    public List<Toy> getGiftToysByLevelNum(int levelNum){
        List<Toy> ts = new ArrayList<>();
        for (Toy t:Toys) {
            if (t.Level == levelNum)
                ts.add(t);
        }
        return ts;
    }

    /**
     * Substring test, not equality: a toy matches when its LevelType contains the argument
     * anywhere, so a short argument can match several LevelType values. A null argument makes
     * String.contains throw NullPointerException, and so does a toy whose LevelType is null.
     */
    public List<Toy> getLuckyWhellToysByLevelType(String levelType){
        List<Toy> ts = new ArrayList<>();
        for (Toy t:Toys) {
            if (t.LevelType.contains(levelType))
                ts.add(t);
        }
        return ts;
    }

    /**
     * Same substring filter as getLuckyWhellToysByLevelType, run over the same list.
     */
    public List<Toy> getCatToysByLevelType(String levelType){
        List<Toy> ts = new ArrayList<>();
        for (Toy t:Toys) {
            if (t.LevelType.contains(levelType))
                ts.add(t);
        }
        return ts;
    }
}
