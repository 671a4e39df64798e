/*
 * A RecyclerView adapter over a list of crop paths that Activity_SelectImage replaces as a whole
 * through setImages. Each row's click and long-press handlers are attached once, in
 * onCreateViewHolder, and read the holder's position only when they fire. Binding just loads the
 * image. Removal is handed to activity.removeImage with that position, and drags go to the
 * DragListener passed in.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;
import java.util.ArrayList;

/** The strip of chosen crops; "x" removes one, a long press hands it to the drag listener. */
public class SelectedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity_SelectImage activity;
    private final DragListener dragListener;
    /**
     * Starts empty so getItemCount works before setImages is called. A list given later is kept by
     * reference, not copied.
     */
    private ArrayList<String> images = new ArrayList<>();

    public SelectedImagesAdapter(Activity_SelectImage activity, DragListener dragListener) {
        this.activity = activity;
        this.dragListener = dragListener;
    }

    public void setImages(ArrayList<String> images) {
        // The new list may differ in any way, so the whole strip is refreshed.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; no
        // child views are cached in it.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectedimage, parent, false)) {
        };
        // getAdapterPosition is read at click time rather than bind time, so a row that has moved
        // reports its current index.
        holder.itemView.findViewById(R.id.selectedItem_Remove).setOnClickListener(
                v -> activity.removeImage(holder.getAdapterPosition()));
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            dragListener.onStartDrag(holder);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The image view is looked up again on every bind.
        FrameAdapter.loadImage((ImageView) holder.itemView.findViewById(R.id.selectedItem_ImageView), images.get(position));
    }
}
