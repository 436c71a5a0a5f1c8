package miroTo;

import android.media.MediaPlayer;

/**
 * Keeps a track looping without a gap over two or more players: just before the playing one
 * ends, the next one starts from 0, in turn. Ends when stopped or when a player is gone.
 */
public class RunnableSoundLoop implements Runnable {
	/** How long before the end the next player starts, in ms. */
	private static final int LEAD = 100;

	private final MediaPlayer[] players;
	private long startMillis;
	private volatile boolean running = true;

	/**
	 * @param pPlayers players[0] is playing from 0 since pStartMillis
	 */
	public RunnableSoundLoop(MediaPlayer[] pPlayers, long pStartMillis) {
		players = pPlayers;
		startMillis = pStartMillis;
	}

	@Override
	public void run() {
		int playing = 0;
		try {
			while (running) {
				MediaPlayer now = players[playing];
				MediaPlayer next = players[(playing + 1) % players.length];
				if (now == null || next == null) {
					break;
				}
				long nextStart = startMillis + now.getDuration() - LEAD;
				if (System.currentTimeMillis() < nextStart) {
					Thread.sleep(10);
					continue;
				}
				next.seekTo(0);
				next.start();
				startMillis = nextStart;
				playing = (playing + 1) % players.length;
			}
		} catch (InterruptedException e) {
			// asked to end
		} catch (IllegalStateException e) {
			// a player was released while in use
		}
	}

	public void stop() {
		running = false;
	}
}
