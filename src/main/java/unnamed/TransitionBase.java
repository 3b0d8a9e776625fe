/*
 * Base of a transition implementation: init records the owning transition and the support
 * Transition that does the work, which subclasses reach through the transition field.
 */
package unnamed;

import android.support.transition.Transition;

public class TransitionBase {
    TransitionOwner owner;
    Transition transition;

    void init(TransitionOwner owner, Transition transition) {
        this.owner = owner;
        this.transition = transition;
    }
}
