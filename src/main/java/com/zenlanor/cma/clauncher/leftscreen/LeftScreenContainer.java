/*
 * A frame that inflates the left-screen entry layout into itself once inflation finishes and
 * forwards clicks on its entry view to the hosting Launcher. The Launcher reference is taken from
 * the constructor's context, so when the view is created under any other context its clicks do
 * nothing.
 */
package com.zenlanor.cma.clauncher.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;

public class LeftScreenContainer extends FrameLayout implements View.OnClickListener {

	private RelativeLayout entryView;
	private Launcher launcher;
	public LeftScreenContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bindLauncher(context);
	}

	public LeftScreenContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindLauncher(context);
	}

	public LeftScreenContainer(Context context) {
		super(context);
		bindLauncher(context);
	}
	
	private void bindLauncher(Context c) {
		if (c instanceof Launcher) {			
			launcher = (Launcher) c;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this frame (third argument true) is what lets the
		// entry_view lookup below find it as a descendant.
		inflater.inflate(R.layout.left_screen_entry_view, this, true);

		entryView = (RelativeLayout) findViewById(R.id.entry_view);
		entryView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.entry_view:
			if (launcher != null)  launcher.onLeftScreenEntryClick();
			break;

		default:
			break;
		}
	}

}
