/*
 * Adapter over the album's ImageItem list, which callers fill or replace directly through the
 * public images field. Binding loads each path's picture with FrameAdapter.loadImage, and a tap
 * passes the holder's current position to Activity_SelectImage.pickImage.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;
import java.util.ArrayList;

/** The album's image grid; a tap picks the image for cropping. */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After changing this list the caller must notify the adapter itself, since nothing here does.
     */
    public ArrayList<ImageItem> images = new ArrayList<>();
    private final Activity_SelectImage activity;

    public GalleryAdapter(Activity_SelectImage activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> activity.pickImage(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item layout's root must be an ImageView, because it is cast directly.
        FrameAdapter.loadImage((ImageView) holder.itemView, images.get(position).path);
    }
}
