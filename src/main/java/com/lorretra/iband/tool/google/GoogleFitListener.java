package com.lorretra.iband.tool.google;

/**
 * result receives loginSuccess and error receives loginError from LorretraGoogleFit.
 */
public abstract interface GoogleFitListener
{
  public abstract void error(int code);
  
  public abstract void result(int code);
}
