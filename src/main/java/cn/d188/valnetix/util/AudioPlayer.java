/*
 * Loops a WAV file on one shared MediaPlayer: PreparedListener starts it, CompletionListener
 * queues a replay two seconds after each end, and stopPlay breaks the loop.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

public class AudioPlayer {
	static MediaPlayer player;
	static Handler handler = new ReplayHandler();

	/**
	 * 播放指定路径的wav录音
	 * @param filePath
	 */
	public static void playWavAudio(String filePath){
		try {
			if(player == null){
				player = new MediaPlayer();
			}
			// 播放录音
			// 设置需要播放的文件
			player.setDataSource(filePath);
			player.setOnPreparedListener(new PreparedListener()); 
			//准备，开始
			player.prepare();
			player.setOnCompletionListener(new CompletionListener(filePath));
		} catch (Exception e) {
		}
	}
	/**
	 * 停止播放
	 */
	public static void stopPlay(Context context) {
		// Removing the queued replay first keeps ReplayHandler from building a new player after
		// the release.
		handler.removeMessages(1);
		releaseMp();
	}
	/**
	 * 释放MediaPlayer
	 */
	public static void releaseMp() {
		if (player != null) { 
			player.stop();
			player.release();
			player = null;
		}  
	}
	
}
