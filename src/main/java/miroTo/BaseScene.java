/*
 * Base for AndEngine scenes that share the activity's camera and give each scene a fresh HUD,
 * texture loading, music, fades and sprite factories. A subclass fills arTR, arTTR and arBGM and
 * sizes the bgm array before LoadResource runs. LoadResource removes duplicate names, loads each
 * PNG into its own power-of-two atlas recorded in arbta, creates the Music objects, then calls
 * plusLoadContents. The sprite factories look textures up by name in the maps filled there.
 * EndSceneRelease undoes this and finishes with plusEndSceneRelease, and setReleaseProcess runs it
 * on a worker thread polled by a timer.
 */
package miroTo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import isy.myroom.store.mld.GameData;
import isy.myroom.store.mld.PlayerData;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public abstract class BaseScene extends Scene implements IOnSceneTouchListener
{
	/**
	 * Created by the subclass; its length decides how many arBGM entries LoadResource reads. Null
	 * means no music, and the BGM methods check for null before touching it.
	 */
	protected Music[]bgm;	//サウンド
	private MultiSceneActivity ma;	//メインアクティビティ
	public GameData gd;
	public  PlayerData pd;
	/**
	 * Used only in exMusicLoop mode: restartMusic fills both slots from the first arBGM name,
	 * playMediaPlayer staggers them, and releaseMediaPlayer releases and nulls them.
	 */
	protected MediaPlayer[] exmp = new MediaPlayer[2];
	protected RunnableSoundLoop rsl;
	/**
	 * Created once by the first completion callback in playMediaPlayer; releaseMediaPlayer nulls
	 * it so a later playMediaPlayer can start a new loop thread.
	 */
	private Thread threadSoundLoop;
	
	public boolean released;
	
	public HashMap<String,ITextureRegion>hsTRs;	//テクスチャ登録用HashMap
	public HashMap<String,TiledTextureRegion>hsTTRs;	//テクスチャ登録用HashMap
	/**
	 * Texture codes to load; LoadResource keeps only the first entry for each name.
	 */
	public ArrayList<TextureCode>arTR;	//テクスチャコード格納用配列
	public ArrayList<DefineAnimatedSpriteBase>arTTR;	//アニメスプライトデータ配列
	
	public BoundCamera mycam;	//カメラ
	public HUD myhud;	//HUD
	
	/**
	 * Entities queued for removal from the scene; batchDetLoop detaches them and empties the list,
	 * and delent_hud does the same for the HUD.
	 */
	public ArrayList<IEntity>delent;	//一括削除用配列
	public ArrayList<IEntity>delent_hud;	//一括削除用配列(HUD)
	public NumberFormat nfNum;
	public Random ra;
	public POS pos;
	public IEntity lastbt;	//オブジェクトのタッチ検出のためのフラグ
	/**
	 * Every atlas created by the two Load methods, kept so that EndSceneRelease can unload them
	 * all.
	 */
	public ArrayList<BitmapTextureAtlas>arbta;	//テクスチャ一括削除用配列
	public ArrayList<String>arBGM;	//音楽リスト
	/**
	 * Lets restartMusic resume only the tracks that pauseMusic paused, not tracks that were
	 * stopped some other way.
	 */
	private ArrayList<Music>arPausedBGM=new ArrayList<Music>();	//pauseMusicが止めた音楽
	
	public abstract void prepare();//シーン遷移前に必要な調整をする
	public abstract boolean dispatchKeyEvent(final KeyEvent pKeyEvent);	//キーイベント
	public abstract void plusLoadContents();	//プラスロード
	public abstract void plusEndSceneRelease();	//プラスエンド
	
	/**
	 * 基本構成
	 * @param pma
	 */
	public BaseScene(MultiSceneActivity pma)
	{
		ma=pma;
		gd=pma.gd;
		pd=pma.pd;
		released=false;
		
		hsTRs=new HashMap<String , ITextureRegion>();
		hsTTRs=new HashMap<String , TiledTextureRegion>();
		arTR=new ArrayList<TextureCode>();
		arTTR=new ArrayList<DefineAnimatedSpriteBase>();
		
		this.setBackground(new Background(0.0f,0.0f,0.0f));
		
		
		mycam=ma.camera;
		// The bounds are fixed to one screen here, so a scene that scrolls further must widen them
		// after this constructor has run.
		mycam.setBounds(0,0,ma.CAMERA_WIDTH,ma.CAMERA_HEIGHT);
		mycam.setBoundsEnabled(true);
		mycam.setHUD(null);
		myhud=new HUD();	//HUD追加
		mycam.setHUD(myhud);
		
		delent=new ArrayList<IEntity>();
		delent_hud=new ArrayList<IEntity>();
		
		nfNum=NumberFormat.getNumberInstance();
		
		ra=new Random();
		pos=new POS();
		lastbt=null;
		
		arbta=new ArrayList<BitmapTextureAtlas>();
		arBGM=new ArrayList<String>();
		
		// The scene is its own touch listener; the subclass supplies onSceneTouchEvent.
		this.setOnSceneTouchListener(this);
		
	}
	
	/**
	 * リソースロード
	 */
	public void LoadResource()
	{
		print("preload:"+getMemoryInfo.getMemoryInfo());
		
		//途中で変更されてもいいようにクリアから始める
		hsTRs.clear();
		hsTTRs.clear();
		// For each i, scans from the end down to i+1 and removes later entries with the same name;
		// walking backward keeps the indices valid after a removal. Example: [a,b,a,c,b] becomes
		// [a,b,c,b] at i=0 and [a,b,c] at i=1.
		for (int i = 0; i < arTR.size() - 1; ++i)
			for (int j = arTR.size() - 1; j > i; --j)
				if (arTR.get(j).name.equals(arTR.get(i).name))
					arTR.remove(j);
		// Same pass keyed on mytc.name; when duplicates differ in tile counts, the first entry's
		// counts are used.
		for (int i = 0; i < arTTR.size() - 1; ++i)
			for (int j = arTTR.size() - 1; j > i; --j)
				if (arTTR.get(j).mytc.name.equals(arTTR.get(i).mytc.name))
					arTTR.remove(j);
		
		for(int i=0;i<arTR.size();i++)
		{
			// Each entry gets its own new atlas, even when two names share one code.
			hsTRs.put(arTR.get(i).name, LoadTextureRegion(arTR.get(i).code));
		}
		
		for(int i=0;i<arTTR.size();i++)
		{
			DefineAnimatedSpriteBase das=arTTR.get(i);
			hsTTRs.put(das.mytc.name, LoadTiledTextureRegion(das.mytc.code,das.num.x,das.num.y));
		}
		
		// Tracks are loaded in index order as arBGM name plus ".ogg", so arBGM needs at least
		// bgm.length entries. Any exception is printed and ends the loop, which leaves the later
		// slots unfilled.
		if(bgm!=null){
			try {
				for(int i=0;i<bgm.length;i++)
				{
					bgm[i]=MusicFactory.createMusicFromAsset(ma.getMusicManager(),ma,arBGM.get(i)+".ogg");
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Runs after all textures and music are ready, so the subclass can build sprites by name
		// here.
		plusLoadContents();
		print("loaded:"+getMemoryInfo.getMemoryInfo());
	}
	
	public void EndSceneRelease()
	{
		// テクスチャの開放
		for(BitmapTextureAtlas tbta:arbta){
			// Each atlas is first removed from the texture manager; a second pass then unloads it
			// and clears its sources.
			ma.getTextureManager().unloadTexture(tbta);
		}
		for(BitmapTextureAtlas tbta:arbta){
			print(tbta.getHardwareTextureID());
			tbta.unload();
			tbta.clearTextureAtlasSources();
		}
		arbta.clear();
		hsTRs.clear();
		hsTTRs.clear();
		arTR.clear();
		arTTR.clear();
		
		// Disposes only the scene's direct children; HUD children are not touched here.
		for(int i=0;i<this.getChildCount();i++){
			getChildByIndex(i).dispose();
		}
		
		if(bgm!=null){
			for(int i=0;i<bgm.length;i++)
			{
				if(bgm[i]!=null){
					if(bgm[i].isPlaying()){
						bgm[i].stop();
					}
					bgm[i].release();
					bgm[i]=null;
				}
			}
		}
		
		releaseMediaPlayer();
		
		plusEndSceneRelease();
		
		System.gc();
		print("released:"+getMemoryInfo.getMemoryInfo());
	}
	
	
	
	/**
	 * テキスト作成左寄せ
	 * @param font
	 * @param size
	 * @return
	 */
	public Text getTEXT_L(Font font,int size)
	{
		// The Text starts empty, and size fixes the most characters it can show when text is set
		// later.
		return new Text(0,0,font,"",size,new TextOptions(AutoWrap.NONE,0.0f,HorizontalAlign.LEFT),ma.getVertexBufferObjectManager());
	}
	
	/**
	 * テキスト作成中央寄せ
	 * @param font
	 * @param size
	 * @return
	 */
	public Text getTEXT_C(Font font,int size)
	{
		return new Text(0,0,font,"",size,new TextOptions(AutoWrap.NONE,0.0f,HorizontalAlign.CENTER),ma.getVertexBufferObjectManager());
	}
	
	/**
	 * テキスト作成右寄せ
	 * @param font
	 * @param size
	 * @return
	 */
	public Text getTEXT_R(Font font,int size)
	{
		return new Text(0,0,font,"",size,new TextOptions(AutoWrap.NONE,0.0f,HorizontalAlign.RIGHT),ma.getVertexBufferObjectManager());
	}
	
	
	public MultiSceneActivity getma(){
		return ma;
	}
	
	/**
	 * テクスチャリージョンファイルロード
	 * @param fileName
	 * @return
	 */
	//TEXTUREREGION
	public ITextureRegion LoadTextureRegion(String fileName)
	{
		// Assets are read from gfx/ with a .png extension added to the name.
		String sname="gfx/" + fileName + ".png";
		
		InputStream is = null;
		try {
			is = ma.getResources().getAssets().open(sname);	
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The bitmap is decoded only to read its size. createFromAsset reads the asset again into
		// the atlas, and the bitmap is recycled afterwards.
		Bitmap bm=BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Example: a 100x300 image gets a 128x512 atlas.
		BitmapTextureAtlas bta=new BitmapTextureAtlas(ma.getTextureManager(),getTwoPowerSize( bm.getWidth() ),getTwoPowerSize( bm.getHeight() ),TextureOptions.BILINEAR);
		ITextureRegion btr=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta, ma, sname, 0, 0);
		bta.load();
		// Recorded so EndSceneRelease can free it.
		arbta.add(bta);
		bm.recycle();
		return btr;
	}
	
	
	/**
	 * タイルテクスチャリージョンファイルロード
	 * @param fileName
	 * @param column 列(横)
	 * @param row 行(縦)
	 * @return
	 */
	//TILEDTEXTUREREGION
	public TiledTextureRegion LoadTiledTextureRegion(String fileName,int column,int row)
	{
		String sname="gfx/" + fileName + ".png";
		
		InputStream is = null;
		try {
			is = ma.getResources().getAssets().open(sname);	
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Bitmap bm=BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapTextureAtlas bta=new BitmapTextureAtlas(ma.getTextureManager(),getTwoPowerSize( bm.getWidth() ),getTwoPowerSize( bm.getHeight() ),TextureOptions.BILINEAR);
		// Splits the image into column by row equal tiles for animation frames.
		TiledTextureRegion ttr=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bta, ma,sname, 0, 0, column, row);
		bta.load();
		arbta.add(bta);	//BitmapTextureAtlas管理配列に追加
		bm.recycle();
		return ttr;
	}
	
	/**
	 * Returns the smallest power of two, starting at 64, that is at least the truncated size+1.
	 * Example: 63 gives 64, but 64 gives 128, and 300 gives 512.
	 */
	public int getTwoPowerSize( float size )
	{
		int value = ( int )( size + 1 );
		
		int pow2value = 64;
		
		while( pow2value < value )
		{
			pow2value = pow2value * 2;
		}
		
		return pow2value;
	}
	
	/**
	 * HaspMapから取得(画像用)
	 * @param name
	 * @return
	 */
	//HashMapから取得
	//GETITEXTURE
	public ITextureRegion getItexture(String name)
	{
		// Null for a name that was not registered by LoadResource.
		return hsTRs.get(name);
	}
	
	/**
	 * HaspMapから取得(動画用)
	 * @param name
	 * @return
	 */
	
	public TiledTextureRegion getTiledTextureRegion(String name)
	{
		return hsTTRs.get(name);
	}
	
	/**
	 * Every factory places its sprite at 0,0 and sets standard alpha blending; the name-based ones
	 * need LoadResource to have registered the name.
	 */
	public Sprite getSprite(String name){
		Sprite sp=new Sprite(0,0,getItexture(name),ma.getVertexBufferObjectManager());
		sp.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return sp;
	}
	public Sprite getSprite(ITextureRegion tr){
		Sprite sp=new Sprite(0,0,tr,ma.getVertexBufferObjectManager());
		sp.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return sp;
	}
	public AnimatedSprite getAnimatedSprite(TiledTextureRegion ttr){
		AnimatedSprite sp=new AnimatedSprite(0,0,ttr,ma.getVertexBufferObjectManager());
		sp.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return sp;
	}
	public AnimatedSprite getAnimatedSprite(String name){
		AnimatedSprite sp=new AnimatedSprite(0,0,getTiledTextureRegion(name),ma.getVertexBufferObjectManager());
		sp.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return sp;
	}
	public BTsprite getBTsprite(String name){
		// BT sprites receive this scene.
		BTsprite bts= new BTsprite(0,0,getItexture(name),this);
		bts.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return bts;
	}
	public BTsprite getBTsprite(ITextureRegion tr){
		BTsprite bts= new BTsprite(0,0,tr,this);
		bts.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return bts;
	}
	public BTAnimatedSprite getBTAnimatedSprite(String name){
		BTAnimatedSprite btas=new BTAnimatedSprite(0,0,getTiledTextureRegion(name),this);
		btas.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return btas;
	}
	public BTAnimatedSprite getBTAnimatedSprite(DefineAnimatedSpriteBase das){
		BTAnimatedSprite btas=new BTAnimatedSprite(0,0,getTiledTextureRegion(das.mytc.name),this);
		btas.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return btas;
	}
	public BTTextSprite getBTTextSprite_L(String name,Font pfont,int poffset,boolean pscaling){	//LEFT
		// The _L variants pass 0 with the caller's offset; the _C variants pass 1 with an offset
		// of 0.
		BTTextSprite bts= new BTTextSprite(0,0,getItexture(name),this,0,pfont,poffset,pscaling);
		bts.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return bts;
	}
	public BTTextSprite getBTTextSprite_C(String name,Font pfont,boolean pscaling){	//CENTER
		BTTextSprite bts= new BTTextSprite(0,0,getItexture(name),this,1,pfont,0,pscaling);
		bts.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return bts;
	}
	public BTTextSprite getBTTextSprite_L(ITextureRegion tr,Font pfont,int poffset,boolean pscaling){	//LEFT
		BTTextSprite bts= new BTTextSprite(0,0,tr,this,0,pfont,poffset,pscaling);
		bts.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return bts;
	}
	public BTTextSprite getBTTextSprite_C(ITextureRegion tr,Font pfont,boolean pscaling){	//CENTER
		BTTextSprite bts= new BTTextSprite(0,0,tr,this,1,pfont,0,pscaling);
		bts.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		return bts;
	}
	

	
	/**
	 * スプライト属性（カサネアルファ）
	 * @param sp
	 */
	public void setSpriteBlend_KasanAlpha(Sprite sp)
	{
		// A destination factor of GL_ONE adds the source colour over what is already drawn.
		sp.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
	}
	
	
	/**
	 * Children and modifiers are cleared before each entity is detached. Emptying the lists
	 * afterwards means each queued entity is removed only once.
	 */
	public void batchDetLoop(){
		for(IEntity sp:delent){
			sp.detachChildren();
			sp.clearEntityModifiers();
	        detachChild(sp);
		}
		delent.clear();
		for(IEntity sp:delent_hud){
			sp.detachChildren();
			sp.clearEntityModifiers();
	        myhud.detachChild(sp);
		}
		delent_hud.clear();
	}
	
	public void callURL(String url){
		// Opens the URL with ACTION_VIEW, leaving the system to pick the app that handles it.
		Uri uri = Uri.parse(url);
		Intent in = new Intent(Intent.ACTION_VIEW, uri);
		ma.startActivity(in);
	}

	public void sendTweet(String s)
	{
		// Shares the text as plain text through ACTION_SEND; nothing here chooses a particular
		// app.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, s);
		ma.startActivity(sendIntent);
	}
	
	/**
	 * 音楽再生
	 * @param n　再生ナンバー
	 */
	protected void PlayBGM(int n){
		// If track n is already playing, nothing changes. Otherwise every other playing track is
		// paused, and n gets the stored volume, is rewound and loops. Every bgm slot must be
		// non-null and n must be in range.
		if(bgm!=null){
			if(!bgm[n].isPlaying()){
				for(int i=0;i<bgm.length;i++){
					if(bgm[i].isPlaying())bgm[i].pause();
				}
				bgm[n].setVolume(pd.getVolume(pd.vol_bgm));
				bgm[n].seekTo(0);
				bgm[n].setLooping(true);
				bgm[n].play();
			}
		}
	}
	
	/**
	 * Only a track that is playing is updated; other tracks pick up the volume at their next
	 * PlayBGM.
	 */
	public void setBGMvol(int n)
	{
		if(bgm!=null){
			if(bgm[n].isPlaying()){
				bgm[n].setVolume(pd.getVolume(pd.vol_bgm));
			}
		}
	}
	
	
	/**
	 * 音楽再生(ループなし)
	 * @param n　再生ナンバー
	 */
	protected void PlayBGM_notLoop(int n){
		// Same as PlayBGM except that the track plays once.
		if(bgm!=null){
			if(!bgm[n].isPlaying()){
				for(int i=0;i<bgm.length;i++){
					if(bgm[i].isPlaying())bgm[i].pause();
				}
				bgm[n].setVolume(pd.getVolume(pd.vol_bgm));
				bgm[n].seekTo(0);
				bgm[n].setLooping(false);
				bgm[n].play();
			}
		}
	}
	
	/**
	 * 音楽停止
	 */
	public void stopBGM(){
		// Releases and nulls each track and then the array itself, so the Play methods do nothing
		// afterwards and LoadResource loads no music unless a new array is assigned.
		if(bgm!=null){
			for(int i=0;i<bgm.length;i++)
			{
				if(bgm[i]!=null){
					if(bgm[i].isPlaying()){
						bgm[i].stop();
					}
					bgm[i].release();
					bgm[i]=null;
				}
			}
		}
		bgm=null;
	}
	
	/**
	 * 音楽一時停止
	 */
	public void pauseMusic() {
		// In exMusicLoop mode, pausing releases the MediaPlayers entirely; restartMusic builds them again.
		if(!pd.exMusicLoop){
			if(bgm!=null){
				for(int i=0;i<bgm.length;i++)
				{
					// Only tracks playing at this moment are recorded.
					if(bgm[i]!=null&&bgm[i].isPlaying()){
						bgm[i].pause();
						arPausedBGM.add(bgm[i]);
					}
				}
			}
		}else{
			releaseMediaPlayer();
		}
	}
	
	/**
	 * 音楽再開
	 */
	public void restartMusic() {
		if(!pd.exMusicLoop){
			if(bgm!=null){
				for(int i=0;i<bgm.length;i++)
				{
					// remove returns true only for a recorded track, so only those resume, and
					// each is removed from the record as it does.
					if(bgm[i]!=null&&!bgm[i].isPlaying()&&arPausedBGM.remove(bgm[i])){
						bgm[i].play();
					}
				}
			}
		}else{
			try {
				// Both players are created from the first arBGM name, and only when slot 0 is
				// empty. An exception is printed and playback is skipped.
				if(exmp[0]==null)for(int i=0;i<exmp.length;i++)exmp[i]=MusicFactory.createMusicFromAsset(ma.getMusicManager(),ma,arBGM.get(0)+".ogg").getMediaPlayer();
				playMediaPlayer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * フェードアウト
	 * @param atime フェードアウト時間
	 * @param color フェードアウト色
	 * @param iml 最後に実行するリスナー
	 */
	public void setFadeOut(float atime,Color color,IEntityModifier.IEntityModifierListener iml)
	{
		Rectangle rect=new Rectangle(0,0,ma.CAMERA_WIDTH,ma.CAMERA_HEIGHT,ma.getVertexBufferObjectManager());
		rect.setAlpha(0.0f);
		rect.setColor(color);
		// A rectangle over the whole camera area fades from alpha 0 to 1 over atime. iml is
		// attached to the 0.1 s delay that follows, not to the fade, and the rectangle stays on
		// the HUD.
		rect.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(atime, 0.0f,1.0f),new DelayModifier(0.1f,iml)));
		myhud.attachChild(rect);
	}
	
	/**
	 * フェードアウト（シーン切り替え）
	 * @param atime フェードアウト時間
	 * @param color フェードアウト色
	 * @param iml 最後に実行するリスナー
	 */
	public void setFadeOutSceneChange(float atime,Color color,IEntityModifier.IEntityModifierListener iml)
	{
		Rectangle rect=new Rectangle(0,0,ma.CAMERA_WIDTH,ma.CAMERA_HEIGHT,ma.getVertexBufferObjectManager());
		rect.setAlpha(0.0f);
		rect.setColor(color);
		// Behaves exactly like setFadeOut.
		rect.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(atime, 0.0f,1.0f),new DelayModifier(0.1f,iml)));
		myhud.attachChild(rect);
	}
	
	
	/**
	 * デバッグ用ログ出力
	 * @param o
	 */
	public void print(Object o){
		// Exact class checks pick the branch, and every branch logs the value as text under the
		// tag "ae:" plus the subclass name.
		if(o.getClass()==String.class){
			String s=(String)o;
			Log.d("ae:" + getClass().getSimpleName(), s);
		}
		else if(o.getClass()==Float.class){
			float f=(Float)o;
			Log.d("ae:" + getClass().getSimpleName(), f+"");
		}
		else if(o.getClass()==Integer.class){
			int n=(Integer)o;
			Log.d("ae:" + getClass().getSimpleName(), n+"");
		}
		else{
			Log.d("ae:" + getClass().getSimpleName(), o+"");
		}
	}
	
	/**
	 * Both players start muted near their end, and player i starts (i+1)*200 ms before the end. On
	 * completion each one sets the stored volume, rewinds, and swaps its listener for one that
	 * only rewinds.
	 */
	public void playMediaPlayer(){
		if(exmp!=null&&exmp[0]!=null){
			print("playMediaPlayer start");
			for(int i=0;i<exmp.length;i++){
				exmp[i].setVolume(0.0f, 0.0f);
				exmp[i].setLooping(false);
				// Example: a 60000 ms track starts at 59800 for player 0 and 59600 for player 1.
				exmp[i].seekTo(exmp[i].getDuration()-(i+1)*200);
				
				exmp[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.setVolume(pd.getVolume(pd.vol_bgm), pd.getVolume(pd.vol_bgm));
						mp.seekTo(0);
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.seekTo(0);
							}
						});
						// Only the first completion creates the loop thread and restarts its own
						// player; a later completion only rewinds.
						if(threadSoundLoop==null){
							threadSoundLoop=new Thread(rsl=new RunnableSoundLoop(exmp,System.currentTimeMillis()));
							threadSoundLoop.setDaemon(true);
							threadSoundLoop.start();
							mp.start();
						}
					}
				});
				exmp[i].start();
			}
		}
	}
	
	/**
	 * Stops and releases both players, then stops the loop runnable, so a later restartMusic
	 * rebuilds everything from scratch.
	 */
	public void releaseMediaPlayer(){
		for(int i=0;i<exmp.length;i++){
			if(exmp[i]!=null){
				exmp[i].stop();
				exmp[i].release();
				exmp[i]=null;
			}
		}
		threadSoundLoop=null;
		if(rsl!=null){
			rsl.stop();
			rsl=null;
		}
	}
	
	/**
	 * シーン開放処理（別スレッド）
	 * 
	 */
	public void setReleaseProcess(){
		// A repeating 0.5 s timer: the first tick starts a thread running EndSceneRelease. Later
		// ticks check whether that thread is still alive, and once it has ended they call
		// onLoadFinish, clear the fields and unregister the timer.
		registerUpdateHandler(new TimerHandler(0.5f,true,new ITimerCallback(){
			private Thread mLoadingThread;
			/** ロードするもの */
			private ILoadingProcess mLoadingProcess = new ILoadingProcess() {
				@Override
				public void loadingProcess(MultiSceneActivity msa) {
				}
				@Override
				public void onLoadFinish(MultiSceneActivity msa) {
					Log.d("ae","release:end");
				}
			};
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// 読み込むプロセスが設定されていなければ処理しない
				if (mLoadingProcess != null) {
					// スレッドが設定されていなければ設定して起動
					if (mLoadingThread == null) {
						mLoadingThread = new Thread()
						{
							@Override
							public void run() {
								EndSceneRelease();
								// Logged after EndSceneRelease has returned.
								Log.d("ae","release:start");
							}
						};
						mLoadingThread.start();
					} else {
						// 処理が終了しているか？
						if (!mLoadingThread.isAlive() ) {
							// 終了時の処理を行う
							mLoadingProcess.onLoadFinish(getma());
							// 後処理
							mLoadingProcess = null;
							mLoadingThread = null;
							// アップデートの自動解除
							unregisterUpdateHandler(pTimerHandler);
							Log.d("ae","release:threadStop");
						}
					}
				}
			}
			/** ロードするもの */
			private ITimerCallback setLoadingProcess(final ILoadingProcess loadingProcess) {
				mLoadingProcess = loadingProcess;
				return this;
			}
		}));
	}
	
}
