/*
 * Holds eleven views of one layout as final fields, assigned once in the constructor in the order
 * they are passed: an app bar, two cards, several text views, a button and a labeled switch. No
 * bindable variable or model field is declared, so nothing here updates these views; callers set
 * them through the fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FaqBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextView titleText;

  public final TextView descriptionText;

  public final Button actionButton;

  public final CardView firstCard;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final CardView secondCard;

  public final LabeledSwitch lockSwitch;

  public final TextView footerText;

  protected FaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView titleText, TextView descriptionText, Button actionButton,
      CardView firstCard, TextView labelOne, TextView labelTwo, TextView labelThree,
      CardView secondCard, LabeledSwitch lockSwitch, TextView footerText) {
    // bindingComponent, root and the local field count go to ViewDataBinding unchanged. Every
    // field below is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
    this.firstCard = firstCard;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.secondCard = secondCard;
    this.lockSwitch = lockSwitch;
    this.footerText = footerText;
  }
}
