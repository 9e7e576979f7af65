/*
 * State of one grid cell: drawable ids for its on and off images and its background, plus a
 * clicked flag.
 */
package pelletix.com.surpriseeggs.popit;

public class ItemsViewModel {
    public int imgDrawableOn;
    public Boolean clicked;
    public int imgDrawableOff;
    int background;

    public ItemsViewModel(int imgDrawableOn, int imgDrawableOff, boolean clicked, int background) {
        this.imgDrawableOn = imgDrawableOn;
        this.imgDrawableOff = imgDrawableOff;
        this.clicked = clicked;
        this.background = background;
    }
}
