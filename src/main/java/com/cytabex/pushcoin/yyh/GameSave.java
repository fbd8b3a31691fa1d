/*
 * Contract for objects that write and read their state through Java object streams under a save
 * name.
 */
package com.cytabex.pushcoin.yyh;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface GameSave
{
  public void writefile(ObjectOutputStream os)
    throws Exception;

  public void loadfile(ObjectInputStream os)
    throws Exception;

  public String getSaveDataName();
}
