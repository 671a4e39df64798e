// Stand-in for the SlidingRootNav library's HiddenMenuClickConsumer: lies between the menu and the
// content and eats the touches that fall through the content while the menu is closed, so the hidden
// menu gets none. While the menu is open it lets them through to the menu.
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class ClickConsumerView extends View {
    private RootNavLayout menuHost;

    public ClickConsumerView(Context context) {
        super(context);
    }

    public void setMenuHost(RootNavLayout menuHost) {
        this.menuHost = menuHost;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return menuHost != null && menuHost.isMenuClosed();
    }
}
