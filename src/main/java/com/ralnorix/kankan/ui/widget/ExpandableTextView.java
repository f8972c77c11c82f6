/*
 * A TextView that shows content cut to a set number of lines with a clickable expand link, and
 * shows the full text with a collapse link once expanded. setContent stores the text, and
 * refreshText runs once the view is attached. refreshText works out the usable width, posting
 * retries until the view has a width. layoutText lays the text out at that width to count its
 * lines, then buildText truncates and appends the link, sets the result as the view's text and
 * returns it. toggle moves currentLines between collapsedLines and the full line count, stepping
 * through the values in between when animated.
 */
package com.ralnorix.kankan.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralnorix.kankan.R;

import java.util.Locale;

/**
 * 可展开和收起的的文本控件
 */
public class ExpandableTextView extends AppCompatTextView {
    /**
     * Source text. While it is null, refreshText does nothing; toggle lays it out again on every
     * step.
     */
    public CharSequence content;
    /**
     * Lines shown when collapsed, 3 by default.
     */
    public int collapsedLines;
    /**
     * Line count of the whole content at availableWidth, set by layoutText.
     */
    public int fullLineCount;
    /**
     * Lines currently shown: collapsedLines when collapsed, fullLineCount when expanded, and
     * values in between while the animation runs.
     */
    public int currentLines;

    /**
     * The view's own paint from getPaint, so measurements use the same size and typeface as the
     * drawn text.
     */
    public TextPaint textPaint;
    /**
     * The last layout built by layoutText; buildText reads its line offsets and widths, so it must
     * be set first.
     */
    public DynamicLayout layout;

    public int collapseColor, expandColor;
    public String collapseText, expandText;

    public OnToggleStateChangedListener toggleListener;
    public boolean expandable = true;  // 展开后是否可以收起
    /**
     * When false, layoutText always shows the full text with no link, whatever the line count.
     */
    public boolean collapsible = true; // 是否可以收起
    public boolean justify = false;    // 是否两端对齐
    /**
     * Layout width, the view width minus horizontal padding. It is computed on the first refresh
     * that sees a positive width and then kept, so later size changes do not update it.
     */
    public int availableWidth;
    /**
     * Until the first attach, setContent only stores text and the attach listener performs the
     * first refresh.
     */
    public boolean attached;

    public interface OnToggleStateChangedListener {
        /**
         * @param expanded 是否是展开状态
         */
        void onToggle(boolean expanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ExpandableTextView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
        // Needed for the ClickableSpan links to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Only the first attach refreshes; a later re-attach keeps the text already shown.
                if (!attached) {
                    refreshText();
                }
                attached = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyleAttr, 0);
        collapsedLines = ta.getInt(R.styleable.ExpandableTextView_etv_shrinkLines, 3);
        collapsible = ta.getBoolean(R.styleable.ExpandableTextView_etv_enableShrink, true);
        expandable = ta.getBoolean(R.styleable.ExpandableTextView_etv_enableExpand, true);
        justify = ta.getBoolean(R.styleable.ExpandableTextView_etv_textJustify,
                false);
        collapseText = ta.getString(R.styleable.ExpandableTextView_etv_openText);
        expandText = ta.getString(R.styleable.ExpandableTextView_etv_closeText);
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = "展开";
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = "收起";
        }
        // Both link colors fall back to R.color.primary.
        collapseColor = ta.getColor(R.styleable.ExpandableTextView_etv_openColor, ContextCompat.getColor(context, R.color.primary));
        expandColor = ta.getColor(R.styleable.ExpandableTextView_etv_closeColor, ContextCompat.getColor(context, R.color.primary));
        currentLines = collapsedLines;
        ta.recycle();
        // This is the same paint object the view draws with, so the FILL_AND_STROKE style below
        // also applies to the view's own text.
        textPaint = getPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public OnToggleStateChangedListener getOnToggleStateChangedListener() {
        return toggleListener;
    }

    private String getCollapseFormatText() {
        // With the default label this yields "...  展开"; justify mode drops the ellipsis and keeps
        // the two spaces.
        return String.format(Locale.getDefault(), justify ? "  %s" : "...  %s", collapseText);
    }

    private String getExpandFormatText() {
        return String.format(Locale.getDefault(), "  %s", expandText);
    }

    public void setContent(String content) {
        this.content = content;
        if (attached) {
            refreshText();
        }
    }

