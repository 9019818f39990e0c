/*
 * Holds the pan point as fractions of the image width and height, plus a zoom factor. Every setter
 * marks the state changed, but observers are told only when a caller then calls notifyObservers.
 * All fields start at 0, and a zoom of 0 draws at scale 0.
 */
package com.bribetor.oilfieldenet.ui.components.zoom;

import java.util.Observable;

/**
 * 图片缩放状态：平移位置（图片宽高的比例，0.5为居中）和缩放倍数
 */
public class ZoomState extends Observable {
	private float panX;
	private float panY;
	private float zoom;

	public float getPanX() {
		return panX;
	}

	public void setPanX(float panX) {
		this.panX = panX;
		setChanged();
	}

	public float getPanY() {
		return panY;
	}

	public void setPanY(float panY) {
		this.panY = panY;
		setChanged();
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		setChanged();
	}
}
