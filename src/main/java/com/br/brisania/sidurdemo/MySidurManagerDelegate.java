/*
 * Implements MySidurManagerCallback and keeps a reference to the MySidurManager passed in.
 */
package com.br.brisania.sidurdemo;

final class MySidurManagerDelegate implements MySidurManagerCallback {
    final MySidurManager manager;

    MySidurManagerDelegate(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }
}
