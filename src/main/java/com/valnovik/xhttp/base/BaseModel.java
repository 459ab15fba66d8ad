package com.valnovik.xhttp.base;

/**
 * Marks a class that wraps one Retrofit service and hands its calls out as Observables.
 */
public interface BaseModel {
}
