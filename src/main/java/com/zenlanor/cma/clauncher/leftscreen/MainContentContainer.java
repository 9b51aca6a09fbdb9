/*
 * Lets the user drag the main content sideways to reveal a left screen, by scrolling this frame's
 * content between 0 and minus its width. onInterceptTouchEvent claims a mostly horizontal move
 * past the touch slop, onTouchEvent follows the finger with scrollBy and on release picks show or
 * hide, and showLeftScreen or hideLeftScreen start a Scroller that computeScroll steps each frame.
 * setWorkspace, setLeftScreen and prepareLeftScreen must be called first, since the intercept path
 * reads workspace once prepareLeftScreen has enabled it.
 */
package com.zenlanor.cma.clauncher.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.elegant.util.ScreenUtil;

public class MainContentContainer extends FrameLayout {

	private float downX;
	private float downY;
	private Launcher launcher;
	private int contentWidth;
	private VelocityTracker velocityTracker;
	/**
	 * Despite its name, on release this is compared against the horizontal velocity in pixels per
	 * second to decide whether the gesture was a fling.
	 */
	protected int scrollDuration = 500;
	/**
	 * downX minus the current x: negative while the finger moves right (opening), positive while
	 * it moves left.
	 */
	float dragDelta;
	private float lastX;
	private int touchSlop;
	private boolean dragging;
	private Workspace workspace;
	private boolean leftShown;
	private Scroller scroller;
	private ViewGroup leftScreen;
	private boolean leftScreenEnabled;

	public MainContentContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bindLauncher(context);
	}

	public MainContentContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindLauncher(context);
	}

	public MainContentContainer(Context context) {
		super(context);
		bindLauncher(context);
	}

	public final boolean isLeftShown() {
		return leftShown;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Full scroll range; the left screen is fully shown when scrollX equals -contentWidth.
		contentWidth = getWidth();
		
	}
	
	private void bindLauncher(Context context) {
		if (context != null && context instanceof Launcher) {			
			launcher = (Launcher) context;
		}
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		scroller = new Scroller(getContext(), new AccelerateInterpolator());
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			lastX = ev.getX();
			return false;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			float moveY = ev.getY();
			if (launcher == null || !launcher.canShowLeftScreen()) {
				break;
			}
			if (!leftScreenEnabled) {
				break;
			}
			boolean isOnFirstPage = false;
			if (workspace.getCurrentPage() == 0) {
				isOnFirstPage = true;
			}

			// Opening needs a rightward move past the slop from page 0 while hidden; closing needs
			// a leftward one while shown. Both require twice the horizontal distance to exceed the
			// vertical, e.g. dx 30 with dy 50 passes (60 > 50) but dy 70 does not.
			if (isOnFirstPage && !leftShown) {
				if (moveX - downX > touchSlop && Math.abs(moveX - downX) * 2 > Math.abs(moveY - downY)) {
					dragging = true;
					return true;
				}
			} else if (leftShown) {
				if ((-moveX + downX) > touchSlop && Math.abs(moveX - downX) * 2 > Math.abs(moveY - downY)) {
					dragging = true;
					return true;
				}
			}
			
			break;

		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = true;
		final int action = ev.getAction();
		float x;
		int scrollX = getScrollX();
		
		// One tracker spans a gesture; it is recycled and nulled on release so the next gesture
		// starts with fresh samples.
		if(velocityTracker == null){
	        velocityTracker = VelocityTracker.obtain();
	    }
	    velocityTracker.addMovement(ev);
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (launcher == null || !launcher.canShowLeftScreen()) {
				handled = false;
				break;
			}
			dragging = false;
			
			dragDelta = (downX - ev.getX());
			
			final float xVelocity;
			velocityTracker.computeCurrentVelocity(1000);
			
			xVelocity =  velocityTracker.getXVelocity();
			
			// A fling needs more than 25 px of travel and over 500 px/s; then direction alone
			// decides, with positive (rightward) velocity opening.
			boolean quickScrollEnabled = Math.abs(dragDelta) > 25 && Math.abs(xVelocity) > scrollDuration;
			
			// Example with width 1080: a 700 px drag to the right gives dragDelta -700 and percent
			// 0.65, so the left screen is shown; 500 px gives 0.46, so it is hidden. A tap or a short
			// leftward drag leaves a hidden left screen hidden.
			float percent = Math.abs(dragDelta / contentWidth);
			if (quickScrollEnabled) {
				boolean isLeftDirection = xVelocity > 0;
				if (isLeftDirection) {
					showLeftScreen(true);
				} else {
					hideLeftScreen(true);
				}
			} else {
				if (dragDelta < 0) { // showing left screen
					if (percent >= 0.6) {
						showLeftScreen(false);
					} else {
						hideLeftScreen(false);
					}
				} else { // hiding left screen
					// With the left screen shown, a leftward drag under 60% of the width snaps it
					// back open.
					if (percent >= 0.6 || !leftShown) {
						hideLeftScreen(false);
					} else {
						showLeftScreen(false);
					}
				}
			}
			invalidate();
			if (velocityTracker != null) {
	            velocityTracker.recycle();
	            velocityTracker = null;
	        }
			break;
		case MotionEvent.ACTION_MOVE:
			if (launcher == null) {
				handled = false;
				break;
			}
			if (!launcher.canShowLeftScreen()) {
				handled = false;
				break;
			}
			// Moves scroll the content only during an intercepted drag or while the left screen is
			// open.
			if (!dragging && !leftShown) {
				break;
			}
			
			x = ev.getX();
			
			int deltaX = (int) (lastX - x);
			// The step is applied only if it keeps scrollX within [-contentWidth, 0]; a step that
			// would overshoot is dropped whole rather than clamped.
			if(scrollX + deltaX <= 0 && scrollX + deltaX >= contentWidth * -1){
				scrollBy(deltaX , 0);
			}

			lastX = x;
			dragDelta = (downX - x);
			
			break;
		}
		return handled;
	}
	
	private void showLeftScreen(boolean leftQuickMove) {
		int scrollX = getScrollX();
		int duration = 0;
		
		if(leftQuickMove){
			duration = 100;
		} else {
			// Duration scales with the remaining distance, 350 ms for a full width: with width
			// 1080 and scrollX -540 it is 540 * 350 / 1080 = 175 ms.
			duration = (int) (Math.abs((-contentWidth) - scrollX) *350 / contentWidth);
		}
		scroller.startScroll(scrollX, 0, (-contentWidth) - scrollX, 0, duration);

		leftShown = true;
		invalidate();
	}
	
	public final void hideLeftScreen(boolean quickMove){
		int scrollX = getScrollX();
		int duration = 0;
		
		if(quickMove){
			duration = 100;
		} else {
			duration = (int) (Math.abs(0 - scrollX)*350 / contentWidth);
		}
		
		scroller.startScroll(scrollX, 0, 0 - scrollX, 0, duration);
		leftShown = false;
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		// Moves the content to the Scroller's current offset each frame and requests another frame
		// until the animation finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else{
			scroller.abortAnimation();
			scroller.forceFinished(true);
		}
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	public final void prepareLeftScreen(){
		if (launcher != null) {
			leftScreenEnabled  = true;
			// Parks the left screen one screen width to the left and makes it visible; setting
			// leftScreenEnabled here is what lets onInterceptTouchEvent start drags.
			leftScreen.setX( -1 * ScreenUtil.getScreenWidth(launcher));
			leftScreen.setVisibility(VISIBLE);
		}
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace  = workspace;
	}

	public void setLeftScreen(ViewGroup leftScreen) {
		this.leftScreen = leftScreen;
	}

	
}
