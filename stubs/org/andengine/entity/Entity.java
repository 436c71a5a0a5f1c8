// Stand-in for AndEngine's Entity: position, visibility, parent and children, z-order, colour,
// alpha, scale, rotation and entity modifiers, updated once a frame. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    protected float mX, mY;
    protected boolean mVisible = true;
    protected IEntity mParent;
    protected int mZIndex;
    protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    protected final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mRotation;
    protected boolean mDisposed;

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override public float getX() { return mX; }
    @Override public float getY() { return mY; }
    @Override public void setX(float pX) { mX = pX; }
    @Override public void setY(float pY) { mY = pY; }
    @Override public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
    @Override public boolean isVisible() { return mVisible; }
    @Override public void setVisible(boolean pVisible) { mVisible = pVisible; }
    @Override public boolean hasParent() { return mParent != null; }
    @Override public IEntity getParent() { return mParent; }
    @Override public void setParent(IEntity pParent) { mParent = pParent; }
    @Override public int getZIndex() { return mZIndex; }
    @Override public void setZIndex(int pZIndex) { mZIndex = pZIndex; }

    @Override
    public void attachChild(IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        synchronized (mChildren) {
            mChildren.add(pEntity);
        }
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        boolean removed;
        synchronized (mChildren) {
            removed = mChildren.remove(pEntity);
        }
        if (removed) {
            pEntity.setParent(null);
        }
        return removed;
    }

    @Override
    public void detachChildren() {
        for (IEntity child : getChildren()) {
            detachChild(child);
        }
    }

    /** A copy of the children, safe to walk while the game attaches or detaches. */
    private ArrayList<IEntity> getChildren() {
        synchronized (mChildren) {
            return new ArrayList<IEntity>(mChildren);
        }
    }

    @Override
    public int getChildCount() {
        synchronized (mChildren) {
            return mChildren.size();
        }
    }

    @Override
    public IEntity getChildByIndex(int pIndex) {
        synchronized (mChildren) {
            return mChildren.get(pIndex);
        }
    }

    /** Stable sort by z-index: equal indexes keep their attach order. */
    @Override
    public void sortChildren() {
        synchronized (mChildren) {
            Collections.sort(mChildren, new Comparator<IEntity>() {
                @Override
                public int compare(IEntity a, IEntity b) {
                    return Integer.compare(a.getZIndex(), b.getZIndex());
                }
            });
        }
    }

    @Override
    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        synchronized (mEntityModifiers) {
            mEntityModifiers.add(pEntityModifier);
        }
    }

    @Override
    public void clearEntityModifiers() {
        synchronized (mEntityModifiers) {
            mEntityModifiers.clear();
        }
    }

    /** One frame: modifiers first (finished ones leave), then onManagedUpdate. */
    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Modifiers run here, outside onManagedUpdate; AndEngine runs them inside onManagedUpdate,
        // so there a subclass that overrides it without calling super stops its modifiers, but
        // here they keep running.
        ArrayList<IEntityModifier> modifiers;
        synchronized (mEntityModifiers) {
            modifiers = new ArrayList<IEntityModifier>(mEntityModifiers);
        }
        for (IEntityModifier modifier : modifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                synchronized (mEntityModifiers) {
                    mEntityModifiers.remove(modifier);
                }
            }
        }
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IEntity child : getChildren()) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Back to visible, unrotated, unscaled and white, with the modifiers restarted. */
    @Override
    public void reset() {
        mVisible = true;
        mRotation = 0;
        mScaleX = 1;
        mScaleY = 1;
        mRed = 1;
        mGreen = 1;
        mBlue = 1;
        mAlpha = 1;
        synchronized (mEntityModifiers) {
            for (IEntityModifier modifier : mEntityModifiers) {
                modifier.reset();
            }
        }
        for (IEntity child : getChildren()) {
            child.reset();
        }
    }

    @Override
    public void dispose() {
        // This only sets the flag; AndEngine's Entity throws AlreadyDisposedException on a second
        // dispose, which this stub never does.
        mDisposed = true;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
        mAlpha = pColor.getAlpha();
    }

    public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
    public void setScale(float pScale) { mScaleX = pScale; mScaleY = pScale; }
    public void setScaleX(float pScaleX) { mScaleX = pScaleX; }
    public void setScaleY(float pScaleY) { mScaleY = pScaleY; }
    public void setScaleCenterX(float pScaleCenterX) { mScaleCenterX = pScaleCenterX; }
    public void setRotation(float pRotation) { mRotation = pRotation; }
}
