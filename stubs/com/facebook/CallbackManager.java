// Stand-in for the Facebook SDK: the holder that the app registers its sign-in callback with.
package com.facebook;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
