// Stand-in for AndEngine's IEntity (the engine is not served by any registry here): the entity
// members the game calls, with no drawing.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
    float getX();
    float getY();
    void setX(float pX);
    void setY(float pY);
    void setPosition(float pX, float pY);
    boolean isVisible();
    void setVisible(boolean pVisible);
    boolean hasParent();
    IEntity getParent();
    void setParent(IEntity pParent);
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    void detachChildren();
    int getChildCount();
    IEntity getChildByIndex(int pIndex);
    void sortChildren();
    int getZIndex();
    void setZIndex(int pZIndex);
    void registerEntityModifier(IEntityModifier pEntityModifier);
    void clearEntityModifiers();
    void onUpdate(float pSecondsElapsed);
    void reset();
    void dispose();
}
