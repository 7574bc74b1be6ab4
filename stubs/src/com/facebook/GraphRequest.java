// Stand-in for the Facebook SDK's GraphRequest that lets the SDK's code run: a Graph request answers from an
// in-memory graph, keyed by path ("me", "me/friends", "{id}"...), that a test or the example fills with
// setGraphData. A list (a "data" array) answers with its first page: "limit" items, 25 without it. A path with
// no data, or a request without a token, answers with an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private static final Map<String, String> GRAPH = new HashMap<String, String>();

    /** Sets what the graph answers at path (a leading "/" is ignored); null removes it. */
    public static synchronized void setGraphData(String path, JSONObject data) {
        if (data == null) {
            GRAPH.remove(key(path));
        } else {
            GRAPH.put(key(path), data.toString());
        }
    }

    public static synchronized void clearGraphData() {
        GRAPH.clear();
    }

    private static String key(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The answer reaches the callback later on the main thread. */
    public void executeAsync() {
        final GraphResponse response = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse answer() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError(102, "An active access token must be used"));
        }
        String data;
        synchronized (GraphRequest.class) {
            data = GRAPH.get(key(graphPath));
        }
        if (data == null || httpMethod != HttpMethod.GET) {
            return new GraphResponse(null, new FacebookRequestError(803, "Unknown path: " + graphPath));
        }
        try {
            JSONObject json = new JSONObject(data);
            JSONArray list = json.optJSONArray("data");
            int limit = parameters != null && parameters.containsKey("limit") ? Integer.parseInt(parameters.getString("limit")) : 25;
            if (list != null && list.length() > limit) {
                JSONArray page = new JSONArray();
                for (int i = 0; i < limit; i++) {
                    page.put(list.get(i));
                }
                json.put("data", page);
            }
            return new GraphResponse(json, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(1, e.getMessage()));
        }
    }
}
