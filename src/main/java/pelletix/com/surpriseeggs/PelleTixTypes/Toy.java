/*
 * Describes one collectible toy and its egg slot. Both constructors take a 1-based level and store
 * it 0-based, grouping levels by four; the price and image-name getters recompute their values
 * into fields on each call, the buy price being ten times the points.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

public class Toy {

    public int Id;
    public String ImageName;
    public int Level;
    public int Points;
    public int EggNum;
    public String LevelType;// == image prefix folder in resources assets
    public int LevelGroup;
    public int BuyPrice;
    public int CollectPrice;
    public String FullImageName;
    public int ImageShelfOffset;


    public void setEggNum(int eggNumber) {
        this.EggNum = eggNumber;
    }

    public String GetFullImageName() {

        FullImageName = LevelType + "/" + ImageName;
        return FullImageName;
    }

    public int getBuyPrice() {
        BuyPrice = Points * 10;
        return BuyPrice;
    }

    public int getCollectPrice() {
        CollectPrice = Points;
        return CollectPrice;
    }

    public Toy(int id, int level, String imageName, int points, int imageShelfOffset) {
        Id = id;
        EggNum = 0;
        // Level 5 becomes 4 with LevelGroup 1; level 1 becomes 0, group 0; passing 0 gives -1, and
        // -1 / 4 truncates to group 0.
        Level = level - 1;
        ImageName = imageName;
        // Takes the text before the first underscore, or the whole name if there is none:
        // "car_red" gives "car".
        LevelType = imageName.split("_")[0];
        Points = points;
        LevelGroup = Level / 4;
        ImageShelfOffset = imageShelfOffset;
    }

    public Toy(int id,int eggnum, int level, String imageName, int points, int imageShelfOffset, String levelType) {
        Id = id;
        EggNum = eggnum;
        Level = level - 1;
        ImageName = imageName;
        Points = points;
        LevelGroup = Level / 4;

        LevelType = levelType;
        ImageShelfOffset = imageShelfOffset;
    }



    public void setLevelType(String levelType) {
        this.LevelType = levelType;
    }

    public String GetLevelType() {
        return LevelType;
    }
}
