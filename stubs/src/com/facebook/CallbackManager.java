// Stand-in for the Facebook SDK's CallbackManager that lets the SDK's code run: login and dialogs register a
// handler under their request code; onActivityResult routes a result to the handler of its request code.
package com.facebook;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    /** What a login or dialog does with the result of its (stand-in) screen. */
    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

    public synchronized void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /** @return whether a handler took the result */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler;
        synchronized (this) {
            handler = handlers.get(requestCode);
        }
        if (handler == null) {
            return false;
        }
        handler.onResult(resultCode, data);
        return true;
    }

    /** The stand-in's screens close at once: their result comes back later on the main thread, as an activity result does. */
    public void postResult(final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onActivityResult(requestCode, resultCode, data);
            }
        });
    }
}
