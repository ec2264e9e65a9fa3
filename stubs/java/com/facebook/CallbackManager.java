// Stand-in for the Facebook Login SDK: the CallbackManager that a host creates with
// CallbackManager.Factory.create() and to which it forwards every onActivityResult. Handlers are
// kept by request code (LoginManager registers its own, LoginManager.REQUEST_CODE); results with
// any other request code are ignored and onActivityResult answers false.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    /** Returns true when a handler registered for requestCode took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** What a CallbackManager hands a result to (used by LoginManager). */
    interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The only implementation; LoginManager registers its handler through it. */
    final class Impl implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public void registerHandler(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.onActivityResult(resultCode, data);
            return true;
        }
    }
}
