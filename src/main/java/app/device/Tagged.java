/*
 * Empty marker interface; PropertyMapResolver implements it.
 */
package app.device;

public interface Tagged {
}
