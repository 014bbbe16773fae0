/*
 * Shows a search field whose hint and left search icon are drawn centered while it is empty and
 * unfocused, and drawn from the left edge once it gains focus while empty. The view is its own
 * focus and text listener. Text changes set or clear a clear icon, drawing puts that icon on the
 * right, and a touch release over it empties the text. Caller lambdas get each focus change and
 * text change after the view's own handling.
 */
package com.brarofen.eyepetizer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.brarofen.eyepetizer.R

class SearchEditText : AppCompatEditText, View.OnFocusChangeListener, TextWatcher {
    /**
     * Called from onTextChanged with the current text, which is empty when the platform passes
     * null.
     */
    private var textChangeListener: ((text: CharSequence) -> Unit)? = null
    private var focusChangeListener: ((hasFocus: Boolean) -> Unit)? = null

    private var isFocusedWhenEmpty = false // 文字为空时是否获得焦点,用于决定是否显示搜索 icon
    private var originalDrawables: Array<Drawable>? = null // 原使用的 Drawables
    private var searchIcon: Drawable? = null // 搜索 icon
    private var clearIcon: Drawable? = null // 清除 icon

    /**
     * Screen coordinates of the last touch release, the same space that getGlobalVisibleRect fills
     * in.
     */
    private var touchX = 0
    private var touchY = 0

    // 清空按钮的位置
    private var clearIconBounds: Rect? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
    ) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // The view registers itself as the focus and text listener, so a later
        // setOnFocusChangeListener call would replace its own handling. Callers use
        // setFocusChangeListener instead.
        isFocusableInTouchMode = true
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        if (isFocusedWhenEmpty) { // 正在输入文字,不需要显示中央搜 icon
            if (length() < 1) { // 删除文字,控制删除 icon 的显示和不显示
                clearIcon = null
            }
            // Runs on every draw and puts clearIcon in the right slot, which replaces any right
            // drawable the layout set.
            setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearIcon, null)
            super.onDraw(canvas)
        } else { // 文字为空,整体水平居中显示
            // Captured on the first unfocused draw only. Slot 0 is the left drawable and must be
            // set, for example in the layout, or the !! below throws.
            if (originalDrawables == null) {
                originalDrawables = compoundDrawables
            }
            if (searchIcon == null) {
                searchIcon = originalDrawables!![0]
            }
            // Example: width 600, paddings 20 each, hint 200, drawable padding 8 and icon 40 give
            // hintWidth 248 and offset (600 - 248 - 40) / 2 = 156.
            val hintWidth = paint.measureText(hint.toString()) +
                compoundDrawablePadding + searchIcon!!.intrinsicWidth
            // 水平居中所需的偏移量
            val offset = (width - hintWidth - paddingLeft - paddingRight) / 2
            canvas.translate(offset, 0f)
            super.onDraw(canvas)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Updated only while the text is empty. Losing focus with text still typed keeps the
        // left-aligned layout.
        if (text.toString().isEmpty()) {
            isFocusedWhenEmpty = hasFocus
        }
        focusChangeListener?.invoke(hasFocus)
    }

    // 以下三个方法是 TextWatcher 的实现
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // The drawable is fetched again on each change while text is present. onDraw shows it when
        // it is non-null.
        clearIcon = if (length() < 1) null else ContextCompat.getDrawable(context, R.drawable.input_del)
        textChangeListener?.invoke(text ?: "")
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Runs only on release and only while a clear icon is shown. The event still reaches super
        // afterwards.
        if (clearIcon != null && event.action == MotionEvent.ACTION_UP) {
            touchX = event.rawX.toInt()
            touchY = event.rawY.toInt()
            // The same Rect is reused for every release after the first.
            val rect = clearIconBounds ?: Rect().also { clearIconBounds = it }
            getGlobalVisibleRect(rect)
            // The hit strip is the icon width plus 15 px, measured from the view's right edge.
            // Example: right 700 and icon 48 give left 637.
            rect.left = rect.right - clearIcon!!.intrinsicWidth - 15
            if (rect.contains(touchX, touchY)) {
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }

    fun setFocusChangeListener(listener: ((hasFocus: Boolean) -> Unit)) {
        this.focusChangeListener = listener
    }

    fun setTextChangeListener(listener: ((text: CharSequence) -> Unit)) {
        this.textChangeListener = listener
    }
}
