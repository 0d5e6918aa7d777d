/*
 * Represents an order header by phone, order number and struts, and compares instances by value
 * through equals and hashCode.
 */
package ky.bai.model;

//订单头
public class SMainOrderEntity {

	private String phone = null;           //手机号码
	private String orderNum = null;             //订单号
	private String struts = null;

	public String getPhone() {
		return phone;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getStruts() {
		return struts;
	}

	/**
	 * Combines the three fields with the usual multiply-by-31 scheme and maps null to 0. With all
	 * three null, the result is 31*(31*(31*1+0)+0)+0 = 29791. Equal objects always give equal
	 * hashes, so this stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		result = prime * result + ((orderNum == null) ? 0 : orderNum.hashCode());
		result = prime * result + ((struts == null) ? 0 : struts.hashCode());
		return result;
	}

	/**
	 * Two instances are equal only if they share the exact runtime class and each field is either
	 * null in both or equal by String.equals. A subclass instance therefore never equals an
	 * instance of this class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SMainOrderEntity other = (SMainOrderEntity) obj;
		if (phone == null) {
			if (other.phone != null)
				return false;
		} else if (!phone.equals(other.phone))
			return false;
		if (orderNum == null) {
			if (other.orderNum != null)
				return false;
		} else if (!orderNum.equals(other.orderNum))
			return false;
		if (struts == null) {
			if (other.struts != null)
				return false;
		} else if (!struts.equals(other.struts))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SMainOrderEntity [phone=" + phone + ", roderNum="
				+ orderNum + ", struts=" + struts + "]";
	}

}
