// Stand-in for the SlidingRootNav library's SlidingRootNavLayout: holds the menu, the click consumer
// and the content; opening slides the content aside by the max drag distance and applies the root
// transformation, telling the drag listeners and state callbacks. There is no finger dragging: the
// menu moves through openMenu/closeMenu, and a tap on the content of an open menu closes it.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RootNavLayout extends FrameLayout {
    private final List<DragListener> dragListeners = new ArrayList<>();
    private final List<DragStateCallback> stateCallbacks = new ArrayList<>();
    private final Rect hitRect = new Rect();
    private RootTransformation transformation;
    private View rootView;
    private int maxDragDistance;
    private int gravity = Gravity.LEFT;
    private float progress;
    private ValueAnimator animator;
    private boolean closingTap;

    public RootNavLayout(Context context) {
        super(context);
    }

    public void setRootTransformation(RootTransformation transformation) {
        this.transformation = transformation;
    }

    public void setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /** Kept for the builder: here a tap on the content of an open menu always closes it. */
    public void setContentClickableWhenMenuOpened(boolean clickable) {
    }

    /** Locking stops finger drags only, and this stand-in has none: nothing to do. */
    public void setMenuLocked(boolean locked) {
    }

    public void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    public void addDragStateListener(DragStateCallback callback) {
        stateCallbacks.add(callback);
    }

    public boolean isMenuOpened() {
        return progress == 1f;
    }

    public boolean isMenuClosed() {
        return progress == 0f;
    }

    public void openMenu(boolean animated) {
        moveTo(1f, animated);
    }

    public void closeMenu(boolean animated) {
        moveTo(0f, animated);
    }

    private void moveTo(final float target, boolean animated) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        for (DragStateCallback callback : stateCallbacks) {
            callback.onDragStart();
        }
        if (!animated) {
            setProgress(target);
            endMove();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                setProgress(target);
                endMove();
            }
        });
        animator.start();
    }

    private void setProgress(float progress) {
        this.progress = progress;
        if (rootView != null) {
            if (transformation != null) {
                transformation.transform(progress, rootView);
            }
            int sign = gravity == Gravity.RIGHT ? -1 : 1;
            rootView.setTranslationX(sign * maxDragDistance * progress);
        }
        for (DragListener listener : dragListeners) {
            listener.onDrag(progress);
        }
    }

    private void endMove() {
        boolean opened = isMenuOpened();
        for (DragStateCallback callback : stateCallbacks) {
            callback.onDragEnd(opened);
        }
    }

    /** Takes a touch that lands on the content while the menu is open. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            closingTap = false;
            if (rootView != null && isMenuOpened()) {
                rootView.getHitRect(hitRect);
                closingTap = hitRect.contains((int) ev.getX(), (int) ev.getY());
            }
        }
        return closingTap;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!closingTap) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closingTap = false;
            closeMenu(true);
        }
        return true;
    }
}
