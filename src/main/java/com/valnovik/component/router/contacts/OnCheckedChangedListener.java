/*
 * Argument-free callback registered through ContactsPickService.addOnCheckedChangedListener; it
 * carries no detail of what changed.
 */
package com.valnovik.component.router.contacts;

public interface OnCheckedChangedListener {

    void onCheckedChanged();

}
