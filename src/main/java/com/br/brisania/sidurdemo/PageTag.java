/*
 * Immutable value that names which My Sidur page a button opens. Title buttons carry page 0. Being
 * Serializable lets the tag ride in an Intent extra.
 */
package com.br.brisania.sidurdemo;

import java.io.Serializable;

/**
 * Tag of a My Sidur title or page button: its group, its page (0 for a title) and the 1-based
 * position Pages opens at. It travels as an Intent extra, so it is Serializable.
 */
final class PageTag implements Serializable {

final String group;
final int page;
final int startPage;

// CONSTRUCTORS

PageTag(String group, int page, int startPage) {
    this.group = group;
    this.page = page;
    this.startPage = startPage;
}

}
