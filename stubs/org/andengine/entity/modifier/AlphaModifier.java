// Stand-in for AndEngine's AlphaModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration, pFromAlpha, pToAlpha, null, null);
    }

    /**
     * The cast makes any IEntity that is not an Entity throw ClassCastException; AndEngine's
     * AlphaModifier sets alpha on any IEntity.
     */
    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        ((Entity) pItem).setAlpha(pValue);
    }
}
