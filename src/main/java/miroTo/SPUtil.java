/*
 * Stores and restores player progress in one private SharedPreferences file through a lazily
 * created singleton whose preferences and single editor are static and shared by every call.
 * save_common writes one value by its boxed type and applies asynchronously. allSave, save_intadc
 * and reset commit synchronously. load_all fills a PlayerData from the system, ad counter, base,
 * game, item, request and visit keys, using a default wherever a key is absent. allSave writes
 * most of those same keys back.
 */
package miroTo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import isy.myroom.store.mld.PlayerData;

public class SPUtil {
	private static SPUtil instance;

	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;

	/**
	 * Synchronised so two threads cannot build two instances; only the context from the first call
	 * opens the file, and later contexts are ignored.
	 */
	public static synchronized SPUtil getInstance(final Context context) {
		if (instance == null) {
			instance = new SPUtil(context);
		}
		return instance;
	}

	private SPUtil(final Context context) {
		settings = context.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	int dummy=0;
	
	public void save_common(Object o,String name){
		
		// Dispatches on the exact runtime class, so o must be non-null; an int autoboxes to
		// Integer and goes to putInt, while a Double is only logged and nothing is stored.
		if(o.getClass()==Integer.class)
			editor.putInt(name, (Integer)o);
		else if(o.getClass()==Float.class)
			editor.putFloat(name, (Float)o);
		else if(o.getClass()==Boolean.class)
			editor.putBoolean(name, (Boolean)o);
		else if(o.getClass()==Long.class)
			editor.putLong(name, (Long)o);
		else if(o.getClass()==String.class)
			editor.putString(name, (String)o);
		else
			Log.d("ae", "/////ERROR!!!//////\n"+"Cant save this type:"+o.getClass());
		
		// apply runs even when nothing was put, and it queues the disk write without waiting for
		// it.
		editor.apply();
	}
	
	public void save_all(PlayerData pd) {
		save_intadc(pd);
	}

	public void load_all(PlayerData pd) {
		load_system(pd);
		load_intadc(pd);
		load_base(pd);
		load_game(pd);
		load_items(pd);
		load_request(pd);
		load_makaishonint(pd);
	}
    

    public void checkAll(){
    	// Debug dump that logs the key count and then each key with its value.
    	Log.d("ae","sps:"+settings.getAll().size());
    	
    	for (String key : settings.getAll().keySet()){
			Log.d("ae",key + " => " + settings.getAll().get(key));
		}
    }
    
	public void load()
	{

	}

	public void allSave(PlayerData pd) {

		String key;

		key = "yaruki";
		editor.putInt(key, pd.getYaruki());
		key = "money";
		editor.putInt(key, pd.getMoney());
		key = "progress";
		editor.putInt(key, pd.getProgress());
		key = "isOpeningEnd";
		editor.putBoolean(key, pd.isOpeningEnd);
		key = "exMusicLoop";
		editor.putBoolean(key, pd.exMusicLoop);
		

		// Each item index gets its own key triple, so the item count must match between save and
		// load; for example, item 2 uses id_num_2, id_price_2 and id_onsell_2.
		for(int i=0;i<pd.getIDlength();i++) {
			key = "id_num_"+i;
			editor.putInt(key, pd.getIDnum(i));
			key = "id_price_"+i;
			editor.putInt(key, pd.getIDprice(i));
			key = "id_onsell_"+i;
			editor.putInt(key, pd.getIDonsell(i));

		}
		
		key = "rqcount";
		editor.putInt(key, pd.rqcount);

		key = "actRequestTime";
		editor.putInt(key, pd.getRequestTime());

		key = "rqStatus";
		editor.putInt(key, pd.getRequestSituation());
		key = "rqField";
		editor.putInt(key, pd.getRequestField());

		key = "mscount";
		editor.putInt(key, pd.mscount);

		key = "nextMStime";
		editor.putInt(key, pd.getNextMStime());

		key = "msVisit";
		editor.putBoolean(key, pd.getmsVisit());
		
		key = "onGame";
		editor.putBoolean(key, pd.onGame);
		
		// commit writes synchronously, so the values are on disk when allSave returns.
		editor.commit();
	}

	public void load_base(PlayerData pd) {
		String key;

		key = "isOpeningEnd";
		pd.isOpeningEnd = settings.getBoolean(key, false);
		key = "exMusicLoop";
		pd.exMusicLoop = settings.getBoolean(key, false);
		key = "lasttime";
		pd.lasttime = settings.getLong(key, 0);
		
	}

	public void load_game(PlayerData pd) {
		String key;
		key = "yaruki";
		// With no saved value, yaruki starts at the player's maximum, money at 10 and progress at
		// 0.
		pd.setYaruki(settings.getInt(key, pd.getMaxYaruki()));
		key = "money";
		pd.setMoney(settings.getInt(key, 10));
		key = "progress";
		pd.setProgress(settings.getInt(key, 0));
	}

	public void load_items(PlayerData pd) {
		String key;
		for(int i=0;i<pd.getIDlength();i++) {
			key = "id_num_"+i;
			// A missing id_num reads as -1, which tells it apart from a saved 0; price and on-sale
			// values default to 0.
			pd.setIDnum(i,settings.getInt(key, -1));
			key = "id_price_"+i;
			pd.setIDprice_notsave(i,settings.getInt(key, 0));
			key = "id_onsell_"+i;
			pd.setIDonsell_notsave(i,settings.getInt(key, 0));
		}
	}

	public void load_request(PlayerData pd) {
		String key;

		key = "rqcount";
		pd.rqcount = settings.getInt(key, 0);
		
		key = "actRequestTime";
		pd.setRequestTime_notsave(settings.getInt(key, 0));

		key = "rqStatus";
		pd.setRequestSituation_notsave(settings.getInt(key, 0));

		key = "rqField";
		pd.setRequestField_notsave(settings.getInt(key, 0));
	}
	
	public void load_makaishonint(PlayerData pd) {
		String key;

		key = "mscount";
		pd.mscount = settings.getInt(key, 0);
		
		key = "nextMStime";
		pd.setNextMStime_notsave(settings.getInt(key, 0));
		
		key = "msVisit";
		pd.setMsVisit_notsave(settings.getBoolean(key,false));
	}

	public void load_system(PlayerData pd) {
		String key;
		key = "vol_se";
		// Both volumes default to 3, and the flags default to false when unsaved.
		pd.vol_se = settings.getInt(key, 3);
		key = "vol_bgm";
		pd.vol_bgm = settings.getInt(key, 3);
		key = "onGame";
		pd.onGame = settings.getBoolean(key, false);
		key = "lastMain";
		pd.lastMain = settings.getBoolean(key, false);
	}
	
	// inter_ad
	public void save_intadc(PlayerData pd) {
		String key;
		key = "intAD";
		editor.putInt(key, pd.intAD);
		editor.commit();
	}
	public void load_intadc(PlayerData pd) {
		String key;
		key = "intAD";
		pd.intAD = settings.getInt(key, 0);
	}

	public void reset() {
		// Removes every key in the file and commits at once.
		editor.clear().commit();
	}
}
