/*
 * Holds a login's mobile number, identity number and region code as strings, each null until set.
 */
package ky.bai.model;

// 解析LoginEntity
public class LoginEntity {

	private String carMobile = null;// 手机
	private String identifyNum = null;// 身份证
	private String carDqh = null;   //大区号

	/**
	 * carDqh is never assigned in this class, so this string always ends with carDQH=null.
	 */
	@Override
	public String toString() {
		return "LoginEntity [carMobile=" + carMobile + ", identifyNum="
				+ identifyNum + ", carDQH=" + carDqh + "]";
	}

	public String getCarMobile() {
		return carMobile;
	}

	public void setCarMobile(String carMobile) {
		this.carMobile = carMobile;
	}

	public String getIdentifyNum() {
		return identifyNum;
	}

	public void setIdentifyNum(String identifyNum) {
		this.identifyNum = identifyNum;
	}

}
