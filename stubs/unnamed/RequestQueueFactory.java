// Stand-in for the HTTP request library: makes the request queue.
package unnamed;

import android.content.Context;

public class RequestQueueFactory {

    public static RequestManager create(Context context) {
        return new RequestManager();
    }
}
