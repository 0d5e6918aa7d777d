/*
 * Carries registration input: name, phone, password, a value held in jym and a city code, all null
 * until set.
 */
package ky.bai.model;

public class RegisterEntity {
	private String name = null;
	private String phone = null;
	private String pass = null;
	/**
	 * struts is final and always myPhone, and getStruts returns that same value for every
	 * instance.
	 */
	private final String struts = "myPhone";
	private String jym=null;
	private  String cityCode=null;
	
	public String getJym() {
		return jym;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setJym(String jym) {
		this.jym = jym;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getStruts() {
		return struts;
	}
	/**
	 * cityCode has a setter but no getter, so this string is the only place its value can be read.
	 */
	@Override
	public String toString() {
		return "RegisterEntity [name=" + name + ", phone=" + phone + ", pass="
				+ pass + ", struts=" + struts + ", jym=" + jym + ", cityCode="
				+ cityCode + "]";
	}
	
}
