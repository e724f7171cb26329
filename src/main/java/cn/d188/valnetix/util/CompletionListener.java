/*
 * Puts the finished file's path in a message so ReplayHandler can replay that same file two
 * seconds after playback ends.
 */
package cn.d188.valnetix.util;

import android.media.MediaPlayer;
import android.os.Message;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	private final String path; // 播放录音路径
	
	CompletionListener(String path) {
		this.path = path;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 创建一个消息,为了发送给接收器  
		Message message = Message.obtain();
		// 消息标识  
		message.what = 1;
		message.obj = path;
		/** 
		 * 延迟2秒发送重新播放的消息
		 */
		AudioPlayer.handler.sendMessageDelayed(message, 2000);
	}
}
