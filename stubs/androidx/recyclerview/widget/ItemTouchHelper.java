// Stand-in for androidx.recyclerview's ItemTouchHelper: drag to reorder. Its fields are the ones
// Activity_VideoCreating's inlined attach and start-drag blocks use.
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import androidx.core.view.GestureDetectorCompat;
import java.util.ArrayList;
import java.util.List;

/**
 * A drag started by select(holder, ACTION_STATE_DRAG) moves the holder's view with the finger; when
 * the dragged view's middle enters another item, the callback's onMove is asked to reorder, and the
 * drag goes on with that item's holder (the adapter re-bound the moved entry there). Finger up ends
 * it, and so does the dragged view leaving the list.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_DRAG = 2;
    /** The attached list. */
    public RecyclerView mRecyclerView;
    /** Follows the finger while a drag runs. */
    public final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                end();
            }
            // Only a drag begun through select() is taken; androidx also starts swipes from these
            // events.
            return selected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && selected != null) {
                mDx = e.getX() - downX;
                mDy = e.getY() - downY;
                moveSelected();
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
    };
    /** Recover animations (none run in this stand-in). */
    public final List<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    public Callback mCallback;
    public View mOverdrawChild;
    public int mOverdrawChildPosition = -1;
    public VelocityTracker mVelocityTracker;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public GestureDetectorCompat mGestureDetector;
    public float mSwipeEscapeVelocity;
    public float mMaxSwipeVelocity;
    public int mSlop;
    /** Finger offset since the drag began. */
    public float mDx;
    public float mDy;
    private RecyclerView.ViewHolder selected;
    private float downX;
    private float downY;
    private float startLeft;
    private float startTop;

    /**
     * Unlike androidx there is no attachToRecyclerView here, so mRecyclerView and the touch and
     * attach listeners must be set by the caller before select() runs.
     */
    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void obtainVelocityTracker() {
        release();
        mVelocityTracker = VelocityTracker.obtain();
    }

    private void release() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Selects holder for the action state; a null holder ends the drag and clears its view. */
    public void select(RecyclerView.ViewHolder holder, int actionState) {
        if (selected != null) {
            // Callback.onSelectedChanged is not called here, as androidx does on each selection
            // change.
            mCallback.clearView(mRecyclerView, selected);
        }
        selected = holder;
        if (holder != null) {
            startLeft = holder.itemView.getLeft();
            startTop = holder.itemView.getTop();
        }
        if (mRecyclerView.getParent() != null) {
            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(holder != null);
        }
    }

    /** Moves the dragged view to the finger, first handing it on to the item under its middle. */
    private void moveSelected() {
        // The list is not scrolled when the dragged view nears its edge, as androidx does.
        View dragged = selected.itemView;
        float cx = startLeft + mDx + dragged.getWidth() / 2f;
        float cy = startTop + mDy + dragged.getHeight() / 2f;
        for (int k = 0; k < mRecyclerView.getChildCount(); k++) {
            View child = mRecyclerView.getChildAt(k);
            if (child != dragged && cx >= child.getLeft() && cx < child.getRight()
                    && cy >= child.getTop() && cy < child.getBottom()) {
                RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(child);
                if (target != null && mCallback.onMove(mRecyclerView, selected, target)) {
                    mCallback.clearView(mRecyclerView, selected);
                    selected = target;
                }
                break;
            }
        }
        dragged = selected.itemView;
        dragged.setTranslationX(startLeft + mDx - dragged.getLeft());
        dragged.setTranslationY(startTop + mDy - dragged.getTop());
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (selected != null && selected.itemView == view) {
            select(null, ACTION_STATE_IDLE);
        }
    }

    private void end() {
        // The view jumps back at once through clearView; androidx first animates it to its resting
        // place.
        if (selected != null) {
            select(null, ACTION_STATE_IDLE);
        }
        release();
    }

    public static class RecoverAnimation {
        public RecyclerView.ViewHolder mViewHolder;
    }

    /** mShouldReactToLongPress says whether a long press may still be acted on. */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean mShouldReactToLongPress = true;
    }

    /** Says what the list allows and does the move. */
    public abstract static class Callback {
        /** Whether holder may be dragged. */
        public abstract boolean hasDragFlag(RecyclerView view, RecyclerView.ViewHolder holder);

        /** The holder's drag ended or moved on: puts its view back in place. */
        public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationX(0f);
            holder.itemView.setTranslationY(0f);
        }

        /** Puts from's entry at to's position; true if the adapter moved it. */
        public abstract boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);
    }
}
