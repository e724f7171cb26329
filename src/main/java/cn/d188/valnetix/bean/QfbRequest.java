/*
 * Request type that carries no fields of its own beyond those ApiRequest holds.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiRequest;

public class QfbRequest extends ApiRequest {

}
