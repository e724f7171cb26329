package cn.d188.valnetix.bean;

/**
 * 消息通知
 */
public class MessageNotifyRequest extends PageBaseRequest {

}
