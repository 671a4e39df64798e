package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;
import java.util.ArrayList;

/** The album's image grid; a tap picks the image for cropping. */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.c0> {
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
    public RecyclerView.c0 onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.c0 holder = new RecyclerView.c0(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false)) {
        };
        holder.a.setOnClickListener(v -> activity.pickImage(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.c0 holder, int position) {
        FrameAdapter.loadImage((ImageView) holder.a, images.get(position).path);
    }
}
