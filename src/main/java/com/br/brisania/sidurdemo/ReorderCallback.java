/*
 * Supplies a grid's column count and receives item moves between positions.
 */
package com.br.brisania.sidurdemo;

public abstract interface ReorderCallback
{
  public abstract int getColumnCount();

  public abstract void onItemMoved(int from, int to);
}
