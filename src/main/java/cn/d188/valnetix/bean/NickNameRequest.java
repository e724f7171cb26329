/*
 * Carries one nickname string, which is null until setNickname is called.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class NickNameRequest extends ApiRequest {
	private String nickname;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
