/*
 * Holds one service that ServerMessParser builds: id, code, name, type, current and old price,
 * content and a userChangeMac value. All are strings that start empty rather than null.
 */
package ky.bai.model;

// 洗车服务实体   WashServerEntity
public class WashServerEntity {
	@Override
	public String toString() {
		return "WashServerEntity [serverID=" + serverId + ", serverCode="
				+ serverCode + ", serverName=" + serverName + ", serverType="
				+ serverType + ", serverPrice=" + serverPrice
				+ ", serverOldPrice=" + serverOldPrice + ", serverContent="
				+ serverContent + ", userChangeMac=" + userChangeMac + "]";
	}

	/**
	 * Only serverId, serverName, serverType, serverPrice and serverOldPrice have setters.
	 * serverCode, serverContent and userChangeMac therefore always remain empty strings in
	 * instances built through this class.
	 */
	private String	serverId = "";     //服务ID
	private String	serverCode = "";
	private String	serverName = "";
	private String	serverType = "";
	private String	serverPrice = "";
	private String	serverOldPrice = "";
	private String	serverContent = "";
	private String	userChangeMac = "";
	
	
	public void setServerId(String serverId) {          //服务ID
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerType() {
		return serverType;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	/**
	 * Prices stay as text. An unset price is an empty string, which number parsing would reject.
	 */
	public String getServerPrice() {
		return serverPrice;
	}

	public void setServerPrice(String serverPrice) {
		this.serverPrice = serverPrice;
	}

	public String getServerOldPrice() {
		return serverOldPrice;
	}

	public void setServerOldPrice(String serverOldPrice) {
		this.serverOldPrice = serverOldPrice;
	}

}
