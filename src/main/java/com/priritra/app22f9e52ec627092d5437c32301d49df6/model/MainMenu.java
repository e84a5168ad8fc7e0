/*
 * Plain data holder for one main-menu entry: an icon resource id, a display name, a new-content
 * flag and the Activity class the entry leads to, all of which can be changed after construction.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.model;

import android.app.Activity;

public class MainMenu {
	private int iconResId; // 图标资源id
	private String menuName; // 菜单名称
	private boolean hasNew; // 菜单是否有新内容
	/**
	 * The bound limits stored targets to Activity subclasses at compile time. Neither the
	 * constructor nor the setter rejects null.
	 */
	private Class<? extends Activity> clazz; // 目标Activity

	public MainMenu(int iconResId, String menuName, boolean hasNew, Class<? extends Activity> clazz) {
		this.iconResId = iconResId;
		this.menuName = menuName;
		this.hasNew = hasNew;
		this.clazz = clazz;
	}

	public Class<? extends Activity> getClazz() {
		return clazz;
	}
	public int getIconResId() {
		return iconResId;
	}
	public String getMenuName() {
		return menuName;
	}
	public boolean isHasNew() {
		return hasNew;
	}
	public void setClazz(Class<? extends Activity> clazz) {
		this.clazz = clazz;
	}
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}
	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

}
