/*
 * A vertical LinearLayout holding a TextView and a CheckBox that acts as the expand/collapse
 * switch. Styling comes from the MoreTextView attributes, with defaults set in code. setText
 * resets to the collapsed state and decides after layout whether the switch is needed, and the
 * switch's checked state sets the TextView's line limit. minLine is read at construction and again
 * on each setText and toggle, so setting the field directly only takes effect at the next of
 * those.
 */
package com.app.login_ky.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.sdk_ky.R;

/**
 * A text block that shows its first minLine lines, with a switch to expand it to the whole text
 * and collapse it again. The switch appears only when the text is longer than minLine lines.
 */
public class MoreTextView extends LinearLayout {

    public TextView contentView;
    public CheckBox switchView;
    /**
     * Collapsed line limit; the minLine attribute overrides the default of 3.
     */
    public int minLine = 3;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        int textColor = Color.DKGRAY;
        // The default is 14sp converted to pixels with the display's font scale, e.g. 28 px when
        // that scale is 2, because setTextSize below is given pixels.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int switchColor = Color.rgb(0x21, 0x6e, 0xc8);
        // Copies the default text size only; a moreTextSize attribute does not change the switch
        // size.
        float switchSize = textSize;
        Drawable switchDrawable = null;
        if (attrs != null) {
            // Attributes missing from the XML keep the defaults passed as the second argument of
            // each getter.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreTextView, defStyleAttr, 0);
            minLine = a.getInt(R.styleable.MoreTextView_minLine, minLine);
            switchDrawable = a.getDrawable(R.styleable.MoreTextView_moreSwitchDrawable);
            switchColor = a.getColor(R.styleable.MoreTextView_moreSwitchTextColor, switchColor);
            switchSize = a.getDimension(R.styleable.MoreTextView_moreSwitchTextSize, switchSize);
            textColor = a.getColor(R.styleable.MoreTextView_moreTextColor, textColor);
            textSize = a.getDimension(R.styleable.MoreTextView_moreTextSize, textSize);
            // recycle returns the TypedArray to the system's pool, and it must not be read
            // afterwards.
            a.recycle();
        }

        contentView = new TextView(context);
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setMaxLines(minLine);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        switchView = new CheckBox(context);
        // A null drawable (no moreSwitchDrawable attribute) removes the check box's button,
        // leaving only its text.
        switchView.setButtonDrawable(switchDrawable);
        switchView.setTextColor(switchColor);
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_PX, switchSize);
        switchView.setGravity(Gravity.CENTER_VERTICAL);
        switchView.setText(context.getString(ResourceUtils.getStringId("ky_more_text_expand")));
        // Hidden until setText finds that the text needs more than minLine lines.
        switchView.setVisibility(GONE);
        switchView.setOnCheckedChangeListener(expandListener());
        LayoutParams switchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchParams.gravity = Gravity.END;
        addView(switchView, switchParams);
    }

    /** Sets the text collapsed to minLine lines. */
    public void setText(CharSequence text) {
        // The listener is detached so setChecked(false) does not run it; the same resets are then
        // done directly.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(false);
        switchView.setText(getContext().getString(ResourceUtils.getStringId("ky_more_text_expand")));
        switchView.setOnCheckedChangeListener(expandListener());
        contentView.setMaxLines(minLine);
        contentView.setText(text);
        switchView.setVisibility(GONE);
        // The line count is known only once the text is laid out.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // A null layout hides the switch; otherwise the switch shows only when the
                // laid-out text has more lines than minLine, e.g. 5 lines with minLine 3.
                switchView.setVisibility(contentView.getLayout() != null
                        && contentView.getLayout().getLineCount() > minLine ? VISIBLE : GONE);
            }
        });
    }

    /**
     * A new listener is built on each call; it reads minLine when it fires, so the collapsed
     * height follows the current field value.
     */
    private CompoundButton.OnCheckedChangeListener expandListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Integer.MAX_VALUE lifts the line limit for the expanded state.
                contentView.setMaxLines(isChecked ? Integer.MAX_VALUE : minLine);
                switchView.setText(getContext().getString(ResourceUtils.getStringId(
                        isChecked ? "ky_more_text_collapse" : "ky_more_text_expand")));
            }
        };
    }
}
