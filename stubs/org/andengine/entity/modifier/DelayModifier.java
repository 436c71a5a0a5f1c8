// Stand-in for AndEngine's DelayModifier: waits, then tells its listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(float pDuration, IEntityModifierListener pListener) {
        super(pDuration, 0, 0, null, pListener);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
    }
}
