// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mModifier;

    public LoopEntityModifier(IEntityModifier pModifier) {
        mModifier = pModifier;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        // Seconds left over after the inner modifier finishes are dropped here; AndEngine's loop
        // spends them on the next pass.
        float used = mModifier.onUpdate(pSecondsElapsed, pItem);
        if (mModifier.isFinished()) {
            mModifier.reset();
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void reset() {
        mModifier.reset();
    }
}
