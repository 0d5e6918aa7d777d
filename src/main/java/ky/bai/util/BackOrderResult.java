/*
 * Holds three string fields of an order reply, all null by default. The error field has no
 * accessor, so its value shows only through toString.
 */
package ky.bai.util;

public class BackOrderResult {
	private String error = null;
	private String success = null;
	private String rechargeNum = null;
	
	public String toString(){
		// The label printed here is BackOrderNumberEntity, not this class's name.
		return "BackOrderNumberEntity [error=" + error + ", success=" + success + ", rechargeNum=" + rechargeNum + "]";
	}
	
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}

	public String getRechargeNum() {
		return rechargeNum;
	}

	public void setRechargeNum(String rechargeNum) {
		this.rechargeNum = rechargeNum;
	}
}
