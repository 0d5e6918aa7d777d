/*
 * Holds one activity picture's data: paths, description, type, a click flag, URL, order position
 * and creation time. The setters store each value as given, with no checks. Only some fields have
 * getters, so the rest can be read back only through toString.
 */
package ky.bai.model;

// 活动图片实体
public class ActivityPicture {
	private int pictureId;
	/**
	 * Builds a one-line debug string of every field. pictureId appears under the label id and
	 * canClick under isCanClick, so log searches must use those labels.
	 */
	@Override
	public String toString() {
		return "ActivityPictures [id=" + pictureId + ", imagePath="
				+ imagePath + ", imageDesc=" + imageDesc + ", htmlPath="
				+ htmlPath + ", imageType=" + imageType + ", isCanClick="
				+ canClick + ", imageUrl=" + imageUrl + ", orderId=" + orderId
				+ ", createTime=" + createTime + "]";
	}


	private String imagePath;
	private String imageDesc;
	private String htmlPath;
	private String imageType;
	private int canClick;
	private String imageUrl;
	private int orderId;

	private String createTime;

	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getImageDesc() {
		return imageDesc;
	}
	public void setImageDesc(String imageDesc) {
		this.imageDesc = imageDesc;
	}
	public String getHtmlPath() {
		return htmlPath;
	}
	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}
	
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public void setCanClick(int canClick) {
		this.canClick = canClick;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
