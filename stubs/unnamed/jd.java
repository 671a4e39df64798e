// Stand-in for androidx.recyclerview's ItemTouchHelper (obfuscated as jd): drag to reorder. Fields keep
// the obfuscated names Activity_VideoCreating's inlined attach and start-drag blocks use.
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * A drag started by c(holder, 2) moves the holder's view with the finger; when the dragged view's
 * middle enters another item, the callback's move b() is asked to reorder, and the drag goes on
 * with that item's holder (the adapter re-bound the moved entry there). Finger up ends it.
 */
public class jd extends RecyclerView.m implements RecyclerView.p {
    /** The attached list. */
    public RecyclerView r;
    /** Ends the drag when the dragged view leaves the list. */
    public final RecyclerView.n B = new RecyclerView.n() {
        @Override
        public void onChildViewAttached(View view) {
        }

        @Override
        public void onChildViewDetached(View view) {
            if (selected != null && selected.a == view) {
                c(null, 0);
            }
        }
    };
    /** Recover animations (none run in this stand-in). */
    public final List<f> p = new ArrayList<>();
    public d m;
    /** Overdraw child and its position. */
    public View x;
    public int y = -1;
    public VelocityTracker t;
    public e A;
    public s8 z;
    /** Swipe escape velocity and its maximum. */
    public float f;
    public float g;
    /** Touch slop. */
    public int q;
    /** Finger offset since the drag began. */
    public float h;
    public float i;
    private RecyclerView.c0 selected;
    private float downX;
    private float downY;
    private float startLeft;
    private float startTop;

    public jd(d callback) {
        m = callback;
    }

    /** Obtains a fresh velocity tracker. */
    public void a() {
        release();
        t = VelocityTracker.obtain();
    }

    private void release() {
        if (t != null) {
            t.recycle();
            t = null;
        }
    }

    /** Selects holder for the action state (2 = drag); a null holder ends the drag and clears its view. */
    public void c(RecyclerView.c0 holder, int actionState) {
        if (selected != null) {
            m.a(r, selected);
        }
        selected = holder;
        if (holder != null) {
            startLeft = holder.a.getLeft();
            startTop = holder.a.getTop();
        }
        if (r.getParent() != null) {
            r.getParent().requestDisallowInterceptTouchEvent(holder != null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            end();
        }
        return selected != null;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && selected != null) {
            h = e.getX() - downX;
            i = e.getY() - downY;
            View dragged = selected.a;
            float cx = startLeft + h + dragged.getWidth() / 2f;
            float cy = startTop + i + dragged.getHeight() / 2f;
            for (int k = 0; k < r.getChildCount(); k++) {
                View child = r.getChildAt(k);
                if (child != dragged && cx >= child.getLeft() && cx < child.getRight()
                        && cy >= child.getTop() && cy < child.getBottom()) {
                    RecyclerView.c0 target = r.getChildViewHolder(child);
                    if (target != null && m.b(r, selected, target)) {
                        m.a(r, selected);
                        selected = target;
                    }
                    break;
                }
            }
            dragged = selected.a;
            dragged.setTranslationX(startLeft + h - dragged.getLeft());
            dragged.setTranslationY(startTop + i - dragged.getTop());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            end();
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        if (disallow) {
            end();
        }
    }

    private void end() {
        if (selected != null) {
            c(null, 0);
        }
        release();
    }

    /** A recover animation: field f is its holder. */
    public static class f {
        public RecyclerView.c0 f;
    }

    /** Gesture listener; b says whether a long press may still be acted on. */
    public class e extends GestureDetector.SimpleOnGestureListener {
        public boolean b = true;
    }

    /** Says what the list allows and does the move. */
    public abstract static class d {
        /** Whether holder may be dragged. */
        public abstract boolean d(RecyclerView view, RecyclerView.c0 holder);

        /** Clear view: the holder's drag ended or moved on; puts its view back in place. */
        public void a(RecyclerView view, RecyclerView.c0 holder) {
            holder.a.setTranslationX(0f);
            holder.a.setTranslationY(0f);
        }

        /** Move: puts from's entry at to's position; true if the adapter moved it. */
        public abstract boolean b(RecyclerView view, RecyclerView.c0 from, RecyclerView.c0 to);
    }
}
