package com.lorretra.iband.tool.google;

/**
 * result receives loginSuccess and error receives loginError from LorretraGoogleFit.
 */
public interface GoogleFitListener
{
  void error(int code);
  
  void result(int code);
}
