package com.zenravex.sdk.impl;

import android.view.View;
import android.widget.AdapterView;

import com.zenravex.sdk.model.Session;

import java.util.List;

/**
 * Item click handler for the account popup: fills the form from the chosen stored session.
 */
class LoginActivityImpl$Selectaccount
  implements AdapterView.OnItemClickListener
{
  List list;
final LoginActivityImpl outer;
  public LoginActivityImpl$Selectaccount(LoginActivityImpl impl, List list)
  {
	  super();
      outer = impl;
      this.list = list;
    
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
	  // position indexes the same list given to the adapter, so both must come from one
	  // getallaccount() result.
	  Session session = (Session)list.get(position);
      outer.loginLayout.setAccount(session.userAccount);
      outer.loginLayout.setPassword(session.password);
      outer.dismissPopupWin();
  }
}
