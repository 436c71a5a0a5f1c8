/*
 * Hosts the game on an 800x480 landscape AndEngine camera with music and sound turned on. During
 * creation it loads the banner ad and sets up the rewarded-video object, whose completed playback
 * adds 50 yaruki to the player data. onCreateScene loads saved player data, adds one yaruki per
 * whole minute since the saved lasttime, and puts the chosen first scene behind a loading scene.
 * The lifecycle callbacks forward start, stop, pause, resume and destroy to both ad objects, and
 * pause or restart the current scene's music. ADmob_call and ADmob_stop show or hide the banner on
 * the UI thread.
 */
package isy.myroom.store.mld;

import miroTo.BaseScene;
import miroTo.LoadingScene;
import miroTo.MultiSceneActivity;
import miroTo.SPUtil;
import miroTo.getMemoryInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity {
    private AdView adView;
    private AdRequest adRequest;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // RatioResolutionPolicy keeps this 800x480 aspect ratio on any screen, so scenes can place
        // sprites in these fixed coordinates.
        CAMERA_WIDTH = 800;
        CAMERA_HEIGHT = 480;

        camera = new BoundCamera(
                0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        EngineOptions eo = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);

        //ジッターの緩和
        eo.getRenderOptions().setDithering(true);

        // MainScene creates Music through the engine's music manager, and these flags are what
        // enable that manager and the sound manager.
        eo.getAudioOptions().setNeedsMusic(true);
        eo.getAudioOptions().setNeedsSound(true);

        return eo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ae", "onCreate!!");
        //ADmobの取得
        try {
            // If findViewById finds no adView, loadAd throws, the catch swallows the exception,
            // and the rewarded-video setup below it is skipped too, leaving amrd null; every later
            // use of amrd and adView checks for null.
            adRequest = new AdRequest.Builder().build();
            adView = this.findViewById(R.id.adView);
            adView.loadAd(adRequest);
            AdListener adl = new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    Log.d("ae", "adload");
                    // Hiding and then showing re-shows the banner after each load; runOnUiThread
                    // runs the action at once on the UI thread and posts it from any other thread,
                    // and both methods read visibility before their change is applied.
                    ADmob_stop();
                    ADmob_call();
                }
            };
            adView.setAdListener(adl);

            amrd = new AdfurikunMovieReward("YOUR_ADFURIKUN_APP_ID", this);
            AdfurikunMovieRewardListener mlistener = new AdfurikunMovieRewardListener(){
                @Override
                public void onPrepareSuccess(){Log.d("aeADFR", "视频准备完毕！");};

                @Override
                public void onStartPlaying(MovieRewardData movieRewardData){Log.d("aeADFR", "视频开始播放");}

                @Override
                public void onFinishedPlaying(MovieRewardData movieRewardData){
                    Log.d("aeADFR", "视频播放成功结束了");
                    // pd is assigned only in onCreateScene in this class, so a reward that
                    // finishes before then is dropped instead of failing.
                    if(pd != null){
                        pd.plusYaruki(50);

                    }
                }

                @Override
                public void onFailedPlaying(MovieRewardData movieRewardData){
                    Log.d("aeADFR", "视频播放失败");
                }

                @Override
                public void onAdClose(MovieRewardData movieRewardData){
                }

            } ;
            amrd.setAdfurikunMovieRewardListener(mlistener);
        }catch(Exception e){e.printStackTrace();}

		//スリープ制限を解除
    	try {
    		Window window = this.getWindow();
    	    // The keep-screen-on flag stops the display from sleeping while this window is shown.
    	    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	}catch(Exception e){e.printStackTrace();}

    }

    @Override
    protected Scene onCreateScene() {
        Log.d("ae", "onCreateScene!!");
        MusicFactory.setAssetBasePath("mfx/");
        SoundFactory.setAssetBasePath("sfx/");

        gd = new GameData(this);
        pd = new PlayerData(this);

        // load_all fills the freshly built pd from saved preferences, so the lasttime check below
        // sees the saved value rather than a default.
        SPUtil.getInstance(this).load_all(pd);

        if(pd.lasttime > 0){
            long timenow = System.currentTimeMillis();
            // Integer division counts whole minutes: a lasttime 150000 ms ago gives 2, so 2 yaruki
            // are added; under one minute gives 0 and nothing is added.
            long plusY = (timenow - pd.lasttime) / 60000;
            if(plusY > 0) {
                pd.plusYaruki((int)plusY);
                Log.d("ae", "plusyaruki:" + plusY);
            }
        }

        baseDataLoaded = false;
        loadscene = new LoadingScene(this);
        Log.d("as", "run");
        Log.d("as", getMemoryInfo.getMemoryInfo());
        runOnUiThread(new Runnable(){
            public void run(){
            }
        });
        BaseScene NextScene = null;
        // A saved game in progress resumes in MainScene whatever lastMain holds; otherwise the
        // title scene starts.
        if(pd.onGame){
            if(pd.lastMain){
                NextScene = new MainScene(this);
            }else{
                NextScene = new MainScene(this);
            }
        }else{
            NextScene = new TitleScene(this);
        }
        // The loading scene is returned as the first scene and is handed NextScene to switch to.
        loadscene.setLoadingProcess(NextScene, true);
        return loadscene;
    }


    public void setDebug(){
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
    	boolean result = false;
    	// Only back-key presses are consumed, and they go to the current scene's own handler;
    	// every other key, and the back key's release, returns false without reaching the
    	// superclass.
    	if (event.getAction() == KeyEvent.ACTION_DOWN){
    		switch (event.getKeyCode()){
    		case KeyEvent.KEYCODE_BACK:
    			BaseScene scene = (BaseScene) getEngine().getScene();

    			if(scene != null){
    				scene.dispatchKeyEvent(event);
    			}
    			result = true;
    			break;
    		}
    	}
    	return result;
    }

    @Override
    public void onStart(){
        Log.d("ae", "onStart!!");
        super.onStart();
        // The reward SDK receives each lifecycle event right after the activity's own handling.
        if(amrd != null) amrd.onStart();

    }

    @Override
    public void onStop(){
        super.onStop();
        if(amrd != null) amrd.onStop();
    }

    @Override
    public void onPause(){
        super.onPause();
        if(adView != null) adView.pause();
        if(amrd != null) amrd.onPause();

        // Music is paused with the activity and restarted in onResume, so it does not keep playing
        // in the background.
        BaseScene scene = (BaseScene) getEngine().getScene();
        if(scene != null) {
            Log.d("ae", "bgmstop");
            scene.pauseMusic();
        }
    }

    @Override
    protected void onDestroy(){
        if(adView != null) {adView.destroy();}
        if(amrd != null) {amrd.onDestroy();
            // Clearing amrd makes any later lifecycle call skip the released reward object.
            amrd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        Log.d("ae", "RESUME!!");
        super.onResume();

        if(adView != null) adView.resume();
        if(amrd != null) amrd.onResume();
        System.gc();
        BaseScene scene = (BaseScene) getEngine().getScene();
        if(scene != null) scene.restartMusic();

    }

    // ================================================

    @Override
    public void Ad_call() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    @Override
    public void Ad_stop() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    @Override
    public void intAd_call() {
    }

    @Override
    public void Wall_call() {
    }


    /**
     * バナーADを呼び出す
     */
    @Override
    public void ADmob_call(){
        // The visibility check avoids posting work when the banner is already shown, and the
        // runnable checks adView again when it runs.
        if(adView != null){

        if(adView.getVisibility() != View.VISIBLE){

        runOnUiThread(new Runnable() {
                public void run(){
                    if(adView != null) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }
            });}}
    }

    /**
     * バナーADを停止する
     */
    @Override
    public void ADmob_stop(){

        if(adView != null){
            if(adView.getVisibility() != View.GONE){
                runOnUiThread(new Runnable() {
                    public void run(){
                        if(adView != null) adView.setVisibility(View.GONE);
                    }
                });
            }}
    }

    @Override
    public void backToInitial() {

    }

    @Override
    protected int getLayoutID() {
        Log.d("ae", "getLayoutID");
        return R.layout.activity_main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        Log.d("ae", "getRenderSurfaceViewID");
        return R.id.renderview;
    }
}
