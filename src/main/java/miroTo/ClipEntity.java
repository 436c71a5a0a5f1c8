package miroTo;

import org.andengine.entity.Entity;

/**
 * Entity whose children show only inside the rectangle it was made with. setWidthPercent narrows
 * the shown part from the left, e.g. 0.5 on a 200-wide clip shows 100.
 */
public class ClipEntity extends Entity {
	protected float clipWidth;
	protected final float clipHeight;
	private final float width;

	public ClipEntity(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		width = pWidth;
		clipWidth = pWidth;
		clipHeight = pHeight;
	}

	public void setWidthPercent(float per) {
		clipWidth = width * per;
	}
}
