// Stand-in for Adfurikun's MovieRewardData: the ad network and app of a reward video.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {
    public final String appId;

    public MovieRewardData(String pAppId) {
        appId = pAppId;
    }
}
