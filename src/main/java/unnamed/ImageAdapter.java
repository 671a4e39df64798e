/*
 * RecyclerView adapter that forwards three item gestures to an ImageListListener: tap, Replace and
 * the drag handle. The first two pass the holder's current position and the drag passes the holder
 * itself. Each path is bound through FrameAdapter.loadImage. setImages keeps the given list, so
 * the caller and the adapter work on one list during drags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import java.util.ArrayList;

/** The video screen's image strip: tap edits, "Replace" picks another image, "Drag" reorders. */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ImageListListener listener;
    /** The caller's list itself, so a drag reorders it. */
    ArrayList<String> images = new ArrayList<>();

    public ImageAdapter(Context context, ImageListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_image, parent, false)) {
        };
        // Positions are read at click time, so edits and replacements target the item's current
        // place after a drag.
        holder.itemView.setOnClickListener(v -> listener.openImageEditor(holder.getAdapterPosition()));
        holder.itemView.findViewById(R.id.imageItem_Replace).setOnClickListener(
                v -> listener.selectImageAt(holder.getAdapterPosition()));
        // The drag starts on touch-down on the handle, with no long press. Returning true consumes
        // every touch on the handle, so those touches do not reach the item's click.
        holder.itemView.findViewById(R.id.imageItem_DragHandle).setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.startDrag(holder);
            }
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameAdapter.loadImage((ImageView) holder.itemView.findViewById(R.id.imageItem_ImageView), images.get(position));
    }
}
