/*
 * Base activity for a multi-scene AndEngine game that holds the game and player data, the camera
 * size and the shared loading scene, and leaves the ad calls to subclasses. CallLoadingScene
 * routes scene changes through the loading scene. GameFinish saves player counters through SPUtil
 * before closing, and callToast shows a message from any thread.
 */
package miroTo;

import android.util.Log;
import android.widget.Toast;

import isy.myroom.store.mld.GameData;
import isy.myroom.store.mld.PlayerData;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {
	public AdfurikunMovieReward amrd;
	public GameData gd;

	public PlayerData pd;

	public int CAMERA_WIDTH;
	public int CAMERA_HEIGHT;

	public LoadingScene loadscene;
	public BoundCamera camera;

	/**
	 * LoadingScene sets this after the first shared data load so that later loads skip that step.
	 */
	public boolean baseDataLoaded;

	public abstract void backToInitial();
	
	public abstract void Ad_call();
	public abstract void Wall_call();
	public abstract void intAd_call();
	public abstract void ADmob_call();
	public abstract void Ad_stop();
	public abstract void ADmob_stop();

	@Override
	protected void onCreateResources() {

	}

	public void GameFinish() {
		// Keys match those SPUtil's loaders read; the time is boxed as a Long, so save_common
		// stores it with putLong.
		SPUtil.getInstance(this).save_common(System.currentTimeMillis(), "lasttime");
		
		SPUtil.getInstance(this).save_common(pd.rqcount,"rqcount");
		SPUtil.getInstance(this).save_common(pd.mscount,"mscount");
		SPUtil.getInstance(this).save_common(pd.getMoney(),"money");
		
		pd.onGame=false;
		SPUtil.getInstance(this).save_common(pd.onGame,"onGame");
		
		Log.d("ae","correctly finish");
		
		// finish is posted to the UI thread so it runs there whatever thread calls GameFinish.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MultiSceneActivity.this.finish();
			}
		});
		System.gc();
	}

	public void CallLoadingScene(BaseScene nextscene,boolean isAnimation)
	{
		// The loading process is set up before the switch so its timer is already registered when
		// the scene shows.
		loadscene.setLoadingProcess(nextscene,isAnimation);
		getEngine().setScene(loadscene);
	}

	public void callToast(final String s)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MultiSceneActivity.this, s, Toast.LENGTH_SHORT).show();
			}});
	}

}
