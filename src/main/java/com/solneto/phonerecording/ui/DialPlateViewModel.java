/*
 * Empty ViewModel that declares no fields or methods.
 */
package com.solneto.phonerecording.ui;

import androidx.lifecycle.ViewModel;

public class DialPlateViewModel extends ViewModel {
}
