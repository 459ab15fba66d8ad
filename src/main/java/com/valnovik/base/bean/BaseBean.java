package com.valnovik.base.bean;

import java.io.Serializable;

/**
 * 所有bean实体类的父类
 * Serializable：方法传递时，要实现该类
 */
public class BaseBean implements Serializable {
}
