// Stand-in for AndEngine's MoveYModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class MoveYModifier extends DurationEntityModifier {
    public MoveYModifier(float pDuration, float pFromY, float pToY) {
        super(pDuration, pFromY, pToY, null, null);
    }

    /**
     * Only EaseSineInOut fits here, where AndEngine's MoveYModifier takes any IEaseFunction.
     */
    public MoveYModifier(float pDuration, float pFromY, float pToY, EaseSineInOut pEase) {
        super(pDuration, pFromY, pToY, pEase, null);
    }

    public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener) {
        super(pDuration, pFromY, pToY, null, pListener);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        pItem.setY(pValue);
    }
}
