/*
 * A click listener for OptionsDialogFragment's rows. Action 0 closes the sheet and then passes the
 * click to the sheet's listener; any other action only closes the sheet.
 */
package app.account.ui;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener
{
  public final int action;
  public final OptionsDialogFragment bsheet;

  public OptionClickListener(OptionsDialogFragment bsheet, int action)
  {
    this.action = action;
    this.bsheet = bsheet;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.action == 0)
    {
      this.bsheet.dismissFragment();
      this.bsheet.clickListener.onClick(v);
    }
    else
    {
      this.bsheet.dismissFragment();
    }
  }
}
