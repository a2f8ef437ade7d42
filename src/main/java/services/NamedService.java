package services;

/** A service kept under a name (app.cache.InstanceCache). */
public interface NamedService {
}
