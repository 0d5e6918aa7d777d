/*
 * Holds a user's profile fields, among them mobile, password, birth date, email, avatar, note,
 * entered amount and last login time. All are strings that stay null until set, and the setters
 * store values unchanged.
 */
package ky.bai.model;

// 解析UserMessageEntity
public class UserMessageEntity {

	private String userId = null;// 车ID
	private String userName = null;// 店里面的用户名
	private String userCard = null;
	private String userMobile = null;// 电话号码
	private String userPass = null;// 密码
	private String userSex = null;// 性别
	private String userDate = null;// 出生日期
	private String userMail = null;// 邮箱
	private String userImage = null;// 头像
	private String userBeiZhu = null;// 备注
	private String userMoney = null;// 录入金额
	private String userLastLoginDate = null;// 上次登录时间
	
	
	/**
	 * Writes all twelve fields into one string. Fields never set print as the word null, because
	 * string concatenation renders null references that way.
	 */
	@Override
	public String toString() {
		return "UserMessageEntity [userId=" + userId + ", userName="
				+ userName + ", userCard=" + userCard + ", userMobile="
				+ userMobile + ", userPass=" + userPass + ", userSex="
				+ userSex + ", userDate=" + userDate + ", userMail="
				+ userMail + ", userImage=" + userImage + ", userBeiZhu="
				+ userBeiZhu + ", userMoney=" + userMoney
				+ ", userLastLoginDate=" + userLastLoginDate + "]";
	}

	public String getUserLastLoginDate() {
		return userLastLoginDate;
	}

	public void setUserLastLoginDate(String userLastLoginDate) {
		this.userLastLoginDate = userLastLoginDate;
	}

	

	/**
	 * The entered amount stays a string, so callers must parse it before arithmetic and handle
	 * null when it was never set.
	 */
	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	/**
	 * userId, userCard, userSex, userDate, userMail, userImage and userBeiZhu have setters only,
	 * so toString is the one place they are read.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserCard(String userCard) {
		this.userCard = userCard;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setUserDate(String userDate) {
		this.userDate = userDate;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setUserBeiZhu(String userBeiZhu) {
		this.userBeiZhu = userBeiZhu;
	}
	
}
