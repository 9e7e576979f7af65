/*
 * A LinearLayout that inflates the popit_grid layout and fills its RecyclerView with 24 unpopped
 * cells, four to a row. Only the constructor taking an AttributeSet, the one used when the view is
 * declared in XML, builds the grid; the plain Context constructor leaves the view empty. fillGrid
 * creates the item data, a new PopItAdapter and a four-column GridLayoutManager. The inflated
 * layout is then added as this view's child.
 */
package pelletix.com.surpriseeggs.popit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelletix.com.surpriseeggs.R;

public class PopItView extends LinearLayout {
    private RecyclerView popitGrid;

    public PopItView(Context context) {
        super(context);
    }

    public PopItView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout view;
        // Inflating with a null root means the layout_ attributes on the root of popit_grid are
        // not applied; addView below gives the child default parameters instead.
        view = (LinearLayout) inflater.inflate(R.layout.popit_grid, null);

        RecyclerView popit_grid = view.findViewById(R.id.popit_grid);
        // The adapter is set before the layout is attached, so it is in place before the view is
        // first measured.
        fillGrid(popit_grid);
        this.addView(view);

    }

    private RecyclerView fillGrid(RecyclerView popit_grid) {
        // Six colour rows of four cells each. Each row uses a left piece, two middle pieces and a
        // right piece as backgrounds, so with the four-column span each colour fills exactly one
        // grid row. Every cell starts with clicked set to false.
        ItemsViewModel[] data = new ItemsViewModel[]{
                new ItemsViewModel(R.drawable.purple_btn_on, R.drawable.purple_btn_off, false, R.drawable.purple_left),
                new ItemsViewModel(R.drawable.purple_btn_on, R.drawable.purple_btn_off, false, R.drawable.purple_bg),
                new ItemsViewModel(R.drawable.purple_btn_on, R.drawable.purple_btn_off, false, R.drawable.purple_bg),
                new ItemsViewModel(R.drawable.purple_btn_on, R.drawable.purple_btn_off, false, R.drawable.purple_right),

                new ItemsViewModel(R.drawable.blue_btn_on, R.drawable.blue_btn_off, false, R.drawable.blue_left),
                new ItemsViewModel(R.drawable.blue_btn_on, R.drawable.blue_btn_off, false, R.drawable.blue_bg),
                new ItemsViewModel(R.drawable.blue_btn_on, R.drawable.blue_btn_off, false, R.drawable.blue_bg),
                new ItemsViewModel(R.drawable.blue_btn_on, R.drawable.blue_btn_off, false, R.drawable.blue_right),

                new ItemsViewModel(R.drawable.light_blue_btn_on, R.drawable.light_blue_btn_off, false, R.drawable.light_blue_left),
                new ItemsViewModel(R.drawable.light_blue_btn_on, R.drawable.light_blue_btn_off, false, R.drawable.light_blue_bg),
                new ItemsViewModel(R.drawable.light_blue_btn_on, R.drawable.light_blue_btn_off, false, R.drawable.light_blue_bg),
                new ItemsViewModel(R.drawable.light_blue_btn_on, R.drawable.light_blue_btn_off, false, R.drawable.light_blue_right),

                new ItemsViewModel(R.drawable.orange_btn_on, R.drawable.orange_btn_off, false, R.drawable.orange_left),
                new ItemsViewModel(R.drawable.orange_btn_on, R.drawable.orange_btn_off, false, R.drawable.orange_bg),
                new ItemsViewModel(R.drawable.orange_btn_on, R.drawable.orange_btn_off, false, R.drawable.orange_bg),
                new ItemsViewModel(R.drawable.orange_btn_on, R.drawable.orange_btn_off, false, R.drawable.orange_right),

                new ItemsViewModel(R.drawable.yellow_btn_on, R.drawable.yellow_btn_off, false, R.drawable.yellow_left),
                new ItemsViewModel(R.drawable.yellow_btn_on, R.drawable.yellow_btn_off, false, R.drawable.yellow_bg),
                new ItemsViewModel(R.drawable.yellow_btn_on, R.drawable.yellow_btn_off, false, R.drawable.yellow_bg),
                new ItemsViewModel(R.drawable.yellow_btn_on, R.drawable.yellow_btn_off, false, R.drawable.yellow_right),

                new ItemsViewModel(R.drawable.red_btn_on, R.drawable.red_btn_off, false, R.drawable.red_left),
                new ItemsViewModel(R.drawable.red_btn_on, R.drawable.red_btn_off, false, R.drawable.red_bg),
                new ItemsViewModel(R.drawable.red_btn_on, R.drawable.red_btn_off, false, R.drawable.red_bg),
                new ItemsViewModel(R.drawable.red_btn_on, R.drawable.red_btn_off, false, R.drawable.red_right)
        };
        // View.findViewById also checks the view it is called on, so this lookup returns
        // popit_grid itself.
        RecyclerView grid = popit_grid.findViewById(R.id.popit_grid);
        // Building the adapter replaces PopItAdapter's static data, so the most recently built
        // PopItView decides what every PopItAdapter shows.
        PopItAdapter adapter = new PopItAdapter(data);
        // With a span count of 4, index 4, the first blue cell, starts the second row.
        grid.setLayoutManager(new GridLayoutManager(popit_grid.getContext(), 4));
        grid.setAdapter(adapter);
        // Returns the same RecyclerView it was given; the constructor ignores the result.
        return popit_grid;
    }


}
