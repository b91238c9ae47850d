/*
 * Holds a user's id and point balance, both as Strings that the caller must parse; values are
 * stored and returned unchanged.
 */
package com.callalia.ikoyofuel.model.shops;

public class ShopsUserPointModel {
	private String user_id;
	private String user_points;
	public String getUser_id() {
		return user_id;
	}
	public String getUser_points() {
		return user_points;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_points(String user_points) {
		this.user_points = user_points;
	}
}
