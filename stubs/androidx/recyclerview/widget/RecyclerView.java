// Stand-in for androidx.recyclerview's RecyclerView: every item view is created, bound and laid out
// as a direct child (no recycling), in rows of the layout manager's spans; the list scrolls by touch.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final ArrayList<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private final int slop;
    private LayoutManager layout;
    private Adapter adapter;
    private OnItemTouchListener active;
    private int cell;
    private int extent;
    private float last;
    private boolean scrolling;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        requestLayout();
    }

    /** Drops the old adapter's item views and shows the new adapter's items. */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.view = null;
        }
        this.adapter = null;
        rebind();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.view = this;
        }
        rebind();
    }

    /** Item decorations are accepted and not drawn by this stand-in. */
    public void addItemDecoration(ItemDecoration decoration) {
    }

    public void removeItemDecoration(ItemDecoration decoration) {
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.remove(listener);
    }

    /** The holder whose item view is child, or null. */
    public ViewHolder getChildViewHolder(View child) {
        // A view that is no item view gives null here; androidx throws IllegalArgumentException
        // when the view's parent is another view.
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    /** Matches the item views to the adapter's count, then binds every one to its position. */
    void rebind() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder holder = holders.remove(holders.size() - 1);
            holder.position = -1;
            removeView(holder.itemView);
        }
        while (holders.size() < count) {
            // The view type is always 0; androidx passes getItemViewType for the position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
        }
        // Binding happens right away, so getAdapterPosition is current at once; androidx rebinds
        // on the next layout pass and reports -1 until then.
        for (int i = 0; i < count; i++) {
            holders.get(i).position = i;
            adapter.onBindViewHolder(holders.get(i), i);
        }
        requestLayout();
    }

    @Override
    public void onViewAdded(View child) {
        for (OnChildAttachStateChangeListener listener : attachListeners) {
            listener.onChildViewAttachedToWindow(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        for (OnChildAttachStateChangeListener listener : attachListeners) {
            listener.onChildViewDetachedFromWindow(child);
        }
    }

    private boolean vertical() {
        return layout == null || layout.orientation == 1;
    }

    private int spans() {
        return layout == null ? 1 : Math.max(1, layout.spans);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int spans = spans();
        int crossSpec = v ? widthSpec : heightSpec;
        int crossPad = v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.getMode(crossSpec));
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int cross = 0;
        for (ViewHolder holder : holders) {
            View child = holder.itemView;
            LayoutParams lp = child.getLayoutParams();
            if (v) {
                child.measure(getChildMeasureSpec(cellSpec, 0, lp.width), getChildMeasureSpec(free, 0, lp.height));
            } else {
                child.measure(getChildMeasureSpec(free, 0, lp.width), getChildMeasureSpec(cellSpec, 0, lp.height));
            }
            cross = Math.max(cross, v ? child.getMeasuredWidth() : child.getMeasuredHeight());
        }
        extent = arrange(false);
        int crossSize = resolveSize(cross * Math.min(spans, Math.max(1, holders.size())) + crossPad, crossSpec);
        if (v) {
            setMeasuredDimension(crossSize, resolveSize(extent + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(resolveSize(extent + getPaddingLeft() + getPaddingRight(), widthSpec), crossSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        extent = arrange(true);
        scrollMain(0);
    }

    /** Places the measured items in rows (if apply) and returns the length of the content. */
    private int arrange(boolean apply) {
        boolean v = vertical();
        int spans = spans();
        int pos = 0;
        int line = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (apply) {
                int x = getPaddingLeft() + (v ? (i % spans) * cell : pos);
                int y = getPaddingTop() + (v ? pos : (i % spans) * cell);
                child.layout(x, y, x + w, y + h);
            }
            line = Math.max(line, v ? h : w);
            if (i % spans == spans - 1 || i == holders.size() - 1) {
                pos += line;
                line = 0;
            }
        }
        return pos;
    }

    /** Scrolls by d pixels along the orientation, kept within the content. */
    private void scrollMain(int d) {
        boolean v = vertical();
        int max = Math.max(0, extent + (v ? getPaddingTop() + getPaddingBottom() - getHeight()
                : getPaddingLeft() + getPaddingRight() - getWidth()));
        int to = Math.max(0, Math.min(max, (v ? getScrollY() : getScrollX()) + d));
        if (v) {
            // Scrolling goes through View.scrollTo, so getScrollX and getScrollY change; androidx
            // offsets its children instead and ignores scrollTo.
            scrollTo(0, to);
        } else {
            scrollTo(to, 0);
        }
    }

    /** Follows a finger along the orientation once it moves past the touch slop; true while scrolling. */
    private boolean drag(MotionEvent e) {
        float pos = vertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = pos;
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(pos - last) > slop) {
                    scrolling = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (scrolling) {
                    scrollMain(Math.round(last - pos));
                    last = pos;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Scrolling stops on release with no fling; androidx keeps going with the finger's
                // velocity.
                scrolling = false;
                break;
            default:
                break;
        }
        return scrolling;
    }

    /** Offers the event to the item touch listeners; the first that takes it gets the rest of the gesture. */
    private boolean offer(MotionEvent e) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e) && e.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                active = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        active = null;
        return offer(e) || drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (active == null && action != MotionEvent.ACTION_DOWN && offer(e)) {
            return true;
        }
        if (active != null) {
            active.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                active = null;
            }
            return true;
        }
        drag(e);
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    /** Base of the list adapters: item count, holder creation and binding. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** notifyChanged() re-binds every item view (re-creating or dropping views when the count changed). */
        final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }

    /** Tells the list that shows an adapter that its data changed. */
    public static final class AdapterDataObservable {
        /**
         * Only one list is held, so showing the adapter in a second list cuts the first off from
         * updates; androidx notifies every list that registered.
         */
        RecyclerView view;

        public void notifyChanged() {
            if (view != null) {
                view.rebind();
            }
        }
    }

    /** Holds one item view (itemView) and the position it is bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The bound position, or -1 once the view left the list. */
        public int getAdapterPosition() {
            return position;
        }
    }

    /** Item decoration; this stand-in draws none. */
    public abstract static class ItemDecoration {
    }

    /** Item touch listener: sees the list's touch events before the list scrolls. */
    public interface OnItemTouchListener {
        /** Returns true to take the rest of the gesture. */
        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e);

        void onTouchEvent(RecyclerView view, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallow);
    }

    /** Told when an item view is added to or removed from the list. */
    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
