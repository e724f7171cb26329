/*
 * Starts the shared AudioPlayer player once it has been prepared.
 */
package cn.d188.valnetix.util;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener{

	@Override
	public void onPrepared(MediaPlayer mp) {
		/* 播放开始 */
		AudioPlayer.player.start();
	}
}
