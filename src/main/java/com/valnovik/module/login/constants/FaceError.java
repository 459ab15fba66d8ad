/*
 * Maps each face-verification failure case to an Android string resource id, so code holding a
 * constant can turn it into display text by resolving valueId through a Context or Resources. Each
 * constant passes its own resource to the constructor, and no two constants share an id, even
 * similar pairs such as USER_CANCEL and USER_CANCELLATION.
 */
package com.valnovik.module.login.constants;

import com.valnovik.module.login.R;

public enum  FaceError {

    USER_CANCEL(R.string.USER_CANCEL),
    FACE_INIT_FAIL(R.string.FACE_INIT_FAIL),
    PASS_LIVING_NOT_THE_SAME(R.string.PASS_LIVING_NOT_THE_SAME),
    NO_ID_CARD_NUMBER(R.string.NO_ID_CARD_NUMBER),
    ID_NUMBER_NAME_NOT_MATCH(R.string.ID_NUMBER_NAME_NOT_MATCH),
    NO_FACE_FOUND(R.string.NO_FACE_FOUND),
    PHOTO_FORMAT_ERROR(R.string.PHOTO_FORMAT_ERROR),
    DATA_SOURCE_ERROR(R.string.DATA_SOURCE_ERROR),
    FAIL_LIVING_FACE_ATTACK(R.string.FAIL_LIVING_FACE_ATTACK),
    VIDEO_LACK_FRAMES(R.string.VIDEO_LACK_FRAMES),
    FAIL_EYES_CLOSE_DETECTION(R.string.FAIL_EYES_CLOSE_DETECTION),
    BIZ_TOKEN_DENIED(R.string.BIZ_TOKEN_DENIED),
    AUTHENTICATION_FAIL(R.string.AUTHENTICATION_FAIL),
    MOBILE_PHONE_NOT_SUPPORT(R.string.MOBILE_PHONE_NOT_SUPPORT),
    SDK_TOO_OLD(R.string.SDK_TOO_OLD),
    USER_CANCELLATION(R.string.USER_CANCELLATION),
    USER_TIMEOUT(R.string.USER_TIMEOUT),
    VERIFICATION_FAILURE(R.string.VERIFICATION_FAILURE),
    ACTION_ERROR(R.string.ACTION_ERROR),
    GET_CONFIG_FAIL(R.string.GET_CONFIG_FAIL),
    LIVENESS_TIME_OUT(R.string.LIVENESS_TIME_OUT),
    AUTHORIZATION_ERROR(R.string.AUTHORIZATION_ERROR),
    REQUEST_FREQUENTLY(R.string.REQUEST_FREQUENTLY),
    LIVENESS_FAILURE(R.string.LIVENESS_FAILURE);

    /**
     * Public and not final, so any holder of a constant can read this resource id and can also
     * reassign it.
     */
    public int valueId;

    FaceError(int valueId) {
        this.valueId = valueId;
    }
}
