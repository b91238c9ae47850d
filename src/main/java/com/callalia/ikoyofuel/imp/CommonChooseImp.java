/*
 * Exposes an item's id, name and child count, plus a string chosen flag with a setter.
 */
package com.callalia.ikoyofuel.imp;

public interface CommonChooseImp {

	public String getChooseId();

	public String getChooseName();

	public String getIsChoosed();

	public void setIsChoosed(String isChoosed);

	public String getChildCount();

}
