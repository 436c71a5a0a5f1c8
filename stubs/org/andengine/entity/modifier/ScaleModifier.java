// Stand-in for AndEngine's ScaleModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class ScaleModifier extends DurationEntityModifier {
    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        super(pDuration, pFromScale, pToScale, null, null);
    }

    public ScaleModifier(float pDuration, float pFromScale, float pToScale, EaseSineInOut pEase) {
        super(pDuration, pFromScale, pToScale, pEase, null);
    }

    /**
     * The cast makes any IEntity that is not an Entity throw ClassCastException; AndEngine scales
     * any IEntity.
     */
    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        ((Entity) pItem).setScale(pValue);
    }
}
