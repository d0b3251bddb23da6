/*
 * Acts as a business agent for the hybrid web layer that reports a null name and answers true for
 * every URL it is asked to override.
 */
package com.didi.payment.base.view.webview.fusion;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;

public class FusionBusinessAgent
  extends BusinessAgent
{
  public FusionBusinessAgent(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public String getName()
  {
    return null;
  }
  
  @Override
  public boolean shouldOverrideUrl(Context paramContext, String paramString)
  {
    return true;
  }
}
