package us.sellalix.android.onehundredday;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The app's click sounds: init loads them into one SoundPool, which numbers them from 1.
 */
public class Effects {

	private static Effects instance;

	private SoundPool soundPool;

	public static synchronized Effects getInstance() {
		if (instance == null) {
			instance = new Effects();
		}
		return instance;
	}

	/**
	 * Loads the sounds once; later calls keep the pool already loaded.
	 */
	@SuppressWarnings("deprecation")
	public void init(Context context) {
		if (soundPool == null) {
			// Up to four sounds play at once. The click is the only load here, so playSound knows
			// it as sound 1.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			soundPool.load(context.getApplicationContext(), R.raw.click, 1);
		}
	}

	public void playSound(int sound) {
		soundPool.play(sound, 1, 1, 1, 0, 1f);
	}
}
