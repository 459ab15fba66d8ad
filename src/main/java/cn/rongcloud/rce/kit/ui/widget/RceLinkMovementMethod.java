package cn.rongcloud.rce.kit.ui.widget;

import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;

/**
 * The kit's link handling for message texts: a tapped link goes to the listener first.
 */
public class RceLinkMovementMethod extends LinkTextViewMovementMethod {

    public RceLinkMovementMethod(ILinkClickListener listener) {
        super(listener);
    }
}
