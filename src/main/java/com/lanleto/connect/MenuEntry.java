package com.lanleto.connect;

/**
 * A row of the side menu: its title and icon.
 */
public class MenuEntry {

	private final String title;
	private final int icon;

	public MenuEntry(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
