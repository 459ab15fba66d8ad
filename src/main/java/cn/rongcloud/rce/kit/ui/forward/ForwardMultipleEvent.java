package cn.rongcloud.rce.kit.ui.forward;

/**
 * The forward picker switched between picking one target (SINGLE) and several (MULTIPLE); the
 * pages of the picker follow it.
 */
public class ForwardMultipleEvent {
    public enum Type {
        SINGLE, MULTIPLE
    }

    public final Type type;

    public ForwardMultipleEvent(Type type) {
        this.type = type;
    }
}
