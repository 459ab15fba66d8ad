/*
 * Deprecated single-method callback that receives a RouterResult and can be written as a lambda.
 */
package com.valnovik.component.router;

@Deprecated
@FunctionalInterface
public interface RouterCallback<T> {
    void callback(RouterResult<T> result);
}
