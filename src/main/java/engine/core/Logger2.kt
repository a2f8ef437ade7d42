/*
 * Contract for a logger whose level can be read and changed at runtime.
 */
package engine.core

public interface Logger2{
    public fun debug(message:String);
    public fun error(message:String);
    public fun info(message:String);
    public var level:LogLevel;
}
