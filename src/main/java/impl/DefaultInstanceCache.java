package impl;

import android.content.Context;

import app.cache.InstanceCache;

/** The instance app.cache.InstanceCache keeps for one name, with the context it was made for. */
public final class DefaultInstanceCache extends InstanceCache {
    public final Context context;
    public final String name;

    public DefaultInstanceCache(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
