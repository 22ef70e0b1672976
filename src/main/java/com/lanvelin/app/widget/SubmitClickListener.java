/*
 * Confirm-button handler: hides the keyboard, then submits the edited name only if validateName
 * accepts it.
 */
package com.lanvelin.app.widget;

import android.view.View;

class SubmitClickListener
  implements View.OnClickListener
{
  final NameChangeDialog owner;
  
  SubmitClickListener(NameChangeDialog dialog)
  {
    this.owner = dialog;
  }
  
  public void onClick(View view)
  {
    this.owner.hideKeyboard();
    if (this.owner.validateName(this.owner.nameEdit.getText().toString())) {
      this.owner.submitName(this.owner.nameEdit.getText().toString());
    }
  }
}