    public void setOnToggleStateChangedListener(OnToggleStateChangedListener listener) {
        this.toggleListener = listener;
    }

    public final SpannableStringBuilder layoutText(CharSequence content) {
        layout = new DynamicLayout(content, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                1.2f, 0f, true);
        fullLineCount = layout.getLineCount();
        // Example: with collapsedLines 3, content that lays out in 2 lines is shown in full with
        // no link.
        if (!collapsible || fullLineCount <= collapsedLines) {
            return buildText(content, false);
        }
        return buildText(content, true);
    }

    public final void refreshText() {
        if (content == null) {
            return;
        }

        // Each refresh starts collapsed, whatever state toggle left.
        currentLines = collapsedLines;
        if (availableWidth <= 0 && getWidth() > 0) {
            availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        // No width yet, typically before the first layout: a retry is posted that calls setContent
        // again. retryCount is static, so all instances share it, and it is never reset; once it
        // passes 10 the text is cleared each time before another retry is posted.
        if (availableWidth <= 0) {
            if (retryCount > 10) {
                setText("");
            }
            post(() -> {
                retryCount++;
                setContent(content.toString());
            });
        } else {
            layoutText(content.toString());
        }
    }

    public static int retryCount = 0;

    /**
     * The direction comes from the current state: fewer lines than fullLineCount means expand. The
     * animation runs 0 to 1 over 100 ms and lays the text out again on every frame. Example:
     * collapsedLines 3, fullLineCount 10, val 0.5 gives 3 + (int)(7 * 0.5) = 6 lines.
     */
    public final void toggle(boolean animate) {
        final boolean isExpand = currentLines < fullLineCount;
        if (animate) {
            ValueAnimator va = ValueAnimator.ofFloat(0.0F, 1.0F);
            va.addUpdateListener((animation) -> {
                Float val = (Float) animation.getAnimatedValue();
                if (isExpand) {
                    // At val 1.0 this reaches fullLineCount, so buildText switches to the expanded
                    // branch with the collapse link.
                    currentLines = collapsedLines + ((int) ((fullLineCount - collapsedLines) * val));
                } else {
                    if (expandable) {
                        // Collapsing runs the same interpolation backwards and ends at
                        // collapsedLines when val reaches 1.0; with expandable false, currentLines
                        // stays at full.
                        currentLines = collapsedLines + ((int) ((fullLineCount - collapsedLines) * (1.0F - val)));
                    }
                }
                // layoutText has already set this text through buildText; the returned builder is
                // set once more.
                setText(layoutText(content));
            });
            va.setDuration(100);
            va.start();
        } else {
            if (isExpand) {
                currentLines = collapsedLines + (fullLineCount - collapsedLines);
            } else {
                if (expandable) {
                    currentLines = collapsedLines;
                }
            }
            setText(layoutText(content));
        }
    }

    /**
     * isCollapseText is true only when collapsing is enabled and the content exceeds
     * collapsedLines. Then currentLines below fullLineCount gives the truncated text with the
     * expand link, and otherwise the full text gets the collapse link if expandable. Every branch
     * sets the result as the view's text and returns it.
     */
    public final SpannableStringBuilder buildText(CharSequence content, boolean isCollapseText) {
        SpannableStringBuilder collapseBuilder = new SpannableStringBuilder();
        if (isCollapseText) {
            if (currentLines < fullLineCount) { // 收起状态
                // Metrics of the last visible line, at index currentLines - 1; this needs
                // currentLines of at least 1.
                int end = layout.getLineEnd(currentLines - 1);
                int start = layout.getLineStart(currentLines - 1);
                float lineWidth = layout.getLineWidth(currentLines - 1);

                String formatText = getCollapseFormatText();
                float suffixWidth = textPaint.measureText(formatText);
                int targetEnd = findFittingEnd(content, formatText,
                        end, start, lineWidth, suffixWidth, 0);
                String newText = TextUtils.substring(content, 0, targetEnd);
                // Drops a trailing newline so the suffix stays on the last visible line.
                newText = newText.endsWith("\n") ? newText.substring(0, newText.length() - 1) : newText;
                collapseBuilder.append(newText);

                if (justify) {
                    // 两端对齐
                    float allLineWidth = 0;
                    for (int i = 0; i < currentLines - 1; i++) {
                        allLineWidth += layout.getLineWidth(i);
                    }
                    float averageLineWidth = allLineWidth / (currentLines - 1);
                    float space = averageLineWidth - lineWidth - textPaint.measureText(formatText);
                    if (space > 0) {
                        int spaceCount = 0;
                        float spaceLength = 0;
                        while (spaceLength < space) {
                            spaceCount++;
                            spaceLength = textPaint.measureText(" ") * spaceCount;
                        }
                        spaceCount -= 1;
                        for (int i = 0; i < spaceCount; i++) {
                            collapseBuilder.append(" ");
                        }
                    }
                }
                SpannableString span = new SpannableString(formatText);
                // Only the label part, from indexOf(collapseText) to the end, is clickable, not
                // the leading ellipsis and spaces. A tap expands with animation and reports true.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        toggle(true);
                        if (toggleListener != null) {
                            toggleListener.onToggle(true);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(collapseColor);
                        // The link is drawn in collapseColor, bold and without underline,
                        // overriding the link style from super.
                        ds.setFakeBoldText(true);
                        ds.setUnderlineText(false);
                    }
                }, formatText.indexOf(collapseText), formatText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                collapseBuilder.append(span);
            } else {
                collapseBuilder.append(content);
                if (expandable) {
                    String formatText = getExpandFormatText();
                    if (justify) {
                        // 两端对齐
                        int lineCount = layout.getLineCount();
                        int lastLineIndex = lineCount - 1;
                        float lastLineWidth = layout.getLineWidth(lastLineIndex);
                        float allLineWidth = 0;
                        for (int i = 0; i < lastLineIndex; i++) {
                            allLineWidth += layout.getLineWidth(i);
                        }
                        // Averages every line but the last, which is the line the suffix is added
                        // to.
                        float averageLineWidth = allLineWidth / lastLineIndex;
                        float space = averageLineWidth - lastLineWidth - textPaint.measureText(formatText);
                        if (space > 0) {
                            int spaceCount = 0;
                            float spaceLength = 0;
                            while (spaceLength < space) {
                                spaceCount++;
                                spaceLength = textPaint.measureText(" ") * spaceCount;
                            }
                            spaceCount -= 1;
                            for (int i = 0; i < spaceCount; i++) {
                                collapseBuilder.append(" ");
                            }
                        }
                    }
                    SpannableString span = new SpannableString(formatText);
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Tapping here collapses the text and reports false to the listener.
                            toggle(true);
                            if (toggleListener != null) {
                                toggleListener.onToggle(false);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(expandColor);
                            ds.setFakeBoldText(true);
                            ds.setUnderlineText(false);
                        }
                    }, formatText.indexOf(expandText), formatText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    collapseBuilder.append(span);
                }
            }
        } else {
            collapseBuilder.append(content);
        }
        setHighlightColor(Color.TRANSPARENT);   // 设置单击时不改变文字背景颜色
        setText(collapseBuilder);
        return collapseBuilder;
    }

    /**
     * 找到截断的位置，中英混合的文本，中文换行精准计算的难点
     *
     * @return 当前行需要删减的位置
     */
    public final int findFittingEnd(CharSequence content, String suffix,
                                    int end, int start, float lineWidth, float suffixWidth, float spaceWidth) {
        // Estimates, in proportion to width, how many characters of the last line fit beside the
        // suffix. Example: lineWidth 500, a 50-character line and suffixWidth 100 give (400 * 50 /
        // 500) = 40. The absolute offset start + 40 is returned if those characters measure within
        // lineWidth - suffixWidth. Otherwise one more space width is reserved and the search
        // repeats with a smaller estimate.
        final int approximateIndex = (int) ((lineWidth - (suffixWidth + spaceWidth)) * (end - start) / lineWidth);
        // Once the estimate shrinks to the suffix length or less, the search stops and returns the
        // line end uncut.
        if (approximateIndex <= suffix.length()) {
            return end;
        }
        float measureLineWidth = textPaint.measureText(TextUtils.substring(content, start, approximateIndex + start));
        if (measureLineWidth <= (lineWidth - suffixWidth)) {
            return approximateIndex + start;
        }
        spaceWidth += textPaint.measureText(" ");
        return findFittingEnd(content, suffix, end, start, lineWidth, suffixWidth, spaceWidth);
    }
}
