package com.br.brisania.sidurdemo;

import android.content.Context;

public final class AndroidJsInterface extends android.support.v7.a.ae {

Context context;
// CONSTRUCTORS

AndroidJsInterface(Context context) {
    super();
    this.context = context;
}
}
