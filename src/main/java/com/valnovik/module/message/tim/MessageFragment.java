/*
 * Empty Fragment subclass with no views, state or lifecycle overrides.
 */
package com.valnovik.module.message.tim;

import androidx.fragment.app.Fragment;

public class MessageFragment extends Fragment{
}
