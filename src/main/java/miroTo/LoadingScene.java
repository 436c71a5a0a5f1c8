/*
 * A loading screen that shows a bobbing sprite and a text sprite while another scene's resources
 * load on a background thread. setLoadingProcess stores the animation flag, calls reset to restore
 * the sprites, then registers a timer that repeats every 0.5 seconds. The first tick starts a
 * thread that loads the shared game data once per activity and then the target scene's resources.
 * Later ticks poll that thread. Once it has ended, they unregister the timer, call prepare on the
 * target and make it the engine's scene.
 */
package miroTo;

import android.util.Log;
import android.view.KeyEvent;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class LoadingScene extends BaseScene{

	private Sprite sp_load;
	private Sprite spt_loading;
	private boolean doAnimation;

	public LoadingScene(MultiSceneActivity pma) {
		super(pma); // 親のコンストラクタ
		sp_load = getSprite(LoadTextureRegion("common/sp_load"));
		attachChild(sp_load);
		spt_loading = getSprite(LoadTextureRegion("common/sp_text_loading"));
		// Centres the text horizontally on x = 400; for example, a sprite 200 wide is placed at x
		// = 300.
		spt_loading.setPosition(400f - spt_loading.getWidth() / 2f, 130f);
		attachChild(spt_loading);
	}

	@Override
	public void LoadResource() {

	}

	@Override
	public void prepare() {

	}

	@Override
	public void plusLoadContents() {

	}

	@Override
	public void plusEndSceneRelease() {

	}

	@Override
	public void reset() {
		// Clearing first keeps repeated resets from stacking a second bobbing loop on the sprite.
		sp_load.clearEntityModifiers();
		sp_load.setRotation(0);
		sp_load.setPosition(400f - sp_load.getWidth() / 2f, 240f
				- sp_load.getHeight() / 2f);

		// getY is read after setPosition, so the loop moves the sprite 20 units down from the
		// centred spot over 0.7 s and back over 0.7 s, a 1.4 s cycle.
		sp_load.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.7f,
				sp_load.getY(), sp_load.getY() + 20f, EaseSineInOut.getInstance()), new MoveYModifier(0.7f, sp_load
				.getY() + 20f, sp_load.getY(), EaseSineInOut.getInstance()))));

		// The flag passed to setLoadingProcess only decides whether both sprites show; loading and
		// the scene switch happen either way.
		if(doAnimation)
			setAnimationVisibled();
		else
			setAnimationNotVisibled();
	}

	public void setAnimationNotVisibled()
	{
		sp_load.setVisible(false);
		spt_loading.setVisible(false);
	}

	public void setAnimationVisibled()
	{
		sp_load.setVisible(true);
		spt_loading.setVisible(true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Pressing back while this scene is up ends the game through GameFinish.
		if(e.getAction() == KeyEvent.ACTION_DOWN&&e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			getma().GameFinish();
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}


	public void setLoadingProcess(final BaseScene bs,boolean isAnimation) {
		doAnimation=isAnimation;
		reset();
		registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {

			private ILoadingProcess mLoadingProcess = new ILoadingProcess() {
				@Override
				public void loadingProcess(final MultiSceneActivity activity) {

				}

				@Override
				public void onLoadFinish(final MultiSceneActivity activity) {
					Log.d("ae","LoadScene:end");
				}
			};

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// mLoadingProcess is nulled once loading completes, so any tick that still fires
				// afterwards does nothing.
				if (mLoadingProcess != null) {
					if (mLoadingThread == null){
						mLoadingThread = new Thread() {
							@Override
							public void run() {
								// baseDataLoaded makes the shared data load run once per activity;
								// later loading scenes load only the target's resources.
								if(!getma().baseDataLoaded) {
									gd.LoadData(getma());
									getma().baseDataLoaded=true;
								}
								bs.LoadResource();
								Log.d("ae","LoadScene:start");
							}
						};
						mLoadingThread.start();
					} else if(!mLoadingThread.isAlive()) {
						mLoadingProcess.onLoadFinish(getma());
						mLoadingProcess = null;
						mLoadingThread = null;
						unregisterUpdateHandler(pTimerHandler);
						Log.d("ae","LoadScene:threadStop");
						// prepare runs only after LoadResource has returned on the thread, and
						// before the scene is shown.
						bs.prepare();
						getma().getEngine().setScene(bs);
					}

				}
			}

			private Thread mLoadingThread;

			private ITimerCallback setLoadingProcess(final ILoadingProcess loadingProcess) {
				mLoadingProcess = loadingProcess;
				return this;
			}
		}));
	}
}
