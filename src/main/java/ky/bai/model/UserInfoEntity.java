package ky.bai.model;

import java.util.ArrayList;

/**
 * 用户信息的实体模型
 *
 */
public class UserInfoEntity {
	
	/**
	 * Text fields start as empty strings, so their getters return "" rather than null unless a
	 * setter stores null.
	 */
	private String name = "";
	private String address = "";
	private String city = "";
	private String district = "";
	private String province = "";
	private String remark = "";
	private double longitude = 0.0;
	private double latitude = 0.0;
	private String nickname = "";
	private String avatar = ""; // 头像
	private String gender = ""; // 性别
	private String birthday = ""; // 生日
	/**
	 * Amounts are doubles, so decimal sums are inexact: for example, 0.1 + 0.2 gives
	 * 0.30000000000000004, not 0.3.
	 */
	private double balance = 0.00; // 余额
	private String token = "";
	private String sessionId = "";
	private double totalAmount = 0.0;
	private double discount = 0.0;
	private String description = "";
	/**
	 * These are fixed key names with no setters, so every instance holds the same two values.
	 */
	private String curLoginKey = "chCurLogin";
	private String lastLoginKey = "chLastLogin";
	
	// 需要用到的一些字段
	private String code;   // 验证码
	/**
	 * Unlike the text fields above, these start as null.
	 */
	private String phoneNo;   // 手机号码
	private String emailAddr;  // 电子邮件
	private String cityCode;  // 城市代码
	private int status;
	
	private String pickupTime;
	private String pickupPlace;

	/**
	 * The lists start as null, not empty, so callers must check for null before iterating.
	 */
	private ArrayList orders = null;
	private ArrayList cars = null;
	private ArrayList coupons = null;
	private ArrayList services = null;
	private ArrayList records = null;
	private ArrayList vouchers = null;
	
	/**
	 * draft and password start as null, unlike the empty-string fields above.
	 */
	private String draft = null;
	private String password = null;
	
	/**
	 * Getters return the held list itself, so changes made through the returned list are seen by
	 * this entity.
	 */
	public ArrayList getCars() {
		return cars;
	}

	public void setCars(ArrayList cars) {
		this.cars = cars;
	}

	public ArrayList getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList coupons) {
		this.coupons = coupons;
	}
	
	public ArrayList getServices() {
		return services;
	}

	public void setServices(ArrayList services) {
		this.services = services;
	}

	public ArrayList getRecords() {
		return records;
	}

	public void setRecords(ArrayList records) {
		this.records = records;
	}
	
	public ArrayList getVouchers() {
		return vouchers;
	}

	public void setVouchers(ArrayList vouchers) {
		this.vouchers = vouchers;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getEmailAddr() {
		return emailAddr;
	}

	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}

	public String getPickupPlace() {
		return pickupPlace;
	}

	public void setPickupPlace(String pickupPlace) {
		this.pickupPlace = pickupPlace;
	}

	public ArrayList getOrders() {
		return orders;
	}

	public void setOrders(ArrayList orders) {
		this.orders = orders;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	
}
