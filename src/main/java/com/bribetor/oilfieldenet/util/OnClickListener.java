/*
 * Click callback that receives the clicked view and one caller-supplied object.
 */
package com.bribetor.oilfieldenet.util;

import android.view.View;

public interface OnClickListener {
	void onClick(View view , Object param);
}
