// Stand-in for the app's Volley helper (in no Volley release): one shared, started RequestQueue.
package com.android.volley.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class RequestManager {

    private static RequestQueue queue;

    public static synchronized RequestQueue obtainRequestQueue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
