/*
 * Holds a user's profile, location, balance and session data, plus server names and prices, both
 * as three fixed slots and as six raw ArrayLists. String fields start as empty strings and numbers
 * as zero, so reads before any setter return those defaults rather than null. The slot fields, the
 * lists, draft and imagePath start null instead. Setters store references as given, so a list
 * passed in stays shared with the caller, and later changes to it show through the getter.
 */
package ky.bai.model;

import java.util.ArrayList;

/**
 * 用户信息的实体模型
 *
 */
public class UserInfoEntity {
	
	private String name = "";
	private String address = "";
	private String mobile = "";
	private String washCode = "";
	private String province = "";
	private String tel = "";
	/**
	 * Longitude and latitude default to 0.0, which a reader cannot tell apart from a real
	 * coordinate of zero. To know whether a value is real, track whether the setters were called.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	private String mail = "";
	private String avatar = ""; // 头像
	private String content = "";
	private String area = "";
	private double balance = 0.00; // 余额
	private String token = "";
	private String sessionId = "";
	private double totalAmount = 0.0;
	private double discount = 0.0;
	private String description = "";
	/**
	 * curLoginKey and lastLoginKey are fixed strings with no accessors, so every instance keeps
	 * chCurLogin and chLastLogin.
	 */
	private String curLoginKey = "chCurLogin";
	private String lastLoginKey = "chLastLogin";
	
	// 需要用到的一些字段
	private String firstServerPrice;
	/**
	 * firstServerPrice and these slot fields are strings with no default, so their getters return
	 * null until set. Prices stay as text and need parsing before arithmetic.
	 */
	private String secondServerPrice;
	private String thirdServerPrice;
	private String firstServerName;
	/**
	 * washId is a primitive int, so it reads 0 until setWashId is called.
	 */
	private int washId;
	
	private String secondServerName;
	private String thirdServerName;

	/**
	 * These are raw, untyped lists. Nothing here checks their element types or keeps their lengths
	 * equal, so code that reads them side by side by index must cast each element and check each
	 * size itself.
	 */
	private ArrayList serverIds = null;
	private ArrayList serverTypes = null;
	private ArrayList serverNames = null;
	private ArrayList serverOldPrices = null;
	private ArrayList serverPrices = null;
	private ArrayList serverContents = null;
	
	/**
	 * draft and imagePath start as null, unlike the empty-string fields above.
	 */
	private String draft = null;
	private String imagePath = null;
	
	/**
	 * Returns the stored list itself, not a copy, so a caller that modifies it changes this
	 * entity's state.
	 */
	public ArrayList getServerTypes() {
		return serverTypes;
	}

	public void setServerTypes(ArrayList serverTypes) {
		this.serverTypes = serverTypes;
	}

	public ArrayList getServerNames() {
		return serverNames;
	}

	public void setServerNames(ArrayList serverNames) {
		this.serverNames = serverNames;
	}
	
	public ArrayList getServerOldPrices() {
		return serverOldPrices;
	}

	public void setServerOldPrices(ArrayList serverOldPrices) {
		this.serverOldPrices = serverOldPrices;
	}

	public ArrayList getServerPrices() {
		return serverPrices;
	}

	public void setServerPrices(ArrayList serverPrices) {
		this.serverPrices = serverPrices;
	}
	
	public ArrayList getServerContents() {
		return serverContents;
	}

	public void setServerContents(ArrayList serverContents) {
		this.serverContents = serverContents;
	}

	public int getWashId() {
		return washId;
	}

	public void setWashId(int washId) {
		this.washId = washId;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setWashCode(String washCode) {
		this.washCode = washCode;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setArea(String area) {
		this.area = area;
	}
	
	public String getFirstServerPrice() {
		return firstServerPrice;
	}

	public void setFirstServerPrice(String firstServerPrice) {
		this.firstServerPrice = firstServerPrice;
	}

	public String getSecondServerPrice() {
		return secondServerPrice;
	}

	public void setSecondServerPrice(String secondServerPrice) {
		this.secondServerPrice = secondServerPrice;
	}

	public String getThirdServerPrice() {
		return thirdServerPrice;
	}

	public void setThirdServerPrice(String thirdServerPrice) {
		this.thirdServerPrice = thirdServerPrice;
	}

	public String getFirstServerName() {
		return firstServerName;
	}

	public void setFirstServerName(String firstServerName) {
		this.firstServerName = firstServerName;
	}

	public String getSecondServerName() {
		return secondServerName;
	}

	public void setSecondServerName(String secondServerName) {
		this.secondServerName = secondServerName;
	}

	public String getThirdServerName() {
		return thirdServerName;
	}

	public void setThirdServerName(String thirdServerName) {
		this.thirdServerName = thirdServerName;
	}

	public ArrayList getServerIds() {
		return serverIds;
	}

	public void setServerIds(ArrayList serverIds) {
		this.serverIds = serverIds;
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	
}
