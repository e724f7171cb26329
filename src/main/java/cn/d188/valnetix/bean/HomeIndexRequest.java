package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

/**
 * 首页请求服务器
 */
public class HomeIndexRequest extends ApiRequest {

}
