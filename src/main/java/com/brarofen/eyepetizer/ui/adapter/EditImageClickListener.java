/*
 * Click handler for one edited-photo row that keeps the bean and position from bind time and
 * reports them through EditImageAdapter.notifyListener.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.view.View;

import com.brarofen.eyepetizer.bean.EditImageBean;

class EditImageClickListener
	implements View.OnClickListener {

	final EditImageBean bean;
	final int position;
	final EditImageAdapter adapter;

	EditImageClickListener(EditImageAdapter adapter, EditImageBean bean, int position) {
		this.adapter = adapter;
		this.bean =bean;
		this.position =position;
	}

	@Override
	public void onClick(View v) {
		EditImageAdapter.notifyListener(adapter, bean, position);
	}

}
