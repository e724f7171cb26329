package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

/**
 * 首页信息
 */
public class IndexTipsRequest extends ApiRequest {
    
}
