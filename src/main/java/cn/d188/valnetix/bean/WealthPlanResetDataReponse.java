/*
 * Server response type that adds no fields beyond ApiResponse's own.
 */
package cn.d188.valnetix.bean;

import cn.d188.valnetix.net.ApiResponse;

public class WealthPlanResetDataReponse extends ApiResponse {
}
