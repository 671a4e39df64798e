/*
 * Shows saved video paths in a RecyclerView, one row per file name, and routes taps from each row.
 * Tapping the row starts Activity_VideoPreview for result with request code 12 and the path as the
 * "path" extra. The share and delete buttons pass the row position to the VideoActionListener.
 * Handlers are attached once per holder and read the holder's adapter position at tap time, so
 * they follow the row when it is rebound to another entry.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_MyCreation;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoPreview;
import java.io.File;
import java.util.ArrayList;

/** The saved videos: a tap plays one, "Share" and "Delete" go to the listener. */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and stored as given rather than copied, so the owner can change the list in place;
     * after a change the adapter has to be notified before the RecyclerView reflects it.
     */
    public ArrayList<String> videoList;
    private final Activity_MyCreation activity;
    private final VideoActionListener listener;

    public VideoAdapter(Activity_MyCreation activity, VideoActionListener listener, ArrayList<String> videoList) {
        this.activity = activity;
        this.listener = listener;
        this.videoList = videoList;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder subclass is needed because RecyclerView.ViewHolder is abstract;
        // it adds nothing of its own.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, Activity_VideoPreview.class)
                .putExtra("path", videoList.get(holder.getAdapterPosition())), 12));
        holder.itemView.findViewById(R.id.videoItem_Share).setOnClickListener(
                v -> listener.shareVideo(holder.getAdapterPosition()));
        holder.itemView.findViewById(R.id.videoItem_Delete).setOnClickListener(
                v -> listener.showDeleteDialog(holder.getAdapterPosition()));
        return holder;
    }

    /**
     * Only the name is rebound here; the click handlers set in onCreateViewHolder stay valid
     * because they look the position up when tapped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.videoItem_Name)).setText(new File(videoList.get(position)).getName());
    }

    /**
     * Implemented by the owner; the positions it receives are adapter positions into videoList.
     */
    public interface VideoActionListener {
        void shareVideo(int position);

        void showDeleteDialog(int position);
    }
}
