/*
 * Paged request with no fields beyond PageBaseRequest's limit and page.
 */
package cn.d188.valnetix.bean;

public class BillRequest extends PageBaseRequest {

}
