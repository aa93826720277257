/*
 * Holds one menu entry, a drawable resource id and the title shown under it; ListAdapter reads
 * both fields directly.
 */
package com.lannenex.picpin4;

public class Menu_List {

	int image;
	String title;

	Menu_List(int image, String title) {
		this.image = image;
		this.title = title;
	}
}
