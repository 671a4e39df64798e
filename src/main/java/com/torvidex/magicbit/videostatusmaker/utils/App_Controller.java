/*
 * Keeps the running Application object in a static field and lazily builds one request queue
 * shared by the whole process.
 */
package com.torvidex.magicbit.videostatusmaker.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class App_Controller extends Application {
    public static App_Controller instance;

    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }


    /**
     * Returns null until Application.onCreate has run.
     */
    public static synchronized App_Controller getInstance() {
        return instance;
    }


    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context on first use, so the queue holds no reference to
            // any activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        }

        return requestQueue;
    }



    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets callers cancel this group of requests later through the queue's
        // cancelAll(tag).
        request.setTag(tag);
        getRequestQueue().add(request);

    }


}
