/*
 * Adds nothing to PageBaseRequest; only the inherited limit and page are sent.
 */
package cn.d188.valnetix.bean;

public class BankSupportLimitRequest extends PageBaseRequest {

}
