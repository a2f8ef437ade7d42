/*
 * Keeps one InstanceCache per name in a static map guarded by a single lock, so every caller
 * asking for the same name gets the object that the first call created.
 */
package app.cache;

import services.NamedService;

import android.content.Context;

import java.util.HashMap;

import impl.DefaultInstanceCache;

@Deprecated
public abstract class InstanceCache implements NamedService {
	public static final int flags;

	private static final HashMap instances;
	private static final Object lock;

	static {
		flags = 0;
		instances = new HashMap();
		lock = new Object();
	}

	// Returns the shared instance for the given name, creating it on first use.
	public static InstanceCache getInstance(Context context, String name) {
		synchronized(lock) {
			HashMap cache = InstanceCache.instances;
			InstanceCache instance = (InstanceCache)cache.get(name);
			if(instance == null) {
				// Later callers get this object even if they pass a different context.
				instance = new DefaultInstanceCache(context, name);
				cache.put(name, instance);
			}

			return instance;
		}
	}
}
