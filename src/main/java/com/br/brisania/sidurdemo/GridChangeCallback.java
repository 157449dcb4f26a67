package com.br.brisania.sidurdemo;

/**
 * Empty interface with no methods; implementing it adds a type and no behavior.
 */
public interface GridChangeCallback {
}
