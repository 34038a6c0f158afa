/*
 * Serializable wrapper around a single verification code String.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class VerifyCode implements Serializable{
	public String code;
}
