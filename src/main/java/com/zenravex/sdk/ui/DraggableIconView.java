/*
 * Floating icon window that the user can drag and tap. show adds the view to the window manager at
 * a top-left offset. onInterceptTouchEvent then watches every touch: it moves the window so the
 * finger keeps its grip point, and turns a press that barely moves into a call on the controller's
 * icon click handler. updateStatusBarHeight should run first so screen Y values are shifted into
 * window coordinates, and setTouchLocked turns dragging and tapping off.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.LogUtil;

import java.lang.reflect.Field;

public class DraggableIconView extends LinearLayout {

    WindowManager windowManager;

    /**
     * Stays 0 until updateStatusBarHeight finds a height; subtracted from every raw Y.
     */
    private int statusBarHeight = 0;
    /**
     * The same object is mutated on each move, unless updateLayoutParams swaps in another.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Finger position inside the view at ACTION_DOWN, subtracted so the window does not jump to
     * put its corner under the finger.
     */
    private int touchOffsetX = 0;
    private int touchOffsetY = 0;
    private float rawX;
    private float rawY;
    private float downRawX;
    private float downRawY;
    private ControllerViewImpl controller;
    private boolean touchLocked = false;

    public DraggableIconView(Context context, ControllerViewImpl controller) {
        super(context);
        this.controller = controller;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    public void dismiss() {
        windowManager.removeView(this);
    }

    public void show(int x, int y) {
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE leaves key input with the app below, and FLAG_NOT_TOUCH_MODAL passes
        // touches outside the icon to the windows behind it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With TOP | LEFT gravity, x and y are offsets from the top-left corner, matching how
        // updatePosition computes them.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.addView(this, layoutParams);
    }

    public void updateStatusBarHeight(Context context) {
        // Non-Activity contexts leave the height as it was.
        if (context instanceof Activity) {
            // With FLAG_FULLSCREEN there is no status bar to subtract.
            int windowFlags = ((Activity) context).getWindow()
                    .getAttributes().flags;
            if ((windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                statusBarHeight = 0;
            } else {
                try {
                    // Looks up the status bar dimension resource id by reflection and converts it
                    // to pixels. Any failure is swallowed and leaves the previous value, 0 at
                    // first.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");

                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = context.getResources()
                            .getDimensionPixelSize(x);
                } catch (Exception e) {

                }
            }
        }
    }

    public void updateLayoutParams(WindowManager.LayoutParams params) {
        // Keeps the caller's object, so later drags mutate it; the view must already have been
        // added by show, or updateViewLayout throws.
        this.layoutParams = params;
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void updatePosition(boolean act) {

        // Example: grip at (20, 30) inside the view, finger at raw (400, 650) and a 50px status
        // bar give rawY 600, so the window moves to (380, 570).
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Returns the live object, not a copy, so changes to it take effect on the next update.
     */
    public WindowManager.LayoutParams getWindowParams() {
        return this.layoutParams;
    }

    public void setTouchLocked(boolean locked) {
        touchLocked = locked;
    }

    public boolean isTouchLocked() {
        return touchLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (!touchLocked) {
                rawX = event.getRawX();
                // Shifted once here, so both drag positions and the tap test use window-relative
                // Y.
                rawY = event.getRawY() - statusBarHeight;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchOffsetX = (int) (event.getX());
                        touchOffsetY = (int) (event.getY());
                        downRawX = rawX;
                        downRawY = rawY;
                        LogUtil.log("controllerView", "startX--->" + touchOffsetX);
                        break;

                    case MotionEvent.ACTION_UP:
                        updatePosition(true);
                        // Under 5 raw pixels on both axes counts as a tap. Down at (300, 500) and
                        // up at (302, 503) differ by 2 and 3, so the icon handler fires, after the
                        // window has moved to the final point.
                        if (Math.abs(rawX - downRawX) < 5
                                && Math.abs(rawY - downRawY) < 5)
                            controller.iconOnClick.onClick(controller.imageButton);
                        // Cleared so a move that arrives without a new down starts from a zero
                        // offset.
                        touchOffsetY = 0;
                        touchOffsetX = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        updatePosition(false);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never consumes events, so child views such as the icon still receive them.
        return false;
    }

}
