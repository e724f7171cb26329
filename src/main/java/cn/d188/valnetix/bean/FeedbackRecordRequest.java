/*
 * Paged request with no fields of its own; only limit and page apply.
 */
package cn.d188.valnetix.bean;

public class FeedbackRecordRequest extends PageBaseRequest {

}
