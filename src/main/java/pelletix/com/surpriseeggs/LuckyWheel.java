/*
 * Builds the slice list for a prize wheel screen and supplies random values for spinning it. The
 * activity only inflates its layout. SetWhell fills the shared data list with twelve items, each
 * with a label, an icon and a colour, hands that list to a LuckyWheelView and sets its round
 * count. getRandomIndex draws a slot from that same list, so it is usable only after SetWhell has
 * added items.
 */
package pelletix.com.surpriseeggs;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class LuckyWheel extends FragmentActivity {


    /**
     * SetWhell appends to this list and getRandomIndex bounds its draw by its size. Nothing here
     * clears it, so each SetWhell call adds twelve more items: two calls give 24 slices, with each
     * prize listed twice.
     */
    public List<LuckyItem> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.lucky_wheel);

    }
    /**
     * Needs data to hold at least one item, because Random.nextInt throws for a bound of zero or
     * less.
     */
    public int getRandomIndex() {
        return new Random().nextInt(data.size());
    }
    public int getRandomRound() {
        // nextInt(10) gives 0 to 9, so the result is 15 to 24 inclusive.
        return new Random().nextInt(10)+15;
    }

    /**
     * Items are added in display order, so after one call an index from getRandomIndex (0 to 11)
     * names the matching item here; for example, 3 is car and 11 is mermaid.
     */
    public void SetWhell(LuckyWheelView luckyWheelView) {

        LuckyItem luckyItem = new LuckyItem();
        luckyItem.topText = "babyanimal";
        luckyItem.icon = R.drawable.babyanimal_egg;
        luckyItem.color = 0xFFFFF3E0;

        data.add(luckyItem);
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "babybear";
        luckyItem1.icon = R.drawable.babybear_egg;
        luckyItem1.color = 0xFFFFE0B2;
        data.add(luckyItem1);
        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "diary";
        luckyItem2.icon = R.drawable.diary_egg;
        luckyItem2.color = 0xFFFFCC80;

        data.add(luckyItem2);
        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "car";
        luckyItem3.icon = R.drawable.car_egg;
        luckyItem3.color = 0xFFFFF3E0;

        data.add(luckyItem3);
        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "doll";
        luckyItem4.icon = R.drawable.doll_egg;
        luckyItem4.color = 0xFFFFE0B2;

        data.add(luckyItem4);
        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "fashion";
        luckyItem5.icon = R.drawable.fashion_egg;
        luckyItem5.color = 0xFFFFCC80;

        data.add(luckyItem5);
        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "ferry";
        luckyItem6.icon = R.drawable.ferry_egg;
        luckyItem6.color = 0xFFFFF3E0;

        data.add(luckyItem6);
        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "gift";
        luckyItem7.icon = R.drawable.gift_egg;
        luckyItem7.color = 0xFFFFE0B2;

        data.add(luckyItem7);
        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "jungleanimal";
        luckyItem8.icon = R.drawable.jungleanimal_egg;
        luckyItem8.color = 0xFFFFCC80;

        data.add(luckyItem8);
        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "sport";
        luckyItem9.icon = R.drawable.sport_egg;
        luckyItem9.color = 0xFFFFE0B2;

        data.add(luckyItem9);
        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.topText = "truck";
        luckyItem10.icon = R.drawable.truck_egg;
        luckyItem10.color = 0xFFFFE0B2;

        data.add(luckyItem10);
        LuckyItem luckyItem11 = new LuckyItem();
        luckyItem11.topText = "mermaid";
        luckyItem11.icon = R.drawable.mermaid_egg;
        luckyItem11.color = 0xFFFFE0B2;

        data.add(luckyItem11);
        // The list is handed to the view only after all twelve items are in it.
        luckyWheelView.setData(data);
        // A fixed round count of 5 is set here, apart from the 15 to 24 range that getRandomRound
        // returns.
        luckyWheelView.setRound(5);
    }
}
