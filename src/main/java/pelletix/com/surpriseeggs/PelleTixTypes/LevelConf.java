/*
 * Pairs a level's background, as a drawable id and as a resource name, with the toy type its eggs
 * use.
 */
package pelletix.com.surpriseeggs.PelleTixTypes;

public class LevelConf {
    public String BackgroundImage;
    public int BackgroundDrawable;
    public String ToyLevelImage;

    public LevelConf(int backGroundDrawableId, String backGroundImage, String toyLevelImage) {
        this.BackgroundDrawable = backGroundDrawableId;
        this.BackgroundImage = backGroundImage;
        this.ToyLevelImage = toyLevelImage;
    }
}
