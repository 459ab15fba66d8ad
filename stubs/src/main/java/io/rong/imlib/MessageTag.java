/*
 * Stand-in for the IM SDK's message type annotation (io.rong.imlib.MessageTag): the object name
 * a content class is sent and stored under, and how the client treats it.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    /** Neither stored nor counted: only delivered to the listeners. */
    int NONE = 0;
    /** Stored in the conversation. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread (includes ISPERSISTED). */
    int ISCOUNTED = 3;
    /** A status message: delivered only while the receiver is online, never stored. */
    int STATUS = 16;

    String value();

    int flag() default NONE;
}
