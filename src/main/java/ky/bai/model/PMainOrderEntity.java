/*
 * Holds one order's fields as strings: order and car ids, state, store id, creation and completion
 * times, amount paid, store name and serial number. Every field starts null, and each setter
 * stores its value unchanged, with no parsing or validation. Numeric and time values therefore
 * keep whatever text format the caller supplied.
 */
package ky.bai.model;

public class PMainOrderEntity {

	private String orderId = null;              //订单ID
	private String carId = null;                //车ID
	private String orderState = null;     //订单状态
	private String chId = null;	//店铺ID
	private String createTime = null;        //下单时间
	private String overTime = null;          //完工时间
	/**
	 * The amount paid is kept as text, so callers must parse it before any arithmetic and handle
	 * null when it was never set.
	 */
	private String orderPay = null;             //实付款
	private String washName = null;              //店铺名称
	private String orderSerialNum = null;
	/**
	 * Lists all nine fields for logging. carId and overTime have setters but no getters, so this
	 * string is the only place their values show up.
	 */
	@Override
	public String toString() {
		return "PMainOrderEntity [orderId=" + orderId + ", carId=" + carId
				+ ", orderState=" + orderState + ", chId=" + chId
				+ ", createTime=" + createTime + ", overTime=" + overTime
				+ ", orderPay=" + orderPay + ", washName=" + washName
				+ ", orderSerialNum=" + orderSerialNum + "]";
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getChId() {
		return chId;
	}
	public void setChId(String chId) {
		this.chId = chId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}
	public String getOrderPay() {
		return orderPay;
	}
	public void setOrderPay(String orderPay) {
		this.orderPay = orderPay;
	}
	
	public String getWashName() {
		return washName;
	}
	public void setWashName(String washName) {
		this.washName = washName;
	}
	public String getOrderSerialNum() {
		return orderSerialNum;
	}
	public void setOrderSerialNum(String orderSerialNum) {
		this.orderSerialNum = orderSerialNum;
	}
	
}
