/*
 * The transition that owns a TransitionBase implementation and hands itself to init.
 */
package unnamed;

public interface TransitionOwner {
}
