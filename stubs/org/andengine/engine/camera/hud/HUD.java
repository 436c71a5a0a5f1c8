// Stand-in for AndEngine's HUD: a layer fixed to the camera, updated after the scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
