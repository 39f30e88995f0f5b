/*
 * Holds the emergency-call screen's views as final fields, set once in the constructor, plus the
 * view model that a subclass's setViewModel assigns. ActivityEmergencyCallBinding passes its
 * mapped views in argument order. It reads the protected viewModel during executeBindings and its
 * listeners, where a null model is skipped.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import emergencycall.EmergencyCallViewModel;

public abstract class EmergencyCallingBinding extends ViewDataBinding {
  public final ImageView clearImage;

  public final EditText numberInput;

  public final RecyclerView itemList;

  public final EditText nameInput;

  public final TextView titleText;

  protected EmergencyCallViewModel viewModel;

  protected EmergencyCallingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearImage, EditText numberInput, RecyclerView itemList, EditText nameInput,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearImage = clearImage;
    this.numberInput = numberInput;
    this.itemList = itemList;
    this.nameInput = nameInput;
    this.titleText = titleText;
  }
}
