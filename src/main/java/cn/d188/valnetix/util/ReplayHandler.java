/*
 * On a replay message, releases the shared player and plays the message's path again on a fresh
 * player.
 */
package cn.d188.valnetix.util;

import android.os.Handler;
import android.os.Message;

class ReplayHandler extends Handler {
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			String audioName = (String)message.obj;
			// 重置MediaPlayer
			AudioPlayer.releaseMp();
			// 重置后再次播放
			AudioPlayer.playWavAudio(audioName);
			break;
		}
	}
}
