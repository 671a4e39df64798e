/*
 * Adapter for the main screen's template grid, and also the shared image loader that
 * GalleryAdapter and ImageAdapter use. Binding sends each picture through loadImage to a static
 * pool of four daemon threads. The view tag stops stale results from landing on recycled views. A
 * tap records the template in statics of Globals, Activity_VideoPlayer and StorageUtils, then
 * starts the preview for a result.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoPlayer;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main screen's template grid: one picture per template; a tap opens that template's preview. */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Daemon threads do not hold the process open, and nothing here shuts the static pool down, so
     * it serves every adapter for the app's lifetime.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    private final Activity_Main activity;
    private ArrayList<String> items;

    public FrameAdapter(Activity_Main activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems(null) clears the grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false)) {
        };
        // The position is read at click time, since the holder may have been rebound to another
        // item by then.
        holder.itemView.setOnClickListener(v -> open(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loadImage((ImageView) holder.itemView, items.get(position));
    }

    /** Chooses template N (named by its zip's base name) and opens its preview for request 888. */
    private void open(int position) {
        Globals.selectedPosition = position;
        // The name comes from Activity_Main.currentIcons, not from this adapter's items, so both
        // lists must share positions.
        String zip = Activity_Main.currentIcons.get(position);
        // For "templates/love.zip" the name becomes "love". A name with no dot, or with only a
        // leading dot such as ".zip", is kept whole.
        String name = zip.substring(zip.lastIndexOf('/') + 1);
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        // The same base name is written to three statics that later screens read.
        Activity_VideoPlayer.destFileName = name;
        StorageUtils.folderName = name;
        StorageUtils.templateDir = name;
        activity.startActivityForResult(new Intent(activity, Activity_VideoPlayer.class), 888);
    }

    /**
     * Shows the picture at src (an http url, or a file decoded at a reduced size) in view. It is
     * read on a background thread and set on the main thread, unless the view was re-bound meanwhile.
     */
    static void loadImage(ImageView view, String src) {
        // The tag records which source this view now waits for, and the bitmap is cleared so the
        // old picture does not show in the meantime.
        view.setTag(src);
        view.setImageBitmap(null);
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Any failure, including a network error, leaves bitmap null, which then clears
                // the view.
                bitmap = decode(src);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap result = bitmap;
            main.post(() -> {
                // Comparison is by value, so a view rebound to the same path still accepts the
                // earlier result.
                if (src.equals(view.getTag())) {
                    view.setImageBitmap(result);
                }
            });
        });
    }

    private static Bitmap decode(String src) throws Exception {
        // Anything starting with "http", including "https", is fetched from the network without
        // scaling.
        if (src.startsWith("http")) {
            try (InputStream in = new URL(src).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        // The first pass reads only the size. For example, 4000x3000 gives inSampleSize 4000/300 =
        // 13, which the decoder rounds down to the power of two 8, returning about 500x375; images
        // under 600 px on the long side decode at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(src, options);
    }
}
