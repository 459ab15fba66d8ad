package com.valnovik.http.business.bean;

/**
 * The layout entry of the home-edit answers: the home module's HomeEditLayoutBean under this name.
 */
public class HomeEditLayoutBean extends com.valnovik.module.home.bean.HomeEditLayoutBean {
}
