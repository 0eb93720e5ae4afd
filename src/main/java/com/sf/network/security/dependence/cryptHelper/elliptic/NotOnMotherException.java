/*
 * Checked exception that carries the ECPoint it was built with, plus a fixed error string.
 */
package com.sf.network.security.dependence.cryptHelper.elliptic;

public class NotOnMotherException extends Exception {
	private ECPoint source;
	public NotOnMotherException(ECPoint ecPoint) {
		this.source=ecPoint;
	}
	public ECPoint getSource(){
		return this.source;
	}
	public String getErrorString(){
		return "NotOnMother";
	}
}
