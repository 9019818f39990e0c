/*
 * Turns drags into ZoomState changes: in ZOOM mode a vertical drag scales the zoom, and otherwise
 * the drag moves the pan point. Moves are measured against the last touch position, which is
 * stored on every event. The state must therefore be set before touches arrive.
 */
package com.bribetor.oilfieldenet.ui.components.zoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动图片：PAN时平移，ZOOM时上下拖动缩放
 */
public class SimpleZoomListener implements View.OnTouchListener {

	public enum ControlType {
		PAN, ZOOM
	}

	private ControlType controlType;
	private ZoomState state;
	private float x;
	private float y;

	public void setZoomState(ZoomState state) {
		this.state = state;
	}

	public void setControlType(ControlType controlType) {
		this.controlType = controlType;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Deltas are fractions of the view size, matching the fraction-based pan in ZoomState.
			float dx = (event.getX() - x) / v.getWidth();
			float dy = (event.getY() - y) / v.getHeight();
			if (controlType == ControlType.ZOOM) {
				// Dragging up a full view height (dy = -1) multiplies zoom by 20; dragging down a
				// full height divides it by 20.
				state.setZoom(state.getZoom() * (float) Math.pow(20, -dy));
			} else {
				state.setPanX(state.getPanX() - dx);
				state.setPanY(state.getPanY() - dy);
			}
			// Observers hear about the change only because each setter marked the state changed.
			state.notifyObservers();
		}
		x = event.getX();
		y = event.getY();
		return true;
	}
}
