/*
 * Declares a Fragment subclass that adds nothing to the base Fragment.
 */
package com.garbera.piingnew.piingpass

import androidx.fragment.app.Fragment

class EmptyFragment : Fragment(){

}
