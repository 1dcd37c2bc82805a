/*
 * Holds no state or logic; it is an empty ViewModel subclass.
 */
package com.belvotec.android.ui.house.model

import androidx.lifecycle.ViewModel

class ConditionModel : ViewModel() {

}
