package com.valnovik.openapibusiness.advert;

/**
 * The splash advert's kinds and modes, as the advert configuration names them.
 */
public class AdvertType {
    /** One picture. */
    public static final String AD_TYPE_SINGLE = "single";
    /** Several pictures in a pager. */
    public static final String AD_TYPE_DOUBLE = "double";
    /** effectMode: shown from the next start on. */
    public static final String AD_TYPE_EFFECT_RESTART = "0";
    /** effectMode: shown at once. */
    public static final String AD_TYPE_EFFECT_NOW = "1";
    /** showMode: shown once. */
    public static final String AD_TYPE_SHOWMODE_ONE = "0";
    /** showMode: shown every start. */
    public static final String AD_TYPE_SHOWMODE_All = "1";
}
