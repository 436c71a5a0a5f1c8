// Stand-in for Adfurikun's AdfurikunMovieRewardListener.
package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Callbacks that report how a reward video prepares and plays.
 */
public interface AdfurikunMovieRewardListener {
    void onPrepareSuccess();

    void onStartPlaying(MovieRewardData pMovieRewardData);

    void onFinishedPlaying(MovieRewardData pMovieRewardData);

    void onFailedPlaying(MovieRewardData pMovieRewardData);

    void onAdClose(MovieRewardData pMovieRewardData);
}
