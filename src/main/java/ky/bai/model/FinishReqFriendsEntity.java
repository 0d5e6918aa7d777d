/*
 * Holds one invitation record that ReqFriendsParser fills from XML: it creates an instance on each
 * reqFriends start tag and replaces fields with element text through the setters. Each field the
 * parser fills starts out holding the name of its own XML element, not null or empty. A record
 * whose element never appears keeps that name; for example, a record with only an ID element still
 * reports sendTime as the literal text sendTime.
 */
package ky.bai.model;

// 邀请好友记录实体
public class FinishReqFriendsEntity {
	/**
	 * successTag and errorTag have no setters, so every instance keeps these initial values, and
	 * they show up only in toString.
	 */
	private String successTag = "success";
	private String errorTag = "";
	private String idTag = "ID";
	private String sUserMobileTag = "sUserMobile";
	private String rUserMobileTag = "rUserMobile";
	private String sendTimeTag = "sendTime";
	private String regTimeTag = "regTime";
	private String isSuccessTag = "isSuccess";
	private String sendMoneyTag = "sendMoney";
	private String isFiveTag = "isFive";
	private String dqhTag = "DQH"; // 大区号

	@Override
	public String toString() {
		return "finishReqFriendsEntity [SUCCESS=" + successTag + ", ERROR="
				+ errorTag + ", ID=" + idTag + ", S_USER_MOBILE="
				+ sUserMobileTag + ", R_USER_MOBILE=" + rUserMobileTag
				+ ", SEND_TIME=" + sendTimeTag + ", REG_TIME=" + regTimeTag
				+ ", IS_SUCCESS=" + isSuccessTag + ", SEND_MONEY="
				+ sendMoneyTag + ", IS_FIVE=" + isFiveTag + ", DQH=" + dqhTag
				+ "]";
	}

	public void setIdTag(String idTag) {
		this.idTag = idTag;
	}

	public void setSUserMobileTag(String sUserMobileTag) {
		this.sUserMobileTag = sUserMobileTag;
	}

	public String getRUserMobileTag() {
		return rUserMobileTag;
	}

	public void setRUserMobileTag(String rUserMobileTag) {
		this.rUserMobileTag = rUserMobileTag;
	}

	public String getSendTimeTag() {
		return sendTimeTag;
	}

	public void setSendTimeTag(String sendTimeTag) {
		this.sendTimeTag = sendTimeTag;
	}

	public String getRegTimeTag() {
		return regTimeTag;
	}

	public void setRegTimeTag(String regTimeTag) {
		this.regTimeTag = regTimeTag;
	}

	public String getIsSuccessTag() {
		return isSuccessTag;
	}

	public void setIsSuccessTag(String isSuccessTag) {
		this.isSuccessTag = isSuccessTag;
	}

	public String getSendMoneyTag() {
		return sendMoneyTag;
	}

	public void setSendMoneyTag(String sendMoneyTag) {
		this.sendMoneyTag = sendMoneyTag;
	}

	public void setIsFiveTag(String isFiveTag) {
		this.isFiveTag = isFiveTag;
	}

	public void setDqhTag(String dqhTag) {
		this.dqhTag = dqhTag;
	}
}
