/*
 * Callback that receives a from value and a to value when an offset changes.
 */
package com.br.brisania.sidurdemo;

interface OffsetCallback {
        public void onOffsetChanged(int from, int to);
    }
