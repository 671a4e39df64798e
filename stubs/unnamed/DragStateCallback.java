// Stand-in for the SlidingRootNav library's DragStateListener.
package unnamed;

public interface DragStateCallback {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
