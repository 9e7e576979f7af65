/*
 * Supplies a RecyclerView with cells built from an ItemsViewModel array. Each cell shows its on
 * image, uses its off image as that image's background, and has a separate background image. The
 * array, a context and the click listener are static, so every adapter instance and getItemAdapter
 * share them, and the newest constructor or setter call replaces them for all. Taps reach the
 * listener through ViewHolder.onClick with the cell's current adapter position.
 */
package pelletix.com.surpriseeggs.popit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import pelletix.com.surpriseeggs.R;

public class PopItAdapter extends RecyclerView.Adapter<PopItAdapter.ViewHolder> {
    private static ItemsViewModel[] data;
    private static Context context;
    private static ViewHolder.ClickListener clickListener;

    /**
     * True only when every item's clicked flag is set; an empty array also returns true.
     */
    public boolean checkAllPopped() {
        for (ItemsViewModel item : data) {
            if (!item.clicked) return false;
        }
        return true;
    }

    public void setOnItemClickListener(ViewHolder.ClickListener clickListener) {
        PopItAdapter.clickListener = clickListener;
    }

    public PopItAdapter(ItemsViewModel[] data) {
        PopItAdapter.data = data;
    }

    public static ItemsViewModel getItemAdapter(int position) {
        return data[position];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popit_item, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ItemsViewModel item = data[position];
        // The clicked flag is not read here, so a cell shows the same images whatever its value.
        holder.getPopit_image().setImageResource(item.imgDrawableOn);
        holder.getPopit_image().setBackgroundResource(item.imgDrawableOff);
        holder.getPopit_image_bg().setImageResource(item.background);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView popit_image;
        private final ImageView popit_image_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            popit_image = itemView.findViewById(R.id.popit_img);
            popit_image_bg = itemView.findViewById(R.id.popit_img_bg);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before the first tap, because the static
            // listener is invoked without a check. The position can be RecyclerView.NO_POSITION if
            // the cell is no longer bound.
            clickListener.onItemClick(getBindingAdapterPosition(), v);
        }

        public ImageView getPopit_image_bg(){
            return popit_image_bg;
        }

        public ImageView getPopit_image() {
            return popit_image;
        }

        public interface ClickListener {
            void onItemClick(int position, View v);
        }
    }
}
