package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;
import java.util.ArrayList;

/** The strip of chosen crops; "x" removes one, a long press hands it to the drag listener. */
public class SelectedImagesAdapter extends RecyclerView.Adapter<RecyclerView.c0> {
    private final Activity_SelectImage activity;
    private final DragListener dragListener;
    private ArrayList<String> images = new ArrayList<>();

    public SelectedImagesAdapter(Activity_SelectImage activity, DragListener dragListener) {
        this.activity = activity;
        this.dragListener = dragListener;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
        a.a();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.c0 onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.c0 holder = new RecyclerView.c0(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectedimage, parent, false)) {
        };
        holder.a.findViewById(R.id.selectedItem_Remove).setOnClickListener(
                v -> activity.removeImage(holder.getAdapterPosition()));
        holder.a.setOnLongClickListener(v -> {
            dragListener.onStartDrag(holder);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.c0 holder, int position) {
        FrameAdapter.loadImage((ImageView) holder.a.findViewById(R.id.selectedItem_ImageView), images.get(position));
    }
}
