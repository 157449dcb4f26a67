/*
 * Holds one list field, items, which starts as an empty Stack.
 */
package com.br.brisania.sidurdemo;

import java.util.List;
import java.util.Stack;

final class ItemStack {
    List items = new Stack();
}
