/*
 * Produces an object on each construct call; DefaultConstructor and FallbackImpl implement it.
 */
package app.reflect;

public interface InstanceConstructor {
    Object construct();
}
