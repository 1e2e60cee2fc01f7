/*
 * Text field that shows a right-hand clear icon only while it is focused and holds text, and
 * empties itself when that icon area is tapped. It also turns off long-click and empties the
 * context menu. The TextWatcher and onFocusChanged both re-apply the drawables. Each of this
 * class's updates goes through the overridden setCompoundDrawablesWithIntrinsicBounds, which
 * remembers non-null left and right drawables and hides the right one whenever the view is
 * unfocused.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MotionEvent;

import com.zenbevio.secure.view.BaseEditText;

/**
 * EditText with the clear button on the right
 */
public class ClearableEditText extends BaseEditText {
    /**
     * Cached so the icons can be shown again after being hidden. The override below only
     * overwrites them with non-null values.
     */
    private Drawable leftDrawable, rightDrawable;
    /**
     * Scratch value used only inside onTouchEvent.
     */
    private Rect bounds;

    public ClearableEditText(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        // 设置不允许被长点击
        setLongClickable(false);
        // Run once up front so the drawables match the text before any edit.
        setEditTextDrawable(context);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-run after every edit, so the icon appears with the first character and
                // disappears when the text is emptied.
                setEditTextDrawable(context);
            }
        });
    }

    final void setEditTextDrawable(Context context) {
        // Empty text passes null for the right slot. The cached rightDrawable is kept, so it can
        // be shown again later.
        if (getText().toString().length() == 0) {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null,
                    null);

        } else {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
                    rightDrawable, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        leftDrawable = null;
        rightDrawable = null;
        bounds = null;
    }

    /**
     * 重写该方法是为了在EditText中是禁止显示弹出菜单，即禁用拷贝等功能
     * 
     * @param menu 默认的菜单
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        menu.clear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon, even when there is text. Gaining focus shows it only
        // when there is text.
        if (focused && getText().toString().length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
                    rightDrawable, null);

        } else {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null,
                    null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right slot. The check uses what is displayed, so taps do nothing while
        // the icon is hidden.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            bounds = rightDrawable.getBounds();
            final int x = (int) event.getX();
            // A tap counts as clear only while the icon is shown and when it lands on the icon or
            // the padding to its right; with a 20 px icon on a 300 px view without padding, x above
            // 280 clears.
            if (x > getWidth() - getPaddingRight() - bounds.width()) {
                setText("");
            }
        }
        // The event still reaches super after a clear, so normal EditText touch handling runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left,
            Drawable top, Drawable right, Drawable bottom) {
        // Null arguments never clear the cache, so an icon hidden this way can be restored later.
        if (right != null) {
            rightDrawable = right;
        }
        if (left != null) {
            leftDrawable = left;
        }
        // While unfocused the right slot is forced to null, whatever the caller passed.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, isFocused() ? right : null, bottom);
    }

    /**
     * Only updates the cache. The new icon shows at the next drawable refresh, such as the next
     * edit or focus change.
     */
    public void setRightDrawable(Drawable drawable) {
        rightDrawable = drawable;
    }
}
