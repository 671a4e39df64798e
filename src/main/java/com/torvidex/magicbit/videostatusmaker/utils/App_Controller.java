package com.torvidex.magicbit.videostatusmaker.utils;

import android.app.Application;
import android.text.TextUtils;

import unnamed.RequestManager;
import unnamed.RequestQueueFactory;
import unnamed.TaggedRequest;

public class App_Controller extends Application {
    public static App_Controller instance;

    public RequestManager requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();

        // Until this runs, getInstance returns null.
        instance = this;
    }


    public static synchronized App_Controller getInstance() {
        return instance;
    }


    /**
     * Created on first use with the application context, so the queue holds no activity.
     */
    public RequestManager getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = RequestQueueFactory.create(getApplicationContext());

        }

        return requestQueue;
    }



    public <T> void addToRequestQueue(TaggedRequest<T> taggedRequest, String tag) {
        TextUtils.isEmpty(tag);
        // The tag is attached as given, even when empty or null.
        taggedRequest.setTag((Object) tag);
        getRequestQueue().add(taggedRequest);

    }


}
