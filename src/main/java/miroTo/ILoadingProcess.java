/*
 * Two callbacks that each receive the activity; LoadingScene's timer calls onLoadFinish once its
 * loading thread has ended.
 */
package miroTo;

public interface ILoadingProcess {
	void loadingProcess(final MultiSceneActivity activity);

	void onLoadFinish(final MultiSceneActivity activity);
}
