/*
 * One-method callback interface; implementers run onGridAction, which takes no arguments and
 * returns nothing.
 */
package com.br.brisania.sidurdemo;

public interface GridActionCallback {
	void onGridAction();
}
