// Stand-in for umeng push's PushAgent: no push service; aliases and the intent service class are kept here.
package com.umeng.message;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushAgent {

    private static PushAgent instance;

    /** The alias bound for each alias type. */
    private final Map<String, String> aliases = new ConcurrentHashMap<String, String>();
    private volatile Class<?> pushIntentServiceClass;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** There is no push service to start. */
    public void enable() {
    }

    /** Binds alias under its type, replacing the one bound before; true once kept. */
    public boolean addAlias(String alias, String type) {
        aliases.put(type, alias);
        return true;
    }

    /** Unbinds alias from its type; true only if that very alias was bound. */
    public boolean removeAlias(String alias, String type) {
        return aliases.remove(type, alias);
    }

    /** Keeps the service that would receive push messages; no message ever comes. */
    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }
}
