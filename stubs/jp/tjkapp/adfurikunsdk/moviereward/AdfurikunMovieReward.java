// Stand-in for Adfurikun's movie reward SDK (served only from its maker's repository): no real
// ads. While resumed with a listener it is prepared; play() reports start, finish and close of a
// video, in that order, on the main looper.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdfurikunMovieReward {
    private final String mAppId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdfurikunMovieRewardListener mListener;
    private boolean mResumed;

    public AdfurikunMovieReward(String pAppId, Activity pActivity) {
        mAppId = pAppId;
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener pListener) {
        mListener = pListener;
    }

    public boolean isPrepared() {
        return mResumed && mListener != null;
    }

    public void play() {
        if (!isPrepared()) {
            return;
        }
        final AdfurikunMovieRewardListener listener = mListener;
        final MovieRewardData data = new MovieRewardData(mAppId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartPlaying(data);
                listener.onFinishedPlaying(data);
                listener.onAdClose(data);
            }
        });
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
        mResumed = true;
        if (mListener != null) {
            mListener.onPrepareSuccess();
        }
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mListener = null;
    }
}
