package com.br.brisania.sidurdemo;

/**
 * Drag listener of DynamicGridView. Declares no methods and serves only as a type.
 */
public interface MySidurManagerCallback {
}
