/*
 * Holds one top-up record as strings: car id, user id, date, amount and state, each stored
 * unchanged by its setter.
 */
package ky.bai.model;

// 用户充值记录   UserChongZhiEntity
public class UserChongZhiEntity {
	private String carId;
	private String userId;
	private String rechargeDate;
	private String rechargeMoney;
	private String state;
	
	/**
	 * carId and userId have setters but no getters, so this debug string is the only place they
	 * are read back, under the labels carID and ID.
	 */
	@Override
	public String toString() {
		return "UserChongZhiEntity [carID=" + carId + ", ID=" + userId
				+ ", rechargeDate=" + rechargeDate + ", rechargeMoney="
				+ rechargeMoney + ", state=" + state + "]";
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRechargeDate() {
		return rechargeDate;
	}
	public void setRechargeDate(String rechargeDate) {
		this.rechargeDate = rechargeDate;
	}
	public String getRechargeMoney() {
		return rechargeMoney;
	}
	public void setRechargeMoney(String rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	
}
