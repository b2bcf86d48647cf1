/*
 * Password change request: a user name plus old, new and repeated new passwords, each expected as
 * an MD5 digest.
 */
package com.renvatec.password;

/**
 * 修改用户密码的请求实体
 * 
 */
public class UpdatePassRequest {

	// 用户名
	private String user_name;
	// 原密码(MD5)
	private String old_pass;
	// 新密码(MD5)
	private String new_pass;
	// 确认密码(MD5)
	private String re_pass;
	
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getOld_pass() {
		return old_pass;
	}
	public void setOld_pass(String old_pass) {
		this.old_pass = old_pass;
	}
	public String getNew_pass() {
		return new_pass;
	}
	public void setNew_pass(String new_pass) {
		this.new_pass = new_pass;
	}
	public String getRe_pass() {
		return re_pass;
	}
	public void setRe_pass(String re_pass) {
		// re_pass is meant to repeat new_pass, but this class never compares the two.
		this.re_pass = re_pass;
	}
	
}
