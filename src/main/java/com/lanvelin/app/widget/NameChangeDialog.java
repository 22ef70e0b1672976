/*
 * Dialog for changing the user's nickname, showing one of three panes at a time: the edit form, a
 * progress pane and a result pane. createMessageView inflates and binds the layout once, and
 * onCreate then shows the form and opens the keyboard shortly after. The confirm button runs
 * validateName and submitName, which starts UserService.updateNickname with an UpdateCallback.
 * That callback posts result, error or timeout tasks to this dialog's handler, and those tasks
 * call showResult. Retry actions return to showContent, and cancelling or dismissing the dialog
 * stops any running request.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.service.UserService;
import com.shangliuxue.app.R;

public class NameChangeDialog
  extends ConfirmDialog
{
  View dialogView;
  Button confirmButton;
  EditText nameEdit;
  /**
   * Created with the dialog, so it posts to the looper of the thread that constructed it. Request
   * callbacks and delayed tasks reach the views through it.
   */
  Handler handler = new Handler();
  TextView nameView;
  /**
   * Text shown in nameView when the dialog opened; submitting this same value cancels the dialog
   * instead of sending a request.
   */
  String originalName;
  ViewGroup processSpan;
  ViewGroup contentSpan;
  ViewGroup resultSpan;
  TextView processText;
  TextView resultText;
  AsyncRequest request;
  /**
   * Name of the most recently submitted request; it starts out as the original name.
   */
  String pendingName;
  
  public NameChangeDialog(Context context, TextView nameView)
  {
    super(context);
    this.nameView = nameView;
    this.originalName = nameView.getText().toString();
    this.pendingName = this.originalName;
    setupDialog();
  }
  
  /**
   * Binds the pane and control views from the inflated layout and fills the editor with the
   * current name.
   */
  private void bindViews(View view)
  {
    this.processSpan = ((ViewGroup)view.findViewById(R.id.processSpan));
    this.contentSpan = ((ViewGroup)view.findViewById(R.id.contentSpan));
    this.resultSpan = ((ViewGroup)view.findViewById(R.id.resultSpan));
    this.processText = ((TextView)view.findViewById(R.id.processText));
    this.resultText = ((TextView)view.findViewById(R.id.resultText));
    this.nameEdit = ((EditText)view.findViewById(R.id.editName));
    // Looked up on the dialog, not in the message view: it is the dialog's own left button.
    this.confirmButton = ((Button)findViewById(R.id.dialog_btn_left));
    this.nameEdit.setText(this.originalName);
    this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
    this.confirmButton.setEnabled(false);
    // All panes stay hidden until showContent runs from onCreate.
    this.processSpan.setVisibility(View.GONE);
    this.resultSpan.setVisibility(View.GONE);
    this.contentSpan.setVisibility(View.GONE);
  }
  
  /**
   * Switches to the result pane. Tapping the message runs clickAction, or nothing when it is null,
   * and the left button closes the dialog by cancelling it.
   */
  void showResult(String message, Runnable clickAction)
  {
    this.processSpan.setVisibility(View.GONE);
    this.resultSpan.setVisibility(View.VISIBLE);
    this.contentSpan.setVisibility(View.GONE);
    this.resultText.setText(message);
    this.resultSpan.setOnClickListener(new RunnableClickListener(this,clickAction));
    setLeftButton("确定", new CancelClickListener(this));
    setRightButton(null, null);
    updateButtons();
  }
  
  /**
   * Shows only the progress pane and clears both buttons while a request is in flight.
   */
  private void showProcess(String message)
  {
    this.processSpan.setVisibility(View.VISIBLE);
    this.resultSpan.setVisibility(View.GONE);
    this.contentSpan.setVisibility(View.GONE);
    this.processText.setText(message);
    setLeftButton(null, null);
    setRightButton(null, null);
    updateButtons();
  }
  
  /**
   * Returns true only for a non-empty name that differs from the original. An empty name shows a
   * toast, and an unchanged name cancels the dialog; both return false.
   */
  final boolean validateName(String name)
  {
    boolean result = false;
    if (TextUtils.isEmpty(name))
    {
      Toast.makeText(getContext(),"昵称不能为空", Toast.LENGTH_SHORT).show();
    }
    else if (name.equals(this.originalName))
    {
      cancel();
    }
    else
    {
      result = true;
    }
    return result;
  }
  
  /**
   * Makes the dialog cancelable by the back key and by touches outside it, and routes both cancel
   * and dismiss to cancelRequest.
   */
  private void setupDialog()
  {
    setTitleText("更新昵称");
    setCancelable(true);
    setOnCancelListener(new DialogCancelListener(this));
    setOnDismissListener(new DialogDismissListener(this));
    setCanceledOnTouchOutside(true);
  }
  
  /**
   * Returns to the edit form. It is called from onCreate and by every retry action, so it resets
   * both buttons and re-arms the confirm button each time.
   */
  final void showContent()
  {
    this.processSpan.setVisibility(View.GONE);
    this.resultSpan.setVisibility(View.GONE);
    this.contentSpan.setVisibility(View.VISIBLE);
    setRightButton(null, null);
    setLeftButton(null, null);
    updateButtons();
    // The confirm button is the dialog's left button, so its label, submit handler and visibility
    // are set after updateButtons has applied the cleared button settings.
    this.confirmButton.setText("更新");
    this.confirmButton.setOnClickListener(new SubmitClickListener(this));
    this.confirmButton.setVisibility(View.VISIBLE);
  }
  
  /**
   * Inflates and binds the layout on the first call only; any later call returns null rather than
   * the same view.
   */
  @Override
  protected View createMessageView()
  {
    View messageView = null;
    if (this.dialogView == null)
    {
      this.dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_namechange, null);
      bindViews(this.dialogView);
      messageView = this.dialogView;
    }
    return messageView;
  }
  
  public void hideKeyboard()
  {
    // Does nothing until bindViews has set nameEdit.
    if (this.nameEdit != null)
    {
      InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);
    }
  }
  
  /**
   * Starts an update unless one is still running, in which case the call is ignored. The returned
   * request is stored so cancelRequest can stop it.
   */
  public void submitName(String name)
  {
    if ((this.request == null) || (!this.request.isRunning()))
    {
      showProcess("正在提交更新");
      this.pendingName = name;
      this.request = UserService.getInstance(getContext()).updateNickname(name, new UpdateCallback(this,name));
    }
  }
  
  public void showKeyboard()
  {
    if (this.nameEdit != null)
    {
      InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(this.nameEdit, 0);
    }
  }
  
  /**
   * Stops a request that is still running and always clears the reference, so the next submitName
   * can start a new one.
   */
  public void cancelRequest()
  {
    if ((this.request != null) && (this.request.isRunning())) {
      this.request.cancel();
    }
    this.request = null;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    showContent();
    // The keyboard is requested 100 ms after the form is shown, not in the same step.
    this.handler.postDelayed(new ShowKeyboardTask(this), 100L);
  }
}
