/*
 * A clickable span base that keeps the paint's link color but drops the underline and any shadow;
 * subclasses supply onClick.
 */
package com.callalia.ikoyofuel.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class LinkSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(false);
        tp.clearShadowLayer();
    }
}
