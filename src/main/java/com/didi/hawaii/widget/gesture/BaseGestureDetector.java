/*
 * Tracks the two-pointer state of a multi-touch gesture and checks which gestures may proceed.
 * handleTouch feeds each event through updateState. updateState records the first two pointers'
 * positions at a secondary pointer down and on later moves, keeps its own copies of the current
 * and previous events, then hands the event to the subclass through processMotionEvent. The
 * conflict checks ask the shared GestureHost for its conflict groups and detectors, so every
 * detector of one host sees the same exclusive state.
 */
package com.didi.hawaii.widget.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.util.Pair;
import android.view.MotionEvent;

import java.util.Set;

public abstract class BaseGestureDetector<L> {
	private static final  int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;
	private static final  int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;
	/**
	 * Masks off the pointer index bits of getAction; a second finger going down reports 0x105,
	 * which masks to 5, ACTION_POINTER_DOWN.
	 */
	private static final  int BYTE_MASK = 255;
	protected boolean pointerUp;
	private final GestureHost host;

	protected boolean started;
	protected final Context context;
	private PointF movePoint0 = new PointF();
	private PointF movePoint1 = new PointF();


	private PointF downPoint0 = new PointF();
	private PointF downPoint1 = new PointF();
	protected L listener;

	private boolean enabled = true;

	private long timeDelta;
	private MotionEvent previousEvent;
	private MotionEvent currentEvent;


	public BaseGestureDetector(Context context, GestureHost host) {
		this.context = context;
		this.host = host;
	}

	protected boolean handleTouch(MotionEvent event) {
		return updateState(event);
	}

	/**
	 * 更新时间、点位置
	 */
	private boolean updateState(MotionEvent event) {
		if (event == null) {
			return false;
		}
		int pointerCount = event.getPointerCount();
		// 多点屏幕事件处理
		// 除了第一个点以外，其他touchdown/up时，分别是 ACTION_POINTER_DOWN = 5，ACTION_POINTER_UP = 6。
		int action = event.getAction() & BYTE_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A fresh first touch clears started, so moves are ignored until a second pointer
				// lands.
				started = false;
				break;
			case ACTION_POINTER_DOWN:
				// start
				downPoint0.set(event.getX(0), event.getY(0));
				if (pointerCount > 1) {
					downPoint1.set(event.getX(1), event.getY(1));
				}
				started = true;
				pointerUp = false;
				break;
			case ACTION_POINTER_UP:
				// stop record
				if (!pointerUp) {
					pointerUp = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// move
				if (!started || pointerUp) {
					break;
				}
				movePoint0.set(event.getX(0), event.getY(0));
				if (pointerCount > 1) {
					movePoint1.set(event.getX(1), event.getY(1));
				}
				break;
		}
		// The detector owns obtained copies: the old previous copy is recycled, the current copy
		// becomes previous, and the incoming event is copied, so events returned by
		// getCurrentEvent or getPreviousEvent stay valid only until the next event.
		if (previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}
		if (currentEvent != null) {
			previousEvent = MotionEvent.obtain(currentEvent);
			currentEvent.recycle();
			currentEvent = null;
		}
		currentEvent = MotionEvent.obtain(event);

		// Milliseconds since the first touch went down, e.g. down at 1000 and event at 1250 gives
		// 250.
		timeDelta = currentEvent.getEventTime() - currentEvent.getDownTime();
		boolean updatePrevious = processMotionEvent(event);

		return updatePrevious;
	}

	protected abstract boolean processMotionEvent(MotionEvent event);

	protected void setListener(L listener) {
		this.listener = listener;
	}

	protected void clearListener() {
		this.listener = null;
	}


	protected boolean isHostTouchEnabled() {
		return host.isTouchEnabled();
	}

	/**
	 * 根据任务设置，判断当前手势是否被冲突。
	 * @param gestureId 手势id
	 * @return false：被冲突（listener为空或detecotr已关闭）；true：未被冲突
	 */
	protected boolean isConflicted(int gestureId) {
		if (listener == null) {
			return false;
		}
		if (!enabled) {
			return false;
		}

		// 手势3不受互斥关系限制
		if (gestureId == 3) {
			return true;
		}


		// For each group that contains gestureId, the gesture is blocked as soon as any
		// ExclusiveDetector lists another id of that group and reports itself active; e.g. group
		// {1,2} blocks gesture 1 while a detector with id 2 is active.
		for (Set<Integer> conflictGroup : host.getConflictGroups()) {
			// 是否属于互斥模式
			if (!conflictGroup.contains(gestureId)) {
				continue;
			}

			// 如果互斥模式中，存在其他手势 active，则被冲突
			for (int key : conflictGroup) {
				for (BaseGestureDetector detector : host.getDetectors()) {
					if (!(detector instanceof ExclusiveDetector) || gestureId == key) {
						continue;
					}
					ExclusiveDetector exclusiveDetector = (ExclusiveDetector) detector;
					if (exclusiveDetector.getExclusiveIds().contains(key)
							&& exclusiveDetector.isExclusiveActive()) {
						return false;
					}
				}
			}
		}

		return true;
	}

	protected boolean hasRotateOrScaleActive() {
		// True when any ExclusiveDetector whose ids include 1 or 2 is active; other detectors are
		// skipped.
		for (BaseGestureDetector detector : host.getDetectors()) {
			if (!(detector instanceof  ExclusiveDetector)) {
				continue;
			}
			ExclusiveDetector exclusiveDetector = (ExclusiveDetector) detector;
			Set<Integer> exclusiveIds = exclusiveDetector.getExclusiveIds();
			if (!exclusiveIds.contains(1) && !exclusiveIds.contains(2)) {
				continue;
			}
			if (exclusiveDetector.isExclusiveActive()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Get the time in milliseconds between the down time and the event time of the current
	 * MotionEvent.
	 */
	public long getTimeDelta() {
		return timeDelta;
	}

	/**
	 * Return the current MotionEvent.
	 */
	public MotionEvent getCurrentEvent() {
		return currentEvent;
	}

	/**
	 * Any index other than 0 returns the second pointer's point.
	 */
	public PointF getDownPoint(int index) {
		return index == 0 ? downPoint0 : downPoint1;
	}

	public PointF getMovePoint(int index) {
		return index == 0 ? movePoint0 : movePoint1;
	}

	/**
	 * Rebases the down points on the latest move points, so later comparisons start from the
	 * current finger positions.
	 */
	public void syncDownPoints() {
		downPoint0.set(movePoint0.x, movePoint0.y);
		downPoint1.set(movePoint1.x, movePoint1.y);
	}

	/**
	 * Return the previous MotionEvent.
	 */
	public MotionEvent getPreviousEvent() {
		return previousEvent;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 获取host中的结果。
	 */
	protected Pair<String, Float> getPendingResult() {
		return host.getPendingResult();
	}
}
