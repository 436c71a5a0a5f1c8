// Stand-in for AndEngine's IModifier: a modifier over a value of type T.
package org.andengine.util.modifier;

public interface IModifier<T> {
    boolean isFinished();

    void reset();
}
